/*
 * Wires the eighteen topic rows of a FengShuiFragment layout to the fragment's onViewClicked
 * method, and removes that wiring when asked. The constructor runs once per bound view hierarchy:
 * it finds each row by id, stores it in its own field, and attaches a click listener that forwards
 * the clicked view to the target. unbind reverses every step and clears the target, so it must
 * come after construction and be called only once.
 */
package com.mivinex.constellation.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

/**
 * Bounding T by FengShuiFragment lets subclasses reuse this binding and still have the calls land
 * on their own onViewClicked.
 */
public class FengShuiFragment_ViewBinding<T extends FengShuiFragment> implements Unbinder {
  /**
   * The target is non-null from construction until unbind, and unbind checks it to detect a second
   * call.
   */
  protected T target;

  /**
   * Each row view is kept only so unbind can clear its listener; the eighteen fields below follow
   * the same pattern.
   */
  private View viewHuxing;

  private View viewKeting;

  private View viewWoshi;

  private View viewChufang;

  private View viewYushi;

  private View viewYangtai;

  private View viewShufang;

  private View viewYuanzi;

  private View viewXuanguan;

  private View viewCanting;

  private View viewXiaoqu;

  private View viewQiantai;

  private View viewZuowei;

  private View viewShafa;

  private View viewCaishen;

  private View viewZhiwu;

  private View viewYangyu;

  private View viewShouyintai;

  /**
   * source is the root view that was inflated for the fragment; each id is looked up beneath it.
   */
  public FengShuiFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its description string names
    // onViewClicked, so the error points at the handler that needed the row.
    view = Utils.findRequiredView(source, R.id.ll_huxing, "method 'onViewClicked'");
    viewHuxing = view;
    // The debouncing listener drops a click that arrives before the previous one has been reset on
    // the main thread, so a rapid double tap opens only one detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged, and the fragment's switch on its id
        // decides which topic key to use.
        target.onViewClicked(v);
      }
    });
    // Rows are bound in the same order as the ids in the fragment's @OnClick list, though
    // correctness does not depend on that order.
    view = Utils.findRequiredView(source, R.id.ll_keting, "method 'onViewClicked'");
    viewKeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_woshi, "method 'onViewClicked'");
    viewWoshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chufang, "method 'onViewClicked'");
    viewChufang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yushi, "method 'onViewClicked'");
    viewYushi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yangtai, "method 'onViewClicked'");
    viewYangtai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shufang, "method 'onViewClicked'");
    viewShufang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yuanzi, "method 'onViewClicked'");
    viewYuanzi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xuanguan, "method 'onViewClicked'");
    viewXuanguan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_canting, "method 'onViewClicked'");
    viewCanting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiaoqu, "method 'onViewClicked'");
    viewXiaoqu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qiantai, "method 'onViewClicked'");
    viewQiantai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zuowei, "method 'onViewClicked'");
    viewZuowei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shafa, "method 'onViewClicked'");
    viewShafa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_caishen, "method 'onViewClicked'");
    viewCaishen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhiwu, "method 'onViewClicked'");
    viewZhiwu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ll_yangyu row leads to the "fish" key in the fragment's switch; the binding itself
    // treats every row the same way.
    view = Utils.findRequiredView(source, R.id.ll_yangyu, "method 'onViewClicked'");
    viewYangyu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last row is bound the same way; after this, each of the eighteen fields holds a view
    // with a listener.
    view = Utils.findRequiredView(source, R.id.ll_shouyintai, "method 'onViewClicked'");
    viewShouyintai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The bindings are torn down in the same order they were set up; the fragment calls this from
   * onDestroyView.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The listener is removed before the reference is dropped; otherwise the view would keep
    // calling into a fragment whose view was destroyed.
    viewHuxing.setOnClickListener(null);
    viewHuxing = null;
    viewKeting.setOnClickListener(null);
    viewKeting = null;
    viewWoshi.setOnClickListener(null);
    viewWoshi = null;
    viewChufang.setOnClickListener(null);
    viewChufang = null;
    viewYushi.setOnClickListener(null);
    viewYushi = null;
    viewYangtai.setOnClickListener(null);
    viewYangtai = null;
    viewShufang.setOnClickListener(null);
    viewShufang = null;
    viewYuanzi.setOnClickListener(null);
    viewYuanzi = null;
    viewXuanguan.setOnClickListener(null);
    viewXuanguan = null;
    viewCanting.setOnClickListener(null);
    viewCanting = null;
    viewXiaoqu.setOnClickListener(null);
    viewXiaoqu = null;
    viewQiantai.setOnClickListener(null);
    viewQiantai = null;
    viewZuowei.setOnClickListener(null);
    viewZuowei = null;
    viewShafa.setOnClickListener(null);
    viewShafa = null;
    viewCaishen.setOnClickListener(null);
    viewCaishen = null;
    viewZhiwu.setOnClickListener(null);
    viewZhiwu = null;
    viewYangyu.setOnClickListener(null);
    viewYangyu = null;
    viewShouyintai.setOnClickListener(null);
    viewShouyintai = null;

    // Clearing target last marks the binding as spent; if an earlier step threw, target would
    // still be set.
    this.target = null;
  }
}
