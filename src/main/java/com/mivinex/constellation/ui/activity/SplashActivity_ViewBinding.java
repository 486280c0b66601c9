/*
 * Binds the splash activity's five view fields to their layout views and clears them again on
 * unbind.
 */
package com.mivinex.constellation.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an IllegalStateException naming the field when the id is missing from
   * source or the view has another type.
   */
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvKaiping = Utils.findRequiredViewAsType(source, R.id.iv_kaipin, "field 'mIvKaiping'", ImageView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views, so the activity no longer refers to them after
    // unbind.
    target.mIvKaiping = null;
    target.mTvCountDown = null;
    target.mLlCountDown = null;
    target.mRlBottom = null;
    target.mVpGuide = null;

    this.target = null;
  }
}
