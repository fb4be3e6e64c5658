/*
 * Callback with a separate method for each of the two gender choices.
 */
package com.valvovel.oceandaddy.widget.listener;

public interface IMenuGenderSelectListener {
    void menuSelectedMale();

    void menuSelectedFemale();
}
