/*
 * Fills SettingActivity's four view fields from its layout and clears them again on unbind. Each
 * lookup is by id and type, and it fails with an exception naming the field if the view is missing
 * or of another class. unbind may be called only once: the second call finds target null and
 * throws.
 */
package com.mivinex.constellation.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'mRlFeedback'", RelativeLayout.class);
    target.mRlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'mRlAboutUs'", RelativeLayout.class);
    target.mIvSwitchNotification = Utils.findRequiredViewAsType(source, R.id.iv_switch_notification, "field 'mIvSwitchNotification'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the fields makes any repeat call fail the null check above.
    this.target = null;

    target.mIvBack = null;
    target.mRlFeedback = null;
    target.mRlAboutUs = null;
    target.mIvSwitchNotification = null;
  }
}
