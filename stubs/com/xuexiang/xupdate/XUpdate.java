/*
 * Stand-in for the XUpdate library (not served by any registry): asks the update URL for the newest
 * release, has the parser read it, compares its versionCode with the app's own and hands the result
 * to the checker; the prompt's button downloads the release with Android's DownloadManager.
 */
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class XUpdate {

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder implements IUpdateProxy {
        private final Context context;
        private boolean isGet = true;
        private boolean supportBackgroundUpdate;
        private String url;
        private DefaultUpdateChecker checker = new DefaultUpdateChecker();
        private IUpdateParser parser;
        private UpdateEntity entity;

        Builder(Context context) {
            this.context = context;
        }

        public Builder isGet(boolean isGet) {
            this.isGet = isGet;
            return this;
        }

        public Builder supportBackgroundUpdate(boolean supportBackgroundUpdate) {
            this.supportBackgroundUpdate = supportBackgroundUpdate;
            return this;
        }

        public Builder updateUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder updateChecker(DefaultUpdateChecker checker) {
            this.checker = checker;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        /**
         * Here the check runs on its own thread with HttpURLConnection and needs no set-up, unlike
         * XUpdate, which must be initialised and makes the request through the app's
         * IUpdateHttpService; a request or parse failure only reaches the checker as an error
         * string.
         */
        public void update() {
            checker.onBeforeCheck();
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                boolean hasNewVersion = false;
                String errorMessage = "";
                try {
                    entity = parser.parseJson(request());
                    hasNewVersion = entity.versionCode > context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    errorMessage = String.valueOf(e);
                }
                boolean found = hasNewVersion;
                String error = errorMessage;
                main.post(() -> {
                    checker.onAfterCheck();
                    checker.checkVersion(found, error, new HashMap<>(), this);
                });
            }).start();
        }

        private String request() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (!isGet) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.getOutputStream().close();
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        @Override
        public void findNewVersion() {
            // A plain AlertDialog and DownloadManager stand in for XUpdate's own prompt dialog and
            // download service, so no install step follows the download.
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本：" + entity.versionName)
                    .setMessage(entity.updateContent)
                    .setPositiveButton("立即更新", (dialog, which) -> startDownload())
                    .setNegativeButton("以后再说", null)
                    .show();
        }

        private void startDownload() {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(entity.downloadUrl))
                    .setTitle(entity.versionName)
                    .setNotificationVisibility(supportBackgroundUpdate
                            ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                            : DownloadManager.Request.VISIBILITY_VISIBLE);
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        }
    }
}
