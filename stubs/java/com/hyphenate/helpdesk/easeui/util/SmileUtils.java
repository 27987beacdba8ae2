/*
 * Plain stand-in for the emoji helper of Easemob's customer-service IM UI kit ("kefu" easeui), which the registry
 * does not serve. Only the member the app calls: the text comes back as a Spannable, with no emoji images.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public final class SmileUtils {
    private SmileUtils() {
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
