/*
 * Connects TestActivity's five annotated fields to views found under a root view, the window's
 * decor view by default. No click listeners are attached. unbind clears the fields once and throws
 * if it is called again.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // The llContainer field maps to the ll_container id; any missing view or wrong type throws
    // IllegalStateException naming the quoted field.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.boxCreate = Utils.findRequiredViewAsType(source, R.id.boxCreate, "field 'boxCreate'", Button.class);
    target.boxRecommend = Utils.findRequiredViewAsType(source, R.id.boxRecommend, "field 'boxRecommend'", TextView.class);
    target.boxFocus = Utils.findRequiredViewAsType(source, R.id.boxFocus, "field 'boxFocus'", Button.class);
    target.boxReport = Utils.findRequiredViewAsType(source, R.id.boxReport, "field 'boxReport'", Button.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws, because the first one cleared target before releasing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.boxCreate = null;
    target.boxRecommend = null;
    target.boxFocus = null;
    target.boxReport = null;
  }
}
