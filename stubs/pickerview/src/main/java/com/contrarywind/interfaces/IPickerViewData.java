package com.contrarywind.interfaces;

/**
 * Stand-in for Android-PickerView's IPickerViewData: minimal replacement of the members this app
 * calls; not the original library. Items that implement it are shown in a wheel by this text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
