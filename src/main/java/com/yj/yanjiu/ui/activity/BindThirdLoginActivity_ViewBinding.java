/*
 * Connects BindThirdLoginActivity to its layout. Each annotated field is looked up by id under a
 * source view and cast to its declared type. The five clickable views route their clicks to
 * target.onClick through a debouncing listener. The single-argument constructor uses the activity
 * window's decor view as the source. unbind reverses this once, nulling every bound field and
 * detaching the click listeners it set.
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

/**
 * Keeps the target until unbind, and keeps each clicked view so that its listener can be removed
 * later.
 */
public class BindThirdLoginActivity_ViewBinding implements Unbinder {
  private BindThirdLoginActivity target;

  private View backView;

  private View codeButtonView;

  private View registerView;

  private View agreeUserView;

  private View agreePrivacyView;

  public BindThirdLoginActivity_ViewBinding(BindThirdLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if the id is missing under source, and castView throws if the view is
   * not of the field's type; the description strings name the field and method in that error.
   */
  public BindThirdLoginActivity_ViewBinding(final BindThirdLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onClick once, and register or the captcha is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titlemore = Utils.findRequiredViewAsType(source, R.id.titlemore, "field 'titlemore'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phoneTitle = Utils.findRequiredViewAsType(source, R.id.phoneTitle, "field 'phoneTitle'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.codeTitle = Utils.findRequiredViewAsType(source, R.id.codeTitle, "field 'codeTitle'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.codeButton, "field 'codeButton' and method 'onClick'");
    target.codeButton = Utils.castView(view, R.id.codeButton, "field 'codeButton'", TextView.class);
    codeButtonView = view;
    // Same routing as back; onClick tells the five views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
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
    target.vaptchaWebview = Utils.findRequiredViewAsType(source, R.id.vaptchaWebview, "field 'vaptchaWebview'", VaptchaWebView.class);
  }

  @Override
  public void unbind() {
    BindThirdLoginActivity target = this.target;
    // A second call fails rather than doing nothing. target is cleared before the fields, so this
    // binder no longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views.
    target.back = null;
    target.title = null;
    target.titlemore = null;
    target.toolbar = null;
    target.phoneTitle = null;
    target.phoneEt = null;
    target.codeTitle = null;
    target.codeEt = null;
    target.codeButton = null;
    target.register = null;
    target.agreeCheck = null;
    target.agreeUser = null;
    target.agreePrivacy = null;
    target.agreeBox = null;
    target.bg = null;
    target.vaptchaWebview = null;

    // Listeners are removed before the view references are dropped, since each listener refers to
    // target and would keep the activity reachable from its view.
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
