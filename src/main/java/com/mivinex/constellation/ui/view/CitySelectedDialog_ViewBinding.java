/*
 * Fills a CitySelectedDialog's picker, city list, complete button and root layout from a view
 * tree, and nulls them all on unbind. ButterKnife finds this class by the dialog's class name when
 * CitySelectedDialog calls ButterKnife.bind.
 */
package com.mivinex.constellation.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;
import com.mivinex.constellation.ui.widget.NumberPickerView;

public class CitySelectedDialog_ViewBinding<T extends CitySelectedDialog> implements Unbinder {
  protected T target;

  public CitySelectedDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is absent or the view
    // has another type. All four must exist before the dialog's constructor goes on.
    target.mNvProvince = Utils.findRequiredViewAsType(source, R.id.nv_province, "field 'mNvProvince'", NumberPickerView.class);
    target.mRvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'mRvCity'", RecyclerView.class);
    target.mBtnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws. Clearing the fields drops the dialog's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNvProvince = null;
    target.mRvCity = null;
    target.mBtnComplete = null;
    target.mRlRoot = null;

    this.target = null;
  }
}
