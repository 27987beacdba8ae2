/*
 * Plain stand-in for the checked exception of Easemob's customer-service IM SDK ("kefu"), which the registry does
 * not serve. Only what the app uses: it is thrown by Message.getStringAttribute and caught by the app.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
