/** Stand-in for the RxTool utility library's SharedPreferences helper. Only the members this app calls. */
package com.vondear.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

public final class RxSPTool {
    private static final String NAME = "RxSPTool";

    private RxSPTool() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
