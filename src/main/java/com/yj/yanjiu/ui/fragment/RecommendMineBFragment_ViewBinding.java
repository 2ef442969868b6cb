/*
 * Binds RecommendMineBFragment's four annotated view fields by id from the given root view, and
 * clears them again in unbind. Construction must happen after the layout is inflated, and unbind
 * can run only once.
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

public class RecommendMineBFragment_ViewBinding implements Unbinder {
  private RecommendMineBFragment target;

  @UiThread
  public RecommendMineBFragment_ViewBinding(RecommendMineBFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type in source; a missing or mismatched view
    // fails here with the quoted field name in the error.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendMineBFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.smartRefresh = null;
    target.tab1 = null;
    target.tab2 = null;
  }
}
