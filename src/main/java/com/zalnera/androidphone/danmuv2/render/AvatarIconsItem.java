/*
 * Draws a top-centred danmaku laid out left to right as a round avatar, an optional left icon, the
 * text and an optional right icon. bind reads facePic and derives the text size, avatar diameter
 * and spacing from DanmuConfig.getStrokeWidth(). createPosition widens the size it is given by
 * each of these parts. layout moves the text, places the icons and starts the avatar download.
 * drawContent paints the icons, then the avatar, or the placeholder until the avatar loads.
 * setPlaceholder belongs after bind, since its bounds use diameter.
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
import com.zalnera.imageloader.ImageLoadListener;
import com.zalnera.imageloader.ImageLoader;

/**
 * @description  带头像 + 图标 + 文字
 */

public class AvatarIconsItem extends TopCenterItem {

    private Drawable placeholder;
    private Drawable leftIcon;
    private Drawable rightIcon;

    private String imageUrl;
    private float diameter;
    private float spacing;

    private Handler handler;

    private BitmapShader avatarShader;
    /**
     * Static and shared by all instances, so drawContent clears its shader after each avatar it
     * draws.
     */
    private static Paint borderPaint = new Paint();

    private DanmuPoint leftIconPos;
    private DanmuPoint rightIconPos;

    static {
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(-2117584);
        borderPaint.setStrokeWidth(2);
    }

    public AvatarIconsItem(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected DanmuPoint createPosition(float left, float top) {

        DanmuPoint point = new DanmuPoint(left, top);

        point.x = point.x + diameter;
        // Leaves one spacing on each side of the avatar; with stroke width 2 that is diameter 54
        // plus 24.
        point.x = point.x + spacing * 2;
        // Height is replaced with 27 stroke-width units, the same value as the avatar diameter.
        point.y = DanmuConfig.getStrokeWidth() * 27;

        if (leftIcon != null) {
            point.x = point.x + leftIcon.getIntrinsicWidth();
            point.x = point.x + spacing;
        }

        if (rightIcon != null) {
            point.x = point.x + rightIcon.getIntrinsicWidth();
            point.x = point.x + spacing;
        }

        if (padding != null) {
            // Both horizontal paddings are added; vertical padding does not change the height.
            point.x = point.x + (padding.left + padding.right);
        }

        return point;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);

        if (leftIcon != null) {
            leftIcon.setAlpha(alpha);

            // The opposite translate puts the origin back, so the right icon and the avatar are
            // also positioned from the item origin.
            canvas.translate(leftIconPos.x, leftIconPos.y);
            leftIcon.draw(canvas);
            canvas.translate(-leftIconPos.x, -leftIconPos.y);
        }

        if (rightIcon != null) {
            rightIcon.setAlpha(alpha);

            canvas.translate(rightIconPos.x, rightIconPos.y);
            rightIcon.draw(canvas);
            canvas.translate(-rightIconPos.x, -rightIconPos.y);
        }

        borderPaint.setAlpha(alpha);

        // The placeholder stands in until the avatar shader arrives; if there is neither, no
        // avatar is drawn.
        if (avatarShader == null) {
            if (placeholder != null) {
                placeholder.setAlpha(alpha);
                placeholder.draw(canvas);
            }
        }
        else {
            borderPaint.setShader(avatarShader);
            // The circle covers the diameter square at the origin that the shader matrix maps the
            // bitmap onto.
            canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, borderPaint);
            borderPaint.setShader(null);
        }
    }

    public void setIcons(Drawable leftIcon, Drawable rightIcon) {

        this.leftIcon = leftIcon;
        if (this.leftIcon != null) {
            // Bounds are set at the origin; drawContent positions each icon by translating the
            // canvas.
            this.leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
        }

        this.rightIcon = rightIcon;
        if (this.rightIcon != null) {
            this.rightIcon.setBounds(0, 0, rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
        }
    }

    @Override
    public void bind(Danmu danmu) {
        super.bind(danmu);

        if (danmu != null) {
            // A null danmu leaves imageUrl at whatever value it already held.
            imageUrl = danmu.facePic;
        }

        // With stroke width 2: text size 36, diameter 54, spacing 12.
        textSize = (int)(18 * DanmuConfig.getStrokeWidth());
        diameter = 27 * DanmuConfig.getStrokeWidth();
        spacing = 6 * DanmuConfig.getStrokeWidth();

        leftIconPos = new DanmuPoint();
        rightIconPos = new DanmuPoint();
        mode = 2;
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        if (this.placeholder != null) {
            // Bounds come from diameter, which is 0 until bind sets it.
            this.placeholder.setBounds(0, 0, (int)diameter, (int)diameter);
        }
    }

    @Override
    public void layout() {
        // With stroke width 2 the text moves right by 54 + 24 = 78, past the avatar and its two
        // spacings.
        textX = textX + diameter + spacing * 2;
        // Centres the text vertically; a height of 54 and a text height of 20 add 17.
        textBaseY = textBaseY + (getHeight() - textExtent.y) / 2;

        if (leftIcon != null) {
            // A left icon pushes the text further right by its width plus one spacing; the icon
            // itself sits right after the avatar's spacings.
            textX = textX + leftIcon.getIntrinsicWidth() + spacing;
            leftIconPos.x = diameter + spacing * 2;
            leftIconPos.y = (getHeight() - leftIcon.getIntrinsicHeight()) / 2;
        }

        if (rightIcon != null) {
            // The right icon follows the end of the text by one spacing; textX already includes
            // the left-icon shift.
            rightIconPos.x = textX + textExtent.x + spacing;
            rightIconPos.y = (getHeight() - rightIcon.getIntrinsicHeight()) / 2;
        }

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

        // A new download starts on each layout call; a failure is ignored, so the placeholder
        // stays.
        ImageLoader.loadImage(null, imageUrl, new ImageLoadListener() {
            @Override
            public void onLoadingComplete(String s, Bitmap bitmap) {
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    // Scales each axis to diameter on its own, so a non-square bitmap is stretched
                    // into the circle.
                    matrix.setScale(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
                    avatarShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    avatarShader.setLocalMatrix(matrix);

                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = avatarShader;
                    // The handler, bound to the thread that ran layout, stores the shader when it
                    // receives what code 1.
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
