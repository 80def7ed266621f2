/*
 * Loads all SMS and MMS messages from the telephony providers and groups them into conversations
 * keyed by address. The constructor stores the device's own line number, which fromMms uses to
 * drop it from recipient lists. getMessages reads SMS first and then MMS, and getConversations
 * feeds that list into per-address Conversation objects.
 */
package com.alleria.jsmsreader.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.alleria.jsmsreader.provider.model.Conversation;
import com.alleria.jsmsreader.provider.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsReader {

    private final String lineNumber;
    private final Context context;

    public SmsReader(Context context) {
        if (context == null) throw  new IllegalArgumentException("context is null");
        this.context = context;
        TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // The line number can be null or empty, and in that case fromMms keeps every address.
        lineNumber = tMgr.getLine1Number();
    }

    public List<Conversation> getConversations()  {
        List<Message> messages = getMessages();
        Map<String, Conversation> map = new HashMap<String, Conversation>();

        for(Message msg : messages) {
            Conversation convo = null;
            // Grouping uses the exact address string, so an MMS with several recipients forms its
            // own conversation, apart from each single-number thread.
            if (!map.containsKey(msg.address)){
                convo = new Conversation();
                convo.address = msg.address;
                convo.mmsCount = convo.smsCount = 0;
                map.put(msg.address, convo);
            } else {
                convo = map.get(msg.address);
            }
            convo.addMessage(msg);
        }

        return new ArrayList<Conversation>(map.values());
    }

    public List<Message> getMessages() {
        List<Message> messages = new ArrayList<Message>();
        Uri sms = Telephony.Sms.CONTENT_URI;
        Cursor smsCursor = context.getContentResolver().query(sms, null, null,null,null);
        while (smsCursor.moveToNext()){
            Message msg = Message.fromSms(smsCursor);
            messages.add(msg);
        }
        smsCursor.close();

        Uri mms = Telephony.Mms.CONTENT_URI;
        Cursor mmsCursor = context.getContentResolver().query(mms, null, null, null, null);
        while (mmsCursor.moveToNext()){
            Message msg = Message.fromMms(context, mmsCursor, lineNumber);
            // This must be set before the message reaches Conversation.addMessage, which counts it
            // by this field; otherwise it would keep the default sms and be miscounted.
            msg.messageType = "mms";
            messages.add(msg);
        }
        mmsCursor.close();

        return messages;
    }



}
