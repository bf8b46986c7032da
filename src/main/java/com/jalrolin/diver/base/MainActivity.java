/*
 * Launcher screen that draws under a transparent status bar and hosts HomeFragment in
 * main_container.
 */
package com.jalrolin.diver.base;

import android.app.Activity;
import android.content.Intent;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.diver.R;
import com.jalrolin.diver.home.fragment.HomeFragment;

/**
 * The launcher: hosts the home page.
 */
public class MainActivity extends MyBaseActivity {

    public static void start(Activity context) {
        Intent starter = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP clears the screens above a running MainActivity and reuses
        // that instance instead of creating a new one.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_main;
    }

    @Override
    protected void initView() {
        // After recreation the fragment manager restores HomeFragment by itself, so adding only
        // when the container is empty avoids a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.main_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new HomeFragment()).commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
