package com.lansazo.business.utils;

import android.text.TextUtils;

/**
 * Input checks of the older version's forms.
 */
public class InputFormatUtils {

    /**
     * True for null, "" and whitespace-only input such as "   ".
     */
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim());
    }

    /** The password and its confirmation are the same. */
    public static boolean formatConfirmPass(String pass, String confirmPass) {
        // A null pass never matches, not even a null confirmation.
        return pass != null && pass.equals(confirmPass);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String value) {
        // The whole string must match, so "+86…" or spaces fail.
        return value != null && value.matches("1\\d{10}");
    }
}
