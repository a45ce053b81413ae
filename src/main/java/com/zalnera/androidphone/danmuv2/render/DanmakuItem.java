/*
 * Base class for one on-screen comment. bind copies a Danmu's text, timing, color, size and type
 * codes and resets styling; measure sizes the text with the renderer's shared fill paint and
 * derives the content box through createPosition. Subclasses place the item in layout, prepare and
 * update. Each draw call advances the item's own clock, translates the canvas to position and
 * paints background, optional border and content in that order.
 */
package com.zalnera.androidphone.danmuv2.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuPoint;
import com.zalnera.androidphone.danmuv2.render3.DanmuRenderer;

public abstract class DanmakuItem {

    /**
     * Scratch rectangle refilled by every drawBorder call.
     */
    private RectF borderRect = new RectF();

    /**
     * Set by drawBackground and read by drawBorder, which is why draw paints the background before
     * the border.
     */
    private RectF backgroundRect = new RectF();

    /**
     * Top-left of the item on screen; draw translates the canvas by it, so all drawing offsets are
     * relative to it.
     */
    protected DanmuPoint position = new DanmuPoint();

    /**
     * x is the measured text width and y is descent minus ascent.
     */
    protected DanmuPoint textExtent = new DanmuPoint();

    /**
     * drawBackground treats background bounds equal to this default Rect as not yet set.
     */
    public static final Rect emptyRect = new Rect();

    public long senderId;
    
    public int mode;
    
    /**
     * 弹幕内容
     */
    protected String text;

    /**
     * 弹幕文字大小
     */
    public int textSize;

    /**
     * 弹幕文字颜色
     */
    protected int textColor;

    /**
     * 是否已测量
     */
    protected boolean measured;

    /**
     * 弹幕内容区域（文字 + padding）
     */
    private DanmuPoint contentRect = new DanmuPoint();

    /**
     * 是否有边框
     */
    protected boolean hasBorder;

    /**
     * 边框颜色
     */
    protected int borderColor;

    /**
     * 弹幕背景
     */
    protected Drawable background;

    /**
     * 文字背景内边距
     */
    protected Rect backgroundPadding;

    /**
     * 文字内边距
     */
    protected Rect padding;

    /**
     * 背景是否等待计算尺寸
     */
    protected boolean boundsPending;

    /**
     * In milliseconds. bind adds a random fraction of a second to a non-negative playPoint:
     * playPoint 12 gives 12000 to 12999. A negative playPoint is copied unchanged.
     */
    public long startTime;

    /**
     * Lifetime in milliseconds; bind resets it to 8000, and draw stops painting once elapsedTime
     * reaches it.
     */
    protected long duration;

    /**
     * 经过时间
     */
    protected long elapsedTime;

    /**
     * 是否可见
     */
    public boolean visible;

    protected float textX;

    /**
     * Text is drawn at textBaseY minus ascent, and ascent is negative, so this is the top of the
     * text line rather than its baseline.
     */
    protected float textBaseY;

    protected float ascent;

    protected float descent;

    /**
     * 是否有阴影
     */
    protected boolean hasShadow;

    /**
     * 弹幕样式类别
     */
    public int layoutType;

    /**
     * 弹幕显示形式
     */
    public int displayType;

    /**
     * 弹幕用户类型
     */
    public int userType;



    /**
     * Binds null, which only resets the styling defaults.
     */
    public DanmakuItem() {
        this(null);
    }

    /**
     * bind is overridable, so a subclass's bind runs here before that subclass's field
     * initializers and constructor body.
     */
    public DanmakuItem(Danmu danmu) {
        bind(danmu);
    }


    /**
     * Replaces the common HTML entities with their characters. "&amp;" goes last so that text like
     * "&amp;lt;" becomes "&lt;" and is not turned into "<". Only strings containing '&' are
     * rewritten, and a null string is returned unchanged.
     */
    private String unescapeHtml(String string) {
        // replaceAll takes regular expressions, but none of these patterns has special characters.
        // Any exception is swallowed and the string as replaced so far is returned.
        try {
            if (string != null && string.contains("&")) {
                string = string.replaceAll("&quot;", "\"");
                string = string.replaceAll("&apos;", "'");
                string = string.replaceAll("&lt;", "<");
                string = string.replaceAll("&gt;", ">");
                string = string.replaceAll("&nbsp;", " ");
                string = string.replaceAll("&amp;", "&");
            }
        } catch (Exception e) {
        }
        return string;
    }

    public long getDuration() {
        return duration;
    }


    /**
     * draw passes the accumulated elapsed time; computeBounds passes a time relative to startTime.
     * Subclasses move position from it.
     */
    protected abstract void update(long realDuration);

    public void layout() {
    }

    public void prepare() {
    }


    /**
     * Runs with the canvas already translated to position.
     */
    protected void drawContent(Canvas canvas, Paint paint, int alpha) {
        drawTextContent(canvas, paint, alpha);
    }

    /**
     * 绘制弹幕
     */
    public void draw(Canvas canvas, Paint paint, long realDuration, int alpha) {
        if (canvas == null || paint == null) {
            return;
        }
        // The item keeps its own clock from frame deltas. Nothing is drawn while it is zero or
        // less, or once it reaches duration: with duration 3000 the last painted frame is one
        // below 3000.
        elapsedTime += realDuration;
        if (elapsedTime <= 0 || elapsedTime >= duration) {
            return;
        }
        update(elapsedTime);
        // restore below undoes this translation, so items do not shift one another.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.translate(position.x, position.y);
        drawBackground(canvas, alpha);
        if (hasBorder) {
            drawBorder(canvas, alpha);
        }
        drawContent(canvas, paint, alpha);
        canvas.restore();
    }

    protected DanmuPoint createPosition(float w, float h) {
        DanmuPoint point = new DanmuPoint(w, h);
        if (padding != null) {
            point.move(padding.left + padding.right, padding.top + padding.bottom);
        }
        return point;
    }

    /**
     * Two modes. When pending, the bounds extend outward by the drawable's padding around the
     * content box, starting at negative left and top. Otherwise, only while the bounds are still
     * empty, they are inset by backgroundPadding and reach the full height. Either way the bounds
     * are set once and kept.
     */
    private void drawBackground(Canvas canvas, int alpha) {
        if (background != null) {
            if (boundsPending) {
                backgroundRect.set(-padding.left,
                        -padding.top,
                        (int) getWidth() + padding.right,
                        (int) getHeight() + padding.bottom);
                boundsPending = false;
                background.setBounds((int) backgroundRect.left,
                        (int) backgroundRect.top, (int) backgroundRect.right, (int) backgroundRect.bottom);
            } else if (emptyRect.equals(background.getBounds())) {
                backgroundRect.set(backgroundPadding.left,
                        backgroundPadding.top, (int) getWidth() - backgroundPadding.right, (int) getHeight());
                background.setBounds((int) backgroundRect.left,
                        (int) backgroundRect.top, (int) backgroundRect.right, (int) backgroundRect.bottom);
            }
            // At full opacity the alpha is not set, so the drawable keeps whatever alpha it last
            // had.
            if (alpha < 255) {
                background.setAlpha(alpha);
            }
            background.draw(canvas);
        }
    }

    private void drawShadowText(Canvas canvas, int alpha) {
        // Uses the renderer's shared border paint and draws the same text at the same spot, before
        // the fill pass.
        Paint borderPaint = DanmuRenderer.borderPaint;
        borderPaint.setTextSize(textSize);
        if (alpha < 255) {
            borderPaint.setAlpha(alpha);
        }
        canvas.drawText(text, textX, textBaseY - ascent, borderPaint);
    }

    private void drawTextContent(Canvas canvas, Paint paint, int alpha) {
        if (hasShadow) {
            drawShadowText(canvas, alpha);
        }
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        if (alpha < 255) {
            paint.setAlpha(alpha);
        }
        canvas.drawText(text, textX, textBaseY - ascent, paint);
    }

    private void drawBorder(Canvas canvas, int alpha) {
        final Paint strokePaint = DanmuRenderer.strokePaint;
        final float borderWidth = strokePaint.getStrokeWidth();
        strokePaint.setColor(borderColor);
        strokePaint.setAlpha(alpha);
        // Inset by the stroke width inside the background, with corner radius half the height,
        // giving a pill: height 40 gives radius 20. Nothing is drawn while the height is zero.
        borderRect.set(backgroundRect.left + borderWidth, backgroundRect.top + borderWidth,
                backgroundRect.right - borderWidth, backgroundRect.bottom - borderWidth);
        float radius = getHeight();
        if (radius > 0) {
            canvas.drawRoundRect(borderRect, radius / 2, radius / 2, strokePaint);
        }
    }

    /**
     * 设置边框颜色
     */
    public void setBorder(int color) {
        this.hasBorder = true;
        this.borderColor = color;
    }

    /**
     * 设置背景
     */
    public void setBackground(Drawable drawable) {
        setBackground(drawable, false);
    }

    /**
     * 设置背景
     */
    public void setBackground(Drawable drawable, boolean pending) {
        // Only the first call has any effect. It creates fresh padding rects and fills padding
        // from the drawable's own padding.
        if (background == null) {
            boundsPending = pending;
            background = drawable;
            backgroundPadding = new Rect();
            padding = new Rect();
            background.getPadding(padding);
        }
    }

    /**
     * 绑定弹幕
     */
    public void bind(Danmu danmu) {
        // A null danmu skips all field copying but still gets the resets below.
        if (danmu != null) {
            senderId = danmu.id;
            text = unescapeHtml(danmu.content);
            if (danmu.playPoint >= 0) {
                startTime = (long) ((danmu.playPoint + Math.random()) * 1000);
            } else {
                startTime = danmu.playPoint;
            }
            // A null color leaves textColor as it was; an unparsable one becomes white.
            if (danmu.color != null) {
                try {
                    textColor = Color.parseColor(danmu.color);
                } catch (Exception e) {
                    textColor = Color.WHITE;
                }
            }
            // Sizes 11 to 23 scale by the stroke width, for example 20 at width 2 gives 40;
            // anything else uses 18, which gives 36.
            if (danmu.size >= 11 && danmu.size <= 23) {
                textSize = (int) (danmu.size * DanmuConfig.getStrokeWidth());
            } else {
                textSize = (int) (18 * DanmuConfig.getStrokeWidth());
            }
            displayType = danmu.position;
            layoutType = danmu.motion;
            userType = danmu.character;
        }
        // Setters such as setBorder must be called after construction, since this reset clears
        // them.
        measured = false;
        hasBorder = false;
        borderColor = 0;
        hasShadow = false;
        duration = 8000;
    }

   public abstract boolean isOverlapping(DanmakuItem item);

    /**
     * 测量尺寸
     */
    public void measure() {
        // Sets the text size on the shared fill paint. Without that paint or text nothing changes
        // and measured stays false.
        Paint paint = DanmuRenderer.fillPaint;
        if (paint != null && text != null) {
            paint.setTextSize(textSize);
            textExtent.x = paint.measureText(text);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            ascent = fontMetrics.ascent;
            descent = fontMetrics.descent;
            textExtent.y = descent - ascent;
            contentRect = createPosition(textExtent.x, textExtent.y);
            measured = true;
        }
    }


    public void release() {

    }

    /**
     * 设置位置
     */
    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    /**
     * Saves position, runs update for time minus startTime to find where the item would be, reads
     * the bounds there and puts position back. Only position is restored, so update must change
     * nothing else for this to leave the item intact.
     */
    public float[] computeBounds(long time) {
        float x = position.x;
        float y = position.y;
        update(time - startTime);
        float[] bounds = getBounds();
        position.x = x;
        position.y = y;
        return bounds;
    }

    public void setStartTime(long time) {
        this.startTime = time;
    }

    /**
     * Strictly greater, so at exactly duration the item is neither drawn nor finished.
     */
    public boolean isFinished() {
        return elapsedTime > duration;
    }

    public float getWidth() {
        return contentRect.x;
    }

    public float getHeight() {
        return contentRect.y;
    }

    /**
     * Left, top, right, bottom; all four are zero until measure has succeeded.
     */
    public float[] getBounds() {
        float[] bounds = new float[4];
        if (measured) {
            bounds[0] = position.x;
            bounds[1] = position.y;
            bounds[2] = position.x + getWidth();
            bounds[3] = position.y + getHeight();
        }
        return bounds;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public float getBottom() {
        return position.y + getHeight();
    }

    public boolean isMeasured() {
        return measured;
    }

    public String toString() {
        return "Text : " + text + ", StartTime : " + startTime;
    }
}
