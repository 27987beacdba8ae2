/*
 * Plain stand-in for the callback of Easemob's customer-service IM SDK ("kefu"), which the registry does not serve.
 * Only the members the app calls: the result of login and logout.
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
