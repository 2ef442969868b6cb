/*
 * Wires PrivateActivity's views into its fields and its protocol row into onClick, and unbind
 * clears both. The constructor looks up every bound id under the source view. Each lookup fails
 * with an error naming the field if the view is missing or has another type. Only protocolLayout
 * also gets a click listener, so only it is kept in protocolLayoutView for unbind to detach.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.view.SwitchButton;

public class PrivateActivity_ViewBinding implements Unbinder {
  private PrivateActivity target;

  private View protocolLayoutView;

  /**
   * Binds against the window's decor view, so the whole activity layout is searched.
   */
  public PrivateActivity_ViewBinding(PrivateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateActivity_ViewBinding(final PrivateActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titlemore = Utils.findRequiredViewAsType(source, R.id.titlemore, "field 'titlemore'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.positionButton = Utils.findRequiredViewAsType(source, R.id.positionButton, "field 'positionButton'", SwitchButton.class);
    target.positionLayout = Utils.findRequiredViewAsType(source, R.id.positionLayout, "field 'positionLayout'", RelativeLayout.class);
    target.cameraButton = Utils.findRequiredViewAsType(source, R.id.cameraButton, "field 'cameraButton'", SwitchButton.class);
    target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.cameraLayout, "field 'cameraLayout'", RelativeLayout.class);
    target.albumButton = Utils.findRequiredViewAsType(source, R.id.albumButton, "field 'albumButton'", SwitchButton.class);
    target.albumLayout = Utils.findRequiredViewAsType(source, R.id.albumLayout, "field 'albumLayout'", RelativeLayout.class);
    // protocolLayout needs both a field and a listener, so it is found once as a plain View, kept
    // for unbind, and then cast to RelativeLayout for the field.
    view = Utils.findRequiredView(source, R.id.protocolLayout, "field 'protocolLayout' and method 'onClick'");
    target.protocolLayout = Utils.castView(view, R.id.protocolLayout, "field 'protocolLayout'", RelativeLayout.class);
    protocolLayoutView = view;
    // The debounced listener forwards a tap to onClick, which opens the policy page; a burst of
    // quick taps is filtered down to one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the member is cleared. The field resets below can still
    // reach the activity, while a later unbind finds null and throws.
    PrivateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the activity's references to views of the old layout.
    target.back = null;
    target.title = null;
    target.titlemore = null;
    target.toolbar = null;
    target.positionButton = null;
    target.positionLayout = null;
    target.cameraButton = null;
    target.cameraLayout = null;
    target.albumButton = null;
    target.albumLayout = null;
    target.protocolLayout = null;

    // The listener is removed from the view itself, because it reaches the activity through the
    // target captured in the constructor.
    protocolLayoutView.setOnClickListener(null);
    protocolLayoutView = null;
  }
}
