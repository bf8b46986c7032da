package com.jalrolin.utils;

import android.content.Context;

import com.vondear.rxtool.RxSPTool;

/**
 * The logged-in user's info, stored as JSON under the given key (the app name).
 */
public class UserInfoTools {

    public static String getUserInfo(Context context, String key) {
        return RxSPTool.getString(context, key);
    }
}
