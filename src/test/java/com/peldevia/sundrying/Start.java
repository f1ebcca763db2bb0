/*
 * Runs as a launcher-style entry point rather than a check. It prints the loaded URL, whether the
 * activity is the "android" JS interface, and the latest alert dialog's title and message, or
 * none.
 */
package com.peldevia.sundrying;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app on its host, Robolectric, as the launcher does, and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = App.start();
        ShadowWebView web = App.web(activity);
        System.out.println("loaded URL: " + web.getLastLoadedUrl());
        // Compared by identity, so only this very activity prints as android.
        System.out.println("JavaScript interface: " + (web.getJavascriptInterface("android") == activity ? "android" : "none"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + (dialog == null ? "none" : shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage()));
    }
}
