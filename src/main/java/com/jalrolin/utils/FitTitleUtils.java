/*
 * Builds title bars on top of a screen's root layout. The base initTitle inflates the shared bar,
 * colours and pads it, sets the title and back button and inserts it as the root's first child;
 * the other two forms call it, then fill the right text or two right icons. The singleton keeps
 * the first icon of the latest icon bar, so getRightImg reflects the last screen that made one.
 * rootView must be a ViewGroup.
 */
package com.jalrolin.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolin.R;

/**
 * Puts the title bar (back, title, right text or icons) on top of a screen's root layout.
 */
public class FitTitleUtils {
    private static final FitTitleUtils INSTANCE = new FitTitleUtils();
    /**
     * Set only by the icon form of initTitle; null until that form has run.
     */
    private ImageView rightImg;

    public static FitTitleUtils getInstance() {
        return INSTANCE;
    }

    public View initTitle(Activity activity, View rootView, boolean showBack, String title, int bgColor) {
        // With the root as parent but attachToRoot false, the bar gets layout params from its root
        // element without being added yet, so getLayoutParams below is not null.
        View bar = LayoutInflater.from(activity).inflate(R.layout.utils_title_bar, (ViewGroup) rootView, false);
        bar.setBackgroundColor(ContextCompat.getColor(activity, bgColor));
        // A screen drawn under a transparent status bar (setImgTransparent) gets the bar's height back.
        boolean underStatusBar = (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        // If getStatusBarHeight gives 72 px, the bar gets 72 px of top padding and 72 px of extra
        // height, so its content area keeps its size below the status bar.
        int top = underStatusBar ? UiUtil.getStatusBarHeight(activity) : 0;
        bar.setPadding(0, top, 0, 0);
        // The layout must give the bar a fixed height, because the MATCH_PARENT and WRAP_CONTENT
        // values are not pixel sizes.
        bar.getLayoutParams().height += top;
        ((TextView) bar.findViewById(R.id.utils_title_text)).setText(title);
        View back = bar.findViewById(R.id.utils_title_back);
        // INVISIBLE keeps the back button's space in the layout, unlike GONE.
        back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(v -> activity.finish());
        ((ViewGroup) rootView).addView(bar, 0);
        return bar;
    }

    public void initTitle(Activity activity, View rootView, boolean showBack, String title, int bgColor,
                          boolean showRight, String rightText, View.OnClickListener rightListener) {
        TextView right = initTitle(activity, rootView, showBack, title, bgColor).findViewById(R.id.utils_title_right_text);
        right.setText(rightText);
        right.setVisibility(showRight ? View.VISIBLE : View.GONE);
        right.setOnClickListener(rightListener);
    }

    /** Two right icons; the first one is then given by getRightImg. */
    public void initTitle(Activity activity, View rootView, boolean showBack, String title, int bgColor,
                          int rightImgRes, View.OnClickListener rightListener, int rightImg2Res, View.OnClickListener right2Listener) {
        View bar = initTitle(activity, rootView, showBack, title, bgColor);
        // Only the first icon is stored for getRightImg; the second is set up but not kept.
        rightImg = showImg(bar.findViewById(R.id.utils_title_right_img), rightImgRes, rightListener);
        showImg(bar.findViewById(R.id.utils_title_right_img2), rightImg2Res, right2Listener);
    }

    private ImageView showImg(ImageView img, int res, View.OnClickListener listener) {
        img.setImageResource(res);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(listener);
        return img;
    }

    /** The first right icon of the last title made with icons. */
    public ImageView getRightImg() {
        return rightImg;
    }
}
