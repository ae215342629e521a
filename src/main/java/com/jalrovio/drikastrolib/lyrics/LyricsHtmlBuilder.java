/*
 * Turns an aarti JSON object into an HTML fragment: a red title, then, inside one font block, the
 * opener lines, each lyric paragraph followed by any repeat line and repeat paragraph, and finally
 * the end lines. Every section is a JSON object keyed "1" to n and is read in that key order. The
 * repeat blocks are built once up front and appended after every paragraph.
 */
package com.jalrovio.drikastrolib.lyrics;

import org.json.JSONObject;

public final class LyricsHtmlBuilder {
    public static StringBuilder buildHtml(JSONObject lyricsData) {
        String title_main = lyricsData.optString("title", null);
        JSONObject lyricsOpener = lyricsData.optJSONObject("lyrics-opener");
        JSONObject paraOpener = lyricsData.optJSONObject("para-opener");
        JSONObject rptLine = lyricsData.optJSONObject("rpt-line");
        JSONObject rptPara = lyricsData.optJSONObject("rpt-para");
        JSONObject lyricsMiddle = lyricsData.optJSONObject("lyrics-middle");
        JSONObject lyrics = lyricsData.optJSONObject("lyrics");
        JSONObject endPara = lyricsData.optJSONObject("end-para");

        StringBuilder rptParaString = null;
        StringBuilder rptLineString = null;

        // The refrain paragraph is drawn in green and framed by blank lines. When it is absent, a
        // single break separates paragraphs instead.
        if (rptPara != null && rptPara.length() > 0) {
            rptParaString = new StringBuilder();

            rptParaString.append("<br>");
            for (int i = 1; i <= rptPara.length(); i++) {
                rptParaString.append("<font color='#3A5E10'>");
                rptParaString.append(rptPara.optString(Integer.toString(i)));
                rptParaString.append("</font>");
                rptParaString.append("<br>");
            }
            rptParaString.append("<br>");
        }

        if (rptLine != null && rptLine.length() > 0) {
            rptLineString = new StringBuilder();
            for (int i = 1; i <= rptLine.length(); i++) {
                rptLineString.append(rptLine.optString(Integer.toString(i)));
                rptLineString.append("<br>");
            }
        }

        StringBuilder stringBuilder = new StringBuilder();

        if (title_main != null) {
            stringBuilder.append("<h2><font color='#A60000'>");
            stringBuilder.append(title_main);
            stringBuilder.append("</font></h2>");
        }


        stringBuilder.append("<font size='9'>");

        // Openers are shown only when their entry "1" is non-empty; later entries are not checked.
        if (lyricsOpener != null && !lyricsOpener.optString("1").isEmpty()) {
            for (int i = 1; i <= lyricsOpener.length(); i++) {
                stringBuilder.append(lyricsOpener.optString(Integer.toString(i)));
                stringBuilder.append("<br>");
            }
            stringBuilder.append("<br>");
        }

        if (paraOpener != null && !paraOpener.optString("1").isEmpty()) {
            for (int i = 1; i <= paraOpener.length(); i++) {
                stringBuilder.append(paraOpener.optString(Integer.toString(i)));
                stringBuilder.append("<br>");
            }
            stringBuilder.append("<br>");
        }

        if (lyrics != null) {
            for (int paraIdx = 1; paraIdx <= lyrics.length(); paraIdx++) {
                JSONObject paragraph = lyrics.optJSONObject(Integer.toString(paraIdx));

                for (int lineIdx = 1; lineIdx <= paragraph.length(); lineIdx++) {
                    String line = paragraph.optString(Integer.toString(lineIdx));
                    stringBuilder.append(line);

                    // For paragraph N, entry N of "lyrics-middle" goes after the first line,
                    // following a danda and a break. The closing marks below then land after the
                    // middle text.
                    if (lyricsMiddle != null && lineIdx == 1 && !lyricsMiddle.optString(Integer.toString(paraIdx)).isEmpty()) {

                        stringBuilder.append("\u0964");
                        stringBuilder.append("<br>");
                        stringBuilder.append(lyricsMiddle.optString(Integer.toString(paraIdx)));
                    }

                    // A mark counts only past position 0. Non-last lines get a danda unless they
                    // already have one, and the last line gets a double danda only if it has
                    // neither mark. Example with lines "a", "b", "c": "a।", "b।", "c॥".
                    boolean isSingleDanda = (line.indexOf("\u0964") > 0);
                    boolean isDoubleDanda = (line.indexOf("\u0965") > 0);
                    if (lineIdx != paragraph.length() && !isSingleDanda) {
                        stringBuilder.append("\u0964");
                    } else if (!isSingleDanda && !isDoubleDanda) {
                        stringBuilder.append("\u0965");
                    }

                    stringBuilder.append("<br>");
                }

                if (rptLineString != null) {
                    stringBuilder.append(rptLineString);
                }

                if (rptParaString != null) {
                    stringBuilder.append(rptParaString);
                } else {
                    stringBuilder.append("<br>");
                }
            }
        }

        if (endPara != null) {
            for (int i = 1; i <= endPara.length(); i++) {
                stringBuilder.append(endPara.optString(Integer.toString(i)));
                stringBuilder.append("<br>");
            }
        }

        stringBuilder.append("</font>");

        return stringBuilder;
    }
}
