/*
 * Shows twelve sign tiles; tapping one opens ConstellationDetailActivity with a lowercase English
 * key and logs an analytics event carrying the sign's Chinese name. No view fields are bound here,
 * so ButterKnife.bind in onCreateView only attaches the @OnClick handler, and unbind in
 * onDestroyView removes it. initView and initData have empty bodies, and onCreateView does not
 * call them.
 */
package com.mivinex.constellation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivinex.constellation.R;
import com.mivinex.constellation.ui.activity.ConstellationDetailActivity;
import com.mivinex.constellation.util.EventStats;

public class ConstellationFragment extends MyBaseFragment {

    /**
     * Set in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 为 Fragment 加载布局
        View view = inflater.inflate(R.layout.fragment_constellation, container, false);
        // 把 Fragment 和布局文件进行绑定
        unbinder = ButterKnife.bind(this, view);
        // The layout is returned without any further setup, because the tiles need nothing beyond
        // their click listeners.
        return view;
    }

    @Override
    void initView() {

    }

    @Override
    void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 进行解绑操作
        unbinder.unbind();
    }

    @OnClick({R.id.ll_aquarius, R.id.ll_aries, R.id.ll_cancer,
            R.id.ll_capricorn, R.id.ll_gemini, R.id.ll_leo,
            R.id.ll_libra, R.id.ll_pisces, R.id.ll_sagittarius,
            R.id.ll_scorpio, R.id.ll_taurus, R.id.ll_virgo})
    public void onViewClicked(View view) {
        // Each case passes a fixed key and label; for example, ll_leo opens the activity with
        // "leo" and logs "xingzuoClick" with the matching sign name. An id outside the twelve
        // listed matches no case and does nothing.
        switch (view.getId()) {
            case R.id.ll_aquarius:
                ConstellationDetailActivity.start(context, "aquarius");
                EventStats.onEvent(context,"xingzuoClick", "水瓶座");
                break;
            case R.id.ll_aries:
                ConstellationDetailActivity.start(context, "aries");
                EventStats.onEvent(context,"xingzuoClick","白羊座");
                break;
            case R.id.ll_cancer:
                ConstellationDetailActivity.start(context, "cancer");
                EventStats.onEvent(context,"xingzuoClick", "巨蟹座");
                break;
            case R.id.ll_capricorn:
                ConstellationDetailActivity.start(context, "capricorn");
                EventStats.onEvent(context,"xingzuoClick", "摩羯座");
                break;
            case R.id.ll_gemini:
                ConstellationDetailActivity.start(context, "gemini");
                EventStats.onEvent(context,"xingzuoClick", "双子座");
                break;
            case R.id.ll_leo:
                ConstellationDetailActivity.start(context, "leo");
                EventStats.onEvent(context,"xingzuoClick", "狮子座");
                break;
            case R.id.ll_libra:
                ConstellationDetailActivity.start(context, "libra");
                EventStats.onEvent(context,"xingzuoClick", "天秤座");
                break;
            case R.id.ll_pisces:
                ConstellationDetailActivity.start(context, "pisces");
                EventStats.onEvent(context,"xingzuoClick", "双鱼座");
                break;
            case R.id.ll_sagittarius:
                ConstellationDetailActivity.start(context, "sagittarius");
                EventStats.onEvent(context,"xingzuoClick", "射手座");
                break;
            case R.id.ll_scorpio:
                ConstellationDetailActivity.start(context, "scorpio");
                EventStats.onEvent(context,"xingzuoClick", "天蝎座");
                break;
            case R.id.ll_taurus:
                ConstellationDetailActivity.start(context, "taurus");
                EventStats.onEvent(context,"xingzuoClick", "金牛座");
                break;
            case R.id.ll_virgo:
                ConstellationDetailActivity.start(context, "virgo");
                EventStats.onEvent(context,"xingzuoClick", "处女座");
                break;
        }
    }


}
