/*
 * Builds the styled header shown before a chat message: a row of badge images followed by a
 * clickable user name. getUserHeadSpan is the entry point. It looks up each badge from the user
 * record and from the RoomModel singleton, which holds shared room state. The private draw helpers
 * scale each badge to the text height through measureTextDrawable and append it, after a space, as
 * a vertically centered image span. Stealthy users take a shorter path with one fixed icon and the
 * name, and tapping the name dispatches a "show_room_card" event.
 */
package com.selviren.liveroom.chat.parse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.selterel.tga.R;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.views.VerticalCenterImageSpan;
import com.selviren.liveroom.chat.record.User;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.contribution.ContriListRecord;
import com.selviren.liveroom.record.MedalRecord;
import com.selviren.liveroom.record.ShowCardRecord;
import com.selviren.liveroom.utils.GradeTool;
import com.selviren.liveroom.utils.ViewUtil;
import com.selviren.liveroom.view.medal.CardMedalView;

import java.util.List;

public final class ParseHelper {

    private static final String TAG = "ParseHelper";

    /**
     * Each draw helper skips a null drawable, so a missing badge adds neither an image nor its
     * leading space.
     */
    private static void drawUserGradeIcon(Drawable drawable, int textViewHeight,
                                          SpannableStringBuilder spannableStringBuilder) {
        if (drawable != null) {
            measureTextDrawable(drawable, textViewHeight);
            spannableStringBuilder.
                    append(" ").
                    append(getImageSpan(drawable));
        }
    }

    /**
     * This helper keeps the drawable returned by measureTextDrawable, so when that call produces a
     * downscaled bitmap copy, the copy is what gets appended.
     */
    private static void drawUserGuardIcon(Drawable drawable, int textViewHeight, SpannableStringBuilder spannableStringBuilder) {
        if (drawable != null) {
            drawable = measureTextDrawable(drawable, textViewHeight);
            spannableStringBuilder.append(" ").append(getImageSpan(drawable));
        }
    }


    private static void drawUserManager(Drawable drawable, int textViewHeight,
                                        SpannableStringBuilder spannableStringBuilder) {
        if (drawable != null) {
            measureTextDrawable(drawable, textViewHeight);
            spannableStringBuilder.
                    append(" ").
                    append(getImageSpan(drawable));
        }
    }

    private static void drawUserMedalIcon(Drawable drawable, int textViewHeight, SpannableStringBuilder spannableStringBuilder) {
        if (drawable != null) {
            measureTextDrawable(drawable, textViewHeight);
            spannableStringBuilder.append(" ").append(getImageSpan(drawable));
        }
    }

    private static void drawUserStheathy(Drawable drawable, int textViewHeight, SpannableStringBuilder spannableStringBuilder) {
        if (drawable != null) {
            measureTextDrawable(drawable, textViewHeight);
            spannableStringBuilder.append(" ").append(getImageSpan(drawable));
        }
    }

    private static void drawUserSuperManager(Drawable drawable, int textViewHeight, SpannableStringBuilder spannableStringBuilder) {
        if (drawable != null) {
            measureTextDrawable(drawable, textViewHeight);
            spannableStringBuilder.append(" ").append(getImageSpan(drawable));
        }
    }


    private static void drawUserVipIcon(Drawable drawable, int textViewHeight, SpannableStringBuilder spannableStringBuilder) {
        if (drawable != null) {
            measureTextDrawable(drawable, textViewHeight);
            spannableStringBuilder.append(" ").append(getImageSpan(drawable));
        }
    }

    /**
     * Returns a badge only for guard type 1 or 2. Type 2 picks the gold resources and type 1 the
     * silver ones, using the year variants when isYearGuard is set. Any other type, or a null
     * user, gives null, which the draw helper then skips.
     */
    private static Drawable getGuardIcon(Context context, User item) {
        Drawable result = null;
        if (item != null && (item.getGuardType() == 1 || item.getGuardType() == 2)) {
            if (item.isYearGuard()) {
                result = context.getResources().getDrawable(
                        item.getGuardType() == 2 ? R.mipmap.icon_gold_year : R.mipmap.icon_silver_year);
            } else {
                result = context.getResources().getDrawable(
                        item.getGuardType() == 2 ? R.mipmap.icon_gold : R.mipmap.icon_silver);
            }
        }
        return result;
    }

    /**
     * Wraps the drawable in a five-character "[img]" placeholder covered by one
     * VerticalCenterImageSpan, so the image shows in place of that text. Bounds already set by
     * measureTextDrawable are kept, because the span sizes the image from the drawable's bounds;
     * only empty bounds fall back to the minimum width and height. A null drawable gives an empty
     * string.
     */
    public static CharSequence getImageSpan(@NonNull Drawable drawable) {
        CharSequence content = "";
        if (drawable != null) {
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            content = new SpannableString("[img]");
            VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            ((SpannableString) content).setSpan(imageSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }

    private static Drawable getManagerIcon(Context context, String userId) {
        return RoomModel.getInstance().isManager(userId) ? context.getResources().getDrawable(R.mipmap.room_manager) : null;
    }

    /**
     * Header for stealthy users: the fixed stealthy icon, a space, then the clickable name. No
     * grade, role, guard, VIP or medal badges are added.
     */
    public static CharSequence getStealthyHead(Context context, User item, int textViewHeight, boolean isFull) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Drawable stealthyIcon = getStealthyIcon(context);
        drawUserStheathy(stealthyIcon, textViewHeight, spannableStringBuilder);
        spannableStringBuilder.append(" ").append(getUserHeadName(item,isFull));
        return spannableStringBuilder;
    }

    private static Drawable getStealthyIcon(Context context) {
        return context.getResources().getDrawable(R.mipmap.icon_mystery_man);
    }

    private static Drawable getSuperManagerIcon(Context context, String userId) {
        return RoomModel.getInstance().isPlatformSuperManager(userId) ? context.getResources().getDrawable(R.mipmap.room_supermanager) : null;
    }

    /**
     * Colors the whole text with one foreground span. Null or empty content returns an empty
     * string instead of a span.
     */
    public static CharSequence getTextColorSpan(@NonNull CharSequence content, int color) {
        CharSequence result = "";
        if (!TextUtils.isEmpty(content)) {
            result = new SpannableString(content);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            ((SpannableString) result).setSpan(foregroundColorSpan, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    private static int getUserGrade(User user) {
        return user.getGrade();
    }

    /**
     * When the user id equals the room record's user id as a string, the icon comes from
     * GradeTool.getAnchorIcon using the room record's own grade, and the passed grade is ignored.
     * Every other user, including one with a null id, gets GradeTool.getUserIcon for the passed
     * grade.
     */
    private static Bitmap getUserGradeIcon(Context context, String userId, int grade) {
        if (userId != null && userId.equals(String.valueOf(RoomModel.getInstance().getRoomInfoRecord().getUserId()))) {
            return GradeTool.getAnchorIcon(context, RoomModel.getInstance().getRoomInfoRecord().getGrade(), 0);
        } else {
            return GradeTool.getUserIcon(context, grade, 0);
        }
    }

    /**
     * Parses the user name as HTML, then covers all of it with one ClickableSpan that both colors
     * the name and opens the user card. A null user gives an empty string.
     */
    private static CharSequence getUserHeadName(User item, boolean isFull) {
        CharSequence result = "";
        if (item != null) {
            String name = item.getUsername();
            // Concatenating with "" turns a null name into the text "null", so Html.fromHtml
            // always receives a string.
            String htmlName = "" + name;
            SpannableString spannableString = new SpannableString(Html.fromHtml(String.valueOf(htmlName)));
            final User record = item;
            final boolean fullScreen = isFull;
            spannableString.setSpan(
                    new ClickableSpan() {

                        // Time of the last tap, kept per span instance. It is updated on every
                        // tap, so taps less than 1000 ms apart are ignored, and a steady series of
                        // quick taps keeps being ignored.
                        long time = 0;

                        @Override
                        public void onClick(View widget) {
                            // Only an id made of digits is sent, because the event record stores
                            // it through Integer.valueOf; a null or non-numeric id does nothing.
                            // The first tap always passes the 1000 ms check because time starts at
                            // 0.
                            if (record.getUserId() != null && record.getUserId().matches("\\d+")
                                    && (System.currentTimeMillis() - time) > 1000) {
                                ShowCardRecord eventRecord = new ShowCardRecord();
                                eventRecord.setUserId(Integer.valueOf(record.getUserId()));
                                eventRecord.setSecret(record.isStealthy());
                                Event.dispatchCustomEvent("show_room_card", eventRecord);
                            }
                            time = System.currentTimeMillis();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Stealthy users get one fixed color, and everyone else gets one of
                            // two translucent colors chosen by full-screen mode.
                            int textColor = Color.parseColor(fullScreen ? "#99F8E71C" : "#992d3c4e");
                            ds.setColor(record.isStealthy() ? Color.parseColor("#d955ff") : textColor);
                        }
                    }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // For a stealthy user whose displayed name contains the real name, a second foreground
            // color, chosen by full-screen mode, is laid over the text from index 3 to the end.
            if (record.isStealthy() && (record.getUsername() != null && record.getRealName() != null
                    && record.getUsername().contains(record.getRealName()))) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(isFull ? "#FFFFFF" : "#992d3c4e")),
                        3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            result = spannableString;
        }
        return result;
    }

    /**
     * Returns null without calling the callback when the user or context is null. Otherwise, the
     * callback, if given, receives the same CharSequence that is returned.
     */
    public static CharSequence getUserHeadSpan(Context context, User item, int viewTextHeight, boolean isFull,
                                               ParseUserHeadCallBack callBack) {
        if (item == null || context == null) {
            return null;
        }
        if (item.isStealthy()) {
            CharSequence result = getStealthyHead(context, item, viewTextHeight,isFull);
            if(callBack !=null){
            callBack.onResultParse(item, result);
            }
            return result;
        }
        // Every badge is looked up before any text is appended. A null guard, medal, manager,
        // super manager or VIP drawable is skipped by its draw helper.
        int userGrade = getUserGrade(item);
        Bitmap userIcon = getUserGradeIcon(context, item.getUserId(), userGrade);
        Drawable guardDrawable = getGuardIcon(context, item);
        Drawable medalDrawable = getUserMedalIcon(context, item.getUserMedal());
        Drawable superManager = getSuperManagerIcon(context, item.getUserId());
        Drawable manager = getManagerIcon(context, item.getUserId());
        Drawable vipDrawable = getVipIcon(context, item.getVipType());

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();


        // The append order fixes the on-screen order: grade, super manager, manager, guard, VIP,
        // then the name, with the medal after the name.
        BitmapDrawable gradeDrawable = new BitmapDrawable(userIcon);
        drawUserGradeIcon(gradeDrawable, viewTextHeight, spannableStringBuilder);
        drawUserSuperManager(superManager, viewTextHeight, spannableStringBuilder);
        drawUserManager(manager, viewTextHeight, spannableStringBuilder);
        // The guard badge is scaled to 1.2 times the text height, so it stands taller than the
        // other badges. For example, 30 px text gives (int) 36.0 = 36 px.
        drawUserGuardIcon(guardDrawable, (int) (viewTextHeight * 1.2), spannableStringBuilder);
        drawUserVipIcon(vipDrawable, viewTextHeight, spannableStringBuilder);
        spannableStringBuilder.append(" ").append(getUserHeadName(item,isFull));
        drawUserMedalIcon(medalDrawable, viewTextHeight, spannableStringBuilder);
        if(callBack !=null){
            callBack.onResultParse(item, spannableStringBuilder);
        }
        return spannableStringBuilder;
    }

    /**
     * Renders a CardMedalView, showing the medal name and numeric level, into a bitmap. A missing
     * record, or a level that is not all digits, yields no medal. If the view bitmap cannot be
     * captured, the result is also null.
     */
    private static Drawable getUserMedalIcon(Context context, MedalRecord medalRecord) {
        if (medalRecord == null || medalRecord.getLevel() == null ||
                !medalRecord.getLevel().matches("\\d+")) {
            return null;
        }
        CardMedalView cardMedalView = new CardMedalView(context);
        cardMedalView.setMedalText(medalRecord.getName());
        cardMedalView.setMedalResource(Integer.valueOf(medalRecord.getLevel()));
        Bitmap bitmap = ViewUtil.getViewBitmap(cardMedalView);
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    }


    /**
     * Type 2 and type 1 map to two different VIP resources. Any other value, including 0, yields
     * no badge. The string-based checks below use the same two codes.
     */
    public static Drawable getVipIcon(Context context, int vipType) {
        if (vipType == 2) {
            return context.getResources().getDrawable(R.mipmap.icon_vip_purple);
        } else if (vipType == 1) {
            return context.getResources().getDrawable(R.mipmap.icon_vip_gold);
        }
        return null;
    }

    /**
     * True only when the user is the first entry in the day contribution ranking. A null or empty
     * rank list gives false.
     */
    public static boolean isFirstAttri(@NonNull String userId) {
        List<ContriListRecord.ContriRecord> contriRecords = RoomModel.getInstance()
                .getRankList(ContriListRecord.Rank.DAY.getRankString());
        return contriRecords != null && contriRecords.size() > 0
                ? userId.equals(contriRecords.get(0).userId)
                : false;
    }

    /**
     * 是否为高级vip
     */
    public static boolean isHVip(String vipType) {
        return "1".equals(vipType);
    }

    /**
     * 是否为紫色vip
     */
    public static boolean isPTVip(String vipType) {
        return "2".equals(vipType);
    }

    /**
     * Same test as isPTVip.
     */
    public static boolean isPurVip(String vipType) {
        return "2".equals(vipType);
    }

    /**
     * Same test as isHVip.
     */
    public static boolean isSilverVip(String vipType) {
        return "1".equals(vipType);
    }

    /**
     * 判断用户是否为vip
     *
     * @param vipTpe 1高级vip，2紫色vip
     */
    public static boolean isVip(String vipTpe) {
        return "1".equals(vipTpe) || "2".equals(vipTpe);
    }

    /**
     * Same check as isFirstAttri, made against the week ranking.
     */
    public static boolean isWeekAttri(@NonNull String userId) {
        List<ContriListRecord.ContriRecord> contriRecords = RoomModel.getInstance()
                .getRankList(ContriListRecord.Rank.WEEK.getRankString());
        return contriRecords != null && contriRecords.size() > 0
                ? userId.equals(contriRecords.get(0).userId)
                : false;
    }

    /**
     * Scales a BitmapDrawable to the given height while keeping its aspect ratio; null and other
     * drawable types pass through unchanged. The width is minimumWidth × height / minimumHeight in
     * integer math. For example, a 60×30 image at height 20 gives 60×20/30 = 40, so the result is
     * 40×20.
     */
    public static Drawable measureTextDrawable(Drawable drawable, int viewTextHeight) {
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return drawable;
        }
        int paddingWidth = (drawable.getMinimumWidth() * viewTextHeight) / drawable.getMinimumHeight();

        // The original drawable's bounds are changed in place before any copy is made.
        drawable.setBounds(0, 0, paddingWidth, viewTextHeight);
        // Only a downscale redraws the pixels: the bitmap is drawn into a new bitmap of the target
        // size, and a new drawable is returned. An upscale, such as 20×10 at height 20 giving
        // 40×20, only enlarges the original drawable's bounds.
        if (paddingWidth < drawable.getMinimumWidth()) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap().
                    copy(Bitmap.Config.ARGB_8888, true);
            Bitmap compress = Bitmap.createBitmap(paddingWidth, viewTextHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(compress);
            // Bitmap filtering smooths the image as it is shrunk into the smaller bitmap.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, paddingWidth, viewTextHeight), null);
            canvas.save();

            drawable = new BitmapDrawable(compress);
            drawable.setBounds(0, 0, paddingWidth, viewTextHeight);
        }
        return drawable;
    }


    /**
     * Receives each header built by getUserHeadSpan, together with the user it was built for, on
     * the calling thread before that method returns.
     */
    public interface ParseUserHeadCallBack {
        void onResultParse(User user, CharSequence styleHead);
    }

}
