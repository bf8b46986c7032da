/*
 * Image viewer started through one of two start overloads. A server path takes precedence over a
 * resource id, and the title comes from the same intent.
 */
package com.jalrolin.diver.base;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.diver.R;

/**
 * Shows one image with a title: a drawable resource, or a file path on the server (file_host
 * setting).
 */
public class ShowImageActivity extends MyBaseActivity {
    private static final String TITLE = "title";
    private static final String PATH = "path";
    private static final String RES = "res";

    public static void start(Activity context, String title, String path) {
        // This overload sets no RES extra, so initData loads the image from the server.
        context.startActivity(new Intent(context, ShowImageActivity.class).putExtra(TITLE, title).putExtra(PATH, path));
    }

    public static void start(Activity context, String title, int res) {
        context.startActivity(new Intent(context, ShowImageActivity.class).putExtra(TITLE, title).putExtra(RES, res));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_show_image;
    }

    @Override
    protected void initView() {
        initNormalTitle(getIntent().getStringExtra(TITLE));
    }

    @Override
    protected void initData() {
        ImageView image = findViewById(R.id.iv_image);
        String path = getIntent().getStringExtra(PATH);
        if (path != null) {
            // The URL is file_host, then "/files/", then the path, so path "a/b.jpg" loads
            // file_host + "/files/a/b.jpg". Glide ties the load to this activity's lifecycle.
            Glide.with(this).load(getString(R.string.file_host) + "/files/" + path).into(image);
        } else {
            // With neither extra the id falls back to 0, which leaves the image empty.
            image.setImageResource(getIntent().getIntExtra(RES, 0));
        }
    }

    @Override
    protected void initListener() {
    }
}
