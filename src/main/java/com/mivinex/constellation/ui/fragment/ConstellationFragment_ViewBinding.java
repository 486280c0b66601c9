/*
 * Connects the twelve sign rows of a ConstellationFragment layout to the fragment's onViewClicked
 * handler, and undoes that wiring later. The constructor looks up each row by id, keeps a
 * reference to it, and gives it a click listener that calls back into the target fragment. unbind
 * detaches every listener, drops the references and clears the target, so it must run exactly
 * once, after construction.
 */
package com.mivinex.constellation.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

/**
 * The type parameter lets the same binding serve ConstellationFragment or any subclass, and the
 * target keeps the subclass type when it calls back.
 */
public class ConstellationFragment_ViewBinding<T extends ConstellationFragment> implements Unbinder {
  /**
   * The target stays non-null while the bindings are live, and unbind uses it as its "already
   * cleared" flag.
   */
  protected T target;

  /**
   * Each row view is kept only so unbind can remove its listener; the twelve fields below follow
   * the same pattern.
   */
  private View viewAries;

  private View viewTaurus;

  private View viewGemini;

  private View viewCancer;

  private View viewLeo;

  private View viewVirgo;

  private View viewLibra;

  private View viewScorpio;

  private View viewSagittarius;

  private View viewCapricorn;

  private View viewAquarius;

  private View viewPisces;

  /**
   * A missing id makes findRequiredView throw, and its description string names the handler that
   * needed the view, so a layout without any of the twelve rows fails here rather than on the
   * first click.
   */
  public ConstellationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_aries, "method 'onViewClicked'");
    viewAries = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been reset on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives the clicked view itself, so the fragment must tell the rows apart
        // by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_taurus, "method 'onViewClicked'");
    viewTaurus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gemini, "method 'onViewClicked'");
    viewGemini = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancer, "method 'onViewClicked'");
    viewCancer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leo, "method 'onViewClicked'");
    viewLeo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_virgo, "method 'onViewClicked'");
    viewVirgo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_libra, "method 'onViewClicked'");
    viewLibra = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scorpio, "method 'onViewClicked'");
    viewScorpio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sagittarius, "method 'onViewClicked'");
    viewSagittarius = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capricorn, "method 'onViewClicked'");
    viewCapricorn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aquarius, "method 'onViewClicked'");
    viewAquarius = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last row follows the same three steps as the others: look it up, store it, attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_pisces, "method 'onViewClicked'");
    viewPisces = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Every call after the first throws IllegalStateException, because the first call sets target to
   * null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The listener must be cleared before the field is set to null, or the view would keep a
    // listener that holds the fragment.
    viewAries.setOnClickListener(null);
    viewAries = null;
    viewTaurus.setOnClickListener(null);
    viewTaurus = null;
    viewGemini.setOnClickListener(null);
    viewGemini = null;
    viewCancer.setOnClickListener(null);
    viewCancer = null;
    viewLeo.setOnClickListener(null);
    viewLeo = null;
    viewVirgo.setOnClickListener(null);
    viewVirgo = null;
    viewLibra.setOnClickListener(null);
    viewLibra = null;
    viewScorpio.setOnClickListener(null);
    viewScorpio = null;
    viewSagittarius.setOnClickListener(null);
    viewSagittarius = null;
    viewCapricorn.setOnClickListener(null);
    viewCapricorn = null;
    viewAquarius.setOnClickListener(null);
    viewAquarius = null;
    viewPisces.setOnClickListener(null);
    viewPisces = null;

    // Clearing target last means a failure part-way through leaves the binding still marked as
    // live.
    this.target = null;
  }
}
