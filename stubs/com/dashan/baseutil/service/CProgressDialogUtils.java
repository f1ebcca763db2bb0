/* Stand-in for the baseutil library's progress dialog helper: one dialog shown and cancelled at a time. */
package com.dashan.baseutil.service;

import android.app.Activity;
import android.app.ProgressDialog;

public class CProgressDialogUtils {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Activity activity, String message) {
        cancelProgressDialog(activity);
        dialog = ProgressDialog.show(activity, null, message);
    }

    public static void cancelProgressDialog(Activity activity) {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
