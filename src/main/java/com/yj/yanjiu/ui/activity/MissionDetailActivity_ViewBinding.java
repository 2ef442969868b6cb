/*
 * Wires the views of the MissionDetailActivity layout into the activity's fields and sends clicks
 * on seven of them to the activity's single onClick method, then undoes all of it in unbind.
 * Construction looks up each view by id under a root view and lets Utils fail when a required id
 * is missing or the view is not of the expected class. Each clickable view is also kept in a field
 * of this binding, so unbind can later detach its listener. unbind may run only once, because a
 * second call finds target already cleared and throws.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.view.MoneyTextView;

public class MissionDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MissionDetailActivity target;

  /**
   * This and the six view fields below exist only so unbind can remove the click listener from
   * each view; the activity holds the same views cast to their concrete types.
   */
  private View backView;

  private View priceView;

  private View hireView;

  private View groupListView;

  private View boxCreateView;

  private View boxRecommendView;

  private View boxFocusView;

  /**
   * Uses the window's decor view as the lookup root, so every id below must exist somewhere in the
   * activity's whole window hierarchy.
   */
  public MissionDetailActivity_ViewBinding(MissionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MissionDetailActivity_ViewBinding(final MissionDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error Utils raises when the id is absent, naming
    // both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // ButterKnife's DebouncingOnClickListener forwards to doClick, and it ignores a further click
    // that arrives before its shared enabled flag is reset on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All seven listeners call the same target.onClick with the clicked view, so the activity
        // has to tell the sources apart itself, for example by view id.
        target.onClick(clickedView);
      }
    });
    // For views that need no listener, findRequiredViewAsType does the lookup and the cast in one
    // step, and the view is not kept in this binding.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.price, "field 'price' and method 'onClick'");
    target.price = Utils.castView(view, R.id.price, "field 'price'", TextView.class);
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // priceTv, hireTv, boxTv and companyTv are cast to the app's MoneyTextView, so the layout must
    // use that class for these ids or the cast fails at bind time.
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", MoneyTextView.class);
    view = Utils.findRequiredView(source, R.id.hire, "field 'hire' and method 'onClick'");
    target.hire = Utils.castView(view, R.id.hire, "field 'hire'", TextView.class);
    hireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.hireTv = Utils.findRequiredViewAsType(source, R.id.hireTv, "field 'hireTv'", MoneyTextView.class);
    target.boxTv = Utils.findRequiredViewAsType(source, R.id.boxTv, "field 'boxTv'", MoneyTextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", MoneyTextView.class);
    view = Utils.findRequiredView(source, R.id.groupList, "field 'groupList' and method 'onClick'");
    target.groupList = Utils.castView(view, R.id.groupList, "field 'groupList'", TextView.class);
    groupListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    target.descLayout = Utils.findRequiredViewAsType(source, R.id.descLayout, "field 'descLayout'", LinearLayout.class);
    target.paramTv = Utils.findRequiredViewAsType(source, R.id.paramTv, "field 'paramTv'", TextView.class);
    target.paramLayout = Utils.findRequiredViewAsType(source, R.id.paramLayout, "field 'paramLayout'", LinearLayout.class);
    target.costTv = Utils.findRequiredViewAsType(source, R.id.costTv, "field 'costTv'", TextView.class);
    target.costLayout = Utils.findRequiredViewAsType(source, R.id.costLayout, "field 'costLayout'", LinearLayout.class);
    target.boxTitle = Utils.findRequiredViewAsType(source, R.id.boxTitle, "field 'boxTitle'", TextView.class);
    target.boxTitleLayout = Utils.findRequiredViewAsType(source, R.id.boxTitleLayout, "field 'boxTitleLayout'", FrameLayout.class);
    target.boxList = Utils.findRequiredViewAsType(source, R.id.boxList, "field 'boxList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.boxCreate, "field 'boxCreate' and method 'onClick'");
    target.boxCreate = Utils.castView(view, R.id.boxCreate, "field 'boxCreate'", Button.class);
    boxCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.boxRecommend, "field 'boxRecommend' and method 'onClick'");
    target.boxRecommend = Utils.castView(view, R.id.boxRecommend, "field 'boxRecommend'", Button.class);
    boxRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.boxFocus, "field 'boxFocus' and method 'onClick'");
    target.boxFocus = Utils.castView(view, R.id.boxFocus, "field 'boxFocus'", Button.class);
    boxFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.missionGroup = Utils.findRequiredViewAsType(source, R.id.missionGroup, "field 'missionGroup'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is cleared, so the activity's view fields can still
    // be nulled through the local.
    MissionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views once they are no longer
    // needed.
    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.background = null;
    target.titleTv = null;
    target.number = null;
    target.numberTv = null;
    target.dateTv = null;
    target.date = null;
    target.price = null;
    target.priceTv = null;
    target.hire = null;
    target.hireTv = null;
    target.boxTv = null;
    target.companyTv = null;
    target.groupList = null;
    target.descTv = null;
    target.descLayout = null;
    target.paramTv = null;
    target.paramLayout = null;
    target.costTv = null;
    target.costLayout = null;
    target.boxTitle = null;
    target.boxTitleLayout = null;
    target.boxList = null;
    target.boxCreate = null;
    target.boxRecommend = null;
    target.boxFocus = null;
    target.missionGroup = null;
    target.drawerLayout = null;

    // Each listener is an anonymous class that captures target, so it is removed from its view
    // before the stored view reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    hireView.setOnClickListener(null);
    hireView = null;
    groupListView.setOnClickListener(null);
    groupListView = null;
    boxCreateView.setOnClickListener(null);
    boxCreateView = null;
    boxRecommendView.setOnClickListener(null);
    boxRecommendView = null;
    boxFocusView.setOnClickListener(null);
    boxFocusView = null;
  }
}
