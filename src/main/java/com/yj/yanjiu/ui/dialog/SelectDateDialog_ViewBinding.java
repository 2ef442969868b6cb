/*
 * Wires SelectDateDialog's views. The constructor finds the wheel and assigns it to the dialog,
 * then hooks the btn1 and btn2 clicks to the dialog's onClick through debouncing listeners. unbind
 * reverses both steps.
 */
package com.yj.yanjiu.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.yj.yanjiu.R;

public class SelectDateDialog_ViewBinding implements Unbinder {
  private SelectDateDialog target;

  private View btn1View;

  private View btn2View;

  @UiThread
  public SelectDateDialog_ViewBinding(SelectDateDialog target) {
    // Searches the dialog's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDateDialog_ViewBinding(final SelectDateDialog target, View source) {
    this.target = target;

    // Throws with the field name in the message if the layout lacks this id.
    target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", WheelView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn1, "method 'onClick'");
    btn1View = view;
    // The debouncing listener drops rapid repeat clicks. Both buttons share onClick, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onClick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDateDialog target = this.target;
    // A second unbind fails here because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheel = null;

    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
