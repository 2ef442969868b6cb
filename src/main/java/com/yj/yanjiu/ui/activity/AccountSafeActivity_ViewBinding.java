/*
 * Binds AccountSafeActivity's fields and click handlers to its layout with ButterKnife and
 * releases them in unbind. Fields that are only displayed are looked up by id and type. Each of
 * the four rows that is both a field and a click target is looked up once, cast into its field,
 * kept in a private reference, and given a debouncing listener that forwards to onClick. The
 * cancellation row is a click target only and has no field. The decor-view constructor must run
 * after the content view is set, and unbind may run only once.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private AccountSafeActivity target;

    /**
     * Private references to the click targets let unbind remove their listeners, including
     * cancellationLayout, which has no field on the activity.
     */
    private View phoneLayoutClickView;
    private View passwordLayoutClickView;
    private View emailLayoutClickView;
    private View authLayoutClickView;
    private View cancellationLayoutClickView;

    public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
        this.target = target;

        // Each required lookup fails with a message naming the field when the id is missing or the
        // view's type does not match.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.titlemore = Utils.findRequiredViewAsType(source, R.id.titlemore, "field 'titlemore'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.phoneIn = Utils.findRequiredViewAsType(source, R.id.phoneIn, "field 'phoneIn'", ImageView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
        View view;
        // A single lookup serves both the field and the listener. Its description names both uses,
        // so a missing view reports both in the error.
        view = Utils.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout' and method 'onClick'");
        // castView checks that the view found is a RelativeLayout before assigning it to the
        // field.
        target.phoneLayout = Utils.castView(view, R.id.phoneLayout, "field 'phoneLayout'", RelativeLayout.class);
        phoneLayoutClickView = view;
        // Rapid repeat taps are suppressed, so a double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.passwordLayout, "field 'passwordLayout' and method 'onClick'");
        target.passwordLayout = Utils.castView(view, R.id.passwordLayout, "field 'passwordLayout'", RelativeLayout.class);
        passwordLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.emailLayout, "field 'emailLayout' and method 'onClick'");
        target.emailLayout = Utils.castView(view, R.id.emailLayout, "field 'emailLayout'", RelativeLayout.class);
        emailLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.authTv = Utils.findRequiredViewAsType(source, R.id.authTv, "field 'authTv'", TextView.class);
        target.authIn = Utils.findRequiredViewAsType(source, R.id.authIn, "field 'authIn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.authLayout, "field 'authLayout' and method 'onClick'");
        target.authLayout = Utils.castView(view, R.id.authLayout, "field 'authLayout'", RelativeLayout.class);
        authLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // cancellationLayout exists only as a click target, so it has no castView or field
        // assignment.
        view = Utils.findRequiredView(source, R.id.cancellationLayout, "method 'onClick'");
        cancellationLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AccountSafeActivity target = this.target;
        if (target == null) {
            // A repeated call throws because target was nulled the first time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All twelve bound fields are nulled here; the five click views are detached below.
        target.back = null;
        target.title = null;
        target.titlemore = null;
        target.toolbar = null;
        target.phoneIn = null;
        target.phoneTv = null;
        target.phoneLayout = null;
        target.passwordLayout = null;
        target.emailLayout = null;
        target.authTv = null;
        target.authIn = null;
        target.authLayout = null;

        // Removing the listeners drops the anonymous classes' reference to the activity through
        // target.
        phoneLayoutClickView.setOnClickListener(null);
        phoneLayoutClickView = null;
        passwordLayoutClickView.setOnClickListener(null);
        passwordLayoutClickView = null;
        emailLayoutClickView.setOnClickListener(null);
        emailLayoutClickView = null;
        authLayoutClickView.setOnClickListener(null);
        authLayoutClickView = null;
        cancellationLayoutClickView.setOnClickListener(null);
        cancellationLayoutClickView = null;
    }
}
