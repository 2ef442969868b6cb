package com.yj.yanjiu.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;

/**
 * Shows the web page whose address comes in the "url" intent extra (privacy policy, agreement,
 * help and about pages). Links open inside the same view; the page title becomes the title.
 */
@Layout(R.layout.activity_webview)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class WebviewActivity extends BActivity {

    @BindView(R.id.web)
    WebView webView;

    @Override
    public void initView() {
        initToolBar("");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                initToolBar(title);
            }
        });
    }

    @Override
    public void initData(JumpParameter paramer) {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void setEvent() {

    }
}
