package com.yj.yanjiu.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Shows the captcha page (assets/test.html). The page reports through the JavaScript interface
 * "VaptchaBridge": onPass(token) when the check is passed, onCancel() when the user closes it.
 * These calls arrive on a background thread.
 */
public class VaptchaWebView extends WebView {
    private OnVaptchaListener listener;

    public VaptchaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        addJavascriptInterface(new VaptchaBridge(), "VaptchaBridge");
    }

    public void setResultListener(OnVaptchaListener listener) {
        this.listener = listener;
    }

    public interface OnVaptchaListener {
        void onPass(String token);

        void onCancel();
    }

    /**
     * The object the page calls.
     */
    public class VaptchaBridge {
        @JavascriptInterface
        public void onPass(String token) {
            listener.onPass(token);
        }

        @JavascriptInterface
        public void onCancel() {
            listener.onCancel();
        }
    }
}
