/*
 * Plain stand-in for the text message body of Easemob's customer-service IM SDK ("kefu"), which the registry does
 * not serve. Only the member the app calls: the text.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
