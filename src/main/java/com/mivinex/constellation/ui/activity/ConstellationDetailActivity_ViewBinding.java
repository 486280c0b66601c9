/*
 * Connects ConstellationDetailActivity's view fields to views under a given root and routes three
 * click targets to its onViewClicked. The constructor finds each required view by id and casts it
 * to the field's type, throwing if a view is missing or of another type. unbind clears those
 * fields and removes the click listeners, and it may be called only once per binding.
 */
package com.mivinex.constellation.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class ConstellationDetailActivity_ViewBinding<T extends ConstellationDetailActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks a binding that has already
     * been released.
     */
    protected T target;

    /**
     * Keeps the three clickable views so unbind can remove their listeners even though the
     * target's fields are nulled first.
     */
    private View viewBack;

    private View viewFortuneDetail;

    private View viewJrys;

    /**
     * source is the root searched for each id; each quoted description names the field or method
     * in the error raised when a lookup fails.
     */
    public ConstellationDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mRbConstellationFemale = Utils.findRequiredViewAsType(source, R.id.rb_constellation_female, "field 'mRbConstellationFemale'", RadioButton.class);
        target.mRbConstellationMale = Utils.findRequiredViewAsType(source, R.id.rb_constellation_male, "field 'mRbConstellationMale'", RadioButton.class);
        target.mRgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
        target.mTvFeature = Utils.findRequiredViewAsType(source, R.id.tv_feature, "field 'mTvFeature'", TextView.class);
        target.mTvWeakness = Utils.findRequiredViewAsType(source, R.id.tv_weakness, "field 'mTvWeakness'", TextView.class);
        target.mTvEmotion = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field 'mTvEmotion'", TextView.class);
        target.mTvBestMatch = Utils.findRequiredViewAsType(source, R.id.tv_best_match, "field 'mTvBestMatch'", TextView.class);
        target.mTvPersonality = Utils.findRequiredViewAsType(source, R.id.tv_personality, "field 'mTvPersonality'", TextView.class);
        target.mTvAdvantages = Utils.findRequiredViewAsType(source, R.id.tv_advantages, "field 'mTvAdvantages'", TextView.class);
        target.mIvConstellation = Utils.findRequiredViewAsType(source, R.id.iv_constellation, "field 'mIvConstellation'", ImageView.class);
        target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
        target.mTvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mTvHealth'", TextView.class);
        target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'mTvBusiness'", TextView.class);
        target.mTvLuckColor = Utils.findRequiredViewAsType(source, R.id.tv_luck_color, "field 'mTvLuckColor'", TextView.class);
        target.mTvLuckNumber = Utils.findRequiredViewAsType(source, R.id.tv_luck_number, "field 'mTvLuckNumber'", TextView.class);
        target.mTvStarFortune = Utils.findRequiredViewAsType(source, R.id.tv_star_fortune, "field 'mTvStarFortune'", TextView.class);
        target.mIvStarFortune = Utils.findRequiredViewAsType(source, R.id.iv_star_fortune, "field 'mIvStarFortune'", ImageView.class);
        target.mTvStarBusiness = Utils.findRequiredViewAsType(source, R.id.tv_star_business, "field 'mTvStarBusiness'", TextView.class);
        target.mIvStarBusiness = Utils.findRequiredViewAsType(source, R.id.iv_star_business, "field 'mIvStarBusiness'", ImageView.class);
        target.mTvStarLove = Utils.findRequiredViewAsType(source, R.id.tv_star_love, "field 'mTvStarLove'", TextView.class);
        target.mIvStarLove = Utils.findRequiredViewAsType(source, R.id.iv_star_love, "field 'mIvStarLove'", ImageView.class);
        target.mTvStarWealth = Utils.findRequiredViewAsType(source, R.id.tv_star_wealth, "field 'mTvStarWealth'", TextView.class);
        target.mIvStarWealth = Utils.findRequiredViewAsType(source, R.id.iv_star_wealth, "field 'mIvStarWealth'", ImageView.class);
        View view;
        // Looked up as a plain View because the same view both fills mLlFortuneDetail and gets a
        // click listener; castView then checks its type.
        view = Utils.findRequiredView(source, R.id.ll_fortune_detail, "field 'mLlFortuneDetail' and method 'onViewClicked'");
        target.mLlFortuneDetail = Utils.castView(view, R.id.ll_fortune_detail, "field 'mLlFortuneDetail'", LinearLayout.class);
        viewFortuneDetail = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap opens only one today screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLianwang = Utils.findRequiredViewAsType(source, R.id.tv_lianwang, "field 'mTvLianwang'", TextView.class);
        // iv_back and iv_jrys are bound only for clicks, and the activity keeps no field for
        // either of them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_jrys, "method 'onViewClicked'");
        viewJrys = view;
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
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvName = null;
        target.mRbConstellationFemale = null;
        target.mRbConstellationMale = null;
        target.mRgSex = null;
        target.mTvFeature = null;
        target.mTvWeakness = null;
        target.mTvEmotion = null;
        target.mTvBestMatch = null;
        target.mTvPersonality = null;
        target.mTvAdvantages = null;
        target.mIvConstellation = null;
        target.mLlBg = null;
        target.mTvHealth = null;
        target.mTvBusiness = null;
        target.mTvLuckColor = null;
        target.mTvLuckNumber = null;
        target.mTvStarFortune = null;
        target.mIvStarFortune = null;
        target.mTvStarBusiness = null;
        target.mIvStarBusiness = null;
        target.mTvStarLove = null;
        target.mIvStarLove = null;
        target.mTvStarWealth = null;
        target.mIvStarWealth = null;
        target.mLlFortuneDetail = null;
        target.mTvLianwang = null;

        // Removing the listeners stops the held views from calling into the activity; the
        // references are then dropped.
        viewFortuneDetail.setOnClickListener(null);
        viewFortuneDetail = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewJrys.setOnClickListener(null);
        viewJrys = null;

        this.target = null;
    }
}
