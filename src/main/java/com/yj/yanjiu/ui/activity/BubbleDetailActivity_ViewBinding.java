/*
 * Attaches the bubble detail screen's views to a BubbleDetailActivity: header, cover, owner and
 * date text, label and member lists, a web view for the content, four circular progress views each
 * paired with a text view, and the submit area. Three views, titlemore, submit and membermore, are
 * stored as fields and also forward clicks to the activity's onClick, which receives the clicked
 * view so it can tell them apart. Those three views are kept in this object so unbind can remove
 * their listeners. unbind nulls every field set here and can be called only once.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.view.CircleProgress;
import com.yj.yanjiu.ui.view.MoneyTextView;

public class BubbleDetailActivity_ViewBinding implements Unbinder {

  private BubbleDetailActivity target;

  private View titlemoreView;
  private View submitView;
  private View membermoreView;

  @UiThread
  public BubbleDetailActivity_ViewBinding(BubbleDetailActivity target) {
    // Defaults the search root to the window's decor view; the layout must be inflated first or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BubbleDetailActivity_ViewBinding(final BubbleDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Each required lookup throws if the id is missing from the layout, using this text to name
    // the field and method that needed it.
    View view = Utils.findRequiredView(source, R.id.titlemore, "field 'titlemore' and method 'onClick'");
    // castView checks that the found view is an ImageView before it is stored, so a type change in
    // the layout surfaces here rather than at first use.
    target.titlemore = Utils.castView(view, R.id.titlemore, "field 'titlemore'", ImageView.class);
    titlemoreView = view;
    // Clicks pass through a debouncing listener, so a rapid second tap is ignored rather than
    // reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
    target.dateStr = Utils.findRequiredViewAsType(source, R.id.dateStr, "field 'dateStr'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.recycleLabel = Utils.findRequiredViewAsType(source, R.id.recycleLabel, "field 'recycleLabel'", RecyclerView.class);
    target.contentStr = Utils.findRequiredViewAsType(source, R.id.contentStr, "field 'contentStr'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
    // memberTitle and the four circle views use this app's own view classes, so the layout must
    // declare those exact types for the cast to succeed.
    target.memberTitle = Utils.findRequiredViewAsType(source, R.id.memberTitle, "field 'memberTitle'", MoneyTextView.class);
    target.recycleMember = Utils.findRequiredViewAsType(source, R.id.recycleMember, "field 'recycleMember'", RecyclerView.class);
    // The circleN and circleNTv pairs are bound in matching numbered order, one text view per
    // progress view.
    target.circle1 = Utils.findRequiredViewAsType(source, R.id.circle1, "field 'circle1'", CircleProgress.class);
    target.circle1Tv = Utils.findRequiredViewAsType(source, R.id.circle1Tv, "field 'circle1Tv'", TextView.class);
    target.circle2 = Utils.findRequiredViewAsType(source, R.id.circle2, "field 'circle2'", CircleProgress.class);
    target.circle2Tv = Utils.findRequiredViewAsType(source, R.id.circle2Tv, "field 'circle2Tv'", TextView.class);
    target.circle3 = Utils.findRequiredViewAsType(source, R.id.circle3, "field 'circle3'", CircleProgress.class);
    target.circle3Tv = Utils.findRequiredViewAsType(source, R.id.circle3Tv, "field 'circle3Tv'", TextView.class);
    target.circle4 = Utils.findRequiredViewAsType(source, R.id.circle4, "field 'circle4'", CircleProgress.class);
    target.circle4Tv = Utils.findRequiredViewAsType(source, R.id.circle4Tv, "field 'circle4Tv'", TextView.class);
    // The local view variable is reused for each clickable view; its value is copied into the
    // matching holder field first, so reusing it does not lose the reference unbind needs.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.membermore, "field 'membermore' and method 'onClick'");
    target.membermore = Utils.castView(view, R.id.membermore, "field 'membermore'", ImageView.class);
    membermoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.memberStr = Utils.findRequiredViewAsType(source, R.id.memberStr, "field 'memberStr'", TextView.class);
    target.progressLine = Utils.findRequiredViewAsType(source, R.id.progressLine, "field 'progressLine'", LinearLayout.class);
    target.submitLine = Utils.findRequiredViewAsType(source, R.id.submitLine, "field 'submitLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before any views are touched, so a
    // repeated call hits the exception.
    BubbleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.titlemore = null;
    target.toolbar = null;
    target.cover = null;
    target.name = null;
    target.nickname = null;
    target.school = null;
    target.dateStr = null;
    target.date = null;
    target.recycleLabel = null;
    target.contentStr = null;
    target.content = null;
    target.memberTitle = null;
    target.recycleMember = null;
    target.circle1 = null;
    target.circle1Tv = null;
    target.circle2 = null;
    target.circle2Tv = null;
    target.circle3 = null;
    target.circle3Tv = null;
    target.circle4 = null;
    target.circle4Tv = null;
    target.submit = null;
    target.membermore = null;
    target.memberStr = null;
    target.progressLine = null;
    target.submitLine = null;

    // Only the three views given listeners are detached here; the other fields are simply set to
    // null.
    titlemoreView.setOnClickListener(null);
    titlemoreView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    membermoreView.setOnClickListener(null);
    membermoreView = null;
  }
}
