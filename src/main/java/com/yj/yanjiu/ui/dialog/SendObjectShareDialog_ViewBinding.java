/*
 * Connects a SendObjectShareDialog to the views of its layout: each constructor looks up twenty
 * views by id, casts them to their declared widget types and stores them in the dialog's fields.
 * It also gives five of them (close, addressEt, gradeEt, next, clear) click listeners that all
 * forward to the dialog's single onClick method. Every lookup is required, so the dialog's content
 * must already be in place when binding runs. unbind reverses the work exactly once, nulling the
 * fields and detaching the listeners.
 */
package com.yj.yanjiu.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class SendObjectShareDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog; unbind sets it to null, which also marks the bindings as released so that a
   * second unbind can be detected.
   */
  private SendObjectShareDialog target;

  /**
   * Each view that receives a click listener is kept in a field like this one so unbind can detach
   * that listener; views bound without a handler need no stored handle.
   */
  private View closeView;

  private View addressEtView;

  private View gradeEtView;

  private View nextView;

  private View clearView;

  /**
   * Uses the dialog window's decor view as the search root, so it must run after the dialog's
   * content view is set, otherwise the required lookups fail.
   */
  public SendObjectShareDialog_ViewBinding(SendObjectShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendObjectShareDialog_ViewBinding(final SendObjectShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the id is absent,
    // and castView throws if the view found is not an ImageView, so a layout mismatch fails here
    // at bind time rather than later inside the dialog.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // reaches onClick once; onClick receives the clicked view and has to tell the five sources
    // apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler are found and cast in one step, and no handle is kept for
    // them.
    target.schoolEt = Utils.findRequiredViewAsType(source, R.id.schoolEt, "field 'schoolEt'", EditText.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.groupSchool = Utils.findRequiredViewAsType(source, R.id.groupSchool, "field 'groupSchool'", RadioGroup.class);
    target.radio11 = Utils.findRequiredViewAsType(source, R.id.radio11, "field 'radio11'", RadioButton.class);
    target.radio22 = Utils.findRequiredViewAsType(source, R.id.radio22, "field 'radio22'", RadioButton.class);
    target.radio33 = Utils.findRequiredViewAsType(source, R.id.radio33, "field 'radio33'", RadioButton.class);
    target.groupSex = Utils.findRequiredViewAsType(source, R.id.groupSex, "field 'groupSex'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.addressEt, "field 'addressEt' and method 'onClick'");
    target.addressEt = Utils.castView(view, R.id.addressEt, "field 'addressEt'", TextView.class);
    addressEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.radio111 = Utils.findRequiredViewAsType(source, R.id.radio111, "field 'radio111'", RadioButton.class);
    target.radio222 = Utils.findRequiredViewAsType(source, R.id.radio222, "field 'radio222'", RadioButton.class);
    target.radio333 = Utils.findRequiredViewAsType(source, R.id.radio333, "field 'radio333'", RadioButton.class);
    target.radio444 = Utils.findRequiredViewAsType(source, R.id.radio444, "field 'radio444'", RadioButton.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.majorEt = Utils.findRequiredViewAsType(source, R.id.majorEt, "field 'majorEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gradeEt, "field 'gradeEt' and method 'onClick'");
    target.gradeEt = Utils.castView(view, R.id.gradeEt, "field 'gradeEt'", TextView.class);
    gradeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SendObjectShareDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the check above trips on any later call.
    this.target = null;

    target.close = null;
    target.schoolEt = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.groupSchool = null;
    target.radio11 = null;
    target.radio22 = null;
    target.radio33 = null;
    target.groupSex = null;
    target.addressEt = null;
    target.radio111 = null;
    target.radio222 = null;
    target.radio333 = null;
    target.radio444 = null;
    target.group = null;
    target.majorEt = null;
    target.gradeEt = null;
    target.next = null;
    target.clear = null;

    // Each listener holds a reference to the dialog, so detaching them stops the views from
    // keeping it reachable; the stored handles are dropped afterwards.
    closeView.setOnClickListener(null);
    closeView = null;
    addressEtView.setOnClickListener(null);
    addressEtView = null;
    gradeEtView.setOnClickListener(null);
    gradeEtView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
