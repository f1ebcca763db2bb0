/*
 * Robolectric tests of MainActivity's launch and its JavaScript-callable methods. Each test starts
 * the app through App.start and calls a method as the page would. It then inspects the captured
 * intent, the opened screen, dialogs or logs. open builds whatever activity a captured intent
 * names.
 */
package com.peldevia.sundrying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartShowsTheWebAppWithItsJsInterface() throws Exception {
        MainActivity activity = App.start();
        // The start URL must be exactly the /user page, and the activity itself must be bound as
        // the "android" JS interface, which page script calls.
        assertEquals("https://www.webapp.example/user", App.web(activity).getLastLoadedUrl());
        assertSame(activity, App.web(activity).getJavascriptInterface("android"));
        // WXEntryActivity posts sign-in codes on this bus, so the activity must be registered to
        // receive them.
        assertTrue(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void firstStartAsksForPrivacyConsentOnce() throws Exception {
        MainActivity first = App.start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof PrivacyPolicyAlertDialog && dialog.isShowing());
        Spanned message = (Spanned) shadowOf(dialog).getMessage();
        // Relies on getSpans returning the agreement link before the policy link.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        // The span's onClick ignores its View, so null is enough to start the target.
        links[0].onClick(null);
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(null);
        assertEquals(PolicyActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Declining finishes the activity; the looper is idled until that shows.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.await(first::isFinishing);
        assertTrue(first.isFinishing());

        // Declining still counts as asked: the second launch must show no
        // PrivacyPolicyAlertDialog.
        App.start();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyAlertDialog);
    }

    /**
     * Turns an intent the shadow captured into a running activity of the class it names. A missing
     * class fails the test as an AssertionError rather than a checked exception.
     */
    private static Activity open(Intent intent) {
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void agreementListsEveryHeadingAndBodyInOrder() throws Exception {
        MainActivity activity = App.start();
        activity.toAgreement();
        // Robolectric records started intents without running them, so open builds the screen.
        Activity screen = open(shadowOf(activity).getNextStartedActivity());
        assertEquals("用户协议", text(screen, R.id.txt_title_bar_text));
        LinearLayout lin = screen.findViewById(R.id.user_agreem_lin);
        // The agreement screen must hold exactly 57 TextViews, in order from first to last.
        assertEquals(57, lin.getChildCount());
        assertEquals("特别提示：", ((TextView) lin.getChildAt(0)).getText().toString());
        assertTrue(((TextView) lin.getChildAt(1)).getText().toString().startsWith("1.任何拟将"));
        // Checks that the heading style renders larger than body text.
        assertTrue(((TextView) lin.getChildAt(0)).getTextSize() > ((TextView) lin.getChildAt(1)).getTextSize());
        assertEquals("3.本协议自发布之日起生效。", ((TextView) lin.getChildAt(56)).getText().toString());
        screen.findViewById(R.id.title_bar_img_return).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyPolicyOpensWithItsTitle() throws Exception {
        MainActivity activity = App.start();
        activity.toPrlicy();
        Activity screen = open(shadowOf(activity).getNextStartedActivity());
        assertEquals("隐私政策", text(screen, R.id.txt_title_bar_text));
        screen.findViewById(R.id.title_bar_img_return).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void oneShareOpensTheChooserWithWhatWasGiven() throws Exception {
        MainActivity activity = App.start();
        activity.oneShare("标题", "文字", "https://www.webapp.example/user/a", "https://www.webapp.example/a.png");
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, so the share is read from
        // there.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("文字\nhttps://www.webapp.example/user/a", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://www.webapp.example/a.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The OnekeyShare stub turns any non-null image url into a stream, so the missing stream
        // here means oneShare skips an empty url. It sends a 108-pixel-wide bitmap as imageData
        // instead.
        activity.oneShare("标题", "文字", "https://www.webapp.example/user/a", "");
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Bitmap icon = send.getParcelableExtra("imageData");
        assertEquals(108, icon.getWidth());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareImageHandsTheUrlToWeChat() throws Exception {
        MainActivity activity = App.start();
        // Registers the ShareSDK provider under this authority, so its onCreate stores the
        // application context that getPlatform hands to Wechat.
        Robolectric.setupContentProvider(ShareSDK.class, "com.peldevia.sundrying.sharesdk");
        activity.shareImage("https://www.webapp.example/a.png");
        // Wechat starts its intent from the application context with FLAG_ACTIVITY_NEW_TASK, so
        // the intent is captured on the application's shadow.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.tencent.mm", intent.getPackage());
        assertEquals(Uri.parse("https://www.webapp.example/a.png"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void jumpToQqOpensTheGroupCardOnlyForUinAndKey() throws Exception {
        MainActivity activity = App.start();
        // An argument without a semicolon must start nothing; "123;abc" becomes an mqqapi URI with
        // uin 123 and key abc.
        activity.jumpToQQ("123");
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.jumpToQQ("123;abc");
        Uri card = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("mqqapi", card.getScheme());
        assertEquals("123", card.getQueryParameter("uin"));
        assertEquals("abc", card.getQueryParameter("key"));
    }

    @Test
    public void loggerWritesUnderItsTag() {
        // ShadowLog records what Logger writes to android.util.Log, so the first entry for the tag
        // is checked for level and text.
        Logger.i("sundrying", "hello");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("sundrying").get(0);
        assertEquals(Log.INFO, item.type);
        assertEquals("hello", item.msg);
    }
}
