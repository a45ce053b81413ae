/*
 * Draws a fixed-position comment with a round avatar on its left, the text beside it and, for VIP
 * roles, two badge drawables. bind reads the role's picture URL and VIP flag and scales every size
 * by DanmuConfig.getStrokeWidth(). createPosition, reached from measure, widens the content box
 * for the avatar and icons. layout then shifts the text, sets background insets and icon offsets,
 * and starts loading the avatar, whose bitmap becomes a shader that drawContent paints as a disc
 * over the text.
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
import com.zalnera.imageloader.ImageLoaderUtil;

/**
 * 头像弹幕
 */
public class AvatarDanmakuItem extends CenterDanmakuItem {

    /**
     * Shared by every instance, so drawContent sets its alpha and shader on each draw and clears
     * the shader afterwards so one item's avatar does not carry into another.
     */
    private static Paint avatarPaint;

    private Drawable vipIcon1;

    private Drawable vipIcon2;

    private boolean showIcons;

    private String avatarUrl;

    private float avatarSize;

    private float avatarGap;

    private float iconSize;

    private float iconGap;

    private float textOffset;

    /**
     * Null until the avatar image has loaded; while it is null no avatar circle is drawn.
     */
    private BitmapShader avatarShader;

    private Handler handler;

    /**
     * Offset of the first icon, chosen so the icon's bottom-right corner meets the avatar's
     * bottom-right corner.
     */
    private DanmuPoint vipIconPosition;

    /**
     * Offset of the second icon: flush with the item's right edge and centered vertically.
     */
    private DanmuPoint ownIconPosition;

    static {
        avatarPaint = new Paint();
        avatarPaint.setAntiAlias(true);
        avatarPaint.setColor(Color.BLACK);
        avatarPaint.setStrokeWidth(2);
    }

    public AvatarDanmakuItem(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected DanmuPoint createPosition(float w, float h) {
        DanmuPoint point = new DanmuPoint(w, h);
        point.x += avatarSize;
        point.x += avatarGap;
        if (showIcons) {
            point.x += iconSize;
            point.x += iconGap;
        }
        if (padding != null) {
            point.x += padding.right;
        }
        point.y = avatarSize;
        return point;
    }

    @Override
    protected void drawContent(Canvas canvas, Paint paint, int alpha) {
        // The text is drawn first, so the avatar and icons sit on top of it.
        super.drawContent(canvas, paint, alpha);
        avatarPaint.setAlpha(alpha);
        if (avatarShader != null) {
            avatarPaint.setShader(avatarShader);
            // The shader matrix already scales the bitmap to an avatarSize square, so this circle
            // of radius avatarSize/2 at the square's center shows the image as a disc.
            canvas.drawCircle(avatarSize / 2, avatarSize / 2, avatarSize / 2, avatarPaint);
            avatarPaint.setShader(null);
        }
        if (vipIcon1 != null && showIcons) {
            canvas.save();
            vipIcon1.setAlpha(alpha);
            canvas.translate(vipIconPosition.x, vipIconPosition.y);
            vipIcon1.draw(canvas);
            canvas.restore();
        }
        if (vipIcon2 != null && showIcons) {
            canvas.save();
            vipIcon2.setAlpha(alpha);
            canvas.translate(ownIconPosition.x, ownIconPosition.y);
            vipIcon2.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Each drawable gets bounds at its intrinsic size from the origin, and drawContent moves it
     * into place by translating the canvas. Either argument may be null.
     */
    public void setIcons(Drawable drawable1, Drawable drawable2) {
        vipIcon1 = drawable1;
        if (vipIcon1 != null) {
            vipIcon1.setBounds(0, 0, vipIcon1.getIntrinsicWidth(), vipIcon1.getIntrinsicHeight());
        }
        vipIcon2 = drawable2;
        if (vipIcon2 != null) {
            vipIcon2.setBounds(0, 0, vipIcon2.getIntrinsicWidth(), vipIcon2.getIntrinsicHeight());
        }
    }

    @Override
    public void bind(Danmu danmu) {
        super.bind(danmu);
        // Dereferences the role, so the Danmu must be non-null and carry a cosplayRole. This runs
        // from the superclass constructor, before this class's constructor body.
        DanmuItem role = danmu.cosplayRole;
        avatarUrl = role.picUrl;
        showIcons = role.isVip == 1;
        // Every size scales with the stroke width; at 2 they are avatar 80, gap 30, icon gap 10,
        // text offset 35 and icon 32.
        avatarSize = 40 * DanmuConfig.getStrokeWidth();
        avatarGap = 15 * DanmuConfig.getStrokeWidth();
        iconGap = 5 * DanmuConfig.getStrokeWidth();
        textOffset = 17.5f * DanmuConfig.getStrokeWidth();
        iconSize = 16 * DanmuConfig.getStrokeWidth();
        vipIconPosition = new DanmuPoint();
        ownIconPosition = new DanmuPoint();
    }

    @Override
    public void layout() {
        super.layout();
        // Reads textExtent, getWidth and getHeight, so measure must already have run.
        textX += avatarSize + avatarGap;
        // Centers the text line textOffset above the avatar's bottom: with avatar 80, offset 35
        // and text height 30 the line top moves down 80-35-15 = 30, so its middle lands at 45.
        textBaseY += avatarSize - textOffset - textExtent.y / 2;
        if (backgroundPadding != null) {
            // Used only on drawBackground's non-pending path. With the numbers above, left grows
            // by 5 and top becomes 80-70 = 10, so the background spans 10 to 80 and is also
            // centered at 45.
            backgroundPadding.left += (int) (avatarSize / 2 - textOffset);
            backgroundPadding.top = (int) (avatarSize - (textOffset * 2));
            if (showIcons) {
                backgroundPadding.right = (int) iconSize;
            }
        }
        if (vipIcon1 != null) {
            vipIconPosition.x = avatarSize - vipIcon1.getIntrinsicWidth();
            vipIconPosition.y = avatarSize - vipIcon1.getIntrinsicHeight();
        }

        if (vipIcon2 != null) {
            ownIconPosition.x = getWidth() - vipIcon2.getIntrinsicWidth();
            ownIconPosition.y = (getHeight() - vipIcon2.getIntrinsicHeight()) / 2;
        }

        // Created without a Looper, so it handles messages on the thread that called layout; a
        // message with what 1 carries the finished shader.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    avatarShader = (BitmapShader) msg.obj;
                }
            }
        };
        // On failure nothing is set and the avatar stays blank.
        ImageLoaderUtil.loadImage(null, avatarUrl, new ImageLoadCallback() {

            @Override
            public void onLoadingFail(String uri) {

            }

            @Override
            public void onLoadingComplete(String uri, Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                Matrix matrix = new Matrix();
                // Each axis is scaled on its own so the bitmap fills an avatarSize square: a
                // 160x120 image at avatar 80 scales by 0.5 and about 0.67.
                matrix.setScale(avatarSize / bitmap.getWidth(), avatarSize / bitmap.getHeight());
                avatarShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                avatarShader.setLocalMatrix(matrix);
                Message message = Message.obtain();
                message.what = 1;
                message.obj = avatarShader;
                handler.sendMessage(message);
            }
        });
    }
}
