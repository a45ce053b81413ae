/*
 * Draws a moving danmaku laid out left to right as a round avatar, an optional start icon, the
 * text and an optional end icon, each separated by iconPadding. bind sets the text size, avatar
 * size and padding from DanmuConfig.getStrokeWidth() and takes the image URL from data.facePic.
 * createPosition, setAvatar and layout read those values, so they belong after bind. layout
 * computes icon positions from the text position and starts an asynchronous avatar load. Until the
 * loaded bitmap becomes a shader, drawContent falls back to the drawable given to setAvatar.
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
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuPoint;
import com.zalnera.imageloader.ImageLoadCallback;
import com.zalnera.imageloader.ImageLoadHelper;

/**
 * 头像居左，两侧带icon的弹幕
 */
public class AvatarIconDanmaku extends MovingDanmaku {

    /**
     * Static and shared across instances. Its shader is set only for the avatar circle and reset
     * to null right after.
     */
    private static Paint strokePaint = new Paint();
    static {
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2f);
    }
    /**
     * Placeholder avatar, drawn only while shader is null.
     */
    private Drawable avatarDrawable;
    private String imageUrl;
    private Drawable startIcon;
    private Drawable endIcon;
    private float avatarSize;
    private DanmuPoint startIconPos;
    private DanmuPoint endIconPos;
    private float iconPadding;
    private Handler handler;
    private BitmapShader shader;

    public AvatarIconDanmaku(Danmu data) {
        super(data);
    }

    @Override
    protected DanmuPoint createPosition(float x, float y) {
        // Extends x by the avatar plus two paddings, each present icon's width plus one padding,
        // and the horizontal padding; y becomes 27 × stroke width, the avatar height. At stroke
        // width 2, with a 30 px start icon and a 20 px end icon, this adds 54 + 24 + 42 + 32 = 152
        // before padding.
        DanmuPoint result = new DanmuPoint(x, y);
        result.x += avatarSize;
        result.x += iconPadding * 2;
        result.y = DanmuConfig.getStrokeWidth() * 27;
        if (startIcon != null) {
            result.x += startIcon.getIntrinsicWidth();
            result.x += iconPadding;
        }
        if (endIcon != null) {
            result.x += endIcon.getIntrinsicWidth();
            result.x += iconPadding;
        }
        if (padding != null) {
            result.x += padding.left + padding.right;
        }
        return result;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);
        if (startIcon != null) {
            startIcon.setAlpha(alpha);
            // Each translate is undone by its negative, so every drawable is placed from the
            // item's origin and not from the previous icon.
            canvas.translate(startIconPos.x, startIconPos.y);
            startIcon.draw(canvas);
            canvas.translate(-startIconPos.x, -startIconPos.y);
        }
        if (endIcon != null) {
            endIcon.setAlpha(alpha);
            canvas.translate(endIconPos.x, endIconPos.y);
            endIcon.draw(canvas);
            canvas.translate(-endIconPos.x, -endIconPos.y);
        }
        strokePaint.setAlpha(alpha);
        // The avatar is drawn after the icons, so it paints over anything that overlaps its
        // square.
        if (shader == null) {
            if (avatarDrawable != null) {
                avatarDrawable.setAlpha(alpha);
                avatarDrawable.draw(canvas);
            }
        } else {
            strokePaint.setShader(shader);
            canvas.drawCircle(avatarSize / 2, avatarSize / 2, avatarSize / 2, strokePaint);
            strokePaint.setShader(null);
        }
    }

    public void setIcons(Drawable start, Drawable end) {
        startIcon = start;
        if (startIcon != null) {
            // Bounds start at the origin so drawing after a translate puts the icon exactly at its
            // computed position.
            startIcon.setBounds(0, 0, startIcon.getIntrinsicWidth(), startIcon.getIntrinsicHeight());
        }
        endIcon = end;
        if (endIcon != null) {
            endIcon.setBounds(0, 0, endIcon.getIntrinsicWidth(), endIcon.getIntrinsicHeight());
        }
    }

    @Override
    public void bind(Danmu data) {
        super.bind(data);
        // super.bind receives data first; only the URL read is guarded, so null data leaves
        // imageUrl unchanged.
        if (data != null) {
            imageUrl = data.facePic;
        }
        // At stroke width 2: text size 36, avatar 54, padding 12.
        textSize = (int) (18 * DanmuConfig.getStrokeWidth());
        avatarSize = DanmuConfig.getStrokeWidth() * 27;
        iconPadding = DanmuConfig.getStrokeWidth() * 6;
        startIconPos = new DanmuPoint();
        endIconPos = new DanmuPoint();
        mode = 2;
    }

    public void setAvatar(Drawable avatarDrawable) {
        this.avatarDrawable = avatarDrawable;
        if (this.avatarDrawable != null) {
            // Bounds use avatarSize, which is 0 before bind, so calling this earlier gives the
            // drawable an empty area.
            this.avatarDrawable.setBounds(0, 0, (int)avatarSize, (int)avatarSize);
        }
    }

    @Override
    public void layout() {
        // Text starts after the avatar and two paddings (78 at stroke width 2). It moves a further
        // icon width plus padding when a start icon exists, e.g. 78 + 30 + 12 = 120.
        textX += avatarSize + iconPadding * 2;
        // Adds half the spare height so the text block is vertically centred.
        textBaseY += (getHeight() - textExtent.y) / 2;
        if (startIcon != null) {
            textX += startIcon.getIntrinsicWidth() + iconPadding;
            // The start icon fills the slot between the avatar's paddings and the text.
            startIconPos.x = avatarSize + iconPadding * 2;
            startIconPos.y = (getHeight() - startIcon.getIntrinsicHeight()) / 2f;
        }
        if (endIcon != null) {
            // Reads the final textX, so the start-icon shift above must happen first.
            endIconPos.x = textX + textExtent.x + iconPadding;
            endIconPos.y = (getHeight() - endIcon.getIntrinsicHeight()) / 2f;
        }
        // Bound to the looper of the thread running layout; its handleMessage stores the shader on
        // that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    shader = (BitmapShader)msg.obj;
                }
            }
        };
        ImageLoadHelper.loadImage(null, imageUrl, new ImageLoadCallback() {
            @Override
            public void onLoadingComplete(String imageUri, Bitmap loadedImage) {
                if (loadedImage != null) {
                    Matrix matrix = new Matrix();
                    // Stretches the bitmap independently on each axis so it exactly covers the
                    // avatarSize square.
                    matrix.setScale(avatarSize / loadedImage.getWidth(), avatarSize / loadedImage.getHeight());
                    shader = new BitmapShader(loadedImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    shader.setLocalMatrix(matrix);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = shader;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onLoadingFail(String imageUri) {

            }
        });
    }

    @Override
    public void release() {

    }
}
