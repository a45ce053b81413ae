/*
 * Draws a moving danmaku styled as a chat line: a ringed round avatar, then nickName plus a colon
 * in a smaller coloured font, then the message text. bind reads facePic and nickName and scales
 * all sizes from DanmuConfig.getStrokeWidth(). createPosition measures the name with the shared
 * DanmuRenderer.fillPaint and stores nameBounds and nameAscent, which layout and drawContent then
 * read, so it must run before both. layout also starts the avatar image load, and until its shader
 * arrives drawContent uses the drawable passed to setAvatar.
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
import com.zalnera.imageloader.ImageLoadCallback;
import com.zalnera.imageloader.ImageLoadHelper;

/**
 * 类似聊天对话的弹幕
 */
public class NameDanmaku extends MovingDanmaku {

    /**
     * Shared by all instances. It fills the avatar with the image shader and, in STROKE style,
     * draws the 2 px ring; drawContent restores FILL and a null shader after each use.
     */
    private static Paint strokePaint = new Paint();
    static {
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(0xffdfb030);
        strokePaint.setStrokeWidth(2f);
    }
    private Drawable avatarDrawable;
    private String nameText;
    private DanmuPoint namePos;
    private int nameColor;
    private DanmuPoint nameBounds;
    private float nameSize;
    /**
     * Font ascent at nameSize. It is negative, so subtracting it moves from the name's top to its
     * baseline.
     */
    private float nameAscent;
    private float avatarSize;
    private float namePadding;
    private Handler handler;
    private BitmapShader shader;
    private String imageUrl;

    public NameDanmaku(Danmu data) {
        super(data);
    }

    @Override
    protected DanmuPoint createPosition(float x, float y) {
        DanmuPoint result = new DanmuPoint(x, y);
        if (nameText != null) {
            // Leaves the shared fill paint's text size set to nameSize after measuring.
            Paint paint = DanmuRenderer.fillPaint;
            paint.setTextSize(nameSize);
            nameBounds = new DanmuPoint();
            nameBounds.x = paint.measureText(nameText);
            nameBounds.y = paint.descent() - paint.ascent();
            nameAscent = paint.ascent();
            // Width is the name plus avatar plus two paddings plus horizontal padding. At stroke
            // width 2 a 60 px name adds 60 + 42 + 24 = 126, and the height becomes 42, the avatar
            // size.
            result.x += nameBounds.x;
        }
        result.x += avatarSize;
        result.x += namePadding * 2;
        result.y = 21 * DanmuConfig.getStrokeWidth();
        if (padding != null) {
            result.x += padding.left + padding.right;
        }
        return result;
    }

    public void setAvatar(Drawable avatarDrawable) {
        this.avatarDrawable = avatarDrawable;
        if (this.avatarDrawable != null) {
            this.avatarDrawable.setBounds(0, 0, (int)avatarSize, (int)avatarSize);
        }
    }

    public void setNameSize(float size) {
        nameSize = size;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);
        strokePaint.setAlpha(alpha);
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
        strokePaint.setStyle(Paint.Style.STROKE);
        // A second circle with the same geometry draws only the outline ring over the avatar.
        canvas.drawCircle(avatarSize / 2, avatarSize / 2, avatarSize / 2, strokePaint);
        strokePaint.setStyle(Paint.Style.FILL);
        if (nameText != null) {
            paint.setColor(nameColor);
            paint.setAlpha(alpha);
            paint.setTextSize(nameSize);
            // namePos.y is the name's top, so subtracting the negative ascent gives its baseline.
            canvas.drawText(nameText, namePos.x, namePos.y - nameAscent, paint);
        }
    }

    public void setNameColor(int color) {
        nameColor = color;
    }

    @Override
    public void bind(Danmu data) {
        super.bind(data);
        if (data != null) {
            imageUrl = data.facePic;
            // Java string concatenation turns a null nickName into the text "null:".
            nameText = data.nickName + ":";
        }
        // Same ARGB value as strokePaint, so the name and the ring share one colour.
        setNameColor(0xffdfb030);
        setNameSize(DanmuConfig.getStrokeWidth() * 12);
        textSize = (int) (18 * DanmuConfig.getStrokeWidth());
        // At stroke width 2: name size 24, text size 36, avatar 42, padding 12.
        avatarSize = DanmuConfig.getStrokeWidth() * 21;
        namePadding = DanmuConfig.getStrokeWidth() * 6;
        mode = 2;
    }

    @Override
    public void layout() {
        // nameBounds is dereferenced here, so createPosition must already have run with a non-null
        // nameText.
        namePos = new DanmuPoint();
        // The name sits one padding right of the avatar and is vertically centred by its measured
        // height.
        namePos.x = avatarSize + namePadding;
        namePos.y = (getHeight() - nameBounds.y) / 2;
        // Text follows the avatar, name and both paddings: 42 + 24 + 60 = 126 for a 60 px name at
        // stroke width 2.
        textX += avatarSize + namePadding * 2 + nameBounds.x;
        textBaseY += (getHeight() - textExtent.y) / 2;
        // Bound to the looper of the thread running layout; handleMessage stores the loaded shader
        // on that thread.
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
                    // Stretches the bitmap on each axis to exactly cover the avatarSize square.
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
