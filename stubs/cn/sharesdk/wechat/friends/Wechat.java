/* Stand-in for ShareSDK's WeChat platform: hands what is shared to the WeChat app with ACTION_SEND. */
package cn.sharesdk.wechat.friends;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    public void share(ShareParams params) {
        // Starts an ACTION_SEND intent directly, whereas ShareSDK itself shares through WeChat's
        // own SDK.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage("com.tencent.mm")
                .setType(params.shareType == SHARE_IMAGE ? "image/*" : "text/plain")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse(params.imageUrl))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
