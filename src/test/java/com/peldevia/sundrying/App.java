/*
 * Test helper that starts WebAppServer and builds the activity named by the app's launcher intent,
 * cast to MainActivity. It also exposes the WebView's shadow and a polling wait.
 */
package com.peldevia.sundrying;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import example.webapp.WebAppServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app as the launcher does, against the server stand-in, and waits for its work. */
class App {

    static MainActivity start() throws Exception {
        WebAppServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch).setup().get();
    }

    static ShadowWebView web(MainActivity activity) {
        return shadowOf((WebView) activity.wb.getView());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with 25 ms sleeps, about five seconds, idling the main looper
        // each round so posted work runs. On timeout it returns silently, so callers assert
        // afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
