package com.jalrolin.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog of the app: shown by a screen, closed by whichever step ends its work.
 */
public class LoadingDialog {
    private static ProgressDialog mLoadingDialog;

    public static void showDialogForLoading(Activity context) {
        cancelDialogForLoading();
        mLoadingDialog = new ProgressDialog(context);
        mLoadingDialog.setMessage("加载中...");
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }
}
