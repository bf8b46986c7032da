package com.jalrolin.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import com.jalrolin.R;

/**
 * Puts a Toolbar on top of a screen's root layout, below the status bar, and makes it the action
 * bar so that the screen's options menu shows in it.
 */
public class FitTitleToolBarUtils {
    private final View rootView;
    private final Activity activity;

    public FitTitleToolBarUtils(View rootView, Activity activity) {
        this.rootView = rootView;
        this.activity = activity;
    }

    public void initTitle(String title, int bgColor, boolean showBack) {
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, bgColor));
        toolbar.setPadding(0, UiUtil.getStatusBarHeight(activity), 0, 0);
        if (showBack) {
            toolbar.setNavigationIcon(R.drawable.util_icon_title_back);
            toolbar.setNavigationOnClickListener(v -> activity.finish());
        }
        ((ViewGroup) rootView).addView(toolbar, 0);
        activity.setActionBar(toolbar);
    }
}
