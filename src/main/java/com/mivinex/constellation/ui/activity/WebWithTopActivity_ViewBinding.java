/*
 * Looks up WebWithTopActivity's title, back button, web view, progress bar and load-error
 * container by id, stores them in its fields, and sets those fields back to null on unbind. A view
 * that is missing or has a different type makes the constructor throw.
 */
package com.mivinex.constellation.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;

public class WebWithTopActivity_ViewBinding<T extends WebWithTopActivity> implements Unbinder {
  protected T target;

  public WebWithTopActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRlLoadError = Utils.findRequiredViewAsType(source, R.id.rl_load_error, "field 'mRlLoadError'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvBack = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mRlLoadError = null;

    this.target = null;
  }
}
