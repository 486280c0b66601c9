/*
 * Fills an EditNameDialog's name field and its cancel and confirm views from a view tree, and
 * clears them on unbind. ButterKnife locates this class from the target's class name.
 */
package com.mivinex.constellation.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class EditNameDialog_ViewBinding<T extends EditNameDialog> implements Unbinder {
  protected T target;

  public EditNameDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if the id is missing or the found view is
    // not an EditText.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Binding is single use: after one unbind the target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtName = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;

    this.target = null;
  }
}
