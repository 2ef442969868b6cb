/*
 * Binds an EditBubbleActivity's views to its fields and sends clicks on four of them to the
 * activity's single onClick handler, then undoes both in unbind. The constructor looks up each
 * view by id in the source tree and casts it to the field's type. For clickable views it also
 * keeps the raw view, so unbind can later detach its listener. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. unbind may run only
 * once; a second call throws.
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

public class EditBubbleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private EditBubbleActivity target;

  /**
   * The clickable views are kept here as well as in the target's fields, because unbind nulls the
   * target fields first and still needs these views to remove their listeners.
   */
  private View typeEtView;

  private View userEtView;

  private View uploadLayoutView;

  private View createView;

  public EditBubbleActivity_ViewBinding(EditBubbleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditBubbleActivity_ViewBinding(final EditBubbleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has the wrong
    // type, naming the field in the message.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    // For click-bound views, lookup and cast are split so that the same View instance gets both
    // the field and the listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.typeEt, "field 'typeEt' and method 'onClick'");
    target.typeEt = Utils.castView(view, R.id.typeEt, "field 'typeEt'", TextView.class);
    typeEtView = view;
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four clickable views share target.onClick, which must tell them apart by
        // clickedView's id.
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
    // The local copy lets the activity's fields be cleared after this.target has been set to null.
    EditBubbleActivity target = this.target;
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

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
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
