/** Stand-in for the EasyRecyclerView library's view: a RecyclerView inside a SwipeRefreshLayout. Only the members this app calls. */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeToRefresh = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeToRefresh.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public void setLayoutManager(RecyclerView.LayoutManager m) {
        recyclerView.setLayoutManager(m);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration d) {
        recyclerView.addItemDecoration(d);
    }

    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        // Only sets the adapter; the library also shows its progress view while the adapter is
        // empty.
        recyclerView.setAdapter(adapter);
    }

    public void setRefreshing(boolean isRefreshing) {
        setRefreshing(isRefreshing, false);
    }

    public void setRefreshing(boolean isRefreshing, boolean isCallbackListener) {
        // isCallbackListener is ignored, so no refresh listener runs; the library calls its
        // listener when this is true.
        swipeToRefresh.post(() -> swipeToRefresh.setRefreshing(isRefreshing));
    }
}
