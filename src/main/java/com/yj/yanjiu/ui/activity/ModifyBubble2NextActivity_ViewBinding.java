/*
 * Connects ModifyBubble2NextActivity to its layout: it finds six views by id, stores them in the
 * activity's fields, and sends clicks on typeEt, userEt, uploadLayout and create to the activity's
 * single onClick, which switches on the view id. The four clickable views are also kept here so
 * that unbind can detach their listeners; unbind then nulls every bound field and may run only
 * once.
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

public class ModifyBubble2NextActivity_ViewBinding implements Unbinder {
  private ModifyBubble2NextActivity target;

  private View typeEtClickView;

  private View userEtClickView;

  private View uploadLayoutClickView;

  private View createClickView;

  public ModifyBubble2NextActivity_ViewBinding(ModifyBubble2NextActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyBubble2NextActivity_ViewBinding(final ModifyBubble2NextActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails here, with this description naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.typeEt, "field 'typeEt' and method 'onClick'");
    target.typeEt = Utils.castView(view, R.id.typeEt, "field 'typeEt'", TextView.class);
    typeEtClickView = view;
    // The debouncing listener passes repeated rapid clicks through only once, so a double tap does
    // not, for example, submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.userEt, "field 'userEt' and method 'onClick'");
    target.userEt = Utils.castView(view, R.id.userEt, "field 'userEt'", TextView.class);
    userEtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // coverImg and uploadHint are bound without a click listener.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.coverImg, "field 'coverImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.uploadLayout, "field 'uploadLayout' and method 'onClick'");
    target.uploadLayout = Utils.castView(view, R.id.uploadLayout, "field 'uploadLayout'", FrameLayout.class);
    uploadLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.uploadHint = Utils.findRequiredViewAsType(source, R.id.uploadHint, "field 'uploadHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'onClick'");
    target.create = Utils.castView(view, R.id.create, "field 'create'", Button.class);
    createClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyBubble2NextActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeEt = null;
    target.userEt = null;
    target.coverImg = null;
    target.uploadLayout = null;
    target.uploadHint = null;
    target.create = null;

    // Listeners are removed so the views no longer reference the activity through the click
    // callbacks.
    typeEtClickView.setOnClickListener(null);
    typeEtClickView = null;
    userEtClickView.setOnClickListener(null);
    userEtClickView = null;
    uploadLayoutClickView.setOnClickListener(null);
    uploadLayoutClickView = null;
    createClickView.setOnClickListener(null);
    createClickView = null;
  }
}
