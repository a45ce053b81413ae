/*
 * Draws a moving danmaku with a round avatar at its left edge and, when the bound data's isVip
 * equals 1, a start icon over the avatar's lower-right corner and an end icon at the right edge.
 * bind reads the image URL and VIP flag from data.cosplayRole and scales every size from
 * DanmuConfig.getStrokeWidth(). createPosition and layout use those sizes, so both belong after
 * bind. layout also starts an asynchronous image load whose result becomes a BitmapShader, and
 * drawContent paints the avatar circle only once that shader exists.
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
import com.zalnera.imageloader.ImageLoadCallback;
import com.zalnera.imageloader.ImageLoadHelper;

/**
 * 带头像的弹幕
 */
public class AvatarDanmaku extends MovingDanmaku {

    /**
     * Shared by every instance. drawContent sets its alpha and shader on each call and clears the
     * shader afterwards, so no item inherits another's avatar.
     */
    private static Paint strokePaint = new Paint();
    static {
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2f);
    }
    /**
     * Null until the avatar image loads, and while it is null no avatar is painted.
     */
    private BitmapShader shader;
    private Handler handler;
    private Drawable startIcon;
    private Drawable endIcon;
    private DanmuPoint startIconPos;
    private DanmuPoint endIconPos;
    private float iconMargin;
    private float iconSpacing;
    private float avatarGap;
    private float innerOffset;
    private float avatarSize;
    /**
     * True only when cosplayRole.isVip equals 1. It gates the icon space in createPosition, the
     * right background padding in layout and both icons in drawContent.
     */
    private boolean iconsEnabled;
    private String imageUrl;

    public AvatarDanmaku(Danmu data) {
        super(data);
    }

    @Override
    protected DanmuPoint createPosition(float x, float y) {
        // Extends the incoming x by the avatar, its gap and padding.right, plus the icon margin
        // and spacing for VIP items; y is replaced by avatarSize. At stroke width 2 a VIP item
        // adds 80 + 30 + 32 + 10 = 152 before padding.
        DanmuPoint result = new DanmuPoint(x, y);
        result.x += avatarSize;
        result.x += avatarGap;
        if (iconsEnabled) {
            result.x += iconMargin;
            result.x += iconSpacing;
        }
        if (padding != null) {
            result.x += padding.right;
        }
        result.y = avatarSize;

        return result;
    }

    @Override
    protected void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);
        strokePaint.setAlpha(alpha);
        // The scaled bitmap shader fills the circle, so the square image shows as a disc of
        // diameter avatarSize at the item's origin.
        if (shader != null) {
            strokePaint.setShader(shader);
            canvas.drawCircle(avatarSize / 2, avatarSize / 2, avatarSize / 2, strokePaint);
            strokePaint.setShader(null);
        }
        if (startIcon != null && iconsEnabled) {
            // save/restore undoes the translate, so the end icon is also positioned from the
            // item's origin.
            canvas.save();
            startIcon.setAlpha(alpha);
            canvas.translate(startIconPos.x, startIconPos.y);
            startIcon.draw(canvas);
            canvas.restore();
        }
        if (endIcon != null && iconsEnabled) {
            canvas.save();
            endIcon.setAlpha(alpha);
            canvas.translate(endIconPos.x, endIconPos.y);
            endIcon.draw(canvas);
            canvas.restore();
        }
    }

    public void setIcons(Drawable start, Drawable end) {
        startIcon = start;
        if (startIcon != null) {
            // Bounds start at the origin so drawContent can place each icon purely by translating
            // the canvas.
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
        // cosplayRole is dereferenced without a check, so data and its cosplayRole must be
        // non-null.
        DanmuItem protocol = data.cosplayRole;
        imageUrl = protocol.picUrl;
        iconsEnabled = (1 == protocol.isVip);
        // All sizes scale with stroke width. At width 2 avatarSize, avatarGap, iconSpacing,
        // innerOffset and iconMargin are 80, 30, 10, 35 and 32.
        avatarSize = DanmuConfig.getStrokeWidth() * 40;
        avatarGap = DanmuConfig.getStrokeWidth() * 15;
        iconSpacing = DanmuConfig.getStrokeWidth() * 5;
        innerOffset = DanmuConfig.getStrokeWidth() * 17.5f;
        iconMargin = DanmuConfig.getStrokeWidth() * 16;
        startIconPos = new DanmuPoint();
        endIconPos = new DanmuPoint();
    }

    @Override
    public void layout() {
        // Does not call super.layout, so MovingDanmaku's padding offsets are not added here. The
        // text instead starts after the avatar and gap, 110 at stroke width 2.
        textX += avatarSize + avatarGap;
        // Puts the text's vertical midpoint innerOffset above the avatar's bottom. At stroke width
        // 2 that is 80 - 35 = 45, minus half the text height.
        textBaseY += (avatarSize - innerOffset - textExtent.y / 2);
        if (backgroundPadding != null) {
            // At stroke width 2 this widens the left padding by 40 - 35 = 5 and sets the top
            // padding to 80 - 70 = 10.
            backgroundPadding.left += (int) (avatarSize / 2 - innerOffset);
            backgroundPadding.top = (int) (avatarSize - innerOffset * 2);
            if (iconsEnabled) {
                backgroundPadding.right = (int) iconMargin;
            }
        }
        if (startIcon != null) {
            // Aligns the start icon's bottom-right corner with the avatar's: a 24 px icon with
            // avatarSize 80 lands at (56, 56).
            startIconPos.x = avatarSize - startIcon.getIntrinsicWidth();
            startIconPos.y = avatarSize - startIcon.getIntrinsicHeight();
        }
        if (endIcon != null) {
            // The end icon sits flush with the item's right edge and is vertically centred in its
            // height.
            endIconPos.x = getWidth() - endIcon.getIntrinsicWidth();
            endIconPos.y = (getHeight() - endIcon.getIntrinsicHeight()) / 2f;
        }
        // A Handler built with no arguments binds to the looper of the thread running layout, so
        // the messages it handles set shader on that thread.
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
                    // Maps the bitmap's full width and height onto avatarSize: a 160 x 120 image
                    // with avatarSize 80 scales by 0.5 and about 0.667.
                    matrix.setScale(avatarSize / loadedImage.getWidth(), avatarSize / loadedImage.getHeight());
                    shader = new BitmapShader(loadedImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    shader.setLocalMatrix(matrix);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = shader;
                    // handleMessage acts only on what == 1.
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onLoadingFail(String imageUri) {

            }
        });
    }
}
