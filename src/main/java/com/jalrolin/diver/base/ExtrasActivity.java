/*
 * Prints each intent extra as a "key：value" line under a title supplied by getTitleText, with no
 * listeners of its own.
 */
package com.jalrolin.diver.base;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.diver.R;

/**
 * A plain screen with a title that shows every extra it was started with.
 */
public abstract class ExtrasActivity extends MyBaseActivity {

    protected abstract String getTitleText();

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_plain;
    }

    @Override
    protected void initView() {
        initNormalTitle(getTitleText());
    }

    @Override
    protected void initData() {
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Lines follow the order of the Bundle's key set, which is not fixed.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Strings are added as they are and other values are written as JSON, so an int
                // extra type=2 shows as "type：2".
                text.append(key).append("：").append(value instanceof String ? value : JSON.toJSONString(value)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_content)).setText(text);
    }

    @Override
    protected void initListener() {
    }
}
