/*
 * Shows the 已完成 tab as a single centred text saying there are no finished waybills; initData is
 * empty, so the page never loads anything.
 */
package com.jalrolin.diver.myOrder.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalrolin.base.BasePageFragment;

/**
 * 已完成: a plain page.
 */
public class OrderCompleteFragment extends BasePageFragment {

    @Override
    protected View initView() {
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无已完成的运单");
        return textView;
    }

    @Override
    protected void initData() {
    }
}
