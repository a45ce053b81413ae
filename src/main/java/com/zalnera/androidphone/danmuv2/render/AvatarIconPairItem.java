/*
 * Draws a top-centred danmaku with a round avatar at its left and, when the bound role's isVip
 * equals 1, a pair of icons. bind reads the role's picture URL and derives every size from
 * DanmuConfig.getStrokeWidth(). createPosition widens the size it is given by the avatar, the gap
 * and the icon room. layout shifts the text and background padding, places the icons and starts
 * the avatar download. drawContent paints the avatar as a shader-filled circle, then the icons.
 * bind must run before layout, because layout writes into the icon points that bind creates.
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

/**
 * @description 带头像 （顶部居中）
 */

public class AvatarIconPairItem extends TopCenterItem {

    private String imageUrl;
    private float diameter;
    private boolean showIcons;
    /**
     * Used in layout to raise the text baseline and the background top relative to the avatar's
     * bottom edge.
     */
    private float offset;
    private float gap;
    private float iconWidth;
    private float iconPadding;

    private Handler handler;

    private DanmuPoint leftIconPos;
    private DanmuPoint rightIconPos;

    /**
     * Static, so every instance of this class shares it; drawContent sets its alpha on each draw
     * and clears its shader after each avatar.
     */
    private static Paint borderPaint = new Paint();
    /**
     * Null until the avatar bitmap has loaded; until then drawContent draws no avatar.
     */
    private BitmapShader avatarShader;

    private Drawable leftIcon;
    private Drawable rightIcon;

    static {
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(2);
    }

    public AvatarIconPairItem(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected DanmuPoint createPosition(float left, float top) {
        DanmuPoint point = new DanmuPoint(left, top);

        // With stroke width 2, diameter 80 and gap 30 add 110; with icons shown, iconWidth 32 and
        // iconPadding 10 add 42 more.
        point.x = point.x + diameter;
        point.x = point.x + gap;

        if (showIcons) {
            point.x = point.x + iconWidth;
            point.x = point.x + iconPadding;
        }

        if (padding != null) {
            point.x = point.x + padding.right;
        }

        // Height is replaced, not added to, so the item is exactly as tall as the avatar.
        point.y = diameter;

        return point;
    }

    @Override
    protected void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);

        borderPaint.setAlpha(alpha);

        if (avatarShader != null) {
            // The shader is set only for this circle and removed right after, so other items using
            // the shared paint do not draw the avatar.
            borderPaint.setShader(avatarShader);
            // The circle fills the square from the origin to diameter, which is the area the
            // shader matrix scales the bitmap into.
            canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, borderPaint);
            borderPaint.setShader(null);
        }

        if (leftIcon != null && showIcons) {
            // save and restore undo the translate, so the right icon and any later drawing start
            // again from the item origin.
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

    public void setIcons(Drawable leftIcon, Drawable rightIcon) {

        this.leftIcon = leftIcon;
        if (this.leftIcon != null) {
            // Bounds sit at the origin at intrinsic size; drawContent moves the canvas to the
            // stored position instead of moving the bounds.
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

        final DanmuItem cosplayRole = danmu.cosplayRole;
        imageUrl = cosplayRole.picUrl;
        // Icons are drawn only when isVip is exactly 1, and only if setIcons has also supplied
        // them.
        showIcons = cosplayRole.isVip == 1;

        // All sizes scale with the stroke width; with 2 they are diameter 80, gap 30, iconPadding
        // 10, offset 35 and iconWidth 32.
        diameter = 40 * DanmuConfig.getStrokeWidth();
        gap = 15 * DanmuConfig.getStrokeWidth();
        iconPadding = 5 * DanmuConfig.getStrokeWidth();
        offset = 17.5f * DanmuConfig.getStrokeWidth();
        iconWidth = 16 * DanmuConfig.getStrokeWidth();

        leftIconPos = new DanmuPoint();
        rightIconPos = new DanmuPoint();
    }

    @Override
    public void layout() {
        super.layout();

        // The text starts after the avatar and the gap.
        textX = textX + diameter + gap;
        // With stroke width 2 and a text height of 20, the baseline moves down by 80 - 35 - 10 =
        // 35.
        textBaseY = textBaseY + diameter - offset - textExtent.y / 2;

        if (backgroundPadding != null) {
            // With stroke width 2, left grows by (int)(40 - 35) = 5, and top is set to (int)(80 -
            // 70) = 10.
            backgroundPadding.left = backgroundPadding.left + (int)(diameter / 2 - offset);
            backgroundPadding.top = (int)(diameter - 2 * offset);
            if (showIcons) {
                // Right padding is replaced by the icon width rather than added to.
                backgroundPadding.right = (int) iconWidth;
            }
        }

        if (leftIcon != null) {
            // The bottom-right corner of the left icon meets the bottom-right corner of the
            // avatar's square.
            leftIconPos.x = diameter - leftIcon.getIntrinsicWidth();
            leftIconPos.y = diameter - leftIcon.getIntrinsicHeight();
        }

        if (rightIcon != null) {
            // The right icon is flush with the item's right edge and centred vertically.
            rightIconPos.x = getWidth() - rightIcon.getIntrinsicWidth();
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

        // A new download starts on each layout call; a failure is ignored and leaves the avatar
        // undrawn.
        ImageLoader.loadImage(null, imageUrl, new ImageLoadListener() {
            @Override
            public void onLoadingComplete(String s, Bitmap bitmap) {
                if (bitmap != null) {
                    Matrix matrix = new Matrix();
                    // Each axis is scaled to diameter on its own; a 160x80 bitmap with diameter 80
                    // gets 0.5 by 1.0, so a non-square image is stretched.
                    matrix.setScale(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
                    avatarShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    avatarShader.setLocalMatrix(matrix);

                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = avatarShader;
                    // 1 is the only what code that handleMessage acts on.
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onLoadingFail(String s) {

            }
        });
    }
}
