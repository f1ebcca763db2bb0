/*
 * Returns the primary external storage directory's path as a string.
 */
package com.peldevia.sundrying;

import android.os.Environment;

public class CommUtil {

    /**
     * 外部存储根目录
     */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
