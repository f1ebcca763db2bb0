/* Stand-in for the baseutil library's preference helper: booleans kept in the app's SharedPreferences. */
package com.dashan.baseutil.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("baseutil", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
