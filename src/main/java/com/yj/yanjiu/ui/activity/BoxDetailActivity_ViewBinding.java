/*
 * Binds the fields of BoxDetailActivity to views found under a root view, and sends clicks on
 * seven of those views to target.onClick; unbind undoes both. Each field is set by calling
 * findRequiredView and then castView, so a missing id or a view of the wrong class fails inside
 * the constructor rather than later. The seven views that get listeners are also kept in fields of
 * their own, so unbind can still detach their listeners after the activity's references are
 * nulled. Build one binding per layout, and call unbind at most once.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.view.MoneyTextView;

public class BoxDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null and uses that null as its guard
   * against a second call.
   */
  private BoxDetailActivity target;

  /**
   * Kept apart from target.missionTv because unbind nulls the activity's field first and still
   * needs the view to detach its listener; the other *ClickedView fields follow the same rule.
   */
  private View missionTvClickedView;

  private View hashTvClickedView;

  private View userLayoutClickedView;

  private View boxCreateClickedView;

  private View boxRecommendClickedView;

  private View boxFocusClickedView;

  private View boxReportClickedView;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * window.
   */
  public BoxDetailActivity_ViewBinding(BoxDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in the order below, and each step depends on the one before it: find the view, cast it
   * into the field, then for clickable views store it and attach a listener.
   */
  public BoxDetailActivity_ViewBinding(final BoxDetailActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup; it only carries the most recent view from find to
    // cast.
    View view;
    // findRequiredView throws IllegalStateException when the id is not under source, and the
    // description string names the field in that message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // castView checks that the found view is an instance of the given class and fails with the
    // same description if it is not.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'title'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.background, "field 'background'");
    target.background = Utils.castView(view, R.id.background, "field 'background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tagTv, "field 'tagTv'");
    target.tagTv = Utils.castView(view, R.id.tagTv, "field 'tagTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = Utils.castView(view, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.number, "field 'number'");
    target.number = Utils.castView(view, R.id.number, "field 'number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.numberTv, "field 'numberTv'");
    target.numberTv = Utils.castView(view, R.id.numberTv, "field 'numberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'date'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dateTv, "field 'dateTv'");
    target.dateTv = Utils.castView(view, R.id.dateTv, "field 'dateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.connectTv, "field 'connectTv'");
    // Cast to the app's MoneyTextView, so the layout must use that class for connectTv or binding
    // fails.
    target.connectTv = Utils.castView(view, R.id.connectTv, "field 'connectTv'", MoneyTextView.class);
    view = Utils.findRequiredView(source, R.id.missionNumber, "field 'missionNumber'");
    target.missionNumber = Utils.castView(view, R.id.missionNumber, "field 'missionNumber'", TextView.class);
    // The description names both the field and onClick, so an error for a missing id points at
    // both uses of missionTv.
    view = Utils.findRequiredView(source, R.id.missionTv, "field 'missionTv' and method 'onClick'");
    target.missionTv = Utils.castView(view, R.id.missionTv, "field 'missionTv'", TextView.class);
    // Stored before the listener is attached so unbind can reach this view even after
    // target.missionTv is cleared.
    missionTvClickedView = view;
    // ButterKnife's DebouncingOnClickListener drops a rapid repeated click before it reaches
    // doClick, so onClick is not run twice for one fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view calls the same target.onClick, which must tell them apart by the
        // view it is given (for example, by its id).
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.showTv, "field 'showTv'");
    target.showTv = Utils.castView(view, R.id.showTv, "field 'showTv'", MoneyTextView.class);
    view = Utils.findRequiredView(source, R.id.hash, "field 'hash'");
    target.hash = Utils.castView(view, R.id.hash, "field 'hash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hashTv, "field 'hashTv' and method 'onClick'");
    target.hashTv = Utils.castView(view, R.id.hashTv, "field 'hashTv'", TextView.class);
    hashTvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.username, "field 'username'");
    target.username = Utils.castView(view, R.id.username, "field 'username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subname, "field 'subname'");
    target.subname = Utils.castView(view, R.id.subname, "field 'subname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.school, "field 'school'");
    target.school = Utils.castView(view, R.id.school, "field 'school'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hire, "field 'hire'");
    target.hire = Utils.castView(view, R.id.hire, "field 'hire'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hireTv, "field 'hireTv'");
    target.hireTv = Utils.castView(view, R.id.hireTv, "field 'hireTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userAdd, "field 'userAdd'");
    target.userAdd = Utils.castView(view, R.id.userAdd, "field 'userAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userFocus, "field 'userFocus'");
    target.userFocus = Utils.castView(view, R.id.userFocus, "field 'userFocus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userLayout, "field 'userLayout' and method 'onClick'");
    // The whole userLayout container is clickable and is bound as a ConstraintLayout, not as a
    // single child view.
    target.userLayout = Utils.castView(view, R.id.userLayout, "field 'userLayout'", ConstraintLayout.class);
    userLayoutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.boxParamTv, "field 'boxParamTv'");
    target.boxParamTv = Utils.castView(view, R.id.boxParamTv, "field 'boxParamTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.boxParamLayout, "field 'boxParamLayout'");
    target.boxParamLayout = Utils.castView(view, R.id.boxParamLayout, "field 'boxParamLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.boxCostTv, "field 'boxCostTv'");
    target.boxCostTv = Utils.castView(view, R.id.boxCostTv, "field 'boxCostTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.boxCostLayout, "field 'boxCostLayout'");
    target.boxCostLayout = Utils.castView(view, R.id.boxCostLayout, "field 'boxCostLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.missionParamTv, "field 'missionParamTv'");
    target.missionParamTv = Utils.castView(view, R.id.missionParamTv, "field 'missionParamTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.missionParamLayout, "field 'missionParamLayout'");
    target.missionParamLayout = Utils.castView(view, R.id.missionParamLayout, "field 'missionParamLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.missionCostTv, "field 'missionCostTv'");
    target.missionCostTv = Utils.castView(view, R.id.missionCostTv, "field 'missionCostTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.missionCostLayout, "field 'missionCostLayout'");
    target.missionCostLayout = Utils.castView(view, R.id.missionCostLayout, "field 'missionCostLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.descTv, "field 'descTv'");
    target.descTv = Utils.castView(view, R.id.descTv, "field 'descTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.boxPay, "field 'boxPay'");
    target.boxPay = Utils.castView(view, R.id.boxPay, "field 'boxPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.boxFree, "field 'boxFree'");
    target.boxFree = Utils.castView(view, R.id.boxFree, "field 'boxFree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.descLayout, "field 'descLayout'");
    target.descLayout = Utils.castView(view, R.id.descLayout, "field 'descLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.boxTitle, "field 'boxTitle'");
    target.boxTitle = Utils.castView(view, R.id.boxTitle, "field 'boxTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.boxTitleLayout, "field 'boxTitleLayout'");
    target.boxTitleLayout = Utils.castView(view, R.id.boxTitleLayout, "field 'boxTitleLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.boxList, "field 'boxList'");
    // Only the RecyclerView reference is bound here; its adapter and layout manager are not set in
    // this binding.
    target.boxList = Utils.castView(view, R.id.boxList, "field 'boxList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.boxCreate, "field 'boxCreate' and method 'onClick'");
    target.boxCreate = Utils.castView(view, R.id.boxCreate, "field 'boxCreate'", TextView.class);
    boxCreateClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // boxRecommend, boxFocus and boxReport below follow the same four steps as boxCreate, and each
    // shares the single onClick handler.
    view = Utils.findRequiredView(source, R.id.boxRecommend, "field 'boxRecommend' and method 'onClick'");
    target.boxRecommend = Utils.castView(view, R.id.boxRecommend, "field 'boxRecommend'", TextView.class);
    boxRecommendClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.boxFocus, "field 'boxFocus' and method 'onClick'");
    target.boxFocus = Utils.castView(view, R.id.boxFocus, "field 'boxFocus'", TextView.class);
    boxFocusClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.boxReport, "field 'boxReport' and method 'onClick'");
    target.boxReport = Utils.castView(view, R.id.boxReport, "field 'boxReport'", TextView.class);
    boxReportClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The id and field are spelled scoll in both the layout and the activity, so they must be
    // renamed together.
    view = Utils.findRequiredView(source, R.id.scoll, "field 'scoll'");
    target.scoll = Utils.castView(view, R.id.scoll, "field 'scoll'", NestedScrollView.class);
  }

  /**
   * Reverses the constructor: clears every bound field on the activity, then detaches the seven
   * click listeners.
   */
  @Override
  public void unbind() {
    BoxDetailActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a call that re-enters unbind also hits the guard.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree once it is unbound.
    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.background = null;
    target.tagTv = null;
    target.titleTv = null;
    target.number = null;
    target.numberTv = null;
    target.date = null;
    target.dateTv = null;
    target.connectTv = null;
    target.missionNumber = null;
    target.missionTv = null;
    target.showTv = null;
    target.hash = null;
    target.hashTv = null;
    target.avatar = null;
    target.username = null;
    target.subname = null;
    target.school = null;
    target.hire = null;
    target.hireTv = null;
    target.userAdd = null;
    target.userFocus = null;
    target.userLayout = null;
    target.boxParamTv = null;
    target.boxParamLayout = null;
    target.boxCostTv = null;
    target.boxCostLayout = null;
    target.missionParamTv = null;
    target.missionParamLayout = null;
    target.missionCostTv = null;
    target.missionCostLayout = null;
    target.descTv = null;
    target.boxPay = null;
    target.boxFree = null;
    target.descLayout = null;
    target.boxTitle = null;
    target.boxTitleLayout = null;
    target.boxList = null;
    target.boxCreate = null;
    target.boxRecommend = null;
    target.boxFocus = null;
    target.boxReport = null;
    target.scoll = null;

    // The anonymous listeners hold the final target, so removing them stops the views from keeping
    // the activity reachable; no null checks are needed because the constructor either set all
    // seven views or threw.
    missionTvClickedView.setOnClickListener(null);
    missionTvClickedView = null;
    hashTvClickedView.setOnClickListener(null);
    hashTvClickedView = null;
    userLayoutClickedView.setOnClickListener(null);
    userLayoutClickedView = null;
    boxCreateClickedView.setOnClickListener(null);
    boxCreateClickedView = null;
    boxRecommendClickedView.setOnClickListener(null);
    boxRecommendClickedView = null;
    boxFocusClickedView.setOnClickListener(null);
    boxFocusClickedView = null;
    boxReportClickedView.setOnClickListener(null);
    boxReportClickedView = null;
  }
}
