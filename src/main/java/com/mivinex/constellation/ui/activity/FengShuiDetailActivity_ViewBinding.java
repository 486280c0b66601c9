/*
 * Binds the picture, description, list and name views of the feng shui detail screen to a
 * FengShuiDetailActivity and routes taps on the back and font images to its onViewClicked. The
 * tapped view is passed along so the activity can tell the two apart by id. unbind clears the
 * fields and both listeners, and may run only once.
 */
package com.mivinex.constellation.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class FengShuiDetailActivity_ViewBinding<T extends FengShuiDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  /**
   * Both clickable views are kept so that unbind can remove their listeners.
   */
  private View fontView;

  public FengShuiDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mRvDesc = Utils.findRequiredViewAsType(source, R.id.rv_desc, "field 'mRvDesc'", RecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    View view;
    // This view is needed only for its click, so no field is set, but a missing id still fails.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_font, "method 'onViewClicked'");
    fontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvDesc = null;
    target.mRvDesc = null;
    target.mTvName = null;

    backView.setOnClickListener(null);
    backView = null;
    fontView.setOnClickListener(null);
    fontView = null;
  }
}
