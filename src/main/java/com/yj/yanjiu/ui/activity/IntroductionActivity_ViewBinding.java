/*
 * Binds the register and createBox views of IntroductionActivity to its onClick method and
 * releases them again. Each view must exist under the source root, and a debouncing listener
 * forwards the clicked view to the activity. unbind may run only once; a repeat call throws
 * IllegalStateException.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class IntroductionActivity_ViewBinding implements Unbinder {
  private IntroductionActivity target;

  private View register;

  private View createBox;

  /**
   * Searches the activity's decor view, so the content layout must be in place before binding.
   */
  public IntroductionActivity_ViewBinding(IntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroductionActivity_ViewBinding(final IntroductionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.createBox, "method 'onClick'");
    createBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared before the references are dropped, so neither view keeps a callback
    // into the closed activity.
    register.setOnClickListener(null);
    register = null;
    createBox.setOnClickListener(null);
    createBox = null;
  }
}
