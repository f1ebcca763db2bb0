/*
 * Tests the update check on a later launch. A temporary release JSON file is handed to
 * WebAppServer and the app is started twice. The test then waits for the 查询中... progress dialog to
 * close before reading the latest alert dialog.
 */
package com.peldevia.sundrying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Environment;

import example.webapp.WebAppServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** Starts the app a second time, with the server's newest release answered as given, and waits for the check. */
    private static AlertDialog laterStart(String release) throws Exception {
        Path file = Files.createTempFile("release", ".json");
        Files.write(file, release.getBytes(StandardCharsets.UTF_8));
        WebAppServer.release = file;
        App.start();
        App.start();
        // findFirst().get() throws if no progress dialog was ever shown, failing the test early.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof ProgressDialog).findFirst().get();
        assertEquals("查询中...", shadowOf(progress).getMessage().toString());
        App.await(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        // If no prompt followed, the latest alert dialog is still the ProgressDialog, which
        // extends AlertDialog; the negative tests rely on that.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String release(int versionCode) {
        // For 2 this yields versionCode 2, versionName "1.2", content 新功能 and an apk url.
        // release(1) counts as the installed version.
        return "{\"versionCode\":" + versionCode + ",\"versionName\":\"1." + versionCode + "\",\"content\":\"新功能\","
                + "\"url\":\"https://www.webapp.example/app.apk\"}";
    }

    @Test
    public void newerReleaseShowsThePrompt() throws Exception {
        AlertDialog prompt = laterStart(release(2));
        assertTrue(prompt.isShowing());
        assertTrue(shadowOf(prompt).getTitle().toString().contains("1.2"));
        assertEquals("新功能", shadowOf(prompt).getMessage().toString());
        // A newer release also creates a reader folder in external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "reader").isDirectory());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        assertTrue(laterStart(release(1)) instanceof ProgressDialog);
    }

    @Test
    public void unreadableAnswerShowsNothing() throws Exception {
        // Non-JSON must end the check quietly, leaving only the closed progress dialog.
        assertTrue(laterStart("<html>oops</html>") instanceof ProgressDialog);
    }
}
