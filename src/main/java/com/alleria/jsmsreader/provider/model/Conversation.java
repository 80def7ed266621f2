/*
 * Groups the messages for one address. addMessage stores each message and bumps the sms or mms
 * counter by its type; any other type raises neither counter.
 */
package com.alleria.jsmsreader.provider.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public String address;
    public int smsCount;
    public int mmsCount;

    private List<Message> messages = new ArrayList<Message>();

    public List<Message> getMessages() {
        return messages;
    }

    public void addMessage(Message msg) {
        messages.add(msg);
        if ("sms".equals(msg.messageType)) smsCount++;
        else if ("mms".equals(msg.messageType)) mmsCount++;
    }

}
