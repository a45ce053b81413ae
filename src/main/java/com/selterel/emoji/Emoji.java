package com.selterel.emoji;

/**
 * One emoji of the input panel: the text it stands for in a message (its alias, e.g. "[smile]")
 * and its image; the panel's delete key is an Emoji with no alias.
 */
public class Emoji {

    private final int resId;
    private final String alias;

    /**
     * The alias is matched verbatim in text. In getEmojiList the delete key is built with the
     * alias "delete".
     */
    public Emoji(int resId, String alias) {
        this.resId = resId;
        this.alias = alias;
    }

    public int getResId() {
        return resId;
    }

    public String getAlias() {
        return alias;
    }
}
