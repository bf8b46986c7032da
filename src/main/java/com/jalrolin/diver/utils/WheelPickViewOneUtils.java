package com.jalrolin.diver.utils;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * A one-column picker: a choice dialog over the items; the picked position goes to the callback.
 */
public class WheelPickViewOneUtils {
    private final Context context;
    private final List<String> items;
    private final PickCallBack callBack;

    public WheelPickViewOneUtils(Context context, List<String> items, PickCallBack callBack) {
        this.context = context;
        this.items = items;
        this.callBack = callBack;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), (dialog, which) -> callBack.areaData(which))
                .show();
    }

    public interface PickCallBack {
        void areaData(int position);
    }
}
