package com.jalrolin.diver.myOrder.activity;

import com.jalrolin.diver.base.ExtrasActivity;

/**
 * Editing the vehicle of an order whose review refused it ("type", "demindId").
 */
public class ChangeCarInfoAct extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "修改车辆信息";
    }
}
