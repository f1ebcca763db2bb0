/*
 * Tests WeChat sign-in and binding end to end. The test installs a WeChat package when needed and
 * calls MainActivity's login methods. It then plays WeChat's reply through the OpenSDK channel so
 * WXEntryActivity posts the code. Results are read from the JavaScript the WebView last evaluated,
 * or from WebAppServer's bindings.
 */
package com.peldevia.sundrying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.peldevia.sundrying.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import example.webapp.WebAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /**
     * Registers a com.tencent.mm package with the shadow package manager so the app sees WeChat as
     * installed.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Plays WeChat's part: its answer to the sign-in request reaches WXEntryActivity over WeChat's channel. */
    private static void answer(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        // The bundle fields and the sendresp content follow the SDK's message format, so
        // handleIntent in WXEntryActivity decodes a SendAuth.Resp carrying this code.
        resp.toBundle(bundle);
        bundle.putInt("_wxapi_command_type", resp.getType());
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send starts an activity, which Robolectric records rather than runs. WXEntryActivity is
        // built from that intent and must finish at once.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());
    }

    private static String javascript(MainActivity activity) throws Exception {
        // Waits, up to the App.await limit, for any evaluated script; if it is still null, the
        // comparison fails.
        App.await(() -> App.web(activity).getLastEvaluatedJavascript() != null);
        return App.web(activity).getLastEvaluatedJavascript();
    }

    @Test
    public void loginWithoutWeChatOnlyToasts() throws Exception {
        MainActivity activity = App.start();
        activity.loginWeChat();
        // Without a com.tencent.mm package, login shows the toast and starts no activity.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginAsksWeChatAndHandsTheOpenidToJs() throws Exception {
        installWeChat();
        MainActivity activity = App.start();
        activity.loginWeChat();
        Intent request = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
        answer("C1");
        // The openid reaches page script as one double-quoted JSON string, with its inner quotes
        // escaped.
        assertEquals("javascript:wechatLogin(\"{\\\"openid\\\":\\\"" + WebAppServer.openid("C1") + "\\\"}\")", javascript(activity));
    }

    @Test
    public void weChatIdHandsTheAnswerToJsAsOneString() throws Exception {
        // The apostrophe in the nickname must pass through unescaped inside the double-quoted
        // argument.
        WebAppServer.nicknames.put(WebAppServer.openid("C2"), "Tom's");
        MainActivity activity = App.start();
        activity.loginWeChatCash();
        answer("C2");
        assertEquals("javascript:wechatID(\"{\\\"openid\\\":\\\"" + WebAppServer.openid("C2") + "\\\",\\\"nickname\\\":\\\"Tom's\\\"}\")", javascript(activity));
    }

    @Test
    public void cashOutBindsTheOpenidToTheToken() throws Exception {
        MainActivity activity = App.start();
        activity.loginWeChatCash("t");
        answer("C3");
        // The binding for token t is checked on WebAppServer's side, polling until the openid
        // derived from C3 appears.
        App.await(() -> WebAppServer.openid("C3").equals(WebAppServer.bindings.get("t")));
        assertEquals(WebAppServer.openid("C3"), WebAppServer.bindings.get("t"));
    }

    @Test
    public void refreshRegistersTheApp() throws Exception {
        installWeChat();
        MainActivity activity = App.start();
        // WeChat's refresh broadcast must make the app broadcast the app-register action back.
        activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream().anyMatch(
                intent -> "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(intent.getAction())));
    }
}
