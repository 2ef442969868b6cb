/*
 * Binds the views of one inflated layout to fields of a Mian5Fragment and sends taps on its
 * clickable rows to that fragment's onClick. The constructor looks up every view under the given
 * root, casts it to the type its field needs, and stores each clickable view a second time in a
 * private field. unbind reverses all of this: it nulls the fragment's view fields, then uses those
 * stored views to detach their listeners. The two calls must come in that order, once each,
 * because unbind throws if it runs a second time.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.view.CircleImageView;

/**
 * A binder lives from the constructor to a single unbind call. Before unbind it holds the
 * fragment; after it, it holds nothing and cannot be reused.
 */
public class Mian5Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind starts. unbind reads null here as proof that it has
   * already run, so nothing else may clear this field.
   */
  private Mian5Fragment target;

  /**
   * Holds the avatar view for unbind, separately from target.avatar, so its listener can still be
   * removed after the fragment's fields have been nulled.
   */
  private View avatarClickView;

  /**
   * This and each ...ClickView field below follow the avatarClickView pattern. Only views bound
   * with a click handler get one, and each is assigned once in the constructor.
   */
  private View userLayoutClickView;

  private View settingClickView;

  private View profileClickView;

  private View coinLayoutClickView;

  private View focusLayoutClickView;

  private View friendLayoutClickView;

  private View recentlyLayoutClickView;

  private View gMadeLayoutClickView;

  private View gFocusLayoutClickView;

  private View gCompanyLayoutClickView;

  private View mInLayoutClickView;

  private View mFocusLayoutClickView;

  private View mLikeLayoutClickView;

  private View rMyLayoutClickView;

  private View rTaLayoutClickView;

  private View requestLayoutClickView;

  private View reMyLayoutClickView;

  private View reTaLayoutClickView;

  private View recomLayoutClickView;

  private View oGroupLayoutClickView;

  private View oRankLayoutClickView;

  private View oInterfaceLayoutClickView;

  private View oCsLayoutClickView;

  /**
   * Every lookup is relative to source, so the ids must exist inside that root. If a view is
   * missing or has the wrong type, Butter Knife throws during construction, and the fragment is
   * left with only the fields bound before that point.
   */
  public Mian5Fragment_ViewBinding(final Mian5Fragment target, View source) {
    this.target = target;

    // Reused scratch reference: each clickable lookup puts its view here before the cast, the
    // store into a ...ClickView field and the listener attachment.
    View view;
    // Bound as a plain View with no cast, so the layout may use any view class for this id.
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    // The description string is used only to build the exception message when the id is absent. It
    // names both the field and the method so the error points at the right binding.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    // castView checks the runtime class against CircleImageView and throws if the layout declares
    // something else under this id.
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
    // Saved before the listener is attached, so unbind can reach this exact view regardless of
    // what the fragment later does with target.avatar.
    avatarClickView = view;
    // The listener captures the constructor's final target parameter, not this.target. Clearing
    // this.target in unbind therefore does not stop it calling the fragment, which is why unbind
    // must also remove every listener. Butter Knife's debouncing listener drops a click that
    // arrives before the main thread re-enables clicks, and that flag is shared across these
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All twenty-four clickable views route to the same target.onClick(View), so that method
        // must tell them apart by the id of clickedView. A new clickable row needs a matching branch there,
        // not just a binding here.
        target.onClick(clickedView);
      }
    });
    // Display-only views are found and cast in one call and get no stored click reference, so
    // unbind only nulls them.
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userSign = Utils.findRequiredViewAsType(source, R.id.userSign, "field 'userSign'", TextView.class);
    // userLayout is both a field and a click source, so it follows the three-step pattern: cast
    // into the field, save in userLayoutClickView, attach the listener.
    view = Utils.findRequiredView(source, R.id.userLayout, "field 'userLayout' and method 'onClick'");
    target.userLayout = Utils.castView(view, R.id.userLayout, "field 'userLayout'", LinearLayout.class);
    userLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The setting view must be an ImageView in the layout, otherwise castView throws.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", ImageView.class);
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // profile is a clickable TextView. Its id reaches onClick exactly like the row layouts do.
    view = Utils.findRequiredView(source, R.id.profile, "field 'profile' and method 'onClick'");
    target.profile = Utils.castView(view, R.id.profile, "field 'profile'", TextView.class);
    profileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // topLayout must be a ConstraintLayout. It has no listener.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", ConstraintLayout.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    // The clickable counter rows pair with the TextView fields bound just before them (coin,
    // focus, friend, recently). Only the row container, not the text, receives taps.
    view = Utils.findRequiredView(source, R.id.coinLayout, "field 'coinLayout' and method 'onClick'");
    target.coinLayout = Utils.castView(view, R.id.coinLayout, "field 'coinLayout'", LinearLayout.class);
    coinLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.focus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.focusLayout, "field 'focusLayout' and method 'onClick'");
    target.focusLayout = Utils.castView(view, R.id.focusLayout, "field 'focusLayout'", LinearLayout.class);
    focusLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.friend = Utils.findRequiredViewAsType(source, R.id.friend, "field 'friend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friendLayout, "field 'friendLayout' and method 'onClick'");
    target.friendLayout = Utils.castView(view, R.id.friendLayout, "field 'friendLayout'", LinearLayout.class);
    friendLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recently = Utils.findRequiredViewAsType(source, R.id.recently, "field 'recently'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recentlyLayout, "field 'recentlyLayout' and method 'onClick'");
    target.recentlyLayout = Utils.castView(view, R.id.recentlyLayout, "field 'recentlyLayout'", LinearLayout.class);
    recentlyLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Every plain field from here through appBar is bound for display or layout use only. Each one
    // is still required, so a missing id throws.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", ConstraintLayout.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.accountLayout, "field 'accountLayout'", ConstraintLayout.class);
    target.coverThumb = Utils.findRequiredViewAsType(source, R.id.coverThumb, "field 'coverThumb'", ImageView.class);
    target.thumbLayout = Utils.findRequiredViewAsType(source, R.id.thumbLayout, "field 'thumbLayout'", CardView.class);
    target.titleThumb = Utils.findRequiredViewAsType(source, R.id.titleThumb, "field 'titleThumb'", TextView.class);
    // Toolbar here is the androidx.appcompat class, so the layout must declare that class rather
    // than the platform Toolbar, or castView throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The CollapsingToolbarLayout and AppBarLayout types come from the Material components
    // library, and the layout must use exactly these classes or subclasses of them.
    target.ctl = Utils.findRequiredViewAsType(source, R.id.ctl, "field 'ctl'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // Each section title (groupTitle, missionTitle, requestTitle, recomTitle, otherTitle) is bound
    // without a click handler, followed by that section's clickable rows.
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.groupTitle, "field 'groupTitle'", TextView.class);
    // Rows in this and the following sections are LinearLayouts, except requestLayout and
    // recomLayout further down.
    view = Utils.findRequiredView(source, R.id.gMadeLayout, "field 'gMadeLayout' and method 'onClick'");
    target.gMadeLayout = Utils.castView(view, R.id.gMadeLayout, "field 'gMadeLayout'", LinearLayout.class);
    gMadeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gFocusLayout, "field 'gFocusLayout' and method 'onClick'");
    target.gFocusLayout = Utils.castView(view, R.id.gFocusLayout, "field 'gFocusLayout'", LinearLayout.class);
    gFocusLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gCompanyLayout, "field 'gCompanyLayout' and method 'onClick'");
    target.gCompanyLayout = Utils.castView(view, R.id.gCompanyLayout, "field 'gCompanyLayout'", LinearLayout.class);
    gCompanyLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.missionTitle = Utils.findRequiredViewAsType(source, R.id.missionTitle, "field 'missionTitle'", TextView.class);
    // The mission rows use the same onClick as every other row, so their ids, not their order
    // here, decide what happens on a tap.
    view = Utils.findRequiredView(source, R.id.mInLayout, "field 'mInLayout' and method 'onClick'");
    target.mInLayout = Utils.castView(view, R.id.mInLayout, "field 'mInLayout'", LinearLayout.class);
    mInLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFocusLayout, "field 'mFocusLayout' and method 'onClick'");
    target.mFocusLayout = Utils.castView(view, R.id.mFocusLayout, "field 'mFocusLayout'", LinearLayout.class);
    mFocusLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLikeLayout, "field 'mLikeLayout' and method 'onClick'");
    target.mLikeLayout = Utils.castView(view, R.id.mLikeLayout, "field 'mLikeLayout'", LinearLayout.class);
    mLikeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.requestTitle = Utils.findRequiredViewAsType(source, R.id.requestTitle, "field 'requestTitle'", TextView.class);
    // rMyLayout and rTaLayout are clickable rows inside the request section, and requestLayout is
    // the section container.
    view = Utils.findRequiredView(source, R.id.rMyLayout, "field 'rMyLayout' and method 'onClick'");
    target.rMyLayout = Utils.castView(view, R.id.rMyLayout, "field 'rMyLayout'", LinearLayout.class);
    rMyLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rTaLayout, "field 'rTaLayout' and method 'onClick'");
    target.rTaLayout = Utils.castView(view, R.id.rTaLayout, "field 'rTaLayout'", LinearLayout.class);
    rTaLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // requestLayout is cast to ConstraintLayout, unlike the LinearLayout rows around it. Changing
    // its tag in the layout means changing this class argument too.
    view = Utils.findRequiredView(source, R.id.requestLayout, "field 'requestLayout' and method 'onClick'");
    target.requestLayout = Utils.castView(view, R.id.requestLayout, "field 'requestLayout'", ConstraintLayout.class);
    requestLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recomTitle = Utils.findRequiredViewAsType(source, R.id.recomTitle, "field 'recomTitle'", TextView.class);
    // reMyLayout and reTaLayout mirror the request section's pair of rows, and recomLayout is its
    // container.
    view = Utils.findRequiredView(source, R.id.reMyLayout, "field 'reMyLayout' and method 'onClick'");
    target.reMyLayout = Utils.castView(view, R.id.reMyLayout, "field 'reMyLayout'", LinearLayout.class);
    reMyLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.reTaLayout, "field 'reTaLayout' and method 'onClick'");
    target.reTaLayout = Utils.castView(view, R.id.reTaLayout, "field 'reTaLayout'", LinearLayout.class);
    reTaLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Cast to ConstraintLayout, like requestLayout. Both the container and its inner rows carry
    // listeners, so a tap is delivered to the innermost clickable view under the touch.
    view = Utils.findRequiredView(source, R.id.recomLayout, "field 'recomLayout' and method 'onClick'");
    target.recomLayout = Utils.castView(view, R.id.recomLayout, "field 'recomLayout'", ConstraintLayout.class);
    recomLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.otherTitle = Utils.findRequiredViewAsType(source, R.id.otherTitle, "field 'otherTitle'", TextView.class);
    // The last section has four clickable rows and no container listener.
    view = Utils.findRequiredView(source, R.id.oGroupLayout, "field 'oGroupLayout' and method 'onClick'");
    target.oGroupLayout = Utils.castView(view, R.id.oGroupLayout, "field 'oGroupLayout'", LinearLayout.class);
    oGroupLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.oRankLayout, "field 'oRankLayout' and method 'onClick'");
    target.oRankLayout = Utils.castView(view, R.id.oRankLayout, "field 'oRankLayout'", LinearLayout.class);
    oRankLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.oInterfaceLayout, "field 'oInterfaceLayout' and method 'onClick'");
    target.oInterfaceLayout = Utils.castView(view, R.id.oInterfaceLayout, "field 'oInterfaceLayout'", LinearLayout.class);
    oInterfaceLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.oCsLayout, "field 'oCsLayout' and method 'onClick'");
    target.oCsLayout = Utils.castView(view, R.id.oCsLayout, "field 'oCsLayout'", LinearLayout.class);
    oCsLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // read is bound last, as a plain View. If it is missing, the exception comes after all
    // twenty-four listeners are already attached to views that the fragment keeps.
    target.read = Utils.findRequiredView(source, R.id.read, "field 'read'");
  }

  /**
   * Clears every reference the constructor created, so the fragment no longer points at views from
   * this layout. It must be called at most once per binder.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the rest of the method still
    // reaches the fragment.
    Mian5Fragment target = this.target;
    // A second call sees the null written below and fails here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the guard above holds even if a later step throws.
    this.target = null;

    // Nulling the fragment's fields drops its hold on the view tree. After this, any fragment code
    // that reads these fields without a null check throws.
    target.bg = null;
    target.avatar = null;
    target.userName = null;
    target.userSign = null;
    target.userLayout = null;
    target.setting = null;
    target.profile = null;
    target.topLayout = null;
    target.coin = null;
    target.coinLayout = null;
    target.focus = null;
    target.focusLayout = null;
    target.friend = null;
    target.friendLayout = null;
    target.recently = null;
    target.recentlyLayout = null;
    target.bottomLayout = null;
    target.accountLayout = null;
    target.coverThumb = null;
    target.thumbLayout = null;
    target.titleThumb = null;
    target.toolbar = null;
    target.ctl = null;
    target.appBar = null;
    target.groupTitle = null;
    target.gMadeLayout = null;
    target.gFocusLayout = null;
    target.gCompanyLayout = null;
    target.missionTitle = null;
    target.mInLayout = null;
    target.mFocusLayout = null;
    target.mLikeLayout = null;
    target.requestTitle = null;
    target.rMyLayout = null;
    target.rTaLayout = null;
    target.requestLayout = null;
    target.recomTitle = null;
    target.reMyLayout = null;
    target.reTaLayout = null;
    target.recomLayout = null;
    target.otherTitle = null;
    target.oGroupLayout = null;
    target.oRankLayout = null;
    target.oInterfaceLayout = null;
    target.oCsLayout = null;
    target.read = null;

    // Listeners are removed through the saved views, because target.avatar and the other fields
    // were nulled above. Without this step, each view would keep calling onClick on the fragment
    // captured in its listener.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    userLayoutClickView.setOnClickListener(null);
    userLayoutClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    profileClickView.setOnClickListener(null);
    profileClickView = null;
    coinLayoutClickView.setOnClickListener(null);
    coinLayoutClickView = null;
    focusLayoutClickView.setOnClickListener(null);
    focusLayoutClickView = null;
    friendLayoutClickView.setOnClickListener(null);
    friendLayoutClickView = null;
    recentlyLayoutClickView.setOnClickListener(null);
    recentlyLayoutClickView = null;
    gMadeLayoutClickView.setOnClickListener(null);
    gMadeLayoutClickView = null;
    gFocusLayoutClickView.setOnClickListener(null);
    gFocusLayoutClickView = null;
    gCompanyLayoutClickView.setOnClickListener(null);
    gCompanyLayoutClickView = null;
    mInLayoutClickView.setOnClickListener(null);
    mInLayoutClickView = null;
    mFocusLayoutClickView.setOnClickListener(null);
    mFocusLayoutClickView = null;
    mLikeLayoutClickView.setOnClickListener(null);
    mLikeLayoutClickView = null;
    rMyLayoutClickView.setOnClickListener(null);
    rMyLayoutClickView = null;
    rTaLayoutClickView.setOnClickListener(null);
    rTaLayoutClickView = null;
    requestLayoutClickView.setOnClickListener(null);
    requestLayoutClickView = null;
    reMyLayoutClickView.setOnClickListener(null);
    reMyLayoutClickView = null;
    reTaLayoutClickView.setOnClickListener(null);
    reTaLayoutClickView = null;
    recomLayoutClickView.setOnClickListener(null);
    recomLayoutClickView = null;
    oGroupLayoutClickView.setOnClickListener(null);
    oGroupLayoutClickView = null;
    oRankLayoutClickView.setOnClickListener(null);
    oRankLayoutClickView = null;
    oInterfaceLayoutClickView.setOnClickListener(null);
    oInterfaceLayoutClickView = null;
    // Last of the pairs: each clickable view first loses its listener and is then released, so no
    // listener is left behind on a view the binder no longer references.
    oCsLayoutClickView.setOnClickListener(null);
    oCsLayoutClickView = null;
  }
}
