/*
 * Fills a GenderDialog's male and female text views from a view tree and nulls them on unbind;
 * ButterKnife finds it by class name.
 */
package com.mivinex.constellation.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class GenderDialog_ViewBinding<T extends GenderDialog> implements Unbinder {
  protected T target;

  public GenderDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing or is not a TextView.
    target.mTvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mTvMale'", TextView.class);
    target.mTvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mTvFemale'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMale = null;
    target.mTvFemale = null;

    this.target = null;
  }
}
