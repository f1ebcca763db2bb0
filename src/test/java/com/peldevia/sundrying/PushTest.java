/*
 * Drives MainActivity's push handling by sending package-scoped broadcasts with the push service's
 * action names, then idling the main looper so receivers run. Notification taps are judged by the
 * WebView's last loaded URL, text messages by the log, and registration ids by repeated calls.
 */
package com.peldevia.sundrying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static void push(MainActivity activity, String action, String extra, String value) {
        activity.sendBroadcast(new Intent(action).setPackage(activity.getPackageName()).putExtra(extra, value));
        // Broadcast delivery is queued on the main looper; idling runs it before the caller
        // inspects anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tap(MainActivity activity, String customContent) {
        push(activity, "com.tencent.android.tpush.action.FEEDBACK", "custom_content", customContent);
        return App.web(activity).getLastLoadedUrl();
    }

    @Test
    public void notificationTapLoadsItsPage() throws Exception {
        MainActivity activity = App.start();
        // A 任务详情 tap with model 2 and id "7" maps to the offline task detail page with ?id=7. A 网页
        // tap loads its url as given.
        assertEquals("https://www.webapp.example/user/task/taskDetail/offline?id=7",
                tap(activity, "{\"page\":\"任务详情\",\"model\":2,\"id\":\"7\"}"));
        assertEquals("https://www.webapp.example/news/1", tap(activity, "{\"page\":\"网页\",\"url\":\"https://www.webapp.example/news/1\"}"));
    }

    @Test
    public void unknownOrBrokenTapLoadsNothing() throws Exception {
        MainActivity activity = App.start();
        String before = App.web(activity).getLastLoadedUrl();
        // A model given as the string "9", an unknown page, and non-JSON content must all leave
        // the last loaded URL unchanged instead of failing.
        assertEquals(before, tap(activity, "{\"page\":\"任务详情\",\"model\":\"9\"}"));
        assertEquals(before, tap(activity, "{\"page\":\"别处\"}"));
        assertEquals(before, tap(activity, "not json"));
    }

    @Test
    public void textMessageIsLogged() throws Exception {
        MainActivity activity = App.start();
        push(activity, "com.tencent.android.tpush.action.PUSH_MESSAGE", "content", "你好");
        assertTrue(ShadowLog.getLogsForTag("test").stream().anyMatch(item -> item.msg.equals("onTextMessage:你好")));
    }

    @Test
    public void pushIdsStayTheSameForThisInstall() throws Exception {
        MainActivity activity = App.start();
        String jpush = activity.getRegistrationID();
        String xg = activity.getTenXunRegistrationID();
        // Both ids must be non-empty and stay equal on a second call within the same install.
        assertFalse(jpush.isEmpty() || xg.isEmpty());
        assertEquals(jpush, activity.getRegistrationID());
        assertEquals(xg, activity.getTenXunRegistrationID());
    }
}
