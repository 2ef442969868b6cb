/*
 * Connects RecommendTaBFragment's four view fields to views looked up by id under a root view.
 * unbind sets them back to null so the fragment stops holding those views.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yj.yanjiu.R;

public class RecommendTaBFragment_ViewBinding implements Unbinder {
  private RecommendTaBFragment target;

  @UiThread
  public RecommendTaBFragment_ViewBinding(RecommendTaBFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated type, so a layout
    // mismatch shows up when binding.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendTaBFragment target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.smartRefresh = null;
    target.tab1 = null;
    target.tab2 = null;
  }
}
