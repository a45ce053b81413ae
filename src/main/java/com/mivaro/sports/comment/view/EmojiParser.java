package com.mivaro.sports.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.mivaro.sports.comment.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji of comments and chat: each is written as a name in brackets ("[微笑]") and shown as its
 * picture.
 */
public class EmojiParser {

    /**
     * LinkedHashMap keeps the order of the puts below when the map is iterated.
     */
    public static final Map<String, Integer> emojiMap = new LinkedHashMap<>();
    /**
     * A candidate is any bracketed run of 1 to 8 characters with no inner bracket, so an emoji
     * name longer than 8 never matches; in "[[微笑]" only "[微笑]" is found.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

    static {
        emojiMap.put("[微笑]", R.drawable.sports_emoji_smile);
        emojiMap.put("[大笑]", R.drawable.sports_emoji_laugh);
        emojiMap.put("[流泪]", R.drawable.sports_emoji_cry);
        emojiMap.put("[生气]", R.drawable.sports_emoji_angry);
        emojiMap.put("[点赞]", R.drawable.sports_emoji_like);
        emojiMap.put("[鼓掌]", R.drawable.sports_emoji_clap);
        emojiMap.put("[加油]", R.drawable.sports_emoji_cheer);
        emojiMap.put("[爱心]", R.drawable.sports_emoji_heart);
    }

    /**
     * The picture of the emoji name, or 0 when the name is no emoji.
     */
    public static int getEmojiResId(String emoji) {
        Integer id = emojiMap.get(emoji);
        return id == null ? 0 : id;
    }

    /**
     * The text with every known emoji name drawn as its picture of the given size (pixels);
     * unknown names stay text.
     */
    public static SpannableStringBuilder replaceEmoji(Context context, int size, String text) {
        // A null text gives an empty builder.
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        if (context == null || text == null) {
            return sb;
        }
        Matcher m = EMOJI.matcher(text);
        while (m.find()) {
            int resId = getEmojiResId(m.group());
            // A bracketed name not in the map is left as text.
            if (resId == 0) {
                continue;
            }
            Drawable d = ContextCompat.getDrawable(context, resId);
            if (d == null) {
                continue;
            }
            // Square bounds of the given size; ImageSpan draws the drawable at these bounds.
            d.setBounds(0, 0, size, size);
            // EXCLUSIVE_EXCLUSIVE keeps text later typed at either edge out of the picture span.
            sb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
