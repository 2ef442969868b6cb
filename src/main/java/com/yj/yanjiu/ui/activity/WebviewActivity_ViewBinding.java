/*
 * Binds the activity's WebView: it looks up the view with id web, assigns it to the activity's
 * webView field, and clears that field again in unbind. An instance binds once, in its
 * constructor, and can be unbound once.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class WebviewActivity_ViewBinding implements Unbinder {
    private WebviewActivity target;

    @UiThread
    public WebviewActivity_ViewBinding(WebviewActivity target) {
        // Searches from the window's decor view, so the lookup covers the whole layout the
        // activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
        this.target = target;

        // Throws if the view is absent or is not a WebView, naming webView in the message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field means any later unbind call fails the check above.
        this.target = null;

        target.webView = null;
    }
}
