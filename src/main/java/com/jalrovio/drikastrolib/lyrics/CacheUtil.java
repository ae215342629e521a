package com.jalrovio.drikastrolib.lyrics;

import android.content.Context;
import android.net.Uri;

import com.jalrovio.drikastrolib.data.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Cache utility for lyrics, reads a serialized string
 * from internal storage and returns it
 */
public final class CacheUtil {
    private static CacheUtil instance;

    /**
     * private constructor for singleton
     */
    private CacheUtil() {
    }

    /**
     * get cached instance of object
     *
     * @return CacheUtil object
     */
    public static CacheUtil getInstance() {
        if (instance == null) {
            instance = new CacheUtil();
        }
        return instance;
    }

    /**
     * Read cached string from
     * internal storage
     *
     * @param ctx Context
     * @param key key
     * @return String
     */
    public static String readCachedString(Context ctx, String key) {
        String fileName;
        ObjectInputStream ois;
        String retval = null;

        // The path is the files directory, then lyricsDataFile, then the key followed by
        // datFileExtension. The key is the one buildLyricsKey makes.
        fileName = key + Constants.datFileExtension;
        File fileObject = new File(ctx.getFilesDir().getPath() + Constants.slashString + Constants.lyricsDataFile +
                Constants.slashString + fileName);
        // length() is 0 for a missing file, so a missing file and an empty file both return null.
        long fileSize = fileObject.length();
        if (fileObject.exists() && (fileSize > 0)) {
            try (FileInputStream fis = new FileInputStream(fileObject)) {
                // Expects one serialized String. Any read failure, including an object of another
                // class, gives null instead of an exception.
                ois = new ObjectInputStream(fis);
                retval = (String) ois.readObject();
                ois.close();
            } catch (Exception ex) {
                retval = null;
            }
        }
        return retval;
    }

    /**
     * Generates a unique key for each song lyrics based on the
     * category, subcategory, name and locale
     *
     * @param url String
     * @return Unique key string
     */
    public static String buildLyricsKey(String url) {
        // A parameter missing from the URL puts the text "null" in its slot. Without lang, for
        // example, the key ends in "null".
        Uri lyricsUri = Uri.parse(url);

        String category = lyricsUri.getQueryParameter("lyrics-category");
        String subcategory = lyricsUri.getQueryParameter("lyrics-subcategory");
        String songName = lyricsUri.getQueryParameter("lyrics-id");
        String locale = lyricsUri.getQueryParameter("lang");

        return category + Constants.underscoreSeparator + subcategory + Constants.underscoreSeparator +
                songName + Constants.underscoreSeparator + locale;
    }
}
