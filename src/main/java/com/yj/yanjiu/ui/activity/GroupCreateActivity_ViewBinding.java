/*
 * Binds the views of GroupCreateActivity's layout to that activity's fields and sends clicks on
 * six of them to its single onClick method. The constructor looks up every view by id under a root
 * view. A view that is missing, or of another class, makes construction throw. The six clickable
 * views are also kept in this class, so unbind can later remove their listeners. unbind clears
 * every bound field and listener, and a second call throws.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class GroupCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. A null here means the bindings are already cleared, which
   * unbind checks first.
   */
  private GroupCreateActivity target;

  /**
   * This field and the five below it keep each view that got a click listener, so unbind can
   * detach that listener without another lookup.
   */
  private View inviteNoneClickView;

  private View inviteFriendClickView;

  private View uploadClickView;

  private View createClickView;

  private View agree1ClickView;

  private View agree2ClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   * Otherwise every required lookup throws.
   */
  public GroupCreateActivity_ViewBinding(GroupCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and fails fast, so a layout change that removes or retypes any of
   * these ids ends here with an exception, not later with a null field.
   */
  public GroupCreateActivity_ViewBinding(final GroupCreateActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mission = Utils.findRequiredViewAsType(source, R.id.mission, "field 'mission'", TextView.class);
    target.missionTitle = Utils.findRequiredViewAsType(source, R.id.missionTitle, "field 'missionTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.creator = Utils.findRequiredViewAsType(source, R.id.creator, "field 'creator'", TextView.class);
    target.creatorRate = Utils.findRequiredViewAsType(source, R.id.creatorRate, "field 'creatorRate'", EditText.class);
    target.breaker = Utils.findRequiredViewAsType(source, R.id.breaker, "field 'breaker'", TextView.class);
    target.breakerRate = Utils.findRequiredViewAsType(source, R.id.breakerRate, "field 'breakerRate'", EditText.class);
    target.avg = Utils.findRequiredViewAsType(source, R.id.avg, "field 'avg'", TextView.class);
    target.avgRate = Utils.findRequiredViewAsType(source, R.id.avgRate, "field 'avgRate'", EditText.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", TextView.class);
    target.radioNone = Utils.findRequiredViewAsType(source, R.id.radioNone, "field 'radioNone'", ImageView.class);
    // Found once as a plain View, then cast for the field. The same instance is kept and given the
    // listener, which is why the error text names both the field and 'onClick'.
    view = Utils.findRequiredView(source, R.id.inviteNoneLayout, "field 'inviteNoneLayout' and method 'onClick'");
    target.inviteNoneLayout = Utils.castView(view, R.id.inviteNoneLayout, "field 'inviteNoneLayout'", LinearLayout.class);
    inviteNoneClickView = view;
    // The debouncing listener drops a repeat click that lands before the previous one has been
    // reset on the main thread. That keeps a double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through, so the activity's onClick must tell the six sources
        // apart by view id.
        target.onClick(clickedView);
      }
    });
    target.radioFriend = Utils.findRequiredViewAsType(source, R.id.radioFriend, "field 'radioFriend'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.inviteFriendLayout, "field 'inviteFriendLayout' and method 'onClick'");
    target.inviteFriendLayout = Utils.castView(view, R.id.inviteFriendLayout, "field 'inviteFriendLayout'", LinearLayout.class);
    inviteFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.inviteGroup = Utils.findRequiredViewAsType(source, R.id.inviteGroup, "field 'inviteGroup'", LinearLayout.class);
    target.member = Utils.findRequiredViewAsType(source, R.id.member, "field 'member'", TextView.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.memberList, "field 'memberList'", RecyclerView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.coverImg, "field 'coverImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.uploadLayout, "field 'uploadLayout' and method 'onClick'");
    target.uploadLayout = Utils.castView(view, R.id.uploadLayout, "field 'uploadLayout'", FrameLayout.class);
    uploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.uploadHint = Utils.findRequiredViewAsType(source, R.id.uploadHint, "field 'uploadHint'", TextView.class);
    // The create button follows the same pattern. A fast double tap is debounced before it reaches
    // the activity.
    view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'onClick'");
    target.create = Utils.castView(view, R.id.create, "field 'create'", Button.class);
    createClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.protocolLayout = Utils.findRequiredViewAsType(source, R.id.protocolLayout, "field 'protocolLayout'", LinearLayout.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", TextView.class);
    target.titlemore = Utils.findRequiredViewAsType(source, R.id.titlemore, "field 'titlemore'", ImageView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    // agree1 and agree2 are TextViews that are also clickable. They route to the same onClick as
    // the buttons.
    view = Utils.findRequiredView(source, R.id.agree1, "field 'agree1' and method 'onClick'");
    target.agree1 = Utils.castView(view, R.id.agree1, "field 'agree1'", TextView.class);
    agree1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree2, "field 'agree2' and method 'onClick'");
    target.agree2 = Utils.castView(view, R.id.agree2, "field 'agree2'", TextView.class);
    agree2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Must run at most once per binding. The target is read into a local first, so the field can be
   * nulled before the work starts.
   */
  @Override
  public void unbind() {
    GroupCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared up front, so a second unbind call fails at the check above, not with a null pointer
    // further down.
    this.target = null;

    // Every field the constructor set is nulled, so the activity no longer holds the view tree
    // after unbind.
    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.mission = null;
    target.missionTitle = null;
    target.name = null;
    target.nameEt = null;
    target.rate = null;
    target.creator = null;
    target.creatorRate = null;
    target.breaker = null;
    target.breakerRate = null;
    target.avg = null;
    target.avgRate = null;
    target.invite = null;
    target.radioNone = null;
    target.inviteNoneLayout = null;
    target.radioFriend = null;
    target.inviteFriendLayout = null;
    target.inviteGroup = null;
    target.member = null;
    target.memberList = null;
    target.coverImg = null;
    target.uploadLayout = null;
    target.uploadHint = null;
    target.create = null;
    target.protocolLayout = null;
    target.cover = null;
    target.titlemore = null;
    target.check = null;
    target.agree1 = null;
    target.agree2 = null;

    // Each anonymous listener holds the captured activity. Removing the listeners drops that
    // reference from the views, and nulling the field releases the view.
    inviteNoneClickView.setOnClickListener(null);
    inviteNoneClickView = null;
    inviteFriendClickView.setOnClickListener(null);
    inviteFriendClickView = null;
    uploadClickView.setOnClickListener(null);
    uploadClickView = null;
    createClickView.setOnClickListener(null);
    createClickView = null;
    agree1ClickView.setOnClickListener(null);
    agree1ClickView = null;
    agree2ClickView.setOnClickListener(null);
    agree2ClickView = null;
  }
}
