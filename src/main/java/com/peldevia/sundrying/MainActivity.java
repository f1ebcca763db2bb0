/*
 * Runs the app as a page host whose start address, JS bridge name and @JavascriptInterface methods
 * let the loaded site trigger WeChat login, sharing, QQ group links and push-ID lookups. onCreate
 * sets up the WeChat API, then either shows the privacy dialog or starts an update check, and
 * registers the receivers and EventBus subscriptions that onDestroy later removes. EventBus feeds
 * two paths: LoadUrl events open a page, and String events start a background request whose result
 * goes through the Handler back into page JavaScript. The type field, set by the login bridge
 * methods before the WeChat request, decides which request that String triggers.
 */
package com.peldevia.sundrying;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.dashan.baseutil.base.WebViewBaseActivity;
import com.dashan.baseutil.service.CProgressDialogUtils;
import com.dashan.baseutil.service.CustomUpdateParser;
import com.dashan.baseutil.util.SharePreferencesUtil;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;
import com.xuexiang.xutil.file.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends WebViewBaseActivity {
    /**
     * Static and created only in onCreate; the refresh receiver and all three login methods
     * dereference it, so they rely on onCreate having run first.
     */
    private static IWXAPI iwxapi;

    /**
     * Set to 1, 2 or 3 by loginWeChat, loginWeChatCash() and loginWeChatCash(String); message()
     * reads it on a worker thread to choose the endpoint and the reply path.
     */
    private int type = 1;
    private Activity self = this;

    public static boolean isForeground = false;

    public String modDeviceId = "";
    private BroadcastReceiver refreshReceiver;

    @Override
    public String[] exitUrl() {
        return new String[]{""};
    }


    /**
     * Order matters: the WeChat API must exist before the refresh receiver can use it, and the
     * receivers and EventBus registration must happen here because onDestroy unregisters each of
     * them unconditionally.
     */
    @Override
    public void onCreate() {
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // When the refresh action is broadcast, the app is registered again with the same WeChat
        // API instance; the reference is kept so onDestroy can unregister it.
        registerReceiver(refreshReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // The flag is written before the dialog shows, so the dialog appears only on the first
        // launch and the update check runs only from the second launch on.
        if (!SharePreferencesUtil.getBoolean("isPrivacy")) {
            SharePreferencesUtil.putBoolean("isPrivacy", true);
            showMyPrivacyPolicy();
        } else {

            // The folder is built from CommUtil.getSDPath plus "/reader" and is only passed on so
            // updateApp can create it.
            String path = CommUtil.getSDPath() + "/reader";
            updateApp(self, "https://www.webapp.example/api/app/user/sys/getNew", path);

        }

        registerMessageReceiver();

        // Subscribes both @Subscribe methods, loadUrl and message; without this, LoadUrl events
        // posted by the push receiver would reach nothing.
        EventBus.getDefault().register(self);
    }

    /**
     * 检查更新.
     */
    public void updateApp(final Activity activity, String url, String path) {
        // The path is used only here to make sure the directory exists; it is not handed to the
        // update builder below.
        FileUtils.createOrExistsDir(path);

        // Queries the update URL with a POST, allows the download to continue in the background,
        // and reads the reply with CustomUpdateParser.
        XUpdate.newBuild(activity)
                .isGet(false)
                .supportBackgroundUpdate(true)
                .updateUrl(url)

                .updateChecker(new DefaultUpdateChecker() {

                    // The dialog opened here is closed in onAfterCheck, so the two callbacks must
                    // stay paired or the dialog stays on screen.
                    @Override
                    public void onBeforeCheck() {
                        super.onBeforeCheck();
                        CProgressDialogUtils.showProgressDialog(activity, "查询中...");
                    }

                    @Override
                    public void onAfterCheck() {
                        super.onAfterCheck();
                        CProgressDialogUtils.cancelProgressDialog(activity);
                    }

                    // Only delegates to the default checker, so the version decision and prompt
                    // are the library's.
                    @Override
                    public void checkVersion(boolean hasNewVersion, @NonNull String errorMessage, @NonNull Map<String, Object> extras, @NonNull IUpdateProxy updateProxy) {
                        super.checkVersion(hasNewVersion, errorMessage, extras, updateProxy);
                    }
                })
                .updateParser(new CustomUpdateParser())

                .update();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadUrl(LoadUrl data) {
        if (data != null && data.url != null && !data.url.isEmpty()) {
            if (data.url.startsWith("http")) {
                wb.loadUrl(data.url);
            } else {
                wb.loadUrl("https://www.webapp.example/user" + data.url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each call undoes one registration from onCreate; unregisterReceiver throws if a receiver
        // was never registered, so these stay in step with onCreate.
        EventBus.getDefault().unregister(self);
        unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    //通知栏推送的自定义广播
    // JPush
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;

    /**
     * The filter is used with LocalBroadcastManager, so only broadcasts sent inside this app's
     * process reach the receiver; the instance is kept in mMessageReceiver for onDestroy.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Inside MainActivity this inner class hides the top-level MessageReceiver of the same
     * package, so new MessageReceiver() above creates this one. Any exception while reading the
     * intent is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String message = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + message + "\n");
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 给JS一个固定的方法
     */
    @Override
    public String setJsName() {
        return "android";
    }

    /**
     * ‘需要加载的Url’
     */
    @Override
    public String setUrl() {
        return "https://www.webapp.example/user";
    }

    /**
     * Starts the read on a new thread but then blocks the caller in future.get() until it ends, so
     * the method behaves synchronously and should only be called off the main thread, as message()
     * does. Errors inside the task are caught, so it returns whatever was read, possibly an empty
     * string; it returns null only if get() itself throws.
     */
    public static String get(final String url) {
        StringBuilder sb = new StringBuilder();
        FutureTask<String> future = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                BufferedReader in = null;
                InputStreamReader inputStreamReader = null;
                try {
                    URL realUrl = new URL(url);
                    // 打开和URL之间的连接
                    URLConnection connection = realUrl.openConnection();
                    // 建立实际的连接
                    connection.connect();
                    inputStreamReader = new InputStreamReader(connection.getInputStream());
                    // 定义 BufferedReader输入流来读取URL的响应
                    in = new BufferedReader(inputStreamReader);
                    String line;
                    while ((line = in.readLine()) != null) {
                        // readLine drops line breaks, so a two-line reply "{" and "\"a\":1}" comes
                        // back as "{\"a\":1}".
                        sb.append(line);
                    }
                    System.out.println(sb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //使用finally块来关闭输入流
                    try {
                        // BufferedReader.close also closes the reader it wraps, so the second
                        // close only matters if the first one is skipped.
                        if (in != null) {
                            in.close();
                            if (inputStreamReader != null) {
                                inputStreamReader.close();
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                return sb.toString();
            }
        });
        new Thread(future).start();
        String res = null;
        try {
            res = future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Filled in by loginWeChatCash(String) and sent as the Authorization header by post(); empty
     * until that call.
     */
    private String token = "";

    /**
     * Asynchronous OkHttp POST with no body parameters; both callbacks are empty, so nothing about
     * the result reaches the page.
     */
    public void post(String url) {
        OkHttpUtils.post()
                .url(url)
                .addHeader("Authorization", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });

    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs there and may call into the page.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 calls the page's wechatLogin, what 2 calls wechatID, each with the reply from
            // get(). JSONObject.quote turns the reply into a JS string literal, e.g. {"a":1}
            // becomes wechatLogin("{\"a\":1}"), so quotes in the reply cannot break the script.
            // Other codes are ignored.
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    if (msg != null) {
                        wb.evaluateJavascript("javascript:wechatLogin(" + JSONObject.quote(data) + ")", new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });

                    }
                    break;
                case 2:
                    String data2 = (String) msg.obj;
                    if (msg != null) {
                        wb.evaluateJavascript("javascript:wechatID(" + JSONObject.quote(data2) + ")", new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });

                    }
                    break;


            }
        }
    };

    /**
     * The subscriber runs on the main thread, so the blocking get() is moved to a new thread. The
     * posted string becomes the code query value: type 1 sends a GET with type=1 and replies via
     * what 1, type 2 sends a GET without type and replies via what 2, and any other type sends the
     * token-bearing POST whose result is not passed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(final String message) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    String json = get("https://www.webapp.example/api/wechat/autho/appOpenid?code=" + message + "&type=1");
                    Message msg = new Message();
                    msg.obj = json;
                    msg.what = 1;
                    handler.sendMessage(msg);

                } else if (type == 2) {
                    String json = get("https://www.webapp.example/api/wechat/autho/appOpenid?code=" + message);
                    Message msg = new Message();
                    msg.obj = json;
                    msg.what = 2;
                    handler.sendMessage(msg);

                } else {
                    post("https://www.webapp.example/api/wechat/autho/user/appOpenid?code=" + message);

                }

            }
        }).start();


    }


    private void showMyPrivacyPolicy() {
        PrivacyPolicyAlertDialog dialog = new PrivacyPolicyAlertDialog(self);
        dialog.show();
    }

    /**
     * Returns the push registration ID from JPushInterface to page script.
     */
    @JavascriptInterface
    public String getRegistrationID() {
        return JPushInterface.getRegistrationID(this);
    }

    /**
     * Returns the token from XGPushConfig to page script and also writes it to the error log under
     * tag "test-abc".
     */
    @JavascriptInterface
    public String getTenXunRegistrationID() {
        String code = XGPushConfig.getToken(this);
        Log.e("test-abc", "code: " + code);
        return code;
    }

    /**
     * 分享
     *
     * @param title
     * @param text
     * @param url
     * @param imgUrl
     */
    @JavascriptInterface
    public void oneShare(String title, String text, String url, String imgUrl) {
        // A null or empty imgUrl falls back to the bundled app icon bitmap; otherwise the image is
        // given by URL. The same url serves as both the title link and the content link.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        if (imgUrl == null || imgUrl.equals("")) {
            oks.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.appicon_108));
        } else {
            oks.setImageUrl(imgUrl);
        }

        oks.setTitleUrl(url);
        oks.setUrl(url);
        oks.setText(text);
        oks.setTitle(title);


        // 启动分享GUI
        oks.show(this);
    }


    /**
     * 微信分享图片
     */
    @JavascriptInterface
    public void shareImage(String url) {
        // Shares straight through the WeChat platform with no picker UI, sending only an image
        // URL.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImageUrl(url);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.share(sp);
    }

    @JavascriptInterface
    /**
     * 跳转qq群添加
     */
    public void jumpToQQ(String data) {
        // Expects "uin;key", e.g. "123;abc" gives uin=123&key=abc. A null argument, a missing ';'
        // or no app to open the mqqapi link all raise exceptions that are swallowed, so the page
        // gets no feedback.
        try {
            String[] datas = data.split(";");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + datas[0] + "&key=" + datas[1] + "&card_type=group&source=external&jump_from=webapi"));
            startActivity(intent);
        } catch (Exception e) {

        }
    }


    @JavascriptInterface
    /**
     * 登录
     */
    public void loginWeChat() {
        // type is set before the install check, so it changes even when the request is never sent.
        type = 1;
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(self, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    @JavascriptInterface
    public void toPrlicy() {
        // Opens the policy screen as a separate activity on top of this one.
        startActivity(new Intent(this, PolicyActivity.class));
    }

    @JavascriptInterface
    public void toAgreement() {
        startActivity(new Intent(this, UserAgreementActivity.class));
    }

    @JavascriptInterface
    public void loginWeChatCash(String token) {
        this.token = token;

        type = 3;
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(self, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    @JavascriptInterface
    public void loginWeChatCash() {
        // Same request as the token overload, but type 2 makes message() call the page's wechatID
        // with the GET reply.
        type = 2;
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(self, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }


}
