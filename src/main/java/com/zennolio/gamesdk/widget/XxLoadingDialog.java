/*
 * Shows a modal loading dialog, a spinner and a message built from views in code. It is kept in
 * one static field, so each new call or cancelDialogForLoading dismisses the one shown before.
 */
package com.zennolio.gamesdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One loading dialog at a time, its views built in code.
 */
public class XxLoadingDialog {
    /**
     * Shared by every caller. It is null when nothing is shown.
     */
    private static Dialog loadingDialog;

    public static void showDialogForLoading(Activity activity) {
        showDialogForLoading(activity, null);
    }

    public static void showDialogForLoading(Activity activity, String msg) {
        // Dismisses the earlier dialog first, so a second call leaves none behind on screen.
        cancelDialogForLoading();
        // A finishing activity gets no dialog. The old one is still dismissed, and the field stays
        // null.
        if (activity.isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(msg == null ? "加载中..." : msg);
        layout.addView(text);
        loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(layout);
        // Back presses do not close it, so only cancelDialogForLoading removes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void cancelDialogForLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
