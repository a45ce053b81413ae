/*
 * Builds the styled pieces of a chat line: an icon label, rounded or coloured name spans, and a
 * sender prefix coloured by whether the sender is the logged-in user. createSenderLabel shortens
 * the name through getDisplayName, adds a colon and passes the result to createColoredText. Small
 * checks cover a brand tag in the content and a praise value read from the match cache.
 */
package com.mivaro.sports.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.cache.MatchRealmQuery;
import com.mivaro.sports.chat.entity.MatchRealmBean;
import com.mivaro.sports.chat.entity.model.ChatSenderEntity;
import com.mivaro.sports.chat.view.RoundBackgroundSpan;
import com.mivaro.sports.comment.app.AppContextHolder;
import com.mivaro.sports.comment.util.UserInfoHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatTextUtils {

    public static SpannableStringBuilder createVipLabel(Context context, int size) {
        // The ImageSpan replaces only the first, ideographic-space character. The two plain spaces
        // after it stay as a gap before any text added later.
        SpannableStringBuilder ssb = new SpannableStringBuilder("　" + "  ");
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.super_vip_label);
        Bitmap bmpTrim = Bitmap.createScaledBitmap(bmp, size, size, true);
        ssb.setSpan(new ImageSpan(context, bmpTrim), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableStringBuilder createSpanText(Context context, String name, int backgroundColor) {
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        SpannableStringBuilder ssb = new SpannableStringBuilder("" + name);
        ssb.setSpan(new RoundBackgroundSpan(context, backgroundColor, 5),
                0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableStringBuilder createColoredText(String name, @ColorRes int colorRes) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("" + name);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), colorRes)),
                0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Mutates the entity. A null nickname is replaced by a fixed default chosen by whether role
     * equals "3", and that default is returned without shortening. Otherwise a masked phone number
     * such as "138****1234" becomes its last four digits plus a suffix, giving "1234" plus the
     * suffix. A name longer than six characters, such as "abcdefgh", is cut to "abcdef", and
     * shorter names pass through unchanged.
     */
    public static String getDisplayName(ChatSenderEntity es) {
        if (es.nickname == null) {
            if (TextUtils.equals(es.role, "3")) {
                es.nickname = "剧透狗";
            } else {
                es.nickname = "示例应用用户";
            }
            return es.nickname;
        } else {
            StringBuilder sb = new StringBuilder("");
            if (isPhoneNumber(es.nickname)) {
                sb.append(es.nickname.substring(es.nickname.length() - 4) + "用户");
            } else if (es.nickname.length() > 6) {
                sb.append(es.nickname.substring(0, 6));
            } else {
                sb.append(es.nickname);
            }
            return sb.toString();
        }
    }

    public static boolean isPhoneNumber(String mailPhone) {
        // Matches only an 11-character masked number: 1, then a digit from 3 to 9, then any digit,
        // four asterisks and four digits. A null argument makes matcher throw.
        Pattern pattern = Pattern.compile("^((1[3-9][0-9]))\\*{4}\\d{4}$");
        Matcher ma = pattern.matcher(mailPhone);
        if (ma.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Returns 1 for the logged-in user's own name and -1 otherwise, including when nobody is
     * logged in.
     */
    public static int checkIsSelf(String userName) {
        if (UserInfoHelper.isLoggedIn() && TextUtils.equals(UserInfoHelper.getUserName(), userName)) {
            return 1;
        }
        return -1;
    }

    public static SpannableStringBuilder createSenderLabel(ChatSenderEntity es) {
        String name = getDisplayName(es) + ":";
        if (checkIsSelf(es.username) == 1) { //发出去的弹幕显示橙色
            return createColoredText(name, R.color.color_ef760e);
        } else {
            return createColoredText(name, R.color.color_9ea3a9);
        }
    }

    public static boolean containsBrandTag(String content) {
        // Upper-casing first makes the tag match whatever letter case was typed.
        return !TextUtils.isEmpty(content) && content.toUpperCase().contains("@PP体育");
    }

    public static String getPraise(String liveId) {
        MatchRealmBean mMatchRealmBean = MatchRealmQuery.queryMatchRealmBean(liveId);
        if (mMatchRealmBean != null) {
            return mMatchRealmBean.isPraise;
        }
        // An empty string, not null, means no cached match record.
        return "";
    }
}
