/*
 * Connects RegisterActivity's annotated fields to the views in its layout and routes clicks from
 * five of them to its onClick. The constructor looks each view up by id in the source view, checks
 * its type and assigns it to the target; the one-argument form uses the activity window's decor
 * view as the source. unbind reverses this: it nulls every bound field, removes the click
 * listeners, and marks the binding cleared so a second call throws.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.view.VaptchaWebView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private RegisterActivity target;

  /**
   * The five clickable views are kept here so unbind can still remove their listeners after the
   * target's own fields are nulled.
   */
  private View backView;

  private View codeButtonView;

  private View registerView;

  private View agreeUserView;

  private View agreePrivacyView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description when the id is not in the
    // layout; castView then checks that the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Clicks pass through DebouncingOnClickListener, which filters rapid repeat clicks before
    // calling target.onClick; the same pattern repeats for the other four clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views with no click handling are looked up and type-checked in a single call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phoneTitle = Utils.findRequiredViewAsType(source, R.id.phoneTitle, "field 'phoneTitle'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.codeTitle = Utils.findRequiredViewAsType(source, R.id.codeTitle, "field 'codeTitle'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.codeButton, "field 'codeButton' and method 'onClick'");
    target.codeButton = Utils.castView(view, R.id.codeButton, "field 'codeButton'", TextView.class);
    codeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.emailTitle = Utils.findRequiredViewAsType(source, R.id.emailTitle, "field 'emailTitle'", TextView.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    target.passwordTitle = Utils.findRequiredViewAsType(source, R.id.passwordTitle, "field 'passwordTitle'", TextView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    target.confirmTitle = Utils.findRequiredViewAsType(source, R.id.confirmTitle, "field 'confirmTitle'", TextView.class);
    target.confirmEt = Utils.findRequiredViewAsType(source, R.id.confirmEt, "field 'confirmEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.agreeCheck = Utils.findRequiredViewAsType(source, R.id.agreeCheck, "field 'agreeCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.agreeUser, "field 'agreeUser' and method 'onClick'");
    target.agreeUser = Utils.castView(view, R.id.agreeUser, "field 'agreeUser'", TextView.class);
    agreeUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreePrivacy, "field 'agreePrivacy' and method 'onClick'");
    target.agreePrivacy = Utils.castView(view, R.id.agreePrivacy, "field 'agreePrivacy'", TextView.class);
    agreePrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.agreeBox = Utils.findRequiredViewAsType(source, R.id.agreeBox, "field 'agreeBox'", LinearLayout.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    // The captcha view is bound as the app's own VaptchaWebView type, so a layout holding a
    // different view class under this id fails the type check.
    target.vaptchaWebview = Utils.findRequiredViewAsType(source, R.id.vaptchaWebview, "field 'vaptchaWebview'", VaptchaWebView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a second unbind, which would otherwise work on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps so any later call stops at the guard above.
    this.target = null;

    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.phoneTitle = null;
    target.phoneEt = null;
    target.codeTitle = null;
    target.codeEt = null;
    target.codeButton = null;
    target.emailTitle = null;
    target.emailEt = null;
    target.passwordTitle = null;
    target.passwordEt = null;
    target.confirmTitle = null;
    target.confirmEt = null;
    target.register = null;
    target.agreeCheck = null;
    target.agreeUser = null;
    target.agreePrivacy = null;
    target.agreeBox = null;
    target.bg = null;
    target.vaptchaWebview = null;

    // Listener removal uses the views saved in the constructor, since the target's view fields
    // were nulled just above.
    backView.setOnClickListener(null);
    backView = null;
    codeButtonView.setOnClickListener(null);
    codeButtonView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    agreeUserView.setOnClickListener(null);
    agreeUserView = null;
    agreePrivacyView.setOnClickListener(null);
    agreePrivacyView = null;
  }
}
