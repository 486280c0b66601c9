package com.mivinex.constellation.ui.fragment;

import android.content.Context;
import android.content.Intent;

/**
 * 所有页签 Fragment 的基类：context 与 mContext 在 onAttach 时设好，子类在 onCreateView 里调用自己覆写的钩子
 */
public abstract class MyBaseFragment extends LazyFragment {

    protected Context context;

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    abstract void initData();

    void initView() {
    }

    void initViews() {
    }

    void setupViews() {
    }

    void bindListeners() {
    }

    void initListeners() {
    }

    protected void initListener() {
    }

    protected void initExtra() {
    }

    protected void onLazyLoad() {
    }

    @Override
    protected void loadData() {
    }

    protected void launchActivity(Class<?> clazz) {
        startActivity(new Intent(context, clazz));
    }
}
