/*
 * Stand-in for Android-PickerView's OnItemSelectedListener: minimal replacement of the members
 * this app calls; not the original library.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
