package com.mivinex.constellation.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class DefaultFragmentTabAdapter extends FragmentTabAdapter {

    public DefaultFragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
