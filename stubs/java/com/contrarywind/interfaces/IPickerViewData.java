/*
 * Stand-in for Android-PickerView (com.contrarywind.interfaces.IPickerViewData), which the registry does not serve.
 * Only the member the app implements: the text a wheel shows for an item.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
