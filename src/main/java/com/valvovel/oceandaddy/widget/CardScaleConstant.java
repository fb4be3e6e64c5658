/*
 * Holds two shared integer settings, a pager margin and a pager padding, both set to 25.
 */
package com.valvovel.oceandaddy.widget;

public class CardScaleConstant {

    public static int PAGER_MARGIN = 25;
    public static int PAGER_PADDING = 25;
}
