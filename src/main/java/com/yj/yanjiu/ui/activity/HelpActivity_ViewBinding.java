/*
 * Connects the seven help entries in HelpActivity's layout to its onClick method, and later
 * detaches them. The constructor finds each required view by id under the source view and keeps a
 * reference to it. It then installs a debouncing listener that forwards the clicked view to
 * target.onClick. unbind clears the target first, then removes every listener and reference, and
 * it can succeed only once per binding.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View help;

  private View hashcode;

  private View bubble;

  private View group;

  private View hire;

  private View user;

  private View other;

  /**
   * Uses the window's decor view as the search root, so the ids are looked up across the whole
   * activity content. The activity's layout must already be set before this constructor runs.
   */
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is absent under source, so a layout missing any of the seven
   * entries fails here at bind time rather than on a tap. The listeners capture the final target
   * parameter, not the field, which is why unbind must remove them explicitly.
   */
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.help, "method 'onClick'");
    help = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
    // double tap does not open the same web page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hashcode, "method 'onClick'");
    hashcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bubble, "method 'onClick'");
    bubble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.group, "method 'onClick'");
    group = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hire, "method 'onClick'");
    hire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user, "method 'onClick'");
    user = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.other, "method 'onClick'");
    other = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the "still bound" flag. A second call sees null and throws
    // IllegalStateException instead of calling methods on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is dropped, so the views stop holding callbacks
    // into the activity.
    help.setOnClickListener(null);
    help = null;
    hashcode.setOnClickListener(null);
    hashcode = null;
    bubble.setOnClickListener(null);
    bubble = null;
    group.setOnClickListener(null);
    group = null;
    hire.setOnClickListener(null);
    hire = null;
    user.setOnClickListener(null);
    user = null;
    other.setOnClickListener(null);
    other = null;
  }
}
