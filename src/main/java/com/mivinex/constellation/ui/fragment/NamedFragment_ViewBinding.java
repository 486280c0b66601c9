/*
 * Binds NamedFragment's tab strip and pager by id and clears them on unbind; neither view gets a
 * listener, so there is nothing else to release.
 */
package com.mivinex.constellation.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.mivinex.constellation.R;

public class NamedFragment_ViewBinding<T extends NamedFragment> implements Unbinder {
  protected T target;

  public NamedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mVpTab = Utils.findRequiredViewAsType(source, R.id.vp_tab, "field 'mVpTab'", SmartTabLayout.class);
    target.mVpNamed = Utils.findRequiredViewAsType(source, R.id.vp_named, "field 'mVpNamed'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpTab = null;
    target.mVpNamed = null;

    this.target = null;
  }
}
