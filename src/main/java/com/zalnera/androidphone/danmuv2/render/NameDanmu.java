/*
 * Draws a danmu that starts with a round avatar ringed by a colored rim, followed by the sender's
 * nickname and a colon in a smaller font, then the parent's text. createPosition measures the name
 * and stores its bounds and ascent, which layout and drawContent then rely on. layout positions
 * the name and text and starts the avatar download, and drawContent draws the avatar or the
 * default icon, the rim, and then the name.
 */
package com.zalnera.androidphone.danmuv2.render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuPoint;
import com.zalnera.androidphone.danmuv2.render3.DanmuRenderer;
import com.zalnera.imageloader.ImageLoadListener;
import com.zalnera.imageloader.ImageLoader;

public class NameDanmu extends CenterDanmakuItem {
    /**
     * Static and shared; drawContent switches it between fill for the avatar and stroke for the
     * rim and sets it back to fill at the end.
     */
    private static Paint strokePaint = new Paint();

    static {
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(0xFFDFB030);
        strokePaint.setStrokeWidth(2f);
    }

    private Drawable defaultIcon;
    private float padding3;
    private float avatarSize;
    private String avatarUrl;
    private BitmapShader avatarShader;
    private String nameText;
    private DanmuPoint textPos;
    private float textSize2;
    private int textColor2;
    private float textAscent;
    private DanmuPoint textBounds;

    public NameDanmu(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected DanmuPoint createPosition(float x, float y) {
        DanmuPoint p = new DanmuPoint(x, y);
        // Measures the name with the renderer's shared fill paint at the name's size, leaving that
        // text size set on the paint. textBounds and textAscent are set only here and only when
        // nameText is non-null, and layout reads textBounds.
        if (nameText != null) {
            Paint paint = DanmuRenderer.fillPaint;
            paint.setTextSize(textSize2);
            textBounds = new DanmuPoint();
            textBounds.x = paint.measureText(nameText);
            textBounds.y = paint.descent() - paint.ascent();
            textAscent = paint.ascent();
            p.x += textBounds.x;
        }
        p.x += avatarSize; // avatar width
        p.x += padding3 * 2; // padding between avatar and text
        // Height is fixed at 21 times the stroke width, the same as avatarSize, so the avatar
        // fills the height. Width adds the name, the avatar, two paddings, and the horizontal
        // padding.
        p.y = DanmuConfig.getStrokeWidth() * (18 + 3);
        if (padding != null) {
            p.x += padding.left + padding.right;
        }
        return p;
    }

    public void setTextSize(float size) {
        textSize2 = size;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);

        strokePaint.setAlpha(alpha);
        // The default icon fills the avatarSize square at the origin until the shader arrives.
        if (avatarShader == null) {
            // draw the default icon
            if (defaultIcon != null) {
                defaultIcon.setAlpha(alpha);
                defaultIcon.draw(canvas);
            }
        } else {
            strokePaint.setShader(avatarShader);
            canvas.drawCircle(avatarSize / 2, avatarSize / 2, avatarSize / 2, strokePaint);
            strokePaint.setShader(null);
        }

        // draw the rim
        strokePaint.setStyle(Paint.Style.STROKE);
        // The rim is drawn in both cases, over the default icon or over the loaded avatar.
        canvas.drawCircle(avatarSize / 2, avatarSize / 2, avatarSize / 2, strokePaint);
        strokePaint.setStyle(Paint.Style.FILL);

        if (nameText != null) {
            // Mutates the caller's paint with the name's color, alpha and size.
            paint.setColor(textColor2);
            paint.setAlpha(alpha);
            paint.setTextSize(textSize2);

            // ascent is negative, so subtracting it puts the baseline that far below textPos.y,
            // leaving the name's top at textPos.y.
            canvas.drawText(nameText, textPos.x, textPos.y - textAscent, paint);
        }
    }

    @Override
    public void bind(Danmu danmu) {
        super.bind(danmu);
        if (danmu != null) {
            avatarUrl = danmu.facePic;
            // Java string concatenation turns a null nickName into "null:".
            nameText = danmu.nickName + ":";
        }
        setTextColor(0xFFDFB030);
        // The name uses 12 times the stroke width and the body text 18 times: 24 and 36 at stroke
        // width 2.
        setTextSize(12 * DanmuConfig.getStrokeWidth());

        textSize = (int) (18 * DanmuConfig.getStrokeWidth());
        avatarSize = 21 * DanmuConfig.getStrokeWidth();
        padding3 = 6 * DanmuConfig.getStrokeWidth();

        mode = 2;
    }

    public void setTextColor(int color) {
        textColor2 = color;
    }
    /**
     * Call after bind, since avatarSize is 0 until then.
     */
    public void setDefaultIcon(Drawable d) {
        this.defaultIcon = d;
        if (defaultIcon != null) {
            defaultIcon.setBounds(0, 0, (int) avatarSize, (int) avatarSize);
        }
    }

    @Override
    public void release() {

    }

    private Handler loadHandler;
    @Override
    public void layout() {
        // The name sits one padding after the avatar, and the body text sits after the name and a
        // second padding. At stroke width 2 (avatar 42, padding 12), the name starts at 54 and the
        // text starts at 66 plus the name's width.
        textPos = new DanmuPoint();
        textPos.x = avatarSize + padding3;
        // Centers the name vertically using the height measured in createPosition.
        textPos.y = (getHeight() - textBounds.y) / 2;

        textX += avatarSize + padding3 * 2 + textBounds.x;

        //verically center the text
        textBaseY += (getHeight() - textExtent.y) / 2;

        // Created with no arguments, so it runs on the looper of the thread calling layout and
        // receives the shader as message what 1.
        loadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    avatarShader = (BitmapShader) msg.obj;
                }
            }
        };
        ImageLoader.loadImage(null, avatarUrl, new ImageLoadListener() {
            @Override
            public void onLoadingComplete(String url, Bitmap loadedImage) {
                // A null bitmap leaves the default icon in place.
                if (loadedImage == null) {
                    return;
                }
                Matrix matrix = new Matrix();
                // Stretches the bitmap to an avatarSize square: 84 x 84 at avatarSize 42 gives a
                // scale of 0.5.
                matrix.setScale(avatarSize / loadedImage.getWidth(), avatarSize / loadedImage.getHeight());
                avatarShader = new BitmapShader(loadedImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                avatarShader.setLocalMatrix(matrix);

                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = avatarShader;
                loadHandler.sendMessage(msg);
            }

            @Override
            public void onLoadingFail(String url) {

            }
        });
    }
}
