/*
 * Stand-in for ShareSDK (a share service, not served by any registry). Declared as a provider in
 * the manifest, so the system creates it at start and it keeps the application context for the
 * platforms, the plain way share SDKs start themselves.
 */
package cn.sharesdk.framework;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK extends ContentProvider {
    private static Context context;

    public static Platform getPlatform(String name) {
        return Wechat.NAME.equals(name) ? new Wechat(context) : null;
    }

    @Override
    public boolean onCreate() {
        context = getContext().getApplicationContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
