/*
 * Binds ModifyBubbleActivity's views for ButterKnife. The constructor looks up each view by id
 * under a root view, casts it and stores it in the activity's field. The four clickable views also
 * get listeners that forward to the activity's onClick. unbind reverses all of this once: it nulls
 * the fields and removes the listeners.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class ModifyBubbleActivity_ViewBinding implements Unbinder {
  private ModifyBubbleActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View typeEtView;

  private View userEtView;

  private View uploadLayoutView;

  private View createView;

  public ModifyBubbleActivity_ViewBinding(ModifyBubbleActivity target) {
    // With no root given, the window's decor view is used, so every id in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyBubbleActivity_ViewBinding(final ModifyBubbleActivity target, View source) {
    this.target = target;

    // The description string goes into the exception ButterKnife throws when the layout lacks the
    // id or the view has another type.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.typeEt, "field 'typeEt' and method 'onClick'");
    target.typeEt = Utils.castView(view, R.id.typeEt, "field 'typeEt'", TextView.class);
    typeEtView = view;
    // Rapid repeat taps are dropped before reaching onClick, which keeps dialogs and the update
    // request from firing twice for one double tap.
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
  }

  @Override
  public void unbind() {
    ModifyBubbleActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.contentEt = null;
    target.typeEt = null;
    target.userEt = null;
    target.coverImg = null;
    target.uploadLayout = null;
    target.uploadHint = null;
    target.create = null;

    // Removing the listeners stops the views from still calling the unbound activity.
    typeEtView.setOnClickListener(null);
    typeEtView = null;
    userEtView.setOnClickListener(null);
    userEtView = null;
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
