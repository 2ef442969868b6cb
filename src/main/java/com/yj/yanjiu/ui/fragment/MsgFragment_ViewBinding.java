/*
 * Connects MsgFragment's annotated fields to the views in its layout and routes clicks on the
 * login button to MsgFragment.onClick. The constructor looks up each view by id, failing if one is
 * absent or of the wrong type, and keeps the login view so that unbind can detach its listener.
 * unbind clears every bound field and the listener, and it may run only once.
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

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  private View loginView;

  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.userBg = Utils.findRequiredViewAsType(source, R.id.userBg, "field 'userBg'", ImageView.class);
    target.loginTip = Utils.findRequiredViewAsType(source, R.id.loginTip, "field 'loginTip'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick.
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
    MsgFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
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
