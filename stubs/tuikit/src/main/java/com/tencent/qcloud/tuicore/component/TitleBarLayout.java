/*
 * Stand-in for TUIKit's TitleBarLayout: minimal replacement of the members this app calls; not the
 * original library. A plain bar; the app only hides it.
 */
package com.tencent.qcloud.tuicore.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TitleBarLayout extends LinearLayout {

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
