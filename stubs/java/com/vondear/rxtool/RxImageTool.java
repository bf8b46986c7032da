/** Stand-in for the RxTool utility library's image/size helper. Only the members this app calls. */
package com.vondear.rxtool;

import android.content.res.Resources;

public final class RxImageTool {
    private RxImageTool() {
    }

    public static int px2dp(float pxValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(pxValue / density);
    }
}
