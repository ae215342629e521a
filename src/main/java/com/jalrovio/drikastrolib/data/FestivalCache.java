/*
 * Fetches yearly festival data as string arrays from a remote service and keeps each result in a
 * per-year file cache under the app's private files folder. Each public getter builds a key from a
 * festival or group name and the calendar year, and tries loadCache first. On a miss it builds a
 * request URL, fetches through fetchJsonArray and stores the result with saveCache. loadCache
 * hands its result back through the shared cachedFestivals field, so a getter reads that field
 * right after a successful load. clearCache removes every file in the cache folder.
 */
package com.jalrovio.drikastrolib.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalrovio.drikastrolib.utils.network.HttpFetcher;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.url.AnalyticsUrlBuilder;

public final class FestivalCache {
    /**
     * Set only by a successful loadCache and read by the getters right after it, so it holds the
     * most recently loaded array.
     */
    private String[] cachedFestivals;
    private Context context;
    private AppSettings settings;
    private AnalyticsUrlBuilder analyticsUrlBuilder;

    public FestivalCache(Context context) {
        this.context = context;
        this.settings = AppSettings.getInstance(this.context);
        this.analyticsUrlBuilder = AnalyticsUrlBuilder.getInstance(this.context);
    }

    /**
     * Serializes the array to the cache folder as <mode>_<key>.dat, creating the folder on first
     * use and replacing any existing file of that name. Errors are swallowed after the file is
     * removed, so callers learn nothing of a failed write.
     */
    private void saveCache(String mode, String key, String[] festivals) {
        String cacheFolder = this.context.getFilesDir().getPath() + Constants.slashString
                + Constants.ndkRenewedFile + Constants.slashString;
        File cacheDir = new File(cacheFolder);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String cacheFile = cacheFolder
                + mode + Constants.underscoreSeparator + key + Constants.datFileExtension;
        try (FileOutputStream fileOutput = new FileOutputStream(cacheFile)) {
            ObjectOutputStream objectOutput = new ObjectOutputStream(fileOutput);
            objectOutput.writeObject(festivals);
            objectOutput.flush();
            objectOutput.close();
        } catch (Exception ex) {
            // A partly written file would be read as the cache later
            new File(cacheFile).delete();
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when the file for mode and key exists, is non-empty and deserializes as a
     * String array. A missing, zero-length or unreadable file gives false and leaves
     * cachedFestivals unchanged.
     */
    private boolean loadCache(String mode, String key) {
        boolean isCacheLoaded = false;
        String filename = mode + Constants.underscoreSeparator + key + Constants.datFileExtension;
        String cacheFolder = this.context.getFilesDir().getPath() + Constants.slashString
                + Constants.ndkRenewedFile + Constants.slashString;
        File file = new File(cacheFolder + filename);
        long fileSize = file.length();
        if (file.exists() && fileSize > 0) {
            try (FileInputStream fileInput = new FileInputStream(file)) {
                ObjectInputStream objectInStream = new ObjectInputStream(fileInput);
                this.cachedFestivals = (String[]) objectInStream.readObject();
                objectInStream.close();
                isCacheLoaded = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isCacheLoaded;
    }

    /**
     * Runs a FestivalFetchTask and blocks the caller for at most 5000 ms waiting for its result.
     * On timeout, interruption or task failure the task is cancelled and null is returned. A null
     * parse result also gives null; otherwise the list becomes an array in the same order.
     */
    private static String[] fetchJsonArray(String url) {
        ArrayList<String> outputData = null;
        FestivalFetchTask fetchTask = new FestivalFetchTask();
        try {
            outputData = fetchTask.execute(url).get(5000, TimeUnit.MILLISECONDS);
        } catch (Exception ex) {
            fetchTask.cancel(true);
            ex.printStackTrace();
        }
        if (outputData != null) {
            return outputData.toArray(new String[0]);
        }
        return null;
    }

    /**
     * Deletes every file directly inside the cache folder and logs each outcome. Does nothing if
     * the folder was never created.
     */
    public final void clearCache() {
        String cacheFolder = this.context.getFilesDir().getPath() + Constants.slashString
                + Constants.ndkRenewedFile + Constants.slashString;
        File cacheDir = new File(cacheFolder);
        if (!cacheDir.exists()) {
            return;
        }
        File[] cachedFiles = cacheDir.listFiles();
        for (File file : cachedFiles) {
            String logText = !file.delete() ? "failed to remove cached file - " : "successfully removed cached file - ";
            logText = logText + file.getName();
            Log.d("DrikAstro", logText);
        }
    }

    /**
     * Always uses the Deepavali festival group. Key example: a calendar in 2024 gives the
     * lowercased group name plus "_2024", so there is one cache file per group and year.
     */
    public final String[] getGroupFestivals(GregorianCalendar calendar) {
        CalendarUrlBuilder.FestivalGroup group = CalendarUrlBuilder.FestivalGroup.kGroupDeepavali;
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
        String key = group.toString().toLowerCase() + Constants.underscoreSeparator +
                yearFormat.format(calendar.getTime());
        String[] festivals;
        if (loadCache(Constants.groupCalendarFestivalsFile, key)) {
            festivals = this.cachedFestivals;
        } else {
            CalendarUrlBuilder urlBuilder = new CalendarUrlBuilder(this.context);
            urlBuilder.festivalGroup = group;
            // The analytics part built for the calendar comes first, and the group query from
            // CalendarUrlBuilder is appended after it.
            String urlStr = this.analyticsUrlBuilder.buildUrl("https://www.almanac.example/dp-api/festivals/dp_group_festivals_data.php", calendar) + urlBuilder.buildUrl();
            festivals = fetchJsonArray(urlStr);
            // A null result or one with zero or one entry is returned but not cached, so it is
            // fetched again on the next call.
            if (festivals != null && festivals.length > 1) {
                saveCache(Constants.groupCalendarFestivalsFile, key, festivals);
            }
        }
        return festivals;
    }

    /**
     * Same flow as getGroupFestivals, but keyed by the given festival and year and stored under
     * the muhurta mode, so each festival keeps its own file per year.
     */
    public final String[] getFestivalMuhurta(GregorianCalendar calendar, CalendarUrlBuilder.FestivalType festival) {
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
        String key = festival.toString().toLowerCase() + Constants.underscoreSeparator + yearFormat.format(calendar.getTime());
        String[] festivals;
        if (loadCache(Constants.muhurtaFestivalFile, key)) {
            festivals = this.cachedFestivals;
        } else {
            CalendarUrlBuilder urlBuilder = new CalendarUrlBuilder(this.context);
            urlBuilder.festival = festival;
            String urlStr = this.analyticsUrlBuilder.buildUrl("https://www.almanac.example/dp-api/festivals/dp_festival_muhurta_data.php", calendar) + urlBuilder.buildUrl();
            festivals = fetchJsonArray(urlStr);
            if (festivals != null && festivals.length > 1) {
                saveCache(Constants.muhurtaFestivalFile, key, festivals);
            }
        }
        return festivals;
    }

    /**
     * Background task that performs one HTTP request and returns the "output_data" strings. Its
     * callbacks add nothing to AsyncTask, so the result is only consumed through get().
     */
    static final class FestivalFetchTask extends AsyncTask<String, Void, ArrayList<String>> {
        private FestivalFetchTask() {
        }

        /**
         * Reads the whole response for the first argument, joining lines with no separator, and
         * parses it as a JSON object. Returns each "output_data" element as a string, in order. A
         * missing array, malformed JSON or any I/O error gives null.
         */
        private static ArrayList<String> parseOutputData(String... strings) {
            try (InputStream data = HttpFetcher.openStream(strings[0])) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(data,
                        "UTF-8"), 8);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    try {
                        stringBuilder.append(line);
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
                ArrayList<String> outputData = new ArrayList<>();
                JSONObject dataSet = new JSONObject(stringBuilder.toString());
                JSONArray outputArray = dataSet.optJSONArray("output_data");
                if (outputArray != null) {
                    for (int i = 0; i < outputArray.length(); i++) {
                        outputData.add(outputArray.getString(i));
                    }
                    return outputData;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected final ArrayList<String> doInBackground(String... strings) {
            return parseOutputData(strings);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final void onPostExecute(ArrayList<String> outputData) {
            super.onPostExecute(outputData);
        }
    }
}
