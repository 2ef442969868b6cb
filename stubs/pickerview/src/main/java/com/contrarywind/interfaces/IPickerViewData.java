/*
 * Stand-in for Android-PickerView's IPickerViewData: minimal replacement of the members this app
 * calls; not the original library. Items that implement it are shown in a wheel by this text.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
