package com.jalrolin.diver.login.activity;

import android.app.Activity;
import android.content.Intent;

import com.jalrolin.diver.base.ExtrasActivity;

/**
 * Setting a new password with the token that the SMS code check gave.
 */
public class NewPassWordActivity extends ExtrasActivity {

    public static void start(Activity context, String token) {
        context.startActivity(new Intent(context, NewPassWordActivity.class).putExtra("token", token));
    }

    @Override
    protected String getTitleText() {
        return "设置新密码";
    }
}
