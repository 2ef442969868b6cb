/*
 * Binds the five view fields of AuthenticationEditActivity and routes clicks on the cover, the
 * upload area and the submit button to its onClick. The constructor assigns each field from a
 * required, type-checked lookup of its id. For the three clickable views it also keeps the view
 * and installs a debouncing listener. unbind reverses this: it nulls the activity's fields,
 * removes the listeners and drops the saved views.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class AuthenticationEditActivity_ViewBinding implements Unbinder {
  private AuthenticationEditActivity target;

  private View coverView;

  private View uploadLayoutView;

  private View submitView;

  public AuthenticationEditActivity_ViewBinding(AuthenticationEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationEditActivity_ViewBinding(final AuthenticationEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Views with no click handling are looked up and cast in a single call.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    // Each clickable view is found once and used both for the cast field and for the listener, so
    // the same object is detached in unbind.
    view = Utils.findRequiredView(source, R.id.cover, "field 'cover' and method 'onClick'");
    target.cover = Utils.castView(view, R.id.cover, "field 'cover'", ImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadLayout, "field 'uploadLayout' and method 'onClick'");
    target.uploadLayout = Utils.castView(view, R.id.uploadLayout, "field 'uploadLayout'", FrameLayout.class);
    uploadLayoutView = view;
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
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for nulling its fields after this.target is
    // cleared; calling unbind a second time throws.
    AuthenticationEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.codeEt = null;
    target.cover = null;
    target.uploadLayout = null;
    target.submit = null;

    coverView.setOnClickListener(null);
    coverView = null;
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
