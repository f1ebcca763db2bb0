/* Stand-in for ShareSDK's platform: one share target and what to share with it. */
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;

    protected final Context context;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract void share(ShareParams params);

    public static class ShareParams {
        public String imageUrl;
        public int shareType;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
