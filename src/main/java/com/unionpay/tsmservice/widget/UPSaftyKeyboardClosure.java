/*
 * Dispatches keyboard events, delivered as Handler messages, to the listeners stored on the
 * UPSaftyKeyboard passed in; each listener is optional and skipped when null.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboardClosure implements Handler.Callback {
    final UPSaftyKeyboard keyboard;

    UPSaftyKeyboardClosure(UPSaftyKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    // 0: keyboard shown, 1: keyboard hidden, 2: active editor changed (index in arg1)
    @Override
    public final boolean handleMessage(Message message) {
        boolean handled;
        switch (message.what) {
            case 0:
                if (this.keyboard.onShowListener != null) {
                    this.keyboard.onShowListener.onShow();
                }
                handled = true;
                break;
            case 1:
                if (this.keyboard.onHideListener != null) {
                    this.keyboard.onHideListener.onHide();
                }
                // Runs after the hide listener, and runs even when no hide listener is registered.
                UPSaftyKeyboard.access$4100(this.keyboard);
                handled = true;
                break;
            case 2:
                if (this.keyboard.editorChangedListener != null) {
                    // The new index is stored only when a listener exists, so without one
                    // currentEditor keeps its old value.
                    this.keyboard.currentEditor = message.arg1;
                    this.keyboard.editorChangedListener.onEditorChanged(this.keyboard.currentEditor);
                }
                handled = true;
                break;
            default:
                // Returning false lets the Handler fall back to its own handleMessage for unknown
                // codes.
                handled = false;
        }
        return handled;
    }
}
