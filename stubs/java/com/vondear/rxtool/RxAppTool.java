/** Stand-in for the RxTool utility library's app helper. Only the members this app calls. */
package com.vondear.rxtool;

import android.content.Context;

public final class RxAppTool {
    private RxAppTool() {
    }

    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }
}
