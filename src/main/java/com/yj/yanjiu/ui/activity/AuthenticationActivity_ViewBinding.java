/*
 * Connects the two submit buttons of AuthenticationActivity to its onClick handler and detaches
 * them on unbind. The one-argument constructor uses the activity window's decor view as the root
 * to search. The two-argument form looks up each required view, keeps a reference to it, and
 * installs a debouncing listener that passes the clicked view to target.onClick.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  private View phonesubmitView;

  private View emailsubmitView;

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not found under source; the text names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.phonesubmit, "method 'onClick'");
    phonesubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailsubmit, "method 'onClick'");
    emailsubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    phonesubmitView.setOnClickListener(null);
    phonesubmitView = null;
    emailsubmitView.setOnClickListener(null);
    emailsubmitView = null;
  }
}
