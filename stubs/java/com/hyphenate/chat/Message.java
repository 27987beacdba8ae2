/*
 * Plain stand-in for a message of Easemob's customer-service IM SDK ("kefu"), which the registry does not serve.
 * Only the members the app calls, plus setAttribute so the service's other side (and tests) can give a message the
 * string attributes the app reads. Messages are made by ChatManager.receiveTextMessage.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Message {
    private final String msgId;
    private final String from;
    private final long msgTime;
    private final EMMessageBody body;
    private final Map<String, String> attributes = new ConcurrentHashMap<>();

    Message(String msgId, String from, long msgTime, EMMessageBody body) {
        this.msgId = msgId;
        this.from = from;
        this.msgTime = msgTime;
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** The attribute's value; throws when the message has no such attribute. */
    public String getStringAttribute(String name) throws HyphenateException {
        String value = attributes.get(name);
        if (value == null) {
            throw new HyphenateException("attribute not found: " + name);
        }
        return value;
    }
}
