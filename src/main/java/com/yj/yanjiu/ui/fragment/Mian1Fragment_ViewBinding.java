package com.yj.yanjiu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.yj.yanjiu.R;

public class Mian1Fragment_ViewBinding implements Unbinder {
  private Mian1Fragment target;

  private View searchLayoutView;
  private View missionSearchView;
  private View closeView;
  private View searchView;

  public Mian1Fragment_ViewBinding(final Mian1Fragment target, View source) {
    this.target = target;

    target.statusBg = Utils.findRequiredView(source, R.id.statusBg, "field 'statusBg'");
    View view;
    view = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = Utils.castView(view, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.missionSearch, "field 'missionSearch' and method 'onClick'");
    target.missionSearch = Utils.castView(view, R.id.missionSearch, "field 'missionSearch'", TextView.class);
    missionSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", ConstraintLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.budgetlowEt = Utils.findRequiredViewAsType(source, R.id.budgetlowEt, "field 'budgetlowEt'", EditText.class);
    target.budgethighEt = Utils.findRequiredViewAsType(source, R.id.budgethighEt, "field 'budgethighEt'", EditText.class);
    target.bidlowEt = Utils.findRequiredViewAsType(source, R.id.bidlowEt, "field 'bidlowEt'", EditText.class);
    target.bidhighEt = Utils.findRequiredViewAsType(source, R.id.bidhighEt, "field 'bidhighEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", Button.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.searchLine = Utils.findRequiredViewAsType(source, R.id.searchLine, "field 'searchLine'", LinearLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    Mian1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBg = null;
    target.searchLayout = null;
    target.missionSearch = null;
    target.iconLayout = null;
    target.viewPager = null;
    target.close = null;
    target.nameEt = null;
    target.budgetlowEt = null;
    target.budgethighEt = null;
    target.bidlowEt = null;
    target.bidhighEt = null;
    target.search = null;
    target.drawerLayout = null;
    target.searchLine = null;
    target.tablayout = null;

    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    missionSearchView.setOnClickListener(null);
    missionSearchView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
