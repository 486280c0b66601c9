/*
 * Fills a GradeDialog's close image and its quit and encourage buttons from a view tree, and nulls
 * them on unbind. ButterKnife finds this class from the dialog's class name.
 */
package com.mivinex.constellation.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class GradeDialog_ViewBinding<T extends GradeDialog> implements Unbinder {
  protected T target;

  public GradeDialog_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws IllegalStateException naming the field, so
    // the dialog's click setup never sees nulls.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.btnQuit = Utils.findRequiredViewAsType(source, R.id.btn_quit, "field 'btnQuit'", Button.class);
    target.btnEncourage = Utils.findRequiredViewAsType(source, R.id.btn_encourage, "field 'btnEncourage'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once per binding; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.btnQuit = null;
    target.btnEncourage = null;

    this.target = null;
  }
}
