/*
 * Wires BoxCreateActivity to its layout: the constructor looks up each required view by id and
 * casts it into the activity's fields. It also attaches debounced click listeners on uploadLayout,
 * submit and submit2 that all call the activity's onClick. unbind reverses this by nulling the
 * fields and detaching the listeners, and it may run only once per binding.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class BoxCreateActivity_ViewBinding implements Unbinder {
  private BoxCreateActivity target;

  private View uploadLayoutView;
  private View submitBtnView;
  private View submit2View;

  /**
   * The single-argument form searches the activity's whole decor view for the bound ids.
   */
  public BoxCreateActivity_ViewBinding(BoxCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoxCreateActivity_ViewBinding(final BoxCreateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of the wrong type fails at bind time
    // instead of leaving a null field.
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
    view = Utils.findRequiredView(source, R.id.uploadLayout, "field 'uploadLayout' and method 'onClick'");
    target.uploadLayout = Utils.castView(view, R.id.uploadLayout, "field 'uploadLayout'", FrameLayout.class);
    // The raw view is kept so unbind can detach its listener even after the activity's field is
    // nulled.
    uploadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // submit2 has no field in the activity; this binding holds the only reference, which unbind
    // uses to detach the listener.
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
  public void unbind() {
    BoxCreateActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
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

    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    submit2View.setOnClickListener(null);
    submit2View = null;
  }
}
