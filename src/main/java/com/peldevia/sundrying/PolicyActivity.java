/*
 * Shows the privacy policy screen. It reuses the user agreement layout and sets the title bar text
 * and back arrow. It then inflates one TextView per POLICY entry into the layout's LinearLayout,
 * alternating heading and body styles.
 */
package com.peldevia.sundrying;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 隐私政策：与用户协议同一布局，标题与正文交替排列。
 */
public class PolicyActivity extends BaseActivity {

    /**
     * Entries must alternate heading, body, heading, body, because the even or odd index picks the
     * style. A missing or extra entry would shift every later heading into body style.
     */
    private static final String[] POLICY = {
            "引言",
            "晒了吗重视您的隐私。本政策说明晒了吗客户端收集哪些信息、为何收集以及如何使用。",
            "一、推送标识",
            "为向您推送任务进度、消息等通知，我们会在您的设备上生成并使用推送服务的注册标识（JPush、信鸽），仅用于消息送达。",
            "二、微信登录信息",
            "您选择微信登录、绑定提现账号时，我们通过微信授权码向服务器换取您的微信 openid，用于登录和绑定，不获取您的微信密码。",
            "三、分享内容",
            "您分享时，标题、文字、链接和图片交由您选择的应用（如微信）发送，我们不保存这些内容。",
            "四、应用版本",
            "检查更新时，我们向服务器查询最新版本，并与本机应用的版本号比较，以提示您更新。",
            "五、联系我们",
            "如对本政策有任何疑问，请联系：service@contact.example",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        setWhiteStatBarHeight();
        setBottomBar();

        findViewById(R.id.title_bar_img_return).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.txt_title_bar_text)).setText("隐私政策");

        LinearLayout lin = findViewById(R.id.user_agreem_lin);
        for (int i = 0; i < POLICY.length; i++) {
            int layout = i % 2 == 0 ? R.layout.user_agreement_tv_title : R.layout.user_agreement_tv_content;
            TextView widget = (TextView) LayoutInflater.from(self).inflate(layout, null);
            widget.setText(POLICY[i]);
            lin.addView(widget);
        }
    }
}
