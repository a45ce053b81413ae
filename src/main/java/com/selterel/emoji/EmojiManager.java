package com.selterel.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * The emojis of chat messages: the aliases in the string array emoji_aliases, shown as the
 * drawables of the array emoji_icons at the same index. Turns aliases in a text into images and
 * lays the emojis out in pages for the input panel.
 */
public class EmojiManager {

    private static EmojiManager instance;

    private List<Emoji> emojis;

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /**
     * The list is built once and cached. Synchronized, so concurrent first calls build only one
     * list.
     */
    private synchronized List<Emoji> load(Context context) {
        if (emojis == null) {
            Resources res = context.getResources();
            String pkg = context.getPackageName();
            String[] aliases = res.getStringArray(res.getIdentifier("emoji_aliases", "array", pkg));
            TypedArray icons = res.obtainTypedArray(res.getIdentifier("emoji_icons", "array", pkg));
            List<Emoji> list = new ArrayList<>();
            // Pairs are cut at the shorter array, so an alias without an icon, or an icon without
            // an alias, is dropped.
            for (int i = 0; i < aliases.length && i < icons.length(); i++) {
                list.add(new Emoji(icons.getResourceId(i, 0), aliases[i]));
            }
            // The TypedArray must be recycled once read.
            icons.recycle();
            emojis = list;
        }
        return emojis;
    }

    /**
     * The emojis in pages of pageSize cells: each page ends with the delete key (deleteResId), so
     * it holds pageSize - 1 emojis. The delete key is named "delete": the emoji tab ignores cells without a name.
     */
    public List<Emoji> getEmojiList(Context context, int pageSize, int deleteResId) {
        List<Emoji> all = load(context);
        List<Emoji> cells = new ArrayList<>();
        // With pageSize 21 and 45 emojis, delete keys follow the 20th, 40th and 45th emojis,
        // giving 48 cells. A pageSize of 1 or less puts a delete key after every emoji, and no
        // emojis give no cells.
        int perPage = Math.max(pageSize - 1, 1);
        for (int i = 0; i < all.size(); i++) {
            cells.add(all.get(i));
            if ((i + 1) % perPage == 0 || i == all.size() - 1) {
                cells.add(new Emoji(deleteResId, "delete"));
            }
        }
        return cells;
    }

    /**
     * How many characters one press of the delete key removes from the end of the text: a whole
     * alias when the text ends with one, else one character.
     */
    public int getDeleteLength(String content) {
        if (content == null || content.isEmpty()) {
            return 0;
        }
        // Only aliases already loaded are matched. Before any load, non-empty text always gives 1.
        if (emojis != null) {
            for (Emoji emoji : emojis) {
                // The first matching alias in list order wins, even when a longer one also
                // matches.
                if (content.endsWith(emoji.getAlias())) {
                    return emoji.getAlias().length();
                }
            }
        }
        return 1;
    }

    /**
     * The alias as text that shows the emoji's image.
     */
    public SpannableString getEmojiSpan(Context context, int resId, String alias) {
        SpannableString span = new SpannableString(alias);
        span.setSpan(imageSpan(context, resId), 0, alias.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The text with each alias in it shown as its emoji's image.
     */
    public CharSequence parse(Context context, CharSequence content) {
        if (content == null) {
            // Null content gives empty text, not null.
            return "";
        }
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        // Matches are found in the plain copy and spans are set on the builder. Positions agree
        // because both start as the same text.
        String plain = content.toString();
        for (Emoji emoji : load(context)) {
            int at = plain.indexOf(emoji.getAlias());
            while (at >= 0) {
                text.setSpan(imageSpan(context, emoji.getResId()), at, at + emoji.getAlias().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after each match, so "[a][a]" gives two spans rather than
                // overlapping ones.
                at = plain.indexOf(emoji.getAlias(), at + emoji.getAlias().length());
            }
        }
        return text;
    }

    private ImageSpan imageSpan(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // The image is 20dp square, which is 60px at density 3.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
