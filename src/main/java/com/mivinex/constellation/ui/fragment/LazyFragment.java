package com.mivinex.constellation.ui.fragment;

import android.os.Bundle;
import android.view.View;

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
        // runs on every change to visible, not just the first one, once the view exists; a hint
        // that comes before the view is acted on in onViewCreated.
        if (getUserVisibleHint()) {
            userVisible = true;
            if (getView() != null) {
                onUserVisible();
            }
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (userVisible) {
            onUserVisible();
        }
    }
}
