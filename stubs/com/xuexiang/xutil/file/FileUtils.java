/* Stand-in for XUtil's file helper. */
package com.xuexiang.xutil.file;

import java.io.File;

public class FileUtils {

    public static boolean createOrExistsDir(String path) {
        File dir = new File(path);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
