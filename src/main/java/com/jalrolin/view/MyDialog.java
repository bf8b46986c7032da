/*
 * Static builders of AlertDialogs tied to an activity: a one-button reminder with a given title or
 * the default "提示", a reminder that back presses and outside taps cannot close, and an OK or
 * Cancel choice. Buttons report through the two callback interfaces, always passing null as the
 * argument.
 */
package com.jalrolin.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The app's message dialogs.
 */
public class MyDialog {

    public static void remind(Activity activity, String title, String msg, NormalOkInterface ok) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> {
                    // ok may be null here; the OK button then just closes the dialog.
                    if (ok != null) {
                        ok.OkCallBack(null);
                    }
                }).show();
    }

    public static void remind(Activity activity, String msg, NormalOkInterface ok) {
        remind(activity, "提示", msg, ok);
    }

    /** A reminder that only its OK button closes. */
    public static void remindDisenableCancel(Activity activity, String msg, NormalOkInterface ok) {
        // Unlike remind, ok is called without a null check, so it must not be null.
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> ok.OkCallBack(null)).show();
    }

    public static void remindOkCancle(Activity activity, String title, String msg, DialogOkCancleInterface callBack) {
        // callBack must not be null; the dialog stays cancelable, and closing it by back press or
        // outside tap calls neither callback.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> callBack.okCallBack(null))
                .setNegativeButton("取消", (dialog, which) -> callBack.cancleCallBack(null)).show();
    }

    public interface NormalOkInterface {
        void OkCallBack(Object o);
    }

    public interface DialogOkCancleInterface {
        void okCallBack(Object o);

        void cancleCallBack(Object o);
    }
}
