/*
 * Shows two tabbed pages, QuMingFragment and CeSuanFragment, in a ViewPager driven by a
 * SmartTabLayout. onCreateView inflates the layout, binds the views, then builds the pager;
 * onDestroyView releases the bindings.
 */
package com.mivinex.constellation.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.mivinex.constellation.R;

public class NamedFragment extends MyBaseFragment {

    @BindView(R.id.vp_tab)
    SmartTabLayout mVpTab;
    @BindView(R.id.vp_named)
    ViewPager mVpNamed;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_named, container, false);
        // Binding must come before setupViews, which uses mVpTab and mVpNamed.
        unbinder = ButterKnife.bind(this, view);

        setupViews();

        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, so this relies on that having run for the current view.
        unbinder.unbind();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    void setupViews() {
        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // activity.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(mContext)
                .add("取名", QuMingFragment.class)
                .add("测算", CeSuanFragment.class)
                .create());

        // With a limit of 2 and only two pages, neither page's view is destroyed when the user
        // switches tabs, so entered input stays.
        mVpNamed.setOffscreenPageLimit(2);
        mVpNamed.setAdapter(adapter);
        // Called after setAdapter because the tab strip builds its tabs from the pager's adapter.
        mVpTab.setViewPager(mVpNamed);
    }

    @Override
    void initData() {

    }
}
