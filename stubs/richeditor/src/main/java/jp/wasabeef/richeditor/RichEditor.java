/*
 * Stand-in for richeditor-android's RichEditor (jp.wasabeef.richeditor): minimal replacement of
 * the members this app calls; not the original library. The editor's HTML is kept here in Java:
 * setHtml and the inserts change it, and the page (a contenteditable block) is loaded again from
 * it. What the user types in the page comes back through the "RichEditorBridge" JavaScript
 * interface. Inserts go at the end of the content.
 */
package jp.wasabeef.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class RichEditor extends WebView {

    private volatile String html = "";
    private String placeholder = "";
    private int fontSize = 16;
    private int backgroundColor = 0xFFFFFFFF;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new EditorBridge(), "RichEditorBridge");
        render();
    }

    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        render();
    }

    public String getHtml() {
        return html;
    }

    public void setEditorFontSize(int px) {
        fontSize = px;
        render();
    }

    public void setEditorBackgroundColor(int color) {
        backgroundColor = color;
        setBackgroundColor(color);
        render();
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        render();
    }

    /**
     * Pads the edited text inside the page (px).
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        render();
    }

    public void focusEditor() {
        requestFocus();
        evaluateJavascript("document.getElementById('editor').focus();", null);
    }

    public void insertImage(String url, String alt, String width) {
        html = html + "<img src=\"" + escape(url) + "\" alt=\"" + escape(alt) + "\" width=\"" + escape(width) + "\"><br>";
        render();
    }

    public void insertVideo(String url, String cover) {
        html = html + "<video src=\"" + escape(url) + "\" poster=\"" + escape(cover) + "\" controls=\"controls\" width=\"100%\"></video><br>";
        render();
    }

    private void render() {
        // setPadding may run from the View constructor, before this class's fields are set.
        if (html == null) {
            return;
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>"
                + "body{margin:0;padding:" + paddingTop + "px " + paddingRight + "px " + paddingBottom + "px " + paddingLeft + "px;"
                + "font-size:" + fontSize + "px;background-color:" + String.format("#%06X", backgroundColor & 0xFFFFFF) + ";}"
                + "#editor{outline:0;min-height:100px;}"
                + "#editor:empty:before{content:attr(placeholder);color:#9E9E9E;}"
                + "img,video{max-width:100%;}"
                + "</style></head><body>"
                + "<div id=\"editor\" contenteditable=\"true\" placeholder=\"" + escape(placeholder) + "\">" + html + "</div>"
                + "<script>var editor=document.getElementById('editor');"
                + "editor.addEventListener('input',function(){RichEditorBridge.onChange(editor.innerHTML);});</script>"
                + "</body></html>";
        loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
    }

    /**
     * Called by the page (on a background thread) with the edited HTML after each input.
     */
    public class EditorBridge {
        @JavascriptInterface
        public void onChange(String content) {
            html = content;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
