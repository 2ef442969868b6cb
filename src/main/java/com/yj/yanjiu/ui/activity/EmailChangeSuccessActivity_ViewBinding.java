/*
 * Routes clicks on the backHelp view to EmailChangeSuccessActivity.onClick and detaches the
 * listener in unbind. No fields are bound, so only the clicked view is kept. The one-argument
 * constructor searches the window's decor view, and a second unbind throws.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class EmailChangeSuccessActivity_ViewBinding implements Unbinder {
  private EmailChangeSuccessActivity target;

  private View backHelpView;

  public EmailChangeSuccessActivity_ViewBinding(EmailChangeSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmailChangeSuccessActivity_ViewBinding(final EmailChangeSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // This is only a method binding, so there is no cast and no target field; the description
    // names the method for the error message.
    view = Utils.findRequiredView(source, R.id.backHelp, "method 'onClick'");
    backHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // No target fields need clearing, so this.target is checked and nulled directly without a
    // local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backHelpView.setOnClickListener(null);
    backHelpView = null;
  }
}
