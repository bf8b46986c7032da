/*
 * Starts and titles the screen for editing a transport receipt; start puts the order's vehicle id,
 * the receipt, the update flag and the bank card number and id into the launch Intent's extras.
 */
package com.jalrolin.diver.myOrder.activity;

import android.app.Activity;
import android.content.Intent;

import com.jalrolin.diver.base.ExtrasActivity;
import com.jalrolin.diver.bean.myOrder.ReceiptDetailBean;

/**
 * Editing a transport receipt.
 */
public class BillUpdateActivity extends ExtrasActivity {

    public static void start(Activity context, String demindVehicleId, ReceiptDetailBean receipt, boolean isUpdate, String bankCardNo, String cardId) {
        // The receipt travels as an extra, so ReceiptDetailBean must be Serializable or Parcelable
        // for putExtra to accept it.
        context.startActivity(new Intent(context, BillUpdateActivity.class).putExtra("demindVehicleId", demindVehicleId)
                .putExtra("receipt", receipt).putExtra("isUpdate", isUpdate).putExtra("bankCardNo", bankCardNo).putExtra("cardId", cardId));
    }

    @Override
    protected String getTitleText() {
        return "修改票据";
    }
}
