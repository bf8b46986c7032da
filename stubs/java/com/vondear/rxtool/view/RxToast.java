/** Stand-in for the RxTool utility library's toast helper: a plain short Toast. Only the members this app calls. */
package com.vondear.rxtool.view;

import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public final class RxToast {
    private RxToast() {
    }

    public static void showToast(String msg) {
        Toast.makeText(RxTool.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
