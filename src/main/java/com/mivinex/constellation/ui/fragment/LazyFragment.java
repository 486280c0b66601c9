package com.mivinex.constellation.ui.fragment;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * 懒加载
 **/

public abstract class LazyFragment extends RxFragment {
    protected boolean userVisible;

    protected abstract void loadData();

    /**
     * 用户可见
     */
    protected void onUserVisible() {
        loadData();
    }

    /**
     * 用户不可见
     */
    protected void onUserInvisible() {


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back via getUserVisibleHint rather than using the argument. loadData
        // therefore runs on every change to visible, not just the first one, and it can run before
        // the view exists.
        if (getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }
}
