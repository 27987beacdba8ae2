/*
 * Plain stand-in for the client of Easemob's customer-service IM SDK ("kefu"), which the registry does not serve;
 * no IM service is rebuilt. Only the members the app calls: one client with its chat manager, and login/logout,
 * which answer the callback at once and remember the logged-in user.
 */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private volatile String currentUser;

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public ChatManager getChat() {
        return chatManager;
    }

    /** Succeeds when both the user name and the password are non-empty. */
    public void login(String userName, String password, Callback callback) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            if (callback != null) {
                callback.onError(1, "user name and password must not be empty");
            }
            return;
        }
        // Unlike the SDK, no server checks them: any non-empty pair succeeds at once.
        currentUser = userName;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }
}
