/*
 * Detects inline emoji tokens of the form [em_N], where N is one or more digits, matched
 * case-insensitively; e.g. "hi [EM_12]" returns true.
 */
package com.selterel.tga.view.emoji;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiFilter {

    public static boolean containsEmoji(String source) {
        Pattern p = Pattern.compile("\\[em_(\\d+)\\]", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(source);
        boolean isEmoji = false;
        if(m.find()){
            m.group();
            isEmoji = true;
        }

        return isEmoji;
    }
}
