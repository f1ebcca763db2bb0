/*
 * Stand-in for the baseutil library's WebView screen (not served by any registry): an X5 WebView
 * with JavaScript on, the subclass's JS interface and start URL; back goes back unless the page is
 * one of exitUrl().
 */
package com.dashan.baseutil.base;

import android.app.Activity;
import android.os.Bundle;

import com.dashan.baseutil.util.SharePreferencesUtil;
import com.tencent.smtt.sdk.WebView;

import java.util.Arrays;

public abstract class WebViewBaseActivity extends Activity {
    public WebView wb;

    public abstract String setJsName();

    public abstract String setUrl();

    public abstract String[] exitUrl();

    public abstract void onCreate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharePreferencesUtil.init(this);
        wb = new WebView(this);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.addJavascriptInterface(this, setJsName());
        setContentView(wb);
        wb.loadUrl(setUrl());
        onCreate();
    }

    @Override
    public void onBackPressed() {
        if (wb.canGoBack() && !Arrays.asList(exitUrl()).contains(wb.getUrl())) {
            wb.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
