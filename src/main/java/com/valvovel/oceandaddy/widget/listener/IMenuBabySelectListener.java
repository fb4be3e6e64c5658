/*
 * Callback that receives the OceanBaby picked from a menu.
 */
package com.valvovel.oceandaddy.widget.listener;

import com.valvovel.oceandaddy.api.model.OceanBaby;

public interface IMenuBabySelectListener {
    void menuSelected(OceanBaby oceanBaby);
}
