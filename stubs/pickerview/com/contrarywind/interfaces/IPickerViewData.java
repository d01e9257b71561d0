/*
 * Stand-in for the options picker library's item interface (not served by any registry):
 * an item tells the picker the text to show for it.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
