/*
 * Shows a grid of eighteen feng shui topics and turns a tap on any of them into a detail screen
 * plus an analytics event. onCreateView inflates the layout, binds it through ButterKnife, and
 * then runs the empty initViews and initData hooks in that order. onDestroyView releases the
 * binding. onViewClicked maps each row id to a short topic key for FengShuiDetailActivity, and to
 * a label that it logs under the event name "fengshuiClick".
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
import com.mivinex.constellation.ui.activity.FengShuiDetailActivity;
import com.mivinex.constellation.util.EventStats;

public class FengShuiFragment extends MyBaseFragment {


    /**
     * The unbinder is set in onCreateView and used in onDestroyView; a view must have been created
     * first, or onDestroyView would hit a null unbinder.
     */
    Unbinder unbinder;

    @Override
    void initViews() {

    }

    @Override
    void initData() {

    }

    /**
     * loadData does nothing here, so any visibility-driven load request has no effect on this
     * screen.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The false argument leaves attaching the view to the container up to the fragment system.
        View view = inflater.inflate(R.layout.fragment_feng_shui, container, false);
        // Binding must come before the hooks, so that any views or listeners they rely on are
        // already in place.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initData();
        return view;

    }

    @Override
    public void onDestroyView() {
        // Unbinding after the view is destroyed removes the row listeners, so the detached views
        // no longer reach the fragment; a second unbind on the same binder would throw.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Every id listed here must exist in fragment_feng_shui, because the generated binding
     * requires each one and throws if one is missing.
     */
    @OnClick({R.id.ll_huxing, R.id.ll_keting, R.id.ll_woshi, R.id.ll_chufang, R.id.ll_yushi, R.id.ll_yangtai, R.id.ll_shufang, R.id.ll_yuanzi, R.id.ll_xuanguan, R.id.ll_canting, R.id.ll_xiaoqu, R.id.ll_qiantai, R.id.ll_zuowei, R.id.ll_shafa, R.id.ll_caishen, R.id.ll_zhiwu, R.id.ll_yangyu, R.id.ll_shouyintai})
    public void onViewClicked(View view) {
        // Each case makes two calls: it opens the detail screen with a topic key, then logs the
        // matching label. For example, a tap on ll_huxing starts FengShuiDetailActivity with "hx"
        // and logs its label.
        switch (view.getId()) {
            case R.id.ll_huxing:
                FengShuiDetailActivity.start(context, "hx");
                EventStats.onEvent(context,"fengshuiClick","户型");
                break;
            case R.id.ll_keting:
                FengShuiDetailActivity.start(context, "kt");
                EventStats.onEvent(context,"fengshuiClick","客厅");
                break;
            case R.id.ll_woshi:
                FengShuiDetailActivity.start(context, "ws");
                EventStats.onEvent(context,"fengshuiClick","卧室");
                break;
            case R.id.ll_chufang:
                FengShuiDetailActivity.start(context, "cf");
                EventStats.onEvent(context,"fengshuiClick","厨房");
                break;
            // The key does not always follow the id's name; ll_yushi sends "wsj".
            case R.id.ll_yushi:
                FengShuiDetailActivity.start(context, "wsj");
                EventStats.onEvent(context,"fengshuiClick","卫生间");
                break;
            case R.id.ll_yangtai:
                FengShuiDetailActivity.start(context, "yt");
                EventStats.onEvent(context,"fengshuiClick","阳台");
                break;
            case R.id.ll_shufang:
                FengShuiDetailActivity.start(context, "sf");
                EventStats.onEvent(context,"fengshuiClick","书房");
                break;
            case R.id.ll_yuanzi:
                FengShuiDetailActivity.start(context, "ty");
                EventStats.onEvent(context,"fengshuiClick","院子");
                break;
            case R.id.ll_xuanguan:
                FengShuiDetailActivity.start(context, "xg");
                EventStats.onEvent(context,"fengshuiClick","玄关");
                break;
            case R.id.ll_canting:
                FengShuiDetailActivity.start(context, "ct");
                EventStats.onEvent(context,"fengshuiClick","餐厅");
                break;
            case R.id.ll_xiaoqu:
                FengShuiDetailActivity.start(context, "xq");
                EventStats.onEvent(context,"fengshuiClick","小区");
                break;
            case R.id.ll_qiantai:
                FengShuiDetailActivity.start(context, "qt");
                EventStats.onEvent(context,"fengshuiClick","前台");
                break;
            // Some keys are whole words rather than short codes, such as "seat" here and "fish"
            // below, so the detail screen has to accept them exactly as written.
            case R.id.ll_zuowei:
                FengShuiDetailActivity.start(context, "seat");
                EventStats.onEvent(context,"fengshuiClick","座位");
                break;
            case R.id.ll_shafa:
                FengShuiDetailActivity.start(context, "saf");
                EventStats.onEvent(context,"fengshuiClick","沙发");
                break;
            case R.id.ll_caishen:
                FengShuiDetailActivity.start(context, "cai");
                EventStats.onEvent(context,"fengshuiClick","财神");
                break;
            case R.id.ll_zhiwu:
                FengShuiDetailActivity.start(context, "zw");
                EventStats.onEvent(context,"fengshuiClick","植物");
                break;
            case R.id.ll_yangyu:
                FengShuiDetailActivity.start(context,"fish");
                EventStats.onEvent(context,"fengshuiClick","养鱼");
                break;
            case R.id.ll_shouyintai:
                FengShuiDetailActivity.start(context,"syt");
                EventStats.onEvent(context,"fengshuiClick","收银台");
                // There is no default case, so a click from any id not listed here does nothing.
                break;
        }
    }


}
