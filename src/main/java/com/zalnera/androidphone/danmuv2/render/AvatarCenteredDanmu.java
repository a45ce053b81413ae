/*
 * Draws a centered danmu with a round avatar on the left, optional icons on either side of the
 * text, and the text between them. bind derives every size from DanmuConfig.getStrokeWidth().
 * createPosition turns those sizes into the item's width and fixed height. layout moves the text
 * and icons past the avatar and starts the avatar download, and drawContent paints the icons and
 * then the avatar over the parent's content. Until the download finishes, the default icon is
 * drawn in the avatar's place.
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

public class AvatarCenteredDanmu extends CenteredDanmu {
    /**
     * Shared by every instance, so drawContent sets its alpha and shader on each draw and clears
     * the shader afterwards so one item's avatar does not carry into the next.
     */
    private static Paint strokePaint = new Paint();

    static {
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2f);
    }

    private Drawable leftIcon;
    private Drawable rightIcon;
    private float padding4;
    private float avatarSize;
    private Drawable defaultIcon;
    private String avatarUrl;
    private BitmapShader avatarShader;

    public AvatarCenteredDanmu(Danmu danmu) {
        super(danmu);
    }

    @Override
    protected DanmuPoint createPosition(float x, float y) {
        // Grows the incoming point into the item's size. Width gains the avatar, a padding on each
        // side of it, each present icon plus one padding, and the horizontal padding. Height is
        // replaced outright. With getStrokeWidth() at 2, avatarSize is 54 and padding4 is 12, so
        // with no icons and no padding the width grows by 78 and the height is 54.
        DanmuPoint p = new DanmuPoint(x, y);
        p.x += avatarSize; // avatar width
        p.x += padding4 * 2; // padding between avatar and text
        p.y = DanmuConfig.getStrokeWidth() * (18 + 9);
        if (leftIcon != null) {
            p.x += leftIcon.getIntrinsicWidth();
            p.x += padding4;
        }
        if (rightIcon != null) {
            p.x += rightIcon.getIntrinsicWidth();
            p.x += padding4;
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
            // Moves the origin to the icon, draws at its (0,0) bounds, then moves back so later
            // draws still use the item's origin.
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
        // With no shader loaded yet, the default icon's bounds (an avatarSize square at 0,0, set
        // by setDefaultIcon) put it exactly where the avatar circle would be.
        if (avatarShader == null) {
            // draw the default icon
            if (defaultIcon != null) {
                defaultIcon.setAlpha(alpha);
                defaultIcon.draw(canvas);
            }
        } else {
            // The shader's matrix already scales the bitmap to avatarSize, so filling a circle of
            // that diameter at the origin shows it as a round avatar. The shader is cleared right
            // after because the paint is static.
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
            // Bounds are set at 0,0 with the intrinsic size; drawContent supplies the position
            // through a canvas translate.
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
        // A stroke width of 2 gives text size 36, avatar 54 and padding 12. createPosition uses
        // the same factor of 27 for the height, so the avatar spans the item's full height.
        textSize = (int) (18 * DanmuConfig.getStrokeWidth());
        avatarSize = 27 * DanmuConfig.getStrokeWidth();
        padding4 = 6 * DanmuConfig.getStrokeWidth();

        // New points on each bind; layout fills them in.
        leftIconPos = new DanmuPoint();
        rightIconPos = new DanmuPoint();
        mode = 2;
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
    public void layout() {
        int height = 0;
        if (padding != null) {
            height += padding.bottom + padding.top;
        }

        // The text starts after the avatar and a padding on each side of it, and its baseline is
        // then moved down by half the spare height (height 54 and text height 40 move it down 7).
        textX += avatarSize + padding4 * 2;

        //verically center the text
        textBaseY += (getHeight() - textExtent.y) / 2;

        // The left icon sits just past the avatar's padding and pushes the text one icon width
        // plus one padding further. This block must run before the right-icon block, which places
        // that icon after the shifted text.
        if (leftIcon != null) {
            textX += leftIcon.getIntrinsicWidth();
            textX += padding4;

            leftIconPos.x = avatarSize + padding4 * 2;
            // Centered vertically: a height of 54 and an icon 24 tall give y 15.
            leftIconPos.y = (getHeight() - leftIcon.getIntrinsicHeight()) / 2;
        }

        if (rightIcon != null) {
            // The right icon follows the text's right edge after one padding.
            rightIconPos.x = textX + textExtent.x + padding4;
            rightIconPos.y = (getHeight() - rightIcon.getIntrinsicHeight()) / 2;
        }

        // A Handler built with no arguments is tied to the looper of the thread running layout, so
        // the shader posted from the load callback is also set on that thread.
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
                    // Scales the bitmap to an avatarSize square whatever its pixel size: a 108 x
                    // 108 image with avatarSize 54 gets a scale of 0.5 on both axes, and a
                    // non-square image is stretched. CLAMP repeats edge pixels beyond the bitmap.
                    matrix.setScale(avatarSize / loadedImage.getWidth(), avatarSize / loadedImage.getHeight());
                    avatarShader = new BitmapShader(loadedImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    avatarShader.setLocalMatrix(matrix);

                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = avatarShader;
                    loadHandler.sendMessage(msg);
                }
            }

            // On failure avatarShader stays null, so drawContent keeps drawing the default icon.
            @Override
            public void onLoadingFail(String url) {

            }
        });
    }

    private Handler loadHandler;
}
