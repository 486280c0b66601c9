/*
 * Connects a CeSuanActivity to the views of its layout using the ButterKnife library. The
 * constructor looks up each view by id under a given root view, stores it in a field of the
 * activity, and routes taps on the back icon to the activity's onViewClicked. unbind reverses this
 * by nulling every stored field, detaching the click listener and dropping the activity reference.
 * The constructor must run first, and unbind may succeed only once, because a second call finds
 * the activity reference already cleared and throws.
 */
package com.mivinex.constellation.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

/**
 * T lets the same binding serve CeSuanActivity or a subclass. Because this class writes the
 * activity's fields directly, those fields cannot be private, since it only shares the activity's
 * package.
 */
public class CeSuanActivity_ViewBinding<T extends CeSuanActivity> implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and that null is the marker unbind checks to
   * refuse a repeat call.
   */
  protected T target;

  /**
   * Keeps the back view separately so unbind can remove its listener after the activity's own
   * mIvBack field has already been nulled.
   */
  private View viewIvBack;

  /**
   * source is the root under which every id is searched. Each required lookup throws when its id
   * is absent, and the quoted description names the member in that error, so a missing or retyped
   * view fails here rather than later as a null field.
   */
  public CeSuanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View because the same view feeds both a field and a click handler,
    // which is why the description names both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // The cast checks the found view against ImageView and fails with the field name if the layout
    // uses another type.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores further taps that arrive before the first one has been
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is not passed on, so onViewClicked cannot tell which view fired and is
        // only reachable from the back icon here.
        target.onViewClicked();
      }
    });
    target.mLlName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvSanCaiPeiZhi = Utils.findRequiredViewAsType(source, R.id.tv_sanCaiPeiZhi, "field 'mTvSanCaiPeiZhi'", TextView.class);
    target.mTvLuckColor = Utils.findRequiredViewAsType(source, R.id.tv_luckColor, "field 'mTvLuckColor'", TextView.class);
    target.mTvBadColor = Utils.findRequiredViewAsType(source, R.id.tv_badColor, "field 'mTvBadColor'", TextView.class);
    target.mTvCareerAdvice = Utils.findRequiredViewAsType(source, R.id.tv_career_advice, "field 'mTvCareerAdvice'", TextView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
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
    target.mTvShiShenSummary = Utils.findRequiredViewAsType(source, R.id.tv_shiShen_summary, "field 'mTvShiShenSummary'", TextView.class);
    // These fields use a plain lookup with no cast, so their declared type must accept a bare
    // View. Any View subclass the layout supplies is stored unchecked.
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
    target.mTvWuXingNum = Utils.findRequiredViewAsType(source, R.id.tv_wuXing_num, "field 'mTvWuXingNum'", TextView.class);
    target.mTvXiWuXing = Utils.findRequiredViewAsType(source, R.id.tv_xi_wuXing, "field 'mTvXiWuXing'", TextView.class);
    target.mTvJiWuXing = Utils.findRequiredViewAsType(source, R.id.tv_ji_wuXing, "field 'mTvJiWuXing'", TextView.class);
    target.mTvPianWang = Utils.findRequiredViewAsType(source, R.id.tv_pianWang, "field 'mTvPianWang'", TextView.class);
    target.mTvWuXingLack = Utils.findRequiredViewAsType(source, R.id.tv_wuXing_lack, "field 'mTvWuXingLack'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the null guard and the clearing below all act on one
    // reference.
    T target = this.target;
    // Reached when unbind runs twice, or after the last line below has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the activity from holding views after unbind, so any later access
    // to them sees null.
    target.mIvBack = null;
    target.mLlName = null;
    target.mTvScore = null;
    target.mTvSanCaiPeiZhi = null;
    target.mTvLuckColor = null;
    target.mTvBadColor = null;
    target.mTvCareerAdvice = null;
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

    // Removing the listener breaks the view's link to the anonymous listener, which in turn holds
    // the activity. This must happen before the reference is dropped on the next line.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // Cleared last so that an exception thrown above leaves target set and the guard unchanged.
    this.target = null;
  }
}
