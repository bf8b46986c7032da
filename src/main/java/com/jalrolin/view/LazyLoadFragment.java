/*
 * Merges three signals, resume and pause, the pager's user-visible hint, and hidden or shown, into
 * one visibility state, and calls the subclass hooks only when that state changes.
 * onFragmentFirstVisible runs once, just before the first onFragmentVisibleChange(true).
 */
package com.jalrolin.view;

import android.support.v4.app.Fragment;

/**
 * Tells a fragment when it becomes visible to the user (resumed, not hidden, and its page chosen)
 * and when it stops being so.
 */
public class LazyLoadFragment extends Fragment {
    private boolean isFirstVisible = true;
    private boolean isVisibleNow;

    @Override
    public void onResume() {
        super.onResume();
        // On resume the fragment counts as visible only when its page is chosen and it is not
        // hidden.
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint arriving before resume is only stored; onResume reads it through
        // getUserVisibleHint.
        if (isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isResumed());
    }

    private void dispatchVisible(boolean visible) {
        // Drops repeats, e.g. onPause after setUserVisibleHint(false) has already reported
        // invisible.
        if (visible == isVisibleNow) {
            return;
        }
        isVisibleNow = visible;
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(visible);
    }

    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
