/*
 * Screen titled "选择经理人" that shows, through ExtrasActivity, the order it was started with.
 */
package com.jalrolin.diver.home.activity;

import android.app.Activity;
import android.content.Intent;

import com.jalrolin.diver.base.ExtrasActivity;
import com.jalrolin.diver.bean.home.HomeOrderBean;

/**
 * Choosing the manager of an order that has several.
 */
public class ChoiceManagerActivity extends ExtrasActivity {

    public static void start(Activity context, HomeOrderBean.RowsBean order) {
        // The order is put in as a Serializable under "order", so ExtrasActivity prints it as
        // JSON.
        context.startActivity(new Intent(context, ChoiceManagerActivity.class).putExtra("order", order));
    }

    @Override
    protected String getTitleText() {
        return "选择经理人";
    }
}
