/*
 * Turns a stotram JSON object into an HTML fragment: a framed title, then each verse's optional
 * heading and lines, a refrain after each verse, and a closing end paragraph. Verse lines are
 * closed with dandas. The last line of verse i carries the number i, converted to local numerals
 * when the settings call for them.
 */
package com.jalrovio.drikastrolib.lyrics;

import android.app.Activity;

import org.json.JSONObject;

import com.jalrovio.drikastrolib.text.LocaleFormatter;

public final class StotramHtmlBuilder {
    public static StringBuilder buildStotramHtml(Activity activity, JSONObject lyricsData) {
        LocaleFormatter formatter = LocaleFormatter.getInstance(activity.getBaseContext());

        JSONObject lyrics = lyricsData.optJSONObject("lyrics");
        JSONObject rptPara = lyricsData.optJSONObject("rpt-para");
        JSONObject endPara = lyricsData.optJSONObject("end-para");

        StringBuilder stringBuilder = new StringBuilder();

        if (lyricsData.has("title")) {
            String lyricsTitle;
            // "title" may be an object with key "0" or a plain string. For a string, optJSONObject
            // gives null, the call throws and the catch reads the string instead.
            try {
                lyricsTitle = lyricsData.optJSONObject("title").optString("0");
            } catch (Exception ex) {
                lyricsTitle = lyricsData.optString("title");
                ex.getStackTrace();
            }
            stringBuilder.append("<h2><font color='#A60000'>");
            stringBuilder.append("\u0965");
            stringBuilder.append(lyricsTitle);
            stringBuilder.append("\u0965");
            stringBuilder.append("</font></h2>");
        }

        stringBuilder.append("<font size='15'>");

        StringBuilder rptParaString = null;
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

        if (lyrics != null) {
            for (int i = 1; i <= lyrics.length(); i++) {
                JSONObject verse = lyrics.optJSONObject(Integer.toString(i));
                String titleStr = verse.optString("title");

                if (!titleStr.isEmpty()) {
                    // With exactly two end-para entries, entry 1 is placed before each verse
                    // heading except the first, and entry 2 closes the text.
                    if (1 != i && endPara != null && 2 == endPara.length()) {
                        stringBuilder.append(endPara.optString("1"));
                        stringBuilder.append("<br><br>");
                    }
                    stringBuilder.append("<font color='#A60000' size='20'>");
                    stringBuilder.append("\u0965");
                    stringBuilder.append(titleStr);
                    stringBuilder.append("\u0965");
                    stringBuilder.append("<br>");
                    stringBuilder.append("</font>");
                }

                JSONObject sloka = verse.optJSONObject("stotram");
                int length = sloka.length();

                // Keys "0" through the entry count are tried, and missing keys give empty strings
                // that are skipped. Only the line under the key equal to the count is numbered.
                // Example: verse 3 with keys "1" and "2" gives "line1।" and "line2॥3॥".
                for (int j = 0; j <= length; j++) {
                    String singleSloka = sloka.optString(Integer.toString(j));

                    if (singleSloka != null && !singleSloka.isEmpty()) {
                        stringBuilder.append(singleSloka);
                        boolean isSingleDanda = (singleSloka.indexOf("\u0964") > 0);
                        boolean isDoubleDanda = (singleSloka.indexOf("\u0965") > 0);

                        // A line that already has a danda past position 0 gets no mark and no
                        // verse number.
                        if (!isSingleDanda && !isDoubleDanda) {
                            if (j != length) {
                                stringBuilder.append("\u0964");
                            } else {
                                String shlokNumber = "\u0965" + formatter.toLocalNumerals(Integer.toString(i)) + "\u0965";
                                stringBuilder.append(shlokNumber);
                            }
                        }
                        stringBuilder.append("<br>");
                    }
                }


                if (rptParaString != null) {
                    stringBuilder.append(rptParaString);
                } else {
                    stringBuilder.append("<br>");
                }
            }
        }

        if (endPara != null) {
            // With exactly two entries, entry 2 closes the text; with any other count, entry 1
            // does.
            int index = 2 != endPara.length() ? 1 : 2;
            stringBuilder.append("\u0965");
            stringBuilder.append(endPara.optString(Integer.toString(index)));
            stringBuilder.append("\u0965");
            stringBuilder.append("<br>");
        }

        stringBuilder.append("</font>");

        return stringBuilder;
    }
}
