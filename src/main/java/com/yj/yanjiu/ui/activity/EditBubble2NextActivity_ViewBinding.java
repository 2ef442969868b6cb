/*
 * Binds the activity's views by id and sends clicks on typeEt, userEt, uploadLayout, create and
 * clear to its onClick through debouncing listeners. unbind undoes both: it clears the activity's
 * view fields and detaches every listener it set.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class EditBubble2NextActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it to detect a second call.
   */
  private EditBubble2NextActivity target;

  /**
   * Views that were given click listeners, kept so that unbind can remove those listeners.
   */
  private View typeEtView;
  private View userEtView;
  private View uploadLayoutView;
  private View createView;
  private View clearView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public EditBubble2NextActivity_ViewBinding(EditBubble2NextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditBubble2NextActivity_ViewBinding(final EditBubble2NextActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time when the id is missing from the layout, and castView
    // checks the view against the field's declared type.
    view = Utils.findRequiredView(source, R.id.typeEt, "field 'typeEt' and method 'onClick'");
    target.typeEt = Utils.castView(view, R.id.typeEt, "field 'typeEt'", TextView.class);
    typeEtView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.userEt, "field 'userEt' and method 'onClick'");
    target.userEt = Utils.castView(view, R.id.userEt, "field 'userEt'", TextView.class);
    userEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // coverImg and uploadHint take no clicks, so they are looked up directly as their expected
    // types.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.coverImg, "field 'coverImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.uploadLayout, "field 'uploadLayout' and method 'onClick'");
    target.uploadLayout = Utils.castView(view, R.id.uploadLayout, "field 'uploadLayout'", FrameLayout.class);
    uploadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.uploadHint = Utils.findRequiredViewAsType(source, R.id.uploadHint, "field 'uploadHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'onClick'");
    target.create = Utils.castView(view, R.id.create, "field 'create'", Button.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // clear gets a listener but has no field in the activity, so only its view is kept here.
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
    EditBubble2NextActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeEt = null;
    target.userEt = null;
    target.coverImg = null;
    target.uploadLayout = null;
    target.uploadHint = null;
    target.create = null;

    typeEtView.setOnClickListener(null);
    typeEtView = null;
    userEtView.setOnClickListener(null);
    userEtView = null;
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    createView.setOnClickListener(null);
    createView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
