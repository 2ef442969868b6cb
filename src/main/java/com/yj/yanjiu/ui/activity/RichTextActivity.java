package com.yj.yanjiu.ui.activity;

import android.util.Log;
import android.webkit.WebView;

import butterknife.BindView;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;

/**
 * Previews an HTML string passed in as the jump parameter "data", inside a WebView.
 */
@Layout(R.layout.activity_rich_text)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class RichTextActivity extends BActivity {


    @BindView(R.id.webview)
    WebView webview;
    String text;


    @Override
    public void initView() {
        initToolBar("预览");
    }

    @Override
    public void initData(JumpParameter paramer) {
        text = paramer.getString("data");
        Log.e("11",text);
        // The raw text is wrapped by getHtmlData and loaded as UTF-8 HTML, unescaped (so '#' and '%'
        // stay text). Loading happens in initData because text is only known there.
        webview.loadDataWithBaseURL(null, getHtmlData(text), "text/html", "UTF-8", null);
    }

    @Override
    public void setEvent() {

    }
}
