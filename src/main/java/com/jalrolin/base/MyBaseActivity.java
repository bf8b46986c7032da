/*
 * Runs a fixed setup order in onCreate and offers shared helpers: the root layout view, a loading
 * dialog, toasts, a remind dialog, a standard title bar and a transparent status bar. error stops
 * the loading dialog before it toasts, so a failed request started with getNetData(true) also
 * hides its spinner.
 */
package com.jalrolin.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolin.R;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.view.LoadingDialog;
import com.jalrolin.view.MyDialog;
import com.vondear.rxtool.view.RxToast;

/**
 * Base of the app's screens: getLayoutId, then initView, initData and initListener, in that order.
 */
public abstract class MyBaseActivity extends FragmentActivity {
    /**
     * Holds the simple name of the runtime subclass, not MyBaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so that every init step can use it.
        mContext = this;
        // getLayoutId runs before the layout is set, so a subclass can change the window inside
        // it, as MainActivity does with setImgTransparent.
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /** The root view of the layout given by getLayoutId. */
    public View getRootView() {
        // Child 0 of the content frame is the view inflated from getLayoutId, so this works only
        // after setContentView.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public Activity getActivity() {
        return this;
    }

    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(this);
    }

    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    public void showShortToast(String msg) {
        RxToast.showToast(msg);
    }

    public void remind(String msg) {
        MyDialog.remind(this, msg, null);
    }

    public void error(Throwable e) {
        stopProgressDialog();
        // The toast reads "请求失败：" followed by the throwable's message.
        showShortToast("请求失败：" + e.getMessage());
    }

    /** Draws the layout under a transparent status bar; the title bars add its height back. */
    public void setImgTransparent() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void initNormalTitle(int titleRes) {
        initNormalTitle(getString(titleRes));
    }

    public void initNormalTitle(String title) {
        FitTitleUtils.getInstance().initTitle(this, getRootView(), true, title, R.color.maincolorPrimary);
    }

    /**
     * The base version only shows the loading dialog when asked. A request path built on it should
     * end in stopProgressDialog or error so the dialog goes away.
     */
    protected void getNetData(boolean showLoadingDialog) {
        if (showLoadingDialog) {
            startProgressDialog();
        }
    }
}
