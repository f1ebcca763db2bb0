/* Stand-in for the XG push service's settings (a push service, not rebuilt): a token made once for this install and kept. */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushConfig {

    public static String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("xgpush", Context.MODE_PRIVATE);
        if (!preferences.contains("token")) {
            preferences.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        return preferences.getString("token", null);
    }
}
