/*
 * Loads grade badge images from the app assets. The grade is clamped to a top level and grade 0 is
 * mapped to the level-1 file, then getAssetImage decodes that path and returns null when it
 * cannot.
 */
package com.selviren.liveroom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * 等级相关的工具类
 *
 */
public final class GradeTool {

    /**
     * 主播等级缺少0级图标,取巧显示,最高显示50级
     *
     * @param context
     * @param maxGradeShow
     */
    public static Bitmap getAnchorIcon(@NonNull Context context, int userGrade, int maxGradeShow) {
        // Grades above 50 map to anchor_50.png and 0 maps to anchor_1.png; any other value,
        // negatives included, goes into the file name unchanged.
        int i = userGrade <= 50 ? userGrade : 50;
        return getAssetImage(context, "anchor/anchor_" + ((i == 0) ? "1" : i) + ".png");
    }

    /**
     * 用户等级缺少0级图标,取巧显示,显示底层等级为1,最高显示150级
     *
     * @param context
     * @param maxGradeShow
     */
    public static Bitmap getUserIcon(@NonNull Context context, int userGrade, int maxGradeShow) {
        // Clamps the same way as the anchor icon, but caps at 150 and looks under guest/.
        int i = userGrade <= 150 ? userGrade : 150;
        return getAssetImage(context, "guest/" + ((i == 0) ? "1" : i) + ".png");
    }

    /**
     * 从asset获取图片
     *
     * @param context
     * @param imagePath
     * @return
     */
    private static Bitmap getAssetImage(@NonNull Context context, @NonNull String imagePath) {
        InputStream open = null;
        Bitmap bitmap = null;
        // Any failure while opening or decoding is printed and leaves bitmap null; the finally
        // block closes the stream either way.
        try {
            open = context.getAssets().open(imagePath);
            bitmap = BitmapFactory.decodeStream(open);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (open != null)
                try {
                    open.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
        }
        return bitmap;
    }

    /**
     * Builds one asset path per character, e.g. prefix "a" and text "12" give number/a1.png and
     * number/a2.png.
     */
    private static String[] getTextImagePath(char[] text, String prefix) {
        String[] path = new String[text.length];
        for (int i = 0; i < text.length; i++) {
            path[i] = "number/" + prefix + String.valueOf(text[i]) + ".png";
        }
        return path;
    }
}
