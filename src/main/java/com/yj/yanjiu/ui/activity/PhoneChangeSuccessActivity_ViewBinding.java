/*
 * Binds PhoneChangeSuccessActivity's backHelp view to its onClick method, and unbind removes that
 * link.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class PhoneChangeSuccessActivity_ViewBinding implements Unbinder {
  private PhoneChangeSuccessActivity target;

  private View backHelpView;

  /**
   * Uses the activity window's decor view as the root, so the whole layout is searched for the
   * view.
   */
  public PhoneChangeSuccessActivity_ViewBinding(PhoneChangeSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneChangeSuccessActivity_ViewBinding(final PhoneChangeSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming onClick if backHelp is not in the layout.
    view = Utils.findRequiredView(source, R.id.backHelp, "method 'onClick'");
    backHelpView = view;
    // The debouncing listener filters bursts of taps, so one quick double tap forwards a single
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is detached from the view, because it still reaches the activity through the
    // target captured by the constructor.
    backHelpView.setOnClickListener(null);
    backHelpView = null;
  }
}
