/*
 * Maps broadcast-start and broadcast-end messages to true and false by their extracted type; every
 * other type yields null.
 */
package com.selterel.chatmsg.parse;

import com.selterel.chat.parse.AbstractParser;
import com.selterel.chat.parse.MessageTypes;

public class BroadcastMsgParser extends AbstractParser<Boolean> {

    @Override
    protected Boolean parseRawString(String rawString) {
        String type = MessageTypes.extractType(rawString);
        if ("broadcastStart".equals(type)) {
            return true;
        } else if ("broadcastEnd".equals(type)) {
            return false;
        }
        return null;
    }
}
