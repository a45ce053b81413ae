package com.mivaro.sports.comment.view;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * Emoji pictures in the hot and parent comment views.
 */
public class EmojiUtil {

    public static SpannableStringBuilder replaceEmoji(Context context, int size, String text) {
        // Same result as EmojiParser.replaceEmoji.
        return EmojiParser.replaceEmoji(context, size, text);
    }
}
