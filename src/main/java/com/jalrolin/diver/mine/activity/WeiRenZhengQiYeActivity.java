/*
 * Shows a search box over a WeiRenZhengQiYeFragment. A search posts the trimmed text on the
 * default EventBus for a subscriber to act on.
 */
package com.jalrolin.diver.mine.activity;

import android.widget.EditText;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.diver.R;
import com.jalrolin.diver.mine.fragment.WeiRenZhengQiYeFragment;
import com.jalrolin.model.EventBaseModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the list of unverified firms, with a search box over it.
 */
public class WeiRenZhengQiYeActivity extends MyBaseActivity {
    private EditText etSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_wei_ren_zheng;
    }

    @Override
    protected void initView() {
        initNormalTitle("未认证企业");
        etSearch = findViewById(R.id.et_search);
        // Adds the fragment only when the container is empty, since after recreation the fragment
        // manager restores it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, new WeiRenZhengQiYeFragment()).commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.bt_search).setOnClickListener(v -> search());
        // Returns true for any editor action, so every IME action runs a search and is consumed.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
    }

    private void search() {
        // The flag true and the label "搜索未认证企业" go with the text, and an empty box still posts an
        // empty string.
        EventBus.getDefault().post(new EventBaseModel(true, "搜索未认证企业", etSearch.getText().toString().trim()));
    }
}
