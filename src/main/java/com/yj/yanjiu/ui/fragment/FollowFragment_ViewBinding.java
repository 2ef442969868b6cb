/*
 * Binds FollowFragment's view fields by id from an inflated layout, wires the login button to the
 * fragment's onClick, and clears all of it in unbind. The required lookups throw if a view is
 * missing or has the wrong type. unbind may run only once, because it sets target to null and a
 * second call throws.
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

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  /**
   * The login view is kept here so that unbind can detach its click listener after the fragment's
   * fields have been nulled.
   */
  private View loginView;

  public FollowFragment_ViewBinding(final FollowFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.userBg = Utils.findRequiredViewAsType(source, R.id.userBg, "field 'userBg'", ImageView.class);
    target.loginTip = Utils.findRequiredViewAsType(source, R.id.loginTip, "field 'loginTip'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    // The debouncing listener drops rapid repeated clicks before it forwards to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.loginPage = Utils.findRequiredViewAsType(source, R.id.loginPage, "field 'loginPage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    // A second unbind fails fast here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.smartRefresh = null;
    target.userBg = null;
    target.loginTip = null;
    target.login = null;
    target.loginPage = null;

    loginView.setOnClickListener(null);
    loginView = null;
  }
}
