/*
 * Thin wrappers over android.util.Log, one per level, that pass tag and text straight through.
 */
package com.peldevia.sundrying;

import android.util.Log;

public class Logger {

    /**
     * Compile-time switch read by every method; set it to false and all five become no-ops without
     * touching any caller.
     */
    private static final boolean LOG_ENABLE = true;

    public static void i(String tag, String content) {
        if (LOG_ENABLE) {
            Log.i(tag, content);
        }
    }

    public static void v(String tag, String content) {
        if (LOG_ENABLE) {
            Log.v(tag, content);
        }
    }

    public static void d(String tag, String content) {
        if (LOG_ENABLE) {
            Log.d(tag, content);
        }
    }

    public static void w(String tag, String content) {
        if (LOG_ENABLE) {
            Log.w(tag, content);
        }
    }

    public static void e(String tag, String content) {
        if (LOG_ENABLE) {
            Log.e(tag, content);
        }
    }

}
