/*
 * Binds MainActivity's views from its layout and routes clicks to the activity. Each view is
 * looked up by id and assigned to a field on the activity. Six of them (bubbleIcon, home, group,
 * bubble, message, my) also get a click listener that forwards to the activity's single onClick.
 * The clickable views are also kept here so that unbind can remove their listeners. unbind then
 * clears every field it set and may be called only once per binding.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationLayout;
import com.yj.yanjiu.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. unbind sets this to null, and that null is how a
   * second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Each of the six *Click fields keeps the view that received a listener, so unbind can detach it
   * even after the activity's own fields are nulled.
   */
  private View bubbleIconClick;

  private View homeClick;

  private View groupClick;

  private View bubbleClick;

  private View messageClick;

  private View myClick;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id below must already exist in the
    // activity's content. Call this only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.mConversationLayout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'mConversationLayout'", ConversationLayout.class);
    target.conversationUnread = Utils.findRequiredViewAsType(source, R.id.conversation_unread, "field 'conversationUnread'", TextView.class);
    target.conversationUnread2 = Utils.findRequiredViewAsType(source, R.id.conversation_unread2, "field 'conversationUnread2'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.naviBg = Utils.findRequiredViewAsType(source, R.id.naviBg, "field 'naviBg'", AppCompatImageView.class);
    View view;
    // findRequiredView and castView are used here instead of findRequiredViewAsType because the
    // untyped view is also stored and given a listener. The description names both the field and
    // the method for the error thrown when the id is missing or the type does not match.
    view = Utils.findRequiredView(source, R.id.bubbleIcon, "field 'bubbleIcon' and method 'onClick'");
    target.bubbleIcon = Utils.castView(view, R.id.bubbleIcon, "field 'bubbleIcon'", AppCompatImageView.class);
    bubbleIconClick = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap runs onClick once. All six views share that one handler, which must
    // branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'onClick'");
    target.home = Utils.castView(view, R.id.home, "field 'home'", LinearLayout.class);
    homeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.group, "field 'group' and method 'onClick'");
    target.group = Utils.castView(view, R.id.group, "field 'group'", LinearLayout.class);
    groupClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bubble, "field 'bubble' and method 'onClick'");
    target.bubble = Utils.castView(view, R.id.bubble, "field 'bubble'", LinearLayout.class);
    bubbleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", LinearLayout.class);
    messageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my, "field 'my' and method 'onClick'");
    target.my = Utils.castView(view, R.id.my, "field 'my'", LinearLayout.class);
    myClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Any missing id throws from the constructor, which leaves the fields bound before it already
    // assigned.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.relaLine = Utils.findRequiredViewAsType(source, R.id.relaLine, "field 'relaLine'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Reading and then clearing target first makes a second unbind call fail fast instead of
    // touching an activity whose bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConversationLayout = null;
    target.conversationUnread = null;
    target.conversationUnread2 = null;
    target.viewPager = null;
    target.naviBg = null;
    target.bubbleIcon = null;
    target.home = null;
    target.group = null;
    target.bubble = null;
    target.message = null;
    target.my = null;
    target.constraintLayout = null;
    target.relaLine = null;

    // Listeners are removed through the held views, not through the activity's fields, because
    // those fields were just set to null above.
    bubbleIconClick.setOnClickListener(null);
    bubbleIconClick = null;
    homeClick.setOnClickListener(null);
    homeClick = null;
    groupClick.setOnClickListener(null);
    groupClick = null;
    bubbleClick.setOnClickListener(null);
    bubbleClick = null;
    messageClick.setOnClickListener(null);
    messageClick = null;
    myClick.setOnClickListener(null);
    myClick = null;
  }
}
