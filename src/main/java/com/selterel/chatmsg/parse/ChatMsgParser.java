/*
 * Parses ordinary chat messages into ChatMsgItem entries and cleans them for display.
 * parseRawString builds the item through CommonParse. parseResult enriches the user with self,
 * guard, host and manager flags and drops the user's own non-priority messages. It then strips
 * characters in one Unicode range from the name and text, shortens long names, and marks priority
 * messages for instant display. The compiled filter pattern is created on first use and kept in a
 * static field.
 */
package com.selterel.chatmsg.parse;

import android.text.TextUtils;

import com.selterel.chat.parse.AbstractParser;
import com.selterel.chat.parse.MessageResult;
import com.selterel.chat.parse.ParsedMessage;
import com.selterel.lzroom.chatlist.model.ChatMsgItem;
import com.selterel.lzroom.chatlist.model.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMsgParser extends AbstractParser<ChatMsgItem> {
    private static Pattern filterPattern;

    @Override
    protected ChatMsgItem parseRawString(String rawString) {
        ChatMsgItem chatMsgItem = null;
        if (!TextUtils.isEmpty(rawString)) {
            try {
                chatMsgItem = CommonParse.parseChatMsgItem("chat", rawString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return chatMsgItem;
    }

    @Override
    protected MessageResult<ChatMsgItem> parseResult(ParsedMessage<ChatMsgItem> message) {
        ChatMsgItem data = message.data;
        User user = data.getUser();
        if (user == null) {
            return emptyResult();
        }
        CommonParse.parseUser(user, getParseMananger().getRoomInfo());
        // parseUser must run first because it sets the self flag; the sender's own messages are
        // dropped unless the message is flagged priority.
        if (!message.priority && user.isSelf()) {
            return emptyResult();
        }
        filter(data, user);
        data.setInstantShow(message.priority);
        ParseResult result = new ParseResult(message.type, data);
        result.commonData[0] = data;
        return result;
    }

    /**
     * 过滤聊天内容
     */
    public static void filter(ChatMsgItem item, User user) {
        // Filtering runs before truncation, so the 12-character limit applies to the already
        // filtered name.
        String nick = filterContent(user.getUserName());
        user.setUserName(filterUserName(nick));
        item.setUser(user);
        if (item.getData() instanceof String) {
            item.setData(filterContent((String) item.getData()));
        }
    }

    /**
     * 过滤聊天内容
     */
    public static String filterContent(final String content) {
        String newcontent = content;
        if (!TextUtils.isEmpty(newcontent)) {
            if (filterPattern == null) {
                // Removes every character from U+0400 through U+07FF, anywhere in the string.
                filterPattern = Pattern.compile("[\u0400-\u07ff]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            }
            Matcher matcher = filterPattern.matcher(newcontent);
            if (matcher.find()) {
                newcontent = matcher.replaceAll("");
            }
        }
        return newcontent;
    }

    /**
     * 截断过长的用户名
     */
    public static String filterUserName(final String content) {
        String newcontent = content;
        // Example: a 15-character name becomes its first 11 characters plus "...", 14 in total; a
        // name of exactly 12 characters is kept unchanged.
        if (!TextUtils.isEmpty(newcontent) && newcontent.length() > 12) {
            newcontent = newcontent.substring(0, 11) + "...";
        }
        return newcontent;
    }
}
