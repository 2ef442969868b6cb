/*
 * Callbacks a web-page screen supplies to its web view code: toggling the web view, load progress,
 * a full-screen video container, a file chooser launched with a request code, orientation, whether
 * a URL opens another app, titles and finished pages.
 */
package com.yj.yanjiu.config;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

public interface IWebPageView {

    void hindWebView();

    void showWebView();

    void startProgress(int newProgress);

    View getVideoLoadingProgressView();

    void showVideoFullView();

    void hindVideoFullView();

    FrameLayout getVideoFullView();

    void startFileChooserForResult(Intent intent, int requestCode);

    void fullViewAddView(View view);

    void setRequestedOrientation(int requestedOrientation);

    boolean isOpenThirdApp(String url);

    void onReceivedTitle(WebView view, String title);

    void onPageFinished(WebView view, String url);
}
