package com.mivaro.epa_plugin.utils;

/**
 * Character classes of names and inputs: 1 Chinese character, 2 full-width sign (such as the
 * middle dot of minority names), 3 Latin letter, 4 digit.
 */
public class CharTypeUtil {
    public static final int CHINESE = 1;
    public static final int FULL_WIDTH = 2;
    public static final int LETTER = 3;
    public static final int DIGIT = 4;

    /** Whether every character of the text is of one of the given classes; false for empty text. */
    public static boolean matches(String text, int... types) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            int type = typeOf(text.charAt(i));
            boolean ok = false;
            for (int t : types) {
                if (t == type) {
                    ok = true;
                    break;
                }
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /**
     * Blocks are checked in order, so a character in a CJK block is never also a letter or digit.
     */
    static int typeOf(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
            return CHINESE;
        }
        // Full-width letters and digits fall in this block and count as FULL_WIDTH, not LETTER or
        // DIGIT.
        if (block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || c == '\u00b7') {
            return FULL_WIDTH;
        }
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return LETTER;
        }
        if (c >= '0' && c <= '9') {
            return DIGIT;
        }
        // 0 is no class, so such characters fail every match unless 0 is passed as a type.
        return 0;
    }
}
