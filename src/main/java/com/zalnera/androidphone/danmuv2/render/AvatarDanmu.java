/*
 * Renders a danmu with a round avatar, optional icons beside the text, and the text itself, on top
 * of whatever CenterDanmakuItem draws. Sizes come from DanmuConfig.getStrokeWidth() in bind.
 * createPosition adds them to the measured point to give the item's size. layout shifts the text
 * and places the icons, then starts an asynchronous avatar load whose result reaches drawContent
 * through avatarShader. The default icon fills the avatar slot until the load succeeds and needs
 * bind to have run first.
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
import com.zalnera.imageloader.ImageLoadListener;
import com.zalnera.imageloader.ImageLoader;

public class AvatarDanmu extends CenterDanmakuItem {
    /**
     * Static and shared across items; per-draw alpha and shader are set on it and the shader is
     * removed after each use.
     */
    private static Paint strokePaint = new Paint();

    static {
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2f);
    }

    private Drawable leftIcon;
    private Drawable rightIcon;
    private float padding2;
    private float avatarSize;
    private Drawable defaultIcon;
    private String avatarUrl;
    private BitmapShader avatarShader;

    public AvatarDanmu(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected DanmuPoint createPosition(float x, float y) {
        // Width grows by the avatar, two paddings around it, each present icon plus one padding,
        // and left and right padding. Height becomes 27 times the stroke width. For a stroke width
        // of 1.5 that is avatar 40.5, padding 9, and a height of 40.5.
        DanmuPoint p = new DanmuPoint(x, y);
        p.x += avatarSize; // avatar width
        p.x += padding2 * 2; // padding between avatar and text
        p.y = DanmuConfig.getStrokeWidth() * (18 + 9);
        if (leftIcon != null) {
            p.x += leftIcon.getIntrinsicWidth();
            p.x += padding2;
        }
        if (rightIcon != null) {
            p.x += rightIcon.getIntrinsicWidth();
            p.x += padding2;
        }
        if (padding != null) {
            p.x += padding.left + padding.right;
        }
        return p;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);

        if (leftIcon != null) {
            leftIcon.setAlpha(alpha);
            // The translate is undone right after drawing, so the avatar and the right icon are
            // drawn relative to the item's origin, not the icon's.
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

        strokePaint.setAlpha(alpha);
        // The default icon is shown only while no shader has arrived, and it occupies the same
        // avatarSize square at the origin as the avatar circle.
        if (avatarShader == null) {
            // draw the default icon
            if (defaultIcon != null) {
                defaultIcon.setAlpha(alpha);
                defaultIcon.draw(canvas);
            }
        } else {
            // The shader's local matrix maps the bitmap onto an avatarSize square, so a circle of
            // that diameter at the origin clips it round. The shader is then cleared on the shared
            // paint.
            strokePaint.setShader(avatarShader);
            canvas.drawCircle(avatarSize / 2, avatarSize / 2, avatarSize / 2, strokePaint);
            strokePaint.setShader(null);
        }
    }

    @Override
    public void release() {

    }

    private DanmuPoint leftIconPos;
    private DanmuPoint rightIconPos;

    public void setIcons(Drawable left, Drawable right) {
        this.leftIcon = left;
        if (leftIcon != null) {
            // Icons keep their intrinsic size at 0,0; their position comes only from the translate
            // in drawContent.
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
        if (danmu != null) {
            avatarUrl = danmu.facePic;
        }
        // Every size scales with the stroke width: at 2 the text size is 36, the avatar 54 and the
        // padding 12.
        textSize = (int) (18 * DanmuConfig.getStrokeWidth());
        avatarSize = 27 * DanmuConfig.getStrokeWidth();
        padding2 = 6 * DanmuConfig.getStrokeWidth();

        // Replaced on each bind and filled in by layout.
        leftIconPos = new DanmuPoint();
        rightIconPos = new DanmuPoint();
        mode = 2;
    }

    /**
     * Call after bind, since avatarSize is 0 until then and the bounds would be empty.
     */
    public void setDefaultIcon(Drawable d) {
        this.defaultIcon = d;
        if (defaultIcon != null) {
            defaultIcon.setBounds(0, 0, (int) avatarSize, (int) avatarSize);
        }
    }

    private Handler loadHandler;
    @Override
    public void layout() {
        // Moves the text start past the avatar and a padding on each side, then moves the baseline
        // down by half of (item height minus text height).
        textX += avatarSize + padding2 * 2;

        //verically center the text
        textBaseY += (getHeight() - textExtent.y) / 2;

        // Runs before the right-icon block because that block reads the already shifted textX.
        if (leftIcon != null) {
            textX += leftIcon.getIntrinsicWidth();
            textX += padding2;

            leftIconPos.x = avatarSize + padding2 * 2;
            // Centered vertically: a height of 54 and an icon 20 tall give y 17.
            leftIconPos.y = (getHeight() - leftIcon.getIntrinsicHeight()) / 2;
        }

        if (rightIcon != null) {
            // Placed one padding past the text's right edge.
            rightIconPos.x = textX + textExtent.x + padding2;
            rightIconPos.y = (getHeight() - rightIcon.getIntrinsicHeight()) / 2;
        }

        // Created with no arguments, so it runs on the looper of the thread that called layout;
        // the callback's shader is handed over through message what 1.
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
                // A null bitmap leaves the avatar slot to the default icon.
                if (loadedImage == null) {
                    return;
                }
                Matrix matrix = new Matrix();
                // Per-axis scale to avatarSize: a 100 x 50 image with avatarSize 54 gets scales
                // 0.54 and 1.08.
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
