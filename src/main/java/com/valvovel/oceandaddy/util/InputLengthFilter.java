package com.valvovel.oceandaddy.util;

import android.text.InputFilter;

/**
 * Caps the text at max characters; longer input is cut at the limit.
 */
public class InputLengthFilter extends InputFilter.LengthFilter {

    public InputLengthFilter(int max) {
        super(max);
    }
}
