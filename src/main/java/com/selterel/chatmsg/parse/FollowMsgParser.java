/*
 * Builds a follow notice from the room itself rather than from the message body. parseRawString
 * yields no data, and parseResult creates a chat item holding the current host's name, marked for
 * instant display when the message has priority.
 */
package com.selterel.chatmsg.parse;

import com.selterel.chat.parse.AbstractParser;
import com.selterel.chat.parse.MessageResult;
import com.selterel.chat.parse.ParsedMessage;
import com.selterel.lzroom.chatlist.model.ChatMsgItem;

/**
 * <p>
 * 说明: 直播间主播添加关注消息
 */
public class FollowMsgParser extends AbstractParser<ChatMsgItem> {
    @Override
    protected ChatMsgItem parseRawString(String rawString) {
        return null;
    }

    @Override
    protected MessageResult<ChatMsgItem> parseResult(ParsedMessage<ChatMsgItem> message) {
        ParseResult result = new ParseResult(message.type, message.data);
        ChatMsgItem chatMsgItem = new ChatMsgItem();
        chatMsgItem.setType(message.type);
        chatMsgItem.setData(getParseMananger().getRoomInfo().getHostName());
        chatMsgItem.setInstantShow(message.priority);
        result.commonData[0] = chatMsgItem;
        return result;
    }
}
