/*
 * Binds the main screen's pager, five tab buttons, radio group and content layout to a
 * MainActivity's fields. The activity attaches its own listeners, so unbind only clears fields.
 * The constructor sets every field or fails on the first missing or mistyped view, and unbind may
 * run once.
 */
package com.mivinex.constellation.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;
import com.mivinex.constellation.ui.widget.NoScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The pager is cast to NoScrollViewPager, so the layout must use that class for content_vp or
    // binding fails here.
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", NoScrollViewPager.class);
    target.mRbJishi = Utils.findRequiredViewAsType(source, R.id.rb_jishi, "field 'mRbJishi'", RadioButton.class);
    target.mRbFengshui = Utils.findRequiredViewAsType(source, R.id.rb_fengshui, "field 'mRbFengshui'", RadioButton.class);
    target.mRbQuming = Utils.findRequiredViewAsType(source, R.id.rb_quming, "field 'mRbQuming'", RadioButton.class);
    target.mRbXingzuo = Utils.findRequiredViewAsType(source, R.id.rb_xingzuo, "field 'mRbXingzuo'", RadioButton.class);
    target.mRbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'mRbMine'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentVp = null;
    target.mRbJishi = null;
    target.mRbFengshui = null;
    target.mRbQuming = null;
    target.mRbXingzuo = null;
    target.mRbMine = null;
    target.mRg = null;
    target.mLlContent = null;
  }
}
