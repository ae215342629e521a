/*
 * Lists names from a JSON object keyed "1" to n as HTML lines, one name per line. The English form
 * is used when language is "en" (in any case) and that form is non-empty; otherwise the Hindi form
 * is used.
 */
package com.jalrovio.drikastrolib.lyrics;

import org.json.JSONObject;

public final class NamesHtmlBuilder {
    public static StringBuilder buildNamesHtml(JSONObject lyricsData, String language) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 1; i <= lyricsData.length(); i++) {
            JSONObject verse = lyricsData.optJSONObject(Integer.toString(i));
            String name_hi = verse.optString("hindi-name-mantra");
            String name_en = verse.optString("eng-name-mantra");

            if (!name_en.isEmpty() && language.equalsIgnoreCase("en")) {
                stringBuilder.append(name_en);
            } else if (name_hi != null && !name_hi.isEmpty()) {
                stringBuilder.append(name_hi);
            } else {
                stringBuilder.append("");
            }

            // A green count follows every hundredth name and the last one; for 108 names, it
            // follows names 100 and 108.
            if (i % 100 == 0 || i == lyricsData.length()) {
                stringBuilder.append("<font color='#587a05'>");
                stringBuilder.append(i);
                stringBuilder.append("</font>");
            }

            stringBuilder.append("<br>");
        }

        return stringBuilder;
    }
}
