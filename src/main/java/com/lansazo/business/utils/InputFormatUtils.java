package com.lansazo.business.utils;

import android.text.TextUtils;

/**
 * Input checks of the older version's forms.
 */
public class InputFormatUtils {

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim());
    }

    /** The password and its confirmation are the same. */
    public static boolean formatConfirmPass(String pass, String confirmPass) {
        return pass != null && pass.equals(confirmPass);
    }
}
