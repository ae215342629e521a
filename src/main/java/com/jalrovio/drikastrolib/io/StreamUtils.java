package com.jalrovio.drikastrolib.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Stream helpers.
 */
public final class StreamUtils
{
    /**
     * Reads the whole stream as UTF-8 text.
     *
     * @param inputStream stream to read
     * @return the text of the stream, lines joined by new lines
     * @throws IOException if the stream cannot be read
     */
    public static String readStream(InputStream inputStream) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null)
        {
            builder.append(line).append('\n');
        }
        return builder.toString();
    }
}
