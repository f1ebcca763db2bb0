/*
 * Builds the first-run consent dialog, which cannot be cancelled. Its message carries two
 * clickable spans that open the agreement and policy screens. The positive button only dismisses
 * the dialog, and the negative one finishes the hosting activity. onStart gives the message view
 * LinkMovementMethod; without it the spans render but never receive taps.
 */
package com.peldevia.sundrying;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 首次启动时的隐私提示：同意关闭提示，不同意关闭应用。
 */
public class PrivacyPolicyAlertDialog extends AlertDialog {

    public PrivacyPolicyAlertDialog(final Activity activity) {
        super(activity);
        SpannableString text = new SpannableString("欢迎使用晒了吗！在使用前请您仔细阅读《用户协议》和《隐私政策》，"
                + "了解我们如何收集和使用您的推送标识、微信登录信息、分享内容和应用版本。点击“同意”即表示您已阅读并同意上述内容。");
        link(activity, text, "《用户协议》", UserAgreementActivity.class);
        link(activity, text, "《隐私政策》", PolicyActivity.class);
        setTitle("用户协议与隐私政策");
        setMessage(text);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "同意", (dialog, which) -> dismiss());
        setButton(BUTTON_NEGATIVE, "不同意", (dialog, which) -> activity.finish());
    }

    private static void link(final Activity activity, SpannableString text, String name, final Class<?> target) {
        // indexOf takes the first occurrence, and the name must appear in the text. Otherwise
        // start is -1 and setSpan throws IndexOutOfBoundsException.
        int start = text.toString().indexOf(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, target));
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((TextView) findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
