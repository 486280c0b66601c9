/*
 * Assigns each of UserInfoActivity's ten bound view fields from a source view hierarchy by id, and
 * clears them again on unbind. The constructor must run before the activity touches any bound
 * field. findRequiredViewAsType throws when a view is missing or has a different type, and names
 * the field in its message.
 */
package com.mivinex.constellation.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These ids must match the @BindView annotations on the activity's fields.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mTvEditHeader = Utils.findRequiredViewAsType(source, R.id.tv_edit_header, "field 'mTvEditHeader'", TextView.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mRlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'mRlName'", RelativeLayout.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mRlGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'mRlGender'", RelativeLayout.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mRlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once: the target is cleared at the end, so a second call throws. Nulling
    // the fields drops the binding's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mIvHeader = null;
    target.mTvEditHeader = null;
    target.mLlHeader = null;
    target.mEtName = null;
    target.mRlName = null;
    target.mTvGender = null;
    target.mRlGender = null;
    target.mTvBirthday = null;
    target.mRlBirthday = null;

    this.target = null;
  }
}
