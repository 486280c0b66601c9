/*
 * Binds the views of the constellation-today screen to fields of a ConstellationTodayActivity and
 * sends taps on the back image to its onViewClicked. The constructor looks up every view by id in
 * the given source view, casts it to the field's type and stores it on the target, so every field
 * is set before the constructor returns. unbind undoes this once: it clears the target and every
 * field, then detaches the back view's listener, and a second call throws.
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

public class ConstellationTodayActivity_ViewBinding<T extends ConstellationTodayActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as a sign that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View backView;

  public ConstellationTodayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method when iv_back is not in the layout; the
    // quoted text is used only in that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each lookup also casts, so a missing id or a view of another type fails here, while the
    // activity is still being set up.
    target.mIvConstellation = Utils.findRequiredViewAsType(source, R.id.iv_constellation, "field 'mIvConstellation'", ImageView.class);
    target.mTvTodayFortune = Utils.findRequiredViewAsType(source, R.id.tv_today_fortune, "field 'mTvTodayFortune'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvMatchConstellation = Utils.findRequiredViewAsType(source, R.id.tv_match_constellation, "field 'mTvMatchConstellation'", TextView.class);
    target.mTvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mTvHealth'", TextView.class);
    target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'mTvBusiness'", TextView.class);
    target.mTvLuckColor = Utils.findRequiredViewAsType(source, R.id.tv_luck_color, "field 'mTvLuckColor'", TextView.class);
    target.mTvLuckNumber = Utils.findRequiredViewAsType(source, R.id.tv_luck_number, "field 'mTvLuckNumber'", TextView.class);
    target.mIvStarFortune = Utils.findRequiredViewAsType(source, R.id.iv_star_fortune, "field 'mIvStarFortune'", ImageView.class);
    target.mIvStarBusiness = Utils.findRequiredViewAsType(source, R.id.iv_star_business, "field 'mIvStarBusiness'", ImageView.class);
    target.mIvStarLove = Utils.findRequiredViewAsType(source, R.id.iv_star_love, "field 'mIvStarLove'", ImageView.class);
    target.mIvStarWealth = Utils.findRequiredViewAsType(source, R.id.iv_star_wealth, "field 'mIvStarWealth'", ImageView.class);
    target.mTvComprehensiveFortune = Utils.findRequiredViewAsType(source, R.id.tv_comprehensive_fortune, "field 'mTvComprehensiveFortune'", TextView.class);
    target.mTvStarFortune = Utils.findRequiredViewAsType(source, R.id.tv_star_fortune, "field 'mTvStarFortune'", TextView.class);
    target.mTvStarBusiness = Utils.findRequiredViewAsType(source, R.id.tv_star_business, "field 'mTvStarBusiness'", TextView.class);
    target.mTvStarLove = Utils.findRequiredViewAsType(source, R.id.tv_star_love, "field 'mTvStarLove'", TextView.class);
    target.mTvStarWealth = Utils.findRequiredViewAsType(source, R.id.tv_star_wealth, "field 'mTvStarWealth'", TextView.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise work on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvConstellation = null;
    target.mTvTodayFortune = null;
    target.mTvDate = null;
    target.mTvMatchConstellation = null;
    target.mTvHealth = null;
    target.mTvBusiness = null;
    target.mTvLuckColor = null;
    target.mTvLuckNumber = null;
    target.mIvStarFortune = null;
    target.mIvStarBusiness = null;
    target.mIvStarLove = null;
    target.mIvStarWealth = null;
    target.mTvComprehensiveFortune = null;
    target.mTvStarFortune = null;
    target.mTvStarBusiness = null;
    target.mTvStarLove = null;
    target.mTvStarWealth = null;
    target.mLlBg = null;

    // The listener reaches the activity through its captured target, so it is removed to stop the
    // back view keeping the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
