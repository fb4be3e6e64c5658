/*
 * Receives the position a user picks in the age-stage options picker.
 */
package com.valvovel.oceandaddy.silkBag.fragment;

public  interface SelectCallBack {

    void onSelctWithChildSuccess(int id);
}
