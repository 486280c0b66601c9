/*
 * Fills a BirthdayDialog's cancel and confirm fields from a view tree and clears them again,
 * giving one bind per unbind. ButterKnife finds this class from the target's class name.
 */
package com.mivinex.constellation.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class BirthdayDialog_ViewBinding<T extends BirthdayDialog> implements Unbinder {
  protected T target;

  public BirthdayDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if the id is missing from source or its view
    // is not a TextView.
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCancel = null;
    target.mTvConfirm = null;

    this.target = null;
  }
}
