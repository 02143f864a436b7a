/*
 * One static helper that closes a stream in a finally block without a nested try.
 */
package com.solrenia.seach.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes the stream, ignoring null and any failure to close, for use in finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Only IOException is caught; a RuntimeException from close still propagates.
            e.printStackTrace();
        }
    }
}
