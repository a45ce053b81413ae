/*
 * Draws a top-centred danmaku showing a ringed round avatar, the sender's nickname with a colon,
 * and then the message text. bind reads facePic and nickName and fixes the sizes from
 * DanmuConfig.getStrokeWidth(). createPosition measures the name with the renderer's shared fill
 * paint, storing nameBounds and textAscent. layout uses those values to place the name and text,
 * then starts the avatar download. drawContent paints the avatar or the fallback icon, the ring
 * and the name, so createPosition must come before layout and drawing.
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

/**
 * @description 顶部居中带头像，昵称
 */

public class NameTextItem extends TopCenterItem {

    private DanmuPoint textPos;
    private DanmuPoint nameBounds;

    private String nameText;
    private String imageUrl;
    private int nameColor;
    private float nameTextSize;
    private float diameter;
    private float spacing;
    /**
     * Negative ascent from the name measurement; drawContent subtracts it to get from the top of
     * the name box to its baseline.
     */
    private float textAscent;

    private Handler handler;

    /**
     * Static, so all instances share it; alpha, shader and style are reset around each use.
     */
    private static Paint borderPaint = new Paint();
    private BitmapShader avatarShader;
    private Drawable icon;

    static {
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(-2117584);
        borderPaint.setStrokeWidth(2);
    }

    public NameTextItem(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected DanmuPoint createPosition(float left, float top) {

        DanmuPoint point = new DanmuPoint(left, top);

        if (nameText != null) {
            // This changes the shared paint's text size; drawContent sets it back to nameTextSize
            // before drawing the name.
            Paint paint = DanmuRenderer.fillPaint;
            paint.setTextSize(nameTextSize);
            nameBounds = new DanmuPoint();
            nameBounds.x = paint.measureText(nameText);
            // Height is descent minus ascent; -19 and 5 give 24.
            nameBounds.y = paint.descent() - paint.ascent();
            textAscent = paint.ascent();
            point.x = point.x + nameBounds.x;
        }

        point.x = point.x + diameter;
        point.x = point.x + spacing * 2;
        // Height is replaced with 21 stroke-width units, matching the avatar diameter.
        point.y = DanmuConfig.getStrokeWidth() * 21;

        if (padding != null) {
            point.x = point.x + (padding.left + padding.right);
        }

        return point;
    }

    public void setTextSize(float size){
        this.nameTextSize = size;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);

        borderPaint.setAlpha(alpha);

        // Until the avatar shader arrives, the icon set through setIcon is drawn in its place, if
        // there is one.
        if (avatarShader == null) {
            if (icon != null) {
                icon.setAlpha(alpha);
                icon.draw(canvas);
            }
        }
        else {
            borderPaint.setShader(avatarShader);
            canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, borderPaint);
            borderPaint.setShader(null);
        }

        // Strokes a ring around the avatar, then returns the shared paint to FILL for the next
        // filled circle.
        borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, borderPaint);
        borderPaint.setStyle(Paint.Style.FILL);

        if (nameText != null) {

            paint.setColor(nameColor);
            paint.setAlpha(alpha);

            paint.setTextSize(nameTextSize);
            // With textPos.y 9 and ascent -19, the baseline is at 28.
            canvas.drawText(nameText, textPos.x, textPos.y - textAscent, paint);
        }
    }

    @Override
    public void bind(Danmu danmu) {
        super.bind(danmu);

        if (danmu != null) {
            imageUrl = danmu.facePic;
            // Concatenation gives "null:" when nickName is null.
            nameText = danmu.nickName + ":";
        }

        setTextColor(-2117584);
        // With stroke width 2: name size 24, message size 36, diameter 42, spacing 12.
        setTextSize(12 * DanmuConfig.getStrokeWidth());
        textSize = (int)(18 * DanmuConfig.getStrokeWidth());
        diameter = 21 * DanmuConfig.getStrokeWidth();
        spacing = 6 * DanmuConfig.getStrokeWidth();
        mode = 2;
    }

    public void setTextColor(int color) {
        this.nameColor = color;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;

        if (this.icon != null) {
            // Sized from diameter, which stays 0 until bind runs.
            this.icon.setBounds(0, 0, (int)diameter, (int)diameter);
        }
    }

    @Override
    public void layout() {

        textPos = new DanmuPoint();
        // The name sits one spacing right of the avatar, centred vertically; with height 42 and
        // name height 24, y is 9.
        textPos.x = diameter + spacing;
        textPos.y = (getHeight() - nameBounds.y) / 2;

        // The message starts after the avatar, two spacings and the name; 42 + 24 + 60 = 126 for a
        // name 60 wide.
        textX = textX + diameter + spacing * 2 + nameBounds.x;
        textBaseY = textBaseY + (getHeight() - textExtent.y) / 2;

        // the loaded avatar shader is handed over through this handler
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        avatarShader = (BitmapShader)msg.obj;
                        break;
                }
            }
        };

        ImageLoader.loadImage(null, imageUrl, new ImageLoadListener() {
            @Override
            public void onLoadingComplete(String s, Bitmap bitmap) {
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    // Scales each axis to diameter separately, so a non-square bitmap is
                    // stretched.
                    matrix.setScale(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
                    avatarShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    avatarShader.setLocalMatrix(matrix);

                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = avatarShader;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onLoadingFail(String s) {

            }
        });
    }

    @Override
    public void release() {

    }


}
