package com.selterel.chatmsg.parse;

import com.selterel.chat.parse.BaseParseResult;

/**
 * Gives each result three extra slots, indexed by the DATA_ constants, for chat, gift and headline
 * outputs.
 */
public class ParseResult<T> extends BaseParseResult<T> {

    public static final int DATA_CHAT = 0;
    public static final int DATA_GIFT = 1;
    public static final int DATA_HEADLINE = 2;

    public static final int[] COMMONDATA = new int[]{
            DATA_CHAT,
            DATA_GIFT,
            DATA_HEADLINE
    };

    public ParseResult(String type, T data) {
        super(type, data);
        this.commonData = new Object[COMMONDATA.length];
    }

    /**
     * Returns null for an index past the array or for an empty slot; the cast is unchecked, so the
     * caller chooses the type.
     */
    public <M> M getCommonData(int index) {
        if (commonData.length < index + 1 || commonData[index] == null) {
            return null;
        }
        return (M) commonData[index];
    }
}
