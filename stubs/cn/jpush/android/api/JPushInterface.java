/* Stand-in for the JPush service (a push service, not rebuilt): a registration id made once for this install and kept. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        if (!preferences.contains("registrationId")) {
            preferences.edit().putString("registrationId", UUID.randomUUID().toString()).apply();
        }
        return preferences.getString("registrationId", null);
    }
}
