/*
 * Connects GroupJoinedFragment's view fields to views found by id in a root view, and routes
 * clicks on the login button to the fragment's onClick. The constructor looks up every view at
 * once and fails on a missing id or a wrong view type. unbind reverses this by clearing the fields
 * and the click listener, and it may be called only once.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yj.yanjiu.R;

public class GroupJoinedFragment_ViewBinding implements Unbinder {
  private GroupJoinedFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View loginView;

  public GroupJoinedFragment_ViewBinding(final GroupJoinedFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.userBg = Utils.findRequiredViewAsType(source, R.id.userBg, "field 'userBg'", ImageView.class);
    target.loginTip = Utils.findRequiredViewAsType(source, R.id.loginTip, "field 'loginTip'", TextView.class);
    loginView = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(loginView, R.id.login, "field 'login'", Button.class);
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap does not open the login screen twice.
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.loginPage = Utils.findRequiredViewAsType(source, R.id.loginPage, "field 'loginPage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupJoinedFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.smartRefresh = null;
    target.userBg = null;
    target.loginTip = null;
    target.login = null;
    target.loginPage = null;

    // Removing the listener stops the view from calling back into the fragment after it is
    // unbound.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
