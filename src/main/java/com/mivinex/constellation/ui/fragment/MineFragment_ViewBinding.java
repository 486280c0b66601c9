/*
 * Wires a MineFragment's views to its fields and its title click to onViewClicked, and undoes that
 * wiring on unbind. The constructor looks up each view by id in the given source view, casts it
 * and stores it in the target. A missing view or one of the wrong type makes the lookup throw,
 * with the quoted description in the message. The title view is also kept here so unbind can
 * detach its click listener. Construction comes before unbind, and unbind may run only once.
 */
package com.mivinex.constellation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener. The anonymous listener captures target, so
   * leaving it attached would keep the fragment reachable from the view.
   */
  private View titleView;

  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title uses findRequiredView plus castView, not findRequiredViewAsType, because the raw
    // view is also needed for titleView and for the listener.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onViewClicked'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", TextView.class);
    titleView = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // re-enabled clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The other twenty-six views get no listeners, so each is looked up and cast in one call. All
    // are required, so a layout lacking any of these ids fails here rather than later.
    target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    target.mIvUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'mIvUserImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvWuxing = Utils.findRequiredViewAsType(source, R.id.tv_wuxing, "field 'mTvWuxing'", TextView.class);
    target.mTvWuxingDetail = Utils.findRequiredViewAsType(source, R.id.tv_wuxing_detail, "field 'mTvWuxingDetail'", TextView.class);
    target.mIvConstellation = Utils.findRequiredViewAsType(source, R.id.iv_constellation, "field 'mIvConstellation'", ImageView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'mTvMatch'", TextView.class);
    target.mTvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mTvHealth'", TextView.class);
    target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'mTvBusiness'", TextView.class);
    target.mTvLuckColor = Utils.findRequiredViewAsType(source, R.id.tv_luck_color, "field 'mTvLuckColor'", TextView.class);
    target.mTvLuckNumber = Utils.findRequiredViewAsType(source, R.id.tv_luck_number, "field 'mTvLuckNumber'", TextView.class);
    target.mIvStarFortune = Utils.findRequiredViewAsType(source, R.id.iv_star_fortune, "field 'mIvStarFortune'", ImageView.class);
    target.mIvStarBusiness = Utils.findRequiredViewAsType(source, R.id.iv_star_business, "field 'mIvStarBusiness'", ImageView.class);
    target.mIvStarLove = Utils.findRequiredViewAsType(source, R.id.iv_star_love, "field 'mIvStarLove'", ImageView.class);
    target.mIvStarWealth = Utils.findRequiredViewAsType(source, R.id.iv_star_wealth, "field 'mIvStarWealth'", ImageView.class);
    target.mLlFortuneDetail = Utils.findRequiredViewAsType(source, R.id.ll_fortune_detail, "field 'mLlFortuneDetail'", LinearLayout.class);
    target.mLlFortuneBg = Utils.findRequiredViewAsType(source, R.id.ll_fortune_bg, "field 'mLlFortuneBg'", LinearLayout.class);
    target.mTvConstellationDetail = Utils.findRequiredViewAsType(source, R.id.tv_constellation_detail, "field 'mTvConstellationDetail'", TextView.class);
    target.mLlWuxingDsc = Utils.findRequiredViewAsType(source, R.id.ll_wuxing_dsc, "field 'mLlWuxingDsc'", LinearLayout.class);
    target.mTvEditInfo = Utils.findRequiredViewAsType(source, R.id.tv_edit_info, "field 'mTvEditInfo'", TextView.class);
    target.mLlXiwuxing = Utils.findRequiredViewAsType(source, R.id.ll_xiwuxing, "field 'mLlXiwuxing'", LinearLayout.class);
    target.mLlJiwuxing = Utils.findRequiredViewAsType(source, R.id.ll_jiwuxing, "field 'mLlJiwuxing'", LinearLayout.class);
    target.mTvWuxingNum = Utils.findRequiredViewAsType(source, R.id.tv_wuxing_num, "field 'mTvWuxingNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the null check and every clear use one reference; a second unbind
    // finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from holding views of a destroyed layout.
    target.mTitle = null;
    target.mIvSetting = null;
    target.mIvUserImage = null;
    target.mTvName = null;
    target.mIvGender = null;
    target.mTvBirthday = null;
    target.mTvWuxing = null;
    target.mTvWuxingDetail = null;
    target.mIvConstellation = null;
    target.mTvDate = null;
    target.mTvMatch = null;
    target.mTvHealth = null;
    target.mTvBusiness = null;
    target.mTvLuckColor = null;
    target.mTvLuckNumber = null;
    target.mIvStarFortune = null;
    target.mIvStarBusiness = null;
    target.mIvStarLove = null;
    target.mIvStarWealth = null;
    target.mLlFortuneDetail = null;
    target.mLlFortuneBg = null;
    target.mTvConstellationDetail = null;
    target.mLlWuxingDsc = null;
    target.mTvEditInfo = null;
    target.mLlXiwuxing = null;
    target.mLlJiwuxing = null;
    target.mTvWuxingNum = null;

    // The listener is removed before the reference is dropped, so the title view no longer points
    // back at the fragment.
    titleView.setOnClickListener(null);
    titleView = null;

    // Cleared last, which arms the already-cleared check for any later call.
    this.target = null;
  }
}
