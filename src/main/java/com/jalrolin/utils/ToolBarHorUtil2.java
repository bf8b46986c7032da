/*
 * Builds a row of equal-width tabs inside a given LinearLayout, each a vertical item holding a
 * 60×60 icon above a centred title, and reports taps by position to a single listener.
 * createToolBar must run before changeColor, because changeColor walks the list that createToolBar
 * fills and reads each item's second child as its title. The listener is read when a tap happens,
 * so setListener may come before or after the bar is built, and taps made while it is null are
 * dropped.
 */
package com.jalrolin.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal tab bar: one icon and title per tab, the chosen tab highlighted.
 */
public class ToolBarHorUtil2 {
    /**
     * Items in tab order, so an index here is the same position passed to the listener and to
     * changeColor; calling createToolBar again appends a second set after the first.
     */
    private final List<LinearLayout> items = new ArrayList<>();
    private OnToolBarClickListener listener;

    /**
     * titles and icons are read with the same index, so icons needs at least as many entries as
     * titles or an ArrayIndexOutOfBoundsException is thrown.
     */
    public void createToolBar(LinearLayout container, String[] titles, int[] icons) {
        Context context = container.getContext();
        for (int i = 0; i < titles.length; i++) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            icon.setImageResource(icons[i]);
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            item.addView(icon, new LinearLayout.LayoutParams(60, 60));
            item.addView(title);
            // Copied into an effectively final local so each click lambda keeps its own index
            // rather than the loop variable.
            final int position = i;
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onToolBarClickListener(position);
                }
            });
            // Width 0 with weight 1 splits the container's width equally, e.g. three tabs in 360
            // px get 120 px each.
            container.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            items.add(item);
        }
    }

    /** Highlights the tab at position (its icon selector and title colour) and dims the others. */
    public void changeColor(int position) {
        // A position outside 0..size-1 matches no item, so every tab is deselected and every title
        // turns grey.
        for (int i = 0; i < items.size(); i++) {
            LinearLayout item = items.get(i);
            item.setSelected(i == position);
            ((TextView) item.getChildAt(1)).setTextColor(i == position
                    ? ContextCompat.getColor(item.getContext(), R.color.maincolorPrimary) : 0xFF666666);
        }
    }

    public void setListener(OnToolBarClickListener listener) {
        this.listener = listener;
    }

    public interface OnToolBarClickListener {
        void onToolBarClickListener(int position);
    }
}
