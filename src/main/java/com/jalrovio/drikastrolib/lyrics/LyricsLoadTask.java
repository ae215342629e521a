/*
 * Downloads lyrics JSON in the background, renders it to HTML with the builder chosen by the
 * activity's view id, saves the HTML to a file cache and hands it to the activity. A loading
 * spinner appears only if the task is still running after 350 ms, and it is dismissed when the
 * task finishes or is cancelled. A null result from any failure leads to a network error dialog
 * unless the activity is finishing.
 */
package com.jalrovio.drikastrolib.lyrics;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.activity.lyrics.DpLyricsActivity;
import com.jalrovio.drikastrolib.data.Constants;
import com.jalrovio.drikastrolib.dialog.AlertDialogs;
import com.jalrovio.drikastrolib.utils.network.HttpFetcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;

import org.json.JSONObject;

public final class LyricsLoadTask extends AsyncTask<String, Void, String> {
    private DpLyricsActivity activity;
    private ProgressDialog progressDialog;
    private final CountDownTimer delayTimer;
    /**
     * Defaults to "hi" and is replaced during loading by the URL's "lang" query parameter, which
     * is null when the URL has none.
     */
    private String lang = "hi";

    public LyricsLoadTask(DpLyricsActivity activity) {
        this.activity = activity;

        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setMessage(this.activity.getString(R.string.task_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);

        // Delays the spinner so that quick loads finish without showing it; only onFinish does
        // anything.
        delayTimer = new CountDownTimer(350, 351) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                progressDialog.show();
            }
        };
    }

    /**
     * Runs on the background thread. The first URL supplies the response and, through its "lang"
     * parameter, the language for the names builder. CacheUtil turns the same URL into the cache
     * key.
     */
    private String loadLyrics(String... urls) {
        StringBuilder stringBuilder;
        String htmlString;
        try (InputStream data = HttpFetcher.openStream(urls[0])) {
            String language;
            Uri lyricsUri = Uri.parse(urls[0]);
            String lyricsUrl = urls[0];
            language = lyricsUri.getQueryParameter("lang");
            this.lang = language;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(data,
                    "UTF-8"), 8);
            stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                try {
                    stringBuilder.append(line);
                } catch (Exception ex) {
                    ex.getStackTrace();
                }
            }
            JSONObject dataSet = new JSONObject(stringBuilder.toString());
            // A response without a "lyrics_data" object throws here, and the outer catch returns
            // null.
            JSONObject lyricsData = dataSet.getJSONObject("lyrics_data");

            switch (this.activity.viewId) {
                case R.id.kViewLyricsAarti:
                    stringBuilder = LyricsHtmlBuilder.buildHtml(lyricsData);
                    break;
                case R.id.kViewLyricsStotram:
                case R.id.kViewLyricsAshtakam:
                    stringBuilder = StotramHtmlBuilder.buildStotramHtml(this.activity, lyricsData);
                    break;
                case R.id.kViewLyricsChalisa:
                    stringBuilder = ChalisaHtmlBuilder.buildChalisaHtml(lyricsData);
                    break;
                case R.id.kViewLyrics12Names:
                case R.id.kViewLyrics21Names:
                case R.id.kViewLyrics24Names:
                case R.id.kViewLyrics108Names:
                case R.id.kViewLyrics1000Names:
                    stringBuilder = NamesHtmlBuilder.buildNamesHtml(lyricsData, language);
                    break;
                // An unmatched view id leaves the builder null, so the toString call below throws
                // and the method returns null.
                default:
                    stringBuilder = null;
                    break;
            }
            htmlString = stringBuilder.toString();
            String cacheKey = CacheUtil.buildLyricsKey(lyricsUrl);
            String cacheFolder = this.activity.getFilesDir().getPath() + Constants.slashString
                    + Constants.lyricsDataFile + Constants.slashString;
            File cacheDir = new File(cacheFolder);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            String cacheFile = cacheFolder + cacheKey + Constants.datFileExtension;
            // A failed cache write is only logged, so the rendered HTML is still returned.
            try (FileOutputStream fileOut = new FileOutputStream(cacheFile)) {
                ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
                objectOut.writeObject(htmlString);
                objectOut.flush();
                objectOut.close();
            } catch (Exception ex) {
                // A partly written file would be read as the cache later
                new File(cacheFile).delete();
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return htmlString;
    }

    @Override
    protected final String doInBackground(String... strings) {
        return loadLyrics(strings);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        delayTimer.start();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected final void onPostExecute(String data) {
        if (this.activity == null) {
            return;
        }
        // The pending timer is cancelled before the dialog is dismissed, so the spinner cannot
        // appear after the result arrives.
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (data != null) {
            this.activity.showLyrics(data);
            return;
        }
        if (!this.activity.isFinishing()) {
            AlertDialogs.showNetworkError(this.activity, true);
        }
    }
}
