/*
 * Turns chat text containing codes such as "[em_3]" into inline emoji images. getList reads the
 * "emoji" asset, where each line holds a file name and a code. It fills a code-to-resource-name
 * map and a list of FaceEntity items whose drawable or mipmap resource exists. getEmojiString and
 * containsEmoji read only that map, so they find nothing until getList has run at least once. The
 * single instance is created lazily on the first getInstance call and keeps this state afterwards.
 */
package com.selviren.liveroom.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.selviren.liveroom.base.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天室里面的表情工具类
 */
public class EmojiTool {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static EmojiTool INSTANCE;

    /**
     * Filled by getList and returned as is while it holds at least one entry.
     */
    private List<FaceEntity> chatEmojis;

    /**
     * Maps an emoji code from the asset's second column to a resource name without its extension.
     */
    private HashMap<String, String> emojiMap;


    private EmojiTool() {
        chatEmojis = new ArrayList<>();
        emojiMap = new HashMap<>();
        chatEmojis.clear();
    }

    public static EmojiTool getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new EmojiTool();
        }
        return INSTANCE;
    }

    /**
     * True only for codes that getList has put in the map, and only on an exact, case-sensitive
     * key match.
     */
    public boolean containsEmoji(String emoji) {
        return emojiMap.containsKey(emoji);
    }

    /**
     * Returns every line of the "emoji" asset decoded as UTF-8, or null when opening or reading
     * throws IOException.
     */
    public List<String> getEmojiFile(Context context) {
        try {
            List<String> list = new ArrayList<>();
            InputStream in = context.getResources().getAssets().open("emoji");
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String str;
            while ((str = br.readLine()) != null) {
                list.add(str);
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将字符串转成图文并茂String
     *
     * @param context
     * @param message
     * @return SpannableString
     */
    public SpannableString getEmojiString(Context context, CharSequence message) {
        final SpannableString sb;
        // A null message yields an empty span, and a null context yields the text with no images.
        if (message == null) {
            sb = new SpannableString("");
        } else if (context == null) {
            sb = new SpannableString(message);
        } else {
            sb = new SpannableString(message);
            // Matches codes like "[em_12]" in any letter case.
            String regex = "\\[em_(\\d+)\\]";
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher m = pattern.matcher(message);
            // Each icon is a square 20sp wide, converted to pixels for the current display.
            int iconSize = Util.sp2px(context, 20);
            while (m.find()) {
                String emotion = m.group();
                // The lookup uses the matched text as written, so a match that differs in case
                // from the asset key gets no image.
                String emotion_name = emojiMap.get(emotion);
                if (!TextUtils.isEmpty(emotion_name)) {

                    // Looks in drawable resources first and falls back to mipmap; an id of 0 from
                    // both leaves the code as plain text.
                    int sourceID = context.getResources().getIdentifier(emotion_name, "drawable", context.getPackageName());
                    if (sourceID == 0) {
                        sourceID = context.getResources().getIdentifier(emotion_name, "mipmap", context.getPackageName());

                    }

                    if (sourceID != 0) {
                        Drawable d = context.getResources().getDrawable(sourceID);
                        d.setBounds(0, 0, iconSize, iconSize);
                        ImageSpan image = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                        int start = m.start();
                        // The span covers the whole code: for example, "[em_3]" found at index 5
                        // spans 5 to 11.
                        int end = start + emotion.length();
                        sb.setSpan(image, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        return sb;
    }

    public List<FaceEntity> getList(Context context) {

        // Once any item loaded, later calls return the same list without rereading the asset.
        if (chatEmojis.size() > 0) {
            return chatEmojis;
        }


        List<String> list = getEmojiFile(context);
        // An unreadable asset gives null, not an empty list.
        if (null == list) {
            return null;
        }

        try {
            for (String line : list) {
                // For a line like "smile.png,[em_1]", the name becomes "smile" and the code
                // "[em_1]".
                String[] linearrya = line.split(",");
                String emojiName = linearrya[0].substring(0, linearrya[0].lastIndexOf("."));
                // The code is mapped before the resource check, so containsEmoji can be true for a
                // code that has no item in the list.
                emojiMap.put(linearrya[1], emojiName);

                int rId = context.getResources().getIdentifier(emojiName, "drawable", context.getPackageName());
                if (rId == 0) {
                    rId = context.getResources().getIdentifier(emojiName, "mipmap", context.getPackageName());

                }

                // Only codes with a resolved resource become list items, named by their code.
                if (rId != 0) {
                    FaceEntity mSmileInfo = new FaceEntity();
                    mSmileInfo.setResId(rId);
                    mSmileInfo.setName(linearrya[1]);
                    chatEmojis.add(mSmileInfo);
                }
            }
        } catch (Exception e) {
            // A line without a comma or a dot throws and ends the loop, but entries added before
            // it stay.
            e.printStackTrace();
        }

        return chatEmojis;
    }


}
