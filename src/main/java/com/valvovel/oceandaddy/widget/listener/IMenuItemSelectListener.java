/*
 * Callback that receives the position of the picked menu item.
 */
package com.valvovel.oceandaddy.widget.listener;

public interface IMenuItemSelectListener {
    void menuSelectedItem(int position);
}
