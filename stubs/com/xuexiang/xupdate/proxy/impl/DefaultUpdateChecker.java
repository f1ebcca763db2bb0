/* Stand-in for XUpdate's checker: hooks around the request, and the prompt when a newer release is found. */
package com.xuexiang.xupdate.proxy.impl;

import android.util.Log;

import com.xuexiang.xupdate.proxy.IUpdateProxy;

import java.util.Map;

public class DefaultUpdateChecker {

    public void onBeforeCheck() {
    }

    public void onAfterCheck() {
    }

    public void checkVersion(boolean hasNewVersion, String errorMessage, Map<String, Object> extras, IUpdateProxy updateProxy) {
        if (hasNewVersion) {
            updateProxy.findNewVersion();
        } else if (!errorMessage.isEmpty()) {
            Log.w("XUpdate", errorMessage);
        }
    }
}
