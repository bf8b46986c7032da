/*
 * Template for order detail screens: subclasses supply the title, the state view, the bottom bar
 * and two parallel title/value lists, and the base draws them as rows. The order is first shown
 * from the intent extra. Then getNetData(true) shows the loading dialog, and a subclass request
 * hands the server's order to initNetData, which redraws both sections.
 */
package com.jalrolin.diver.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.diver.R;
import com.jalrolin.diver.bean.home.HomeOrderBean;

import java.util.List;

/**
 * An order's detail page: title, state, two sections of title/value rows and a bottom bar. The
 * order comes under "order" and is replaced by the one the server sends (initNetData).
 */
public abstract class OrderDetailBaseActivity extends MyBaseActivity {
    /**
     * Null until initData runs. initTitle, initOrderState and initBottomBar run earlier, in
     * initView, so getOrder returns null there.
     */
    private HomeOrderBean.RowsBean order;
    private LinearLayout llSection1, llSection2;

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_order_detail;
    }

    @Override
    protected void initView() {
        llSection1 = findViewById(R.id.ll_section1);
        llSection2 = findViewById(R.id.ll_section2);
        initTitle();
        initOrderState((TextView) findViewById(R.id.tv_order_state), (ImageView) findViewById(R.id.iv_order_state));
        initBottomBar((LinearLayout) findViewById(R.id.ll_bottom_bar));
    }

    @Override
    protected void initData() {
        order = (HomeOrderBean.RowsBean) getIntent().getSerializableExtra("order");
        // Needs the sections found in initView, which MyBaseActivity calls before initData.
        showSections();
        getNetData(true);
    }

    @Override
    protected void initListener() {
    }

    protected void initNetData(HomeOrderBean.RowsBean data) {
        // Replaces the intent's copy. The value lists are read again, so they should build from
        // getOrder.
        order = data;
        showSections();
    }

    private void showSections() {
        showRows(llSection1, getTitles1(), getValues1());
        showRows(llSection2, getTitles2(), getValues2());
    }

    private void showRows(LinearLayout section, List<String> titles, List<String> values) {
        // Cleared first so that a redraw from initNetData replaces rows instead of adding to them.
        section.removeAllViews();
        // Loops over titles, so values needs at least as many entries: three titles with two
        // values throws on the third row, and any extra values are ignored.
        for (int i = 0; i < titles.size(); i++) {
            // Inflated against the section without attaching, so the row gets the section's layout
            // params, and then added by hand.
            LinearLayout row = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_item_order_detail_row, section, false);
            ((TextView) row.findViewById(R.id.tv_title)).setText(titles.get(i));
            ((TextView) row.findViewById(R.id.tv_value)).setText(values.get(i));
            section.addView(row);
        }
    }

    protected HomeOrderBean.RowsBean getOrder() {
        return order;
    }

    protected String getDemindId() {
        // Throws while no order has been set.
        return order.getDemindId();
    }

    /**
     * The default leaves the bar as the layout draws it.
     */
    protected void initBottomBar(LinearLayout bottomBar) {
    }

    /** Clicks on the page's views; a page that listens to its own views handles them here. */
    public void onClick(View v) {
    }

    protected abstract void initTitle();

    protected abstract void initOrderState(TextView tvOrderState, ImageView ivOrderState);

    protected abstract List<String> getTitles1();

    protected abstract List<String> getValues1();

    protected abstract List<String> getTitles2();

    protected abstract List<String> getValues2();
}
