/*
 * Receives Tencent XG push callbacks; only a notification click leads to any action, and the other
 * callbacks either log under tag "test" or do nothing. On a click, the notification's custom
 * content is turned into a string map and processMsg picks a site path from its "page" entry, plus
 * "model", "id" or "url" where needed. Each chosen path is posted on EventBus as a LoadUrl, which
 * MainActivity.loadUrl receives on the main thread and opens, prefixing relative paths with the
 * site base.
 */
package com.peldevia.sundrying;

import android.content.Context;
import android.util.Log;

import com.dashan.baseutil.util.GsonUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageReceiver extends XGPushBaseReceiver {
    public MessageReceiver() {
    }

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.e("test", "onUnregisterResult:" + errorCode);
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        Log.e("test", "onSetTagResult:" + s);
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
        Log.e("test", "onDeleteTagResult:" + s);
    }

    @Override
    public void onSetAccountResult(Context context, int i, String s) {
        Log.e("test", "onSetAccountResult:" + s);
    }

    @Override
    public void onDeleteAccountResult(Context context, int i, String s) {
        Log.e("test", "onDeleteAccountResult:" + s);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Log.e("test", "onTextMessage:" + xgPushTextMessage.getContent());
    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        // GsonUtil builds a string map from the click's custom content; processMsg then decides
        // the route from that map.
        Map<String, String> datas = GsonUtil.GsonToMaps(xgPushClickedResult.getCustomContent());
        processMsg(datas);
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }

    private void processMsg(Map<String, String> datas) {
        try {
            String page = datas.get("page");
            if ("进度列表".equals(page)) {
                String model = datas.get("model");
                if ("1".equals(model)) {
                    EventBus.getDefault().post(new LoadUrl("/schedule/online"));
                } else if ("2".equals(model)) {
                    EventBus.getDefault().post(new LoadUrl("/schedule/offline"));
                } else if ("3".equals(model)) {
                    EventBus.getDefault().post(new LoadUrl("/schedule/liveTrial"));
                } else if ("4".equals(model)) {
                    EventBus.getDefault().post(new LoadUrl("/schedule/livePopul"));
                } else if ("5".equals(model)) {
                    EventBus.getDefault().post(new LoadUrl("/schedule/dispute"));
                }
            } else if ("网页".equals(page)) {
                // The url is posted as given: MainActivity loads it directly if it starts with
                // "http", prefixes it otherwise, and ignores it if null or empty.
                String url = datas.get("url");
                EventBus.getDefault().post(new LoadUrl(url));
            } else if ("任务详情".equals(page)) {
                String model = datas.get("model");
                String id = datas.get("id");
                if ("1".equals(model)) {
                    EventBus.getDefault().post(new LoadUrl("/task/taskDetail/inline?id=" + id));
                } else if ("2".equals(model)) {
                    EventBus.getDefault().post(new LoadUrl("/task/taskDetail/offline?id=" + id));
                } else if ("3".equals(model)) {
                    EventBus.getDefault().post(new LoadUrl("/task/taskDetail/exchange?id=" + id));
                } else if ("4".equals(model)) {
                    EventBus.getDefault().post(new LoadUrl("/task/taskDetail/live?id=" + id));
                }
            } else if ("绑定账号".equals(page)) {
                EventBus.getDefault().post(new LoadUrl("/center/binding/account"));
            } else if ("我的相册".equals(page)) {
                EventBus.getDefault().post(new LoadUrl("/center/myAlbum"));
            } else if ("亲情相册".equals(page)) {
                EventBus.getDefault().post(new LoadUrl("/center/familyAlbum"));
            } else if ("实名".equals(page)) {
                EventBus.getDefault().post(new LoadUrl("/center/setup/realname"));
            } else if ("个人信息".equals(page)) {
                EventBus.getDefault().post(new LoadUrl("/center/setup/information"));
            } else if ("会员信息".equals(page)) {
                EventBus.getDefault().post(new LoadUrl("/center/member/grade"));
            } else if ("系统消息列表".equals(page)) {
                EventBus.getDefault().post(new LoadUrl("/center/news"));
            } else if ("商家消息列表".equals(page)) {
                // Both message-list page values lead to the same /center/news path.
                EventBus.getDefault().post(new LoadUrl("/center/news"));
            } else if ("我的钱包".equals(page)) {
                EventBus.getDefault().post(new LoadUrl("/center/wallet"));
            }
        } catch (Throwable e) {
        }
    }
}
