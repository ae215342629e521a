/*
 * Turns a chalisa JSON object into an HTML fragment: an optional red title, an opening doha
 * section, the chaupai section and a closing doha section, in that order. Each section's verses
 * are keyed "1" to n, and each verse holds its two halves under "1" and "2". The first half of a
 * verse is closed with a danda and the second with a double danda.
 */
package com.jalrovio.drikastrolib.lyrics;

import org.json.JSONObject;

public final class ChalisaHtmlBuilder {
    public static StringBuilder buildChalisaHtml(JSONObject lyricsData) {
        String title_main = lyricsData.optString("title", null);
        String title_doha = lyricsData.optString("doha-title", null);
        String title_chalisa = lyricsData.optString("chaupai-title", null);
        JSONObject dohaLyricsTop = lyricsData.optJSONObject("doha-lyrics-top");
        JSONObject chalisaLyrics = lyricsData.optJSONObject("chaupai-lyrics");
        JSONObject dohaLyricsEnd = lyricsData.optJSONObject("doha-lyrics-end");

        StringBuilder stringBuilder = new StringBuilder();

        if (title_main != null) {
            stringBuilder.append("<h2><font color='#A60000'>");
            stringBuilder.append(title_main);
            stringBuilder.append("</font></h2>");
        }

        // The opening doha section is skipped when it is missing or empty. Its section title is
        // shared with the closing section, and each half goes on its own line.
        if (dohaLyricsTop != null && dohaLyricsTop.length() != 0) {
            if (title_doha != null) {
                stringBuilder.append("\u0965");
                stringBuilder.append(title_doha);
                stringBuilder.append("\u0965");
                stringBuilder.append("<br>");
            }

            for (int i = 1; i <= dohaLyricsTop.length(); i++) {
                JSONObject verse = dohaLyricsTop.optJSONObject(Integer.toString(i));
                stringBuilder.append(verse.optString("1"));
                stringBuilder.append("\u0964");
                stringBuilder.append("<br>");
                stringBuilder.append(verse.optString("2"));
                stringBuilder.append("\u0965");
                stringBuilder.append("<br>");
            }

            stringBuilder.append("<br>");
        }

        if (title_chalisa != null) {
            stringBuilder.append("\u0965");
            stringBuilder.append(title_chalisa);
            stringBuilder.append("\u0965");
            stringBuilder.append("<br>");
        }

        // Chaupai halves share one line, joined by a non-breaking space. Unlike the doha sections,
        // an empty object here still adds the trailing blank line.
        if (chalisaLyrics != null) {
            for (int i = 1; i <= chalisaLyrics.length(); i++) {
                JSONObject verse = chalisaLyrics.optJSONObject(Integer.toString(i));

                stringBuilder.append(verse.optString("1"));
                stringBuilder.append("\u0964");
                stringBuilder.append("&#160;");
                stringBuilder.append(verse.optString("2"));
                stringBuilder.append("\u0965");
                stringBuilder.append("<br>");
            }

            stringBuilder.append("<br>");
        }

        // Closing dohas repeat the shared doha title and put each half on its own line, with a
        // non-breaking space before the first break.
        if (dohaLyricsEnd != null && dohaLyricsEnd.length() != 0) {
            if (title_doha != null) {
                stringBuilder.append("\u0965");
                stringBuilder.append(title_doha);
                stringBuilder.append("\u0965");
                stringBuilder.append("<br>");
            }

            for (int i = 1; i <= dohaLyricsEnd.length(); i++) {
                JSONObject verse = dohaLyricsEnd.optJSONObject(Integer.toString(i));
                stringBuilder.append(verse.optString("1"));
                stringBuilder.append("\u0964");
                stringBuilder.append("&#160;");
                stringBuilder.append("<br>");
                stringBuilder.append(verse.optString("2"));
                stringBuilder.append("\u0965");
                stringBuilder.append("<br>");
            }
        }

        return stringBuilder;
    }
}
