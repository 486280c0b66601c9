/*
 * Binds the views of NamedActivity's layout into the activity's fields, then clears them again on
 * unbind. The constructor looks up each id inside the source view tree and stores the result on
 * the target. A missing id, or a view of the wrong class for a typed lookup, stops binding with an
 * exception whose message names the field. Binding happens once, at construction. unbind may then
 * run once: it drops the target reference first and then nulls each field, so the activity no
 * longer holds the views.
 */
package com.mivinex.constellation.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class NamedActivity_ViewBinding<T extends NamedActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here is the already-unbound marker that unbind
   * checks.
   */
  protected T target;

  /**
   * Assignments run top to bottom, so if one lookup throws, the fields before it stay set and the
   * ones after it stay null.
   */
  public NamedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string is used only in the exception message when the id is absent or the view is
    // not an ImageView.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
    // The numbered fields are separate views with their own ids; nothing ties the suffix to an
    // index, so each must exist in the layout on its own.
    target.mTvShiShen1 = Utils.findRequiredViewAsType(source, R.id.tv_shiShen_1, "field 'mTvShiShen1'", TextView.class);
    target.mTvShiShen2 = Utils.findRequiredViewAsType(source, R.id.tv_shiShen_2, "field 'mTvShiShen2'", TextView.class);
    target.mTvShiShen3 = Utils.findRequiredViewAsType(source, R.id.tv_shiShen_3, "field 'mTvShiShen3'", TextView.class);
    target.mTvShiShen4 = Utils.findRequiredViewAsType(source, R.id.tv_shiShen_4, "field 'mTvShiShen4'", TextView.class);
    target.mTvBaziGender = Utils.findRequiredViewAsType(source, R.id.tv_bazi_gender, "field 'mTvBaziGender'", TextView.class);
    target.mTvBazi1 = Utils.findRequiredViewAsType(source, R.id.tv_bazi_1, "field 'mTvBazi1'", TextView.class);
    target.mTvBazi2 = Utils.findRequiredViewAsType(source, R.id.tv_bazi_2, "field 'mTvBazi2'", TextView.class);
    target.mTvBazi3 = Utils.findRequiredViewAsType(source, R.id.tv_bazi_3, "field 'mTvBazi3'", TextView.class);
    target.mTvBazi4 = Utils.findRequiredViewAsType(source, R.id.tv_bazi_4, "field 'mTvBazi4'", TextView.class);
    target.mTvGzwx1 = Utils.findRequiredViewAsType(source, R.id.tv_gzwx_1, "field 'mTvGzwx1'", TextView.class);
    target.mTvGzwx2 = Utils.findRequiredViewAsType(source, R.id.tv_gzwx_2, "field 'mTvGzwx2'", TextView.class);
    target.mTvGzwx3 = Utils.findRequiredViewAsType(source, R.id.tv_gzwx_3, "field 'mTvGzwx3'", TextView.class);
    target.mTvGzwx4 = Utils.findRequiredViewAsType(source, R.id.tv_gzwx_4, "field 'mTvGzwx4'", TextView.class);
    target.mTvNywx1 = Utils.findRequiredViewAsType(source, R.id.tv_nywx_1, "field 'mTvNywx1'", TextView.class);
    target.mTvNywx2 = Utils.findRequiredViewAsType(source, R.id.tv_nywx_2, "field 'mTvNywx2'", TextView.class);
    target.mTvNywx3 = Utils.findRequiredViewAsType(source, R.id.tv_nywx_3, "field 'mTvNywx3'", TextView.class);
    target.mTvNywx4 = Utils.findRequiredViewAsType(source, R.id.tv_nywx_4, "field 'mTvNywx4'", TextView.class);
    // A missing summary view fails the whole binding like any other required view, not just this
    // field.
    target.mTvShiShenSummary = Utils.findRequiredViewAsType(source, R.id.tv_shiShen_summary, "field 'mTvShiShenSummary'", TextView.class);
    // findRequiredView returns a plain View with no cast, so only the presence of the pb_* ids is
    // checked, not their class; the percent text views next to them are still type-checked as
    // TextView.
    target.mPbJin = Utils.findRequiredView(source, R.id.pb_jin, "field 'mPbJin'");
    target.mTvPercentJin = Utils.findRequiredViewAsType(source, R.id.tv_percent_jin, "field 'mTvPercentJin'", TextView.class);
    target.mPbMu = Utils.findRequiredView(source, R.id.pb_mu, "field 'mPbMu'");
    target.mTvPercentMu = Utils.findRequiredViewAsType(source, R.id.tv_percent_mu, "field 'mTvPercentMu'", TextView.class);
    target.mPbShui = Utils.findRequiredView(source, R.id.pb_shui, "field 'mPbShui'");
    target.mTvPercentShui = Utils.findRequiredViewAsType(source, R.id.tv_percent_shui, "field 'mTvPercentShui'", TextView.class);
    target.mPbHuo = Utils.findRequiredView(source, R.id.pb_huo, "field 'mPbHuo'");
    target.mTvPercentHuo = Utils.findRequiredViewAsType(source, R.id.tv_percent_huo, "field 'mTvPercentHuo'", TextView.class);
    target.mPbTu = Utils.findRequiredView(source, R.id.pb_tu, "field 'mPbTu'");
    target.mTvPercentTu = Utils.findRequiredViewAsType(source, R.id.tv_percent_tu, "field 'mTvPercentTu'", TextView.class);
    // Each of these lookups is required, so a layout variant lacking any one of them cannot be
    // bound by this class.
    target.mTvWuXingNum = Utils.findRequiredViewAsType(source, R.id.tv_wuXing_num, "field 'mTvWuXingNum'", TextView.class);
    target.mTvXiWuXing = Utils.findRequiredViewAsType(source, R.id.tv_xi_wuXing, "field 'mTvXiWuXing'", TextView.class);
    target.mTvJiWuXing = Utils.findRequiredViewAsType(source, R.id.tv_ji_wuXing, "field 'mTvJiWuXing'", TextView.class);
    target.mTvPianWang = Utils.findRequiredViewAsType(source, R.id.tv_pianWang, "field 'mTvPianWang'", TextView.class);
    target.mTvWuXingLack = Utils.findRequiredViewAsType(source, R.id.tv_wuXing_lack, "field 'mTvWuXingLack'", TextView.class);
    target.mTvNextBatch = Utils.findRequiredViewAsType(source, R.id.tv_next_batch, "field 'mTvNextBatch'", TextView.class);
    // The lookup checks against the support-library RecyclerView imported above, so the layout
    // must use that class or a subclass of it.
    target.mRvNamedAdvice = Utils.findRequiredViewAsType(source, R.id.rv_named_advice, "field 'mRvNamedAdvice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and this.target is cleared before the fields, so a second
    // unbind hits the null check and throws instead of passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any use of these fields by the activity gets a NullPointerException rather
    // than a stale view.
    target.mIvBack = null;
    target.mTvYear = null;
    target.mTvMonth = null;
    target.mTvDay = null;
    target.mTvHour = null;
    target.mTvShiShen1 = null;
    target.mTvShiShen2 = null;
    target.mTvShiShen3 = null;
    target.mTvShiShen4 = null;
    target.mTvBaziGender = null;
    target.mTvBazi1 = null;
    target.mTvBazi2 = null;
    target.mTvBazi3 = null;
    target.mTvBazi4 = null;
    target.mTvGzwx1 = null;
    target.mTvGzwx2 = null;
    target.mTvGzwx3 = null;
    target.mTvGzwx4 = null;
    target.mTvNywx1 = null;
    target.mTvNywx2 = null;
    target.mTvNywx3 = null;
    target.mTvNywx4 = null;
    target.mTvShiShenSummary = null;
    target.mPbJin = null;
    target.mTvPercentJin = null;
    target.mPbMu = null;
    target.mTvPercentMu = null;
    target.mPbShui = null;
    target.mTvPercentShui = null;
    target.mPbHuo = null;
    target.mTvPercentHuo = null;
    target.mPbTu = null;
    target.mTvPercentTu = null;
    target.mTvWuXingNum = null;
    target.mTvXiWuXing = null;
    target.mTvJiWuXing = null;
    target.mTvPianWang = null;
    target.mTvWuXingLack = null;
    target.mTvNextBatch = null;
    target.mRvNamedAdvice = null;
  }
}
