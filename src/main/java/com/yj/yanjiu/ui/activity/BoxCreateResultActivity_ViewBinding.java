/*
 * Attaches one debounced click listener on boxDetail that calls the result activity's
 * parameterless onClick, and detaches it in unbind; a second unbind throws because target is
 * cleared first.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class BoxCreateResultActivity_ViewBinding implements Unbinder {
  private BoxCreateResultActivity target;

  private View boxDetailView;

  /**
   * Without an explicit view, the lookup searches the activity's decor view.
   */
  public BoxCreateResultActivity_ViewBinding(BoxCreateResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoxCreateResultActivity_ViewBinding(final BoxCreateResultActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is required, so a layout without boxDetail fails at bind time.
    view = Utils.findRequiredView(source, R.id.boxDetail, "method 'onClick'");
    boxDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    boxDetailView.setOnClickListener(null);
    boxDetailView = null;
  }
}
