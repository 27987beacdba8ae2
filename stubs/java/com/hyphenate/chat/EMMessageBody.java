/*
 * Plain stand-in for the message body base type of Easemob's customer-service IM SDK ("kefu"), which the registry
 * does not serve. The app only casts it to EMTextMessageBody.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
