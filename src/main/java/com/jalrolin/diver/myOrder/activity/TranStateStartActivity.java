package com.jalrolin.diver.myOrder.activity;

import com.jalrolin.diver.base.ExtrasActivity;

/**
 * Getting ready to start the transport of the order given under "hobrb".
 */
public class TranStateStartActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "开始运输";
    }
}
