/*
 * Bank card screen shown through ExtrasActivity. Its int "type" extra prints as "type：1" for type
 * 1.
 */
package com.jalrolin.diver.mine.activity;

import android.app.Activity;
import android.content.Intent;

import com.jalrolin.diver.base.ExtrasActivity;

/**
 * The driver's bank cards.
 */
public class BankCardActivity extends ExtrasActivity {

    public static void start(Activity context, int type) {
        context.startActivity(new Intent(context, BankCardActivity.class).putExtra("type", type));
    }

    @Override
    protected String getTitleText() {
        return "我的银行卡";
    }
}
