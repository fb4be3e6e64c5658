/*
 * Colours every match of a pattern in a string with a foreground-colour span, widening each
 * coloured range by the given amounts. colorStr is a colour string callers can pass in.
 */
package com.valvovel.oceandaddy.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
    public static final String colorStr = "#3fbdfd";
    public static SpannableString highlight(Context context,String results,String key,String color,int startSub,int endAdd){
        // key is compiled as a regular expression, so characters such as "." or "(" keep their
        // regex meaning, and an invalid pattern throws.
        Pattern p = Pattern.compile(key);
        Matcher matcher = p.matcher(results);
        SpannableString spannableString = new SpannableString(results);
        while(matcher.find()) {
            // The range is stretched around each match: a match at 4..7 with startSub 1 and endAdd
            // 2 colours 3..9. Stretched bounds must stay inside the string or setSpan throws, and
            // a colour Color.parseColor cannot read throws too.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)),matcher.start()-startSub,matcher.end()+endAdd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
