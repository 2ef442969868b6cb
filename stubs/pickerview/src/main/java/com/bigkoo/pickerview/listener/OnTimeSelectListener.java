/*
 * Stand-in for Android-PickerView's OnTimeSelectListener: minimal replacement of the members this
 * app calls; not the original library.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
