/*
 * Renders text overlays into bitmaps and saves each one beside a background image file, named
 * bgFile plus REPLACE_SUFFIX, through FileUtil. createLvlUpdateBitmap draws a congratulation line
 * with a grade icon from GradeTool and centres it on the decoded background. createSingBitmap
 * builds coloured TextSpans, renders them with drawTextToBitmap and scales the strip to fit the
 * background's dimensions. Both methods log and return early when bgFile cannot be decoded, so no
 * output file is written in that case.
 */
package com.selviren.liveroom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.selviren.liveroom.base.utils.FileUtil;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.base.utils.Util;

public class LWFHelper {

    /**
     * Appended to the background path to name the saved output, so the source file keeps its name.
     */
    public static final String REPLACE_SUFFIX = "_new";

    /**
     * @param isAnchor
     * @param nickName
     * @param level
     * @param sizeSP
     * @param bgFile
     */
    public static void createLvlUpdateBitmap(Context context, boolean isAnchor, String nickName, int level, int sizeSP, String bgFile) {
        // A missing or undecodable bgFile makes decodeFile return null; this is only logged.
        Bitmap bgBitmap = BitmapFactory.decodeFile(bgFile);
        if (bgBitmap == null) {
            Logger2.e("LWFHelper", bgFile + " is miss");
            return;
        }
        int bgWidth = bgBitmap.getWidth();
        int bgHeight = bgBitmap.getHeight();

        // For an anchor the fixed word 主播 replaces nickName, so the nickname passed in is ignored.
        String fNickName = isAnchor ? "主播" : nickName;
        //合成元素 都先放在父控件的中心,Android坐标轴原点是左上角，一个单位是一个像素(不是dp)
        String text = "恭喜" + fNickName + "升级到 ";
        String[] txts = {"恭喜", fNickName, "升级到 "};

        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setTextSize(sizeSP);
        paint.setShadowLayer(1, 0, 2, Color.BLACK);

        Paint.FontMetrics fm = paint.getFontMetrics();
        //font height
        int fHeight = (int) Math.ceil(fm.bottom - fm.top) + Util.dp2px(context, 1);
        //font width
        int fWidth = (int) paint.measureText(text) + Util.dp2px(context, 1);
        //基线到文字底部的距离
        int bDis = (int) Math.abs(fm.bottom);
        //基线到文字顶部的距离
        int tDis = (int) Math.abs(Math.ceil(fm.top - fm.ascent));

        //获取等级图标
        Bitmap racketIcon = null;
        if (isAnchor) {
            racketIcon = GradeTool.getAnchorIcon(context, level, 0);//根据主播等级判断图标
        } else {
            racketIcon = GradeTool.getUserIcon(context, level, 0);//根据等级判断图标
        }
        // getAssetImage returns null for a missing asset and the width is read without a check, so
        // an icon must exist for the clamped level.
        int bm_Width = racketIcon.getWidth();
        int bm_height = racketIcon.getHeight();
        float padding = 6;
        Matrix m = new Matrix();
        //按文字高度缩放图标
        float sh = (fHeight - padding * 2) / bm_height;
        // Scales the icon to the font height minus 6 px at the top and 6 px at the bottom, e.g.
        // fHeight 40 and a 56 px icon give sh = 28 / 56 = 0.5.
        m.postScale(sh, sh);
        racketIcon = Bitmap.createBitmap(racketIcon, 0, 0, bm_Width, bm_height, m, true);
        int contentWidth = fWidth + racketIcon.getWidth();//总宽度
        int contentHeight = fHeight;//总高度

        //合成文本和图标
        Bitmap contentBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
        Canvas contentCanvas = new Canvas(contentBitmap);
        int currentX = 0;
        for (int i = 0; i < txts.length; i++) {
            // The nickname piece is drawn white and the two fixed pieces orange.
            if (i != 1) {
                paint.setColor(Color.parseColor("#ffff7e00"));
            } else {
                paint.setColor(Color.WHITE);
            }
            // The baseline sits bDis above the bottom edge so descenders end at the bitmap's
            // bottom, and x advances by each piece's measured width so the pieces abut; the icon
            // is then drawn at the final x.
            contentCanvas.drawText(txts[i], currentX, contentHeight - bDis, paint);
            currentX += paint.measureText(txts[i]);
        }
        //drawBitmap()画的是像素的左上角，画中心点需要自己去计算padding
        contentCanvas.drawBitmap(racketIcon, currentX, tDis + padding, null);

        //合成的文字在底图的中间位置
        Bitmap result = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        //将text按比例适配底图
        float start_x = (bgWidth - contentWidth) / 2;
        float start_y = (bgHeight - fHeight) / 2;
        // start_x and start_y come from integer division, so the rectangle can be one pixel larger
        // than the content, e.g. bgWidth 500 and contentWidth 301 give start_x 99 and a span from
        // 99 to 401, which is 302 px, and drawBitmap stretches the content to fill it.
        RectF destF = new RectF(start_x, start_y, bgWidth - start_x, bgHeight - start_y);
        resultCanvas.drawBitmap(bgBitmap, 0, 0, null);
        resultCanvas.drawBitmap(contentBitmap, null, destF, null);
        FileUtil.saveBitmap(result, bgFile + REPLACE_SUFFIX);
    }

    public static Bitmap drawTextToBitmap(Context context, TextSpan[] textSpans) {
        final float sizeSP = 28;
        //合成元素 都先放在父控件的中心,Android坐标轴原点是左上角，一个单位是一个像素(不是dp)

        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setTextSize(sizeSP);
        paint.setShadowLayer(1, 0, 2, Color.BLACK);

        Paint.FontMetrics fm = paint.getFontMetrics();

        // The width is measured on all span texts joined together, so spans drawn one after
        // another fit inside it.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < textSpans.length; i++) {
            sb.append(textSpans[i].text);
        }
        //font height
        int fHeight = (int) Math.ceil(fm.bottom - fm.top) + Util.dp2px(context, 1);
        //font width
        int fWidth = (int) paint.measureText(sb.toString()) + Util.dp2px(context, 1);
        //基线到文字底部的距离
        int bDis = (int) Math.abs(fm.bottom);

        //合成文本
        Bitmap contentBitmap = Bitmap.createBitmap(fWidth, fHeight, Bitmap.Config.ARGB_8888);
        Canvas contentCanvas = new Canvas(contentBitmap);
        int currentX = 0;
        // Each span is drawn in its own colour, starting where the previous one ended, on a shared
        // baseline.
        for (int i = 0; i < textSpans.length; i++) {

            paint.setColor(textSpans[i].color);
            contentCanvas.drawText(textSpans[i].text, currentX, fHeight - bDis, paint);
            currentX += paint.measureText(textSpans[i].text);
        }

        return contentBitmap;
    }

    /**
     * @param isAnchor
     * @param nickName
     * @param gName
     * @param bgFile
     */
    public static void createSingBitmap(Context context, boolean isAnchor, String nickName, String gName, String bgFile) {

        // 昵称的颜色值
        int nameColor = 0xFFF8E71C;
        // 歌名的颜色值
        int songColor = 0xFFFF7575;
        // Span order sets the left-to-right reading order: the anchor variant names the anchor,
        // the requester and the song, while the other names only the requester and the song.
        TextSpan[] textSpans = isAnchor
                ? new TextSpan[]{new TextSpan("主播", 0xFFFFAB59), new TextSpan("同意了", Color.WHITE),
                new TextSpan(nickName, nameColor), new TextSpan("点的歌曲:", Color.WHITE),
                new TextSpan(gName, songColor)}
                : new TextSpan[]{new TextSpan(nickName, nameColor), new TextSpan("点了一首:", Color.WHITE),
                new TextSpan(gName, songColor)};

        Bitmap bgFrame0 = BitmapFactory.decodeFile(bgFile);
        if (bgFrame0 == null) {

            Logger2.e("LWFHelper", bgFile + " is miss");
            return;
        }

        int bgWidth = bgFrame0.getWidth();
        int bgHeight = bgFrame0.getHeight();

        Bitmap textBitmap = drawTextToBitmap(context, textSpans);

        int textBitmapWidth = textBitmap.getWidth();
        int textBitmapHeight = textBitmap.getHeight();

        // 高度方向的留白
        int padding = 30;

        // Taking the smaller ratio makes the text fit both the width and the height minus 30 px,
        // e.g. a 400x100 background and 200x40 text give 2 and 70/40 = 1.75, so scale is 1.75.
        float factor = (float) bgWidth / textBitmapWidth;
        float factorH = (float) (bgHeight - padding) / textBitmapHeight;

        // 文字的缩放比例
        float scale = factor < factorH ? factor : factorH;

        //合成的文字在底图的中间位置
        Bitmap result = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);

        //将text按比例适配底图
        float start_x = (bgWidth - textBitmapWidth * scale) / 2;
        // Continuing the example, the text is drawn at 350x70 with start_x (400-350)/2 = 25 and
        // start_y (100-70)/2 = 15.
        float start_y = (bgHeight - textBitmapHeight * scale) / 2;
        RectF destF = new RectF(start_x, start_y, bgWidth - start_x, bgHeight - start_y);
        // The decoded background supplies only the output size here; the saved bitmap holds the
        // scaled text on a transparent ARGB_8888 canvas.
        resultCanvas.drawBitmap(textBitmap, null, destF, null);
        FileUtil.saveBitmap(result, bgFile + REPLACE_SUFFIX);
    }

    /**
     * 用于构建带颜色的文字
     */
    public static class TextSpan {
        String text;
        int color;

        public TextSpan(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }
}
