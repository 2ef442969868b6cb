package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.yj.yanjiu.R;

/**
 * Built by GroupCreateActivity but never shown: its agree2 link opens the privacy page in
 * WebviewActivity instead.
 */
public class Agree2Dialog extends Dialog {

    public Agree2Dialog(Context context) {
        super(context, R.style.Diglogtransparent);
    }
}
