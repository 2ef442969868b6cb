/*
 * Connects SettingActivity's annotated fields to views found under a root view, the window's decor
 * view by default. Every layout row and the logout text also get a click listener that forwards to
 * the activity's single onClick. Each clickable view is kept in its own field so that unbind can
 * detach its listener later. unbind clears the activity's fields and these references, and it may
 * run only once per binding.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the listeners attached in the constructor.
   */
  private View safeLayoutView;
  private View messageLayoutView;
  private View privateLayoutView;
  private View cacheLayoutView;
  private View feedbackLayoutView;
  private View aboutLayoutView;
  private View logoutView;

  /**
   * Uses the activity window's decor view as the root, so the layout must already be set when this
   * runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butter Knife's findRequired and cast helpers throw IllegalStateException, naming the quoted
   * field, when a view is missing or of the wrong type, so a layout change that drops an id fails
   * here.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast into the activity field,
    // stored for unbind, then given its listener.
    View view;
    target.safeIv = Utils.findRequiredViewAsType(source, R.id.safeIv, "field 'safeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.safeLayout, "field 'safeLayout' and method 'onClick'");
    target.safeLayout = Utils.castView(view, R.id.safeLayout, "field 'safeLayout'", RelativeLayout.class);
    safeLayoutView = view;
    // Butter Knife's debouncing listener shares one enabled flag across all such listeners, so a
    // second tap that arrives before the flag is re-posted is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Each row forwards the clicked view itself, so the activity's switch on its id picks the
        // action.
        target.onClick(clickedView);
      }
    });
    // Icon views are bound as fields but get no click listener.
    target.messageIv = Utils.findRequiredViewAsType(source, R.id.messageIv, "field 'messageIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.messageLayout, "field 'messageLayout' and method 'onClick'");
    target.messageLayout = Utils.castView(view, R.id.messageLayout, "field 'messageLayout'", RelativeLayout.class);
    messageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.privateIv = Utils.findRequiredViewAsType(source, R.id.privateIv, "field 'privateIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.privateLayout, "field 'privateLayout' and method 'onClick'");
    target.privateLayout = Utils.castView(view, R.id.privateLayout, "field 'privateLayout'", RelativeLayout.class);
    privateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.cacheIv = Utils.findRequiredViewAsType(source, R.id.cacheIv, "field 'cacheIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cacheLayout, "field 'cacheLayout' and method 'onClick'");
    target.cacheLayout = Utils.castView(view, R.id.cacheLayout, "field 'cacheLayout'", RelativeLayout.class);
    cacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.feedbackIv = Utils.findRequiredViewAsType(source, R.id.feedbackIv, "field 'feedbackIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.feedbackLayout, "field 'feedbackLayout' and method 'onClick'");
    target.feedbackLayout = Utils.castView(view, R.id.feedbackLayout, "field 'feedbackLayout'", RelativeLayout.class);
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.aboutIv = Utils.findRequiredViewAsType(source, R.id.aboutIv, "field 'aboutIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.aboutLayout, "field 'aboutLayout' and method 'onClick'");
    target.aboutLayout = Utils.castView(view, R.id.aboutLayout, "field 'aboutLayout'", RelativeLayout.class);
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The logout text has no icon field, so only the view and its listener are bound.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard field is cleared first so that a repeated call fails fast at the check above.
    this.target = null;

    target.safeIv = null;
    target.safeLayout = null;
    target.messageIv = null;
    target.messageLayout = null;
    target.privateIv = null;
    target.privateLayout = null;
    target.cacheIv = null;
    target.cacheLayout = null;
    target.feedbackIv = null;
    target.feedbackLayout = null;
    target.aboutIv = null;
    target.aboutLayout = null;
    target.logout = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable after unbind.
    safeLayoutView.setOnClickListener(null);
    safeLayoutView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    privateLayoutView.setOnClickListener(null);
    privateLayoutView = null;
    cacheLayoutView.setOnClickListener(null);
    cacheLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
