/*
 * Connects the dialog's fields to views in its layout and forwards taps on the close and confirm
 * buttons to the dialog's onClick. unbind undoes this once, clearing the fields and detaching both
 * listeners. The one-argument constructor searches the dialog window's decor view for the views.
 */
package com.yj.yanjiu.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class EditBubbleDialog_ViewBinding implements Unbinder {
  private EditBubbleDialog target;

  /**
   * Kept so unbind can detach their click listeners.
   */
  private View closeView;

  private View confirmView;

  public EditBubbleDialog_ViewBinding(EditBubbleDialog target) {
    // Searches the whole window, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditBubbleDialog_ViewBinding(final EditBubbleDialog target, View source) {
    this.target = target;

    View view;
    // Required lookup: throws if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores a tap that follows another one too closely, so close and
    // confirm do not fire twice from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recycle1 = Utils.findRequiredViewAsType(source, R.id.recycle1, "field 'recycle1'", RecyclerView.class);
    target.recycle2 = Utils.findRequiredViewAsType(source, R.id.recycle2, "field 'recycle2'", RecyclerView.class);
    target.recycle3 = Utils.findRequiredViewAsType(source, R.id.recycle3, "field 'recycle3'", RecyclerView.class);
    target.recycle4 = Utils.findRequiredViewAsType(source, R.id.recycle4, "field 'recycle4'", RecyclerView.class);
    target.recycle5 = Utils.findRequiredViewAsType(source, R.id.recycle5, "field 'recycle5'", RecyclerView.class);
    target.recycle6 = Utils.findRequiredViewAsType(source, R.id.recycle6, "field 'recycle6'", RecyclerView.class);
    // Confirm has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EditBubbleDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.recycle1 = null;
    target.recycle2 = null;
    target.recycle3 = null;
    target.recycle4 = null;
    target.recycle5 = null;
    target.recycle6 = null;

    // Detaching the listeners stops the buttons from calling back into the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
