/*
 * Draws a centered danmu with a large round avatar at its top-left, the text beside it, and, only
 * for VIP entries, two icons: one on the avatar's corner and one at the item's right edge. bind
 * reads the picture URL and the VIP flag from the danmu's cosplayRole and derives the sizes.
 * layout adjusts the parent's text position and background padding and starts the avatar load.
 * drawContent draws the avatar only once its shader has arrived; there is no default icon.
 */
package com.zalnera.androidphone.danmuv2.render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.DanmuItem;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuPoint;
import com.zalnera.imageloader.ImageLoadListener;
import com.zalnera.imageloader.ImageLoader;

public class BadgeDanmu extends CenteredDanmu {
    /**
     * Static paint shared by all items; alpha and shader are set per draw and the shader is reset
     * afterwards.
     */
    private static Paint strokePaint = new Paint();

    static {
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2f);
    }

    private Drawable leftIcon;
    private Drawable rightIcon;
    private float iconPadding;
    private float size;
    private float offset;
    private float gap;
    private float inset;
    private String avatarUrl;
    private BitmapShader avatarShader;
    private boolean showIcons;

    public BadgeDanmu(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected DanmuPoint createPosition(float x, float y) {
        // Width gains the avatar, the gap, the inset plus icon padding when icons show, and only
        // the right padding. Height is the avatar size. At stroke width 1 a VIP item adds 40 + 15
        // + 16 + 5 = 76 and is 40 tall.
        DanmuPoint p = new DanmuPoint(x, y);
        p.x += size; // avatar width
        p.x += gap; // padding between avatar and text

        if (showIcons) {
            p.x += inset;
            p.x += iconPadding;
        }

        if (padding != null) {
            p.x += padding.right;
        }
        p.y = size;
        return p;
    }

    @Override
    protected void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);

        strokePaint.setAlpha(alpha);
        // Nothing is drawn in the avatar slot until the shader has been loaded.
        if (avatarShader != null) {
            strokePaint.setShader(avatarShader);
            canvas.drawCircle(size / 2, size / 2, size / 2, strokePaint);
            strokePaint.setShader(null);
        }

        // Icons are drawn only for VIP entries. save and restore put the canvas back after each
        // translate.
        if (leftIcon != null && showIcons) {
            canvas.save();
            leftIcon.setAlpha(alpha);
            canvas.translate(leftIconPos.x, leftIconPos.y);
            leftIcon.draw(canvas);
            canvas.restore();
        }

        if (rightIcon != null && showIcons) {
            canvas.save();
            rightIcon.setAlpha(alpha);
            canvas.translate(rightIconPos.x, rightIconPos.y);
            rightIcon.draw(canvas);
            canvas.restore();
        }
    }

    private DanmuPoint leftIconPos;
    private DanmuPoint rightIconPos;

    public void setIcons(Drawable left, Drawable right) {
        this.leftIcon = left;
        if (leftIcon != null) {
            leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
        }
        this.rightIcon = right;
        if (rightIcon != null) {
            rightIcon.setBounds(0, 0, rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
        }
    }

    @Override
    public void bind(Danmu danmu) {
        super.bind(danmu);
        // Unlike the other avatar items, the URL comes from cosplayRole.picUrl, and danmu and
        // cosplayRole are dereferenced without a null check.
        DanmuItem item = danmu.cosplayRole;
        avatarUrl = item.picUrl;
        // vip
        showIcons = item.isVip == 1;

        // Sizes at stroke width 1: avatar 40, gap 15, icon padding 5, offset 17.5, inset 16.
        size = 40 * DanmuConfig.getStrokeWidth();
        gap = 15 * DanmuConfig.getStrokeWidth();
        iconPadding = 5 * DanmuConfig.getStrokeWidth();
        offset = 17.5f * DanmuConfig.getStrokeWidth();
        inset = 16 * DanmuConfig.getStrokeWidth();

        leftIconPos = new DanmuPoint();
        rightIconPos = new DanmuPoint();
    }

    @Override
    public void layout() {
        // Runs after the parent's layout so the shifts below apply to the positions it computed.
        super.layout();
        // The text starts past the avatar and the gap.
        textX += size + gap;

        //verically center the text
        textBaseY += size - offset - textExtent.y / 2;

        // The background starts (size/2 − offset) further right and (size − 2·offset) from the
        // top, so the avatar overhangs it. At stroke width 1 the int casts give 2 (from 2.5) and
        // 5. Only VIP items get a right padding equal to the inset.
        if (backgroundPadding != null) {
            backgroundPadding.left += (int) (size / 2 - offset);
            backgroundPadding.top = (int) (size - offset * 2);
            if (showIcons) {
                backgroundPadding.right = (int) (inset);
            }
        }

        if (leftIcon != null) {
            // Aligns the left icon's bottom-right corner with the avatar's bottom-right corner.
            leftIconPos.x = size - leftIcon.getIntrinsicWidth();
            leftIconPos.y = size - leftIcon.getIntrinsicHeight();
        }

        if (rightIcon != null) {
            // The right icon is flush with the item's right edge and centered vertically.
            rightIconPos.x = getWidth() - rightIcon.getIntrinsicWidth();
            rightIconPos.y = (getHeight() - rightIcon.getIntrinsicHeight()) / 2;
        }

        // Bound to the looper of the thread calling layout; it delivers the shader as message what
        // 1.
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
                if (loadedImage != null) {
                    Matrix matrix = new Matrix();
                    // Stretches the bitmap onto a size x size square; an 80 x 80 image at size 40
                    // gets a scale of 0.5.
                    matrix.setScale(size / loadedImage.getWidth(), size / loadedImage.getHeight());
                    avatarShader = new BitmapShader(loadedImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    avatarShader.setLocalMatrix(matrix);

                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = avatarShader;
                    loadHandler.sendMessage(msg);
                }
            }

            @Override
            public void onLoadingFail(String url) {

            }
        });
    }

    private Handler loadHandler;
}
