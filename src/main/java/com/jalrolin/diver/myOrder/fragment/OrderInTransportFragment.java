/*
 * Shows the 运输中 tab as one centred placeholder text for no in-transport waybills; initData is
 * empty, so nothing is fetched for this page.
 */
package com.jalrolin.diver.myOrder.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalrolin.base.BasePageFragment;

/**
 * 运输中: a plain page.
 */
public class OrderInTransportFragment extends BasePageFragment {

    @Override
    protected View initView() {
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无运输中的运单");
        return textView;
    }

    @Override
    protected void initData() {
    }
}
