/*
 * Binds the views of a ProfileActivity layout to the activity's fields and routes clicks on nine
 * of them to the activity's onClick. The constructor looks up each required view by id under a
 * root view, casts it to the field's type and stores it on the target. Clickable views also get a
 * debounced listener, and each is kept in a private field of this class. unbind later nulls every
 * target field and detaches those listeners. A binding can be unbound once; the target field is
 * the state that enforces this.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.view.CircleImageView;
import com.yj.yanjiu.ui.view.LabelGroup;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null at the start of unbind, and unbind
   * uses that null to detect and reject a second call.
   */
  private ProfileActivity target;

  /**
   * This and the eight View fields below hold the same objects as the matching clickable target
   * fields. They exist so unbind can still reach each view to remove its listener after the
   * target's fields have been nulled.
   */
  private View backView;

  private View back2View;

  private View userInviteView;

  private View userMessageView;

  private View userBoxView;

  private View authenticationLineView;

  private View updateView;

  private View update2View;

  private View addFriendView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity window. The content view must already be set, or the required lookups below fail.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: Butter Knife's findRequiredView throws IllegalStateException
   * when an id is absent from source, so a layout missing any of these ids fails at bind time
   * rather than leaving a null field.
   */
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method. Butter Knife puts it into
    // the exception message if the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks that the found view is an ImageView and fails with the field description
    // otherwise. This is the two-step form, used because the uncast view is also needed for the
    // listener.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // All clickable views forward to the same target.onClick with the clicked view. The activity
    // must tell them apart by view id. Butter Knife's debouncing listener drops a repeated click
    // that arrives before its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.titleThumb = Utils.findRequiredViewAsType(source, R.id.titleThumb, "field 'titleThumb'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // bg is stored as a plain View with no cast. Any view type in the layout satisfies this
    // binding.
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    // back2 follows the same find, cast, remember and listen steps as back, and sends its clicks
    // to the same onClick.
    view = Utils.findRequiredView(source, R.id.back2, "field 'back2' and method 'onClick'");
    target.back2 = Utils.castView(view, R.id.back2, "field 'back2'", ImageView.class);
    back2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.userLayout, "field 'userLayout'", LinearLayout.class);
    // Like bg, divider is bound as an untyped View.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    target.signContent = Utils.findRequiredViewAsType(source, R.id.signContent, "field 'signContent'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", ConstraintLayout.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.accountLayout, "field 'accountLayout'", ConstraintLayout.class);
    target.growthTitle = Utils.findRequiredViewAsType(source, R.id.growthTitle, "field 'growthTitle'", TextView.class);
    // Guidelines are bound like other views. The activity can then change layout positions through
    // this field.
    target.growthGuide = Utils.findRequiredViewAsType(source, R.id.growthGuide, "field 'growthGuide'", Guideline.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
    target.pointTv = Utils.findRequiredViewAsType(source, R.id.pointTv, "field 'pointTv'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.levelTv, "field 'levelTv'", TextView.class);
    target.growthLayout = Utils.findRequiredViewAsType(source, R.id.growthLayout, "field 'growthLayout'", ConstraintLayout.class);
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detailTitle, "field 'detailTitle'", TextView.class);
    target.detailGuide = Utils.findRequiredViewAsType(source, R.id.detailGuide, "field 'detailGuide'", Guideline.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", TextView.class);
    target.birth = Utils.findRequiredViewAsType(source, R.id.birth, "field 'birth'", TextView.class);
    target.tab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tab4'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.tab5 = Utils.findRequiredViewAsType(source, R.id.tab5, "field 'tab5'", TextView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
    target.tab6 = Utils.findRequiredViewAsType(source, R.id.tab6, "field 'tab6'", TextView.class);
    target.major = Utils.findRequiredViewAsType(source, R.id.major, "field 'major'", TextView.class);
    target.tab7 = Utils.findRequiredViewAsType(source, R.id.tab7, "field 'tab7'", TextView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", TextView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detailLayout, "field 'detailLayout'", ConstraintLayout.class);
    target.hobbyTitle = Utils.findRequiredViewAsType(source, R.id.hobbyTitle, "field 'hobbyTitle'", TextView.class);
    target.labelGroup = Utils.findRequiredViewAsType(source, R.id.labelGroup, "field 'labelGroup'", LabelGroup.class);
    target.hobbyLayout = Utils.findRequiredViewAsType(source, R.id.hobbyLayout, "field 'hobbyLayout'", ConstraintLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // userInvite, userMessage and userBox must all be Buttons in the layout. Each one is kept for
    // unbinding and sends clicks to onClick.
    view = Utils.findRequiredView(source, R.id.userInvite, "field 'userInvite' and method 'onClick'");
    target.userInvite = Utils.castView(view, R.id.userInvite, "field 'userInvite'", Button.class);
    userInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.userMessage, "field 'userMessage' and method 'onClick'");
    target.userMessage = Utils.castView(view, R.id.userMessage, "field 'userMessage'", Button.class);
    userMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.userBox, "field 'userBox' and method 'onClick'");
    target.userBox = Utils.castView(view, R.id.userBox, "field 'userBox'", Button.class);
    userBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.controlLayout, "field 'controlLayout'", ConstraintLayout.class);
    target.authenticationimg = Utils.findRequiredViewAsType(source, R.id.authenticationimg, "field 'authenticationimg'", ImageView.class);
    target.authentication = Utils.findRequiredViewAsType(source, R.id.authentication, "field 'authentication'", TextView.class);
    // authenticationLine is bound as a RelativeLayout. The click listener sits on the whole row,
    // not on the image or text bound just above it.
    view = Utils.findRequiredView(source, R.id.authenticationLine, "field 'authenticationLine' and method 'onClick'");
    target.authenticationLine = Utils.castView(view, R.id.authenticationLine, "field 'authenticationLine'", RelativeLayout.class);
    authenticationLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // update and update2 are TextViews that take clicks. Both sit in the same shared onClick, so
    // their ids must differ for the activity to branch on them.
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onClick'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.update2, "field 'update2' and method 'onClick'");
    target.update2 = Utils.castView(view, R.id.update2, "field 'update2'", TextView.class);
    update2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // addFriend is the last clickable view. Its listener, like the others, captures target and is
    // detached in unbind.
    view = Utils.findRequiredView(source, R.id.addFriend, "field 'addFriend' and method 'onClick'");
    target.addFriend = Utils.castView(view, R.id.addFriend, "field 'addFriend'", TextView.class);
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Releases the binding. It must be called at most once per binding object.
   */
  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as spent before any field is touched. A failure later
    // in this method still cannot lead to a repeated unbind.
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree. Code in the
    // activity that reads these fields after unbind gets null.
    target.back = null;
    target.titleThumb = null;
    target.toolbar = null;
    target.appBar = null;
    target.bg = null;
    target.back2 = null;
    target.avatar = null;
    target.userName = null;
    target.category = null;
    target.userLayout = null;
    target.divider = null;
    target.sign = null;
    target.signContent = null;
    target.topLayout = null;
    target.accountLayout = null;
    target.growthTitle = null;
    target.growthGuide = null;
    target.point = null;
    target.pointTv = null;
    target.level = null;
    target.levelTv = null;
    target.growthLayout = null;
    target.detailTitle = null;
    target.detailGuide = null;
    target.tab1 = null;
    target.nickname = null;
    target.tab2 = null;
    target.sex = null;
    target.tab3 = null;
    target.birth = null;
    target.tab4 = null;
    target.source = null;
    target.tab5 = null;
    target.school = null;
    target.tab6 = null;
    target.major = null;
    target.tab7 = null;
    target.education = null;
    target.detailLayout = null;
    target.hobbyTitle = null;
    target.labelGroup = null;
    target.hobbyLayout = null;
    target.scrollView = null;
    target.userInvite = null;
    target.userMessage = null;
    target.userBox = null;
    target.controlLayout = null;
    target.authenticationimg = null;
    target.authentication = null;
    target.authenticationLine = null;
    target.update = null;
    target.update2 = null;
    target.addFriend = null;

    // Each listener is an anonymous class that captures target. Removing it from the view, then
    // dropping the view reference, leaves neither side holding the other.
    backView.setOnClickListener(null);
    backView = null;
    back2View.setOnClickListener(null);
    back2View = null;
    userInviteView.setOnClickListener(null);
    userInviteView = null;
    userMessageView.setOnClickListener(null);
    userMessageView = null;
    userBoxView.setOnClickListener(null);
    userBoxView = null;
    authenticationLineView.setOnClickListener(null);
    authenticationLineView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    update2View.setOnClickListener(null);
    update2View = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
  }
}
