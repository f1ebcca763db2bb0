/*
 * Stand-in for ShareSDK's one-key share: opens Android's share chooser with the title, text, url
 * and image it was given (an image url as the stream, image data as the bitmap extra "imageData").
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class OnekeyShare {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private Bitmap imageData;

    /** The chooser signs in to nothing, so there is no SSO to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The chooser has no title link; the url given to setUrl goes with the text. */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(imageUrl != null || imageData != null ? "image/*" : "text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        if (imageUrl != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
        } else if (imageData != null) {
            send.putExtra("imageData", imageData);
        }
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
