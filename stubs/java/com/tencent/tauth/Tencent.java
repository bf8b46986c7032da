/** Stand-in for the QQ share SDK's entry point. Plain stand-in: no QQ client is installed here, so sharing is cancelled. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public final class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Toast.makeText(activity, "未安装QQ", Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
