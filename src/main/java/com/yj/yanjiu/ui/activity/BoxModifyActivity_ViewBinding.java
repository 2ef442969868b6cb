/*
 * Wires the box-editing screen's views into fields of a BoxModifyActivity and routes clicks on
 * three of them to its onClick, then undoes all of that on unbind. The constructor looks each view
 * up by id under a root view, casts it to the field's type and stores it on the target. The three
 * clickable views are also kept here so unbind can detach their listeners. Binding must happen
 * before the fields are used, and unbind may run only once afterwards.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class BoxModifyActivity_ViewBinding implements Unbinder {

  private BoxModifyActivity target;

  private View uploadLayoutView;
  private View submitView;
  private View submit2View;

  @UiThread
  public BoxModifyActivity_ViewBinding(BoxModifyActivity target) {
    // With no root given, the activity's window decor view is searched, so the activity's content
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxModifyActivity_ViewBinding(final BoxModifyActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.descEt = Utils.findRequiredViewAsType(source, R.id.descEt, "field 'descEt'", EditText.class);
    target.paramEt = Utils.findRequiredViewAsType(source, R.id.paramEt, "field 'paramEt'", EditText.class);
    target.costEt = Utils.findRequiredViewAsType(source, R.id.costEt, "field 'costEt'", EditText.class);
    target.hireEt = Utils.findRequiredViewAsType(source, R.id.hireEt, "field 'hireEt'", EditText.class);
    target.coinEt = Utils.findRequiredViewAsType(source, R.id.coinEt, "field 'coinEt'", EditText.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    // One lookup serves both the field and the click listener; the message text names both uses,
    // for the error raised if the id is absent from the layout.
    View view = Utils.findRequiredView(source, R.id.uploadLayout, "field 'uploadLayout' and method 'onClick'");
    target.uploadLayout = Utils.castView(view, R.id.uploadLayout, "field 'uploadLayout'", FrameLayout.class);
    uploadLayoutView = view;
    // The debouncing listener drops a click that arrives too soon after an earlier one, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // submit2 has a click handler but no field on the activity, so this object is the only place
    // the view is held for unbind.
    view = Utils.findRequiredView(source, R.id.submit2, "method 'onClick'");
    submit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxModifyActivity target = this.target;
    // A second unbind call finds target already null and fails instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.nameEt = null;
    target.descEt = null;
    target.paramEt = null;
    target.costEt = null;
    target.hireEt = null;
    target.coinEt = null;
    target.cover = null;
    target.uploadLayout = null;
    target.submit = null;

    // Listeners are detached so the views stop holding the anonymous listeners, which reference
    // the activity.
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    submit2View.setOnClickListener(null);
    submit2View = null;
  }
}
