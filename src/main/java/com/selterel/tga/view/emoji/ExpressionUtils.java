package com.selterel.tga.view.emoji;

import android.content.Context;
import android.text.SpannableString;

import com.selterel.emoji.Emoji;
import com.selterel.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel's items as EmojiItem, read from the chat emojis that EmojiManager holds: each item
 * is named by the alias it types into a message; the delete key of each page is named DELETE_NAME.
 */
public class ExpressionUtils {

    /** Name of the delete key: not typed into a message, the panel tells the key by its image. */
    public static final String DELETE_NAME = "delete";

    /**
     * One stateless instance; all data comes from EmojiManager.
     */
    private static final ExpressionUtils INSTANCE = new ExpressionUtils();

    public static ExpressionUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The emojis in pages of pageSize cells, each page ending with the delete key (deleteResId).
     */
    public List<EmojiItem> getEmojiPages(Context context, int pageSize, int deleteResId) {
        // One flat list; the page breaks and delete keys are those EmojiManager puts in for
        // pageSize and deleteResId.
        List<EmojiItem> items = new ArrayList<>();
        for (Emoji emoji : EmojiManager.getInstance().getEmojiList(context, pageSize, deleteResId)) {
            EmojiItem item = new EmojiItem();
            item.setResId(emoji.getResId());
            // An entry without an alias is taken as the delete key and named DELETE_NAME, which is
            // how the panel tells it from an emoji.
            item.setName(emoji.getAlias() == null ? DELETE_NAME : emoji.getAlias());
            items.add(item);
        }
        return items;
    }

    /**
     * How many characters the delete key removes from the end of the text: a whole alias, else one.
     */
    public int getDeleteLength(String text) {
        return EmojiManager.getInstance().getDeleteLength(text);
    }

    /**
     * The alias as text that shows the emoji's image.
     */
    public SpannableString getEmojiSpannable(Context context, int resId, String name) {
        return EmojiManager.getInstance().getEmojiSpan(context, resId, name);
    }
}
