/*
 * Connects a SendObjectDialog to its layout. Each field of the target is looked up by id under a
 * root view, checked for type and assigned. Four views (close, gradeEt, next, clear) get click
 * listeners that all forward to the target's single onClick. The binder keeps its own references
 * to those four views so that unbind can later detach their listeners. Binding happens once, in a
 * constructor, and unbind may then be called only once, after which the target's view fields are
 * null again.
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

public class SendObjectDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, so a second unbind is detected and rejected.
   */
  private SendObjectDialog target;

  /**
   * Kept only so unbind can remove the listeners; clear has no target field, so clearView is the
   * only handle to that view.
   */
  private View closeView;
  private View gradeEtView;
  private View nextView;
  private View clearView;

  /**
   * Searches from the dialog window's decor view, so the dialog's content view must already be set
   * or the required lookups below fail.
   */
  public SendObjectDialog_ViewBinding(SendObjectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendObjectDialog_ViewBinding(final SendObjectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the description string names
    // the field and method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // findRequiredViewAsType looks up and casts in one step, so a view whose class does not match
    // the field type fails here rather than at first use.
    target.schoolEt = Utils.findRequiredViewAsType(source, R.id.schoolEt, "field 'schoolEt'", EditText.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.groupSchool = Utils.findRequiredViewAsType(source, R.id.groupSchool, "field 'groupSchool'", RadioGroup.class);
    target.radio11 = Utils.findRequiredViewAsType(source, R.id.radio11, "field 'radio11'", RadioButton.class);
    target.radio22 = Utils.findRequiredViewAsType(source, R.id.radio22, "field 'radio22'", RadioButton.class);
    target.radio33 = Utils.findRequiredViewAsType(source, R.id.radio33, "field 'radio33'", RadioButton.class);
    target.groupSex = Utils.findRequiredViewAsType(source, R.id.groupSex, "field 'groupSex'", RadioGroup.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.addressEt, "field 'addressEt'", EditText.class);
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
    // clear only needs its click handler, so the view is looked up but neither cast nor stored on
    // the target.
    view = Utils.findRequiredView(source, R.id.clear, "method 'onClick'");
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
    // Takes the target into a local and nulls the field before anything else, so a repeated unbind
    // throws instead of clearing twice.
    SendObjectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Each anonymous listener captures the target, so removing it stops these views from keeping
    // the dialog reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    gradeEtView.setOnClickListener(null);
    gradeEtView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
