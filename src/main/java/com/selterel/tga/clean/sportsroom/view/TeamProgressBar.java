/*
 * Draws a horizontal bar with rounded ends, split between two team colours in proportion to two
 * counts. setValues stores the counts and recomputes the split ratio, which requests a redraw.
 * onDraw paints a rounded mask into an offscreen layer, fills a bitmap buffer with the two
 * coloured parts, and composites the buffer onto the mask so only the rounded shape shows.
 */
package com.selterel.tga.clean.sportsroom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selterel.tga.R;

public class TeamProgressBar extends View {
    private int firstColor;
    private int secondColor;
    private Paint teamPaint;
    private Paint maskPaint;
    private Paint clipPaint;
    private Canvas bufferCanvas;
    private Bitmap buffer;

    private long[] values = new long[2];
    private float ratio;

    public TeamProgressBar(Context context) {
        this(context, null);
    }

    public TeamProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        setValues(0,0);
    }

    private void initPaints() {
        firstColor = getResources().getColor(R.color.first_team_color);
        secondColor = getResources().getColor(R.color.second_team_color);
        teamPaint = new Paint();
        teamPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        teamPaint.setStyle(Paint.Style.FILL);

        clipPaint = new Paint();
        clipPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    private void drawBuffer(Canvas canvas) {
        Rect dst = new Rect();
        dst.set(0, 0, getWidth(), getHeight());
        // SRC_IN keeps buffer pixels only where the rounded rect was drawn in the layer, which
        // trims the square team fills to the rounded shape.
        canvas.drawBitmap(buffer, dst, dst, maskPaint);
    }

    private void drawTeams(Canvas canvas, float radius) {
        ensureBuffer();
        // Example: counts 30 and 10 give ratio 0.75, so on a bar 200 pixels wide the first colour
        // covers 0 to 150 and the second 150 to 200.
        float left = ratio * getWidth();
        teamPaint.setColor(firstColor);
        bufferCanvas.drawRect(0, 0, left, getHeight(), teamPaint);
        teamPaint.setColor(secondColor);
        bufferCanvas.drawRect(left, 0, getWidth(), getHeight(), teamPaint);
    }

    private void computeRatio() {
        long one = values[0];
        long two = values[1];
        // A zero total would divide by zero, so it falls back to an even split; counts 0 and 0 and
        // counts 1 and 1 both give 0.5.
        if (one + two == 0) {
            ratio = 0.5f;
        } else {
            ratio = ((float) one) / (one + two);
        }
        invalidate();
    }

    private void clipRound(Canvas canvas, float radius) {
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, clipPaint);
    }

    private void ensureBuffer() {
        if (buffer == null) {
            // Created once at the size of the first draw and reused for every later draw.
            buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
        }
    }

    public void setValues(long one, long two) {
        values[0] = one;
        values[1] = two;
        computeRatio();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0)
        {
            return;
        }
        // The offscreen layer makes the SRC_IN blend work against the mask alone, not against
        // whatever is already drawn behind the view.
        canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        // Half the height gives fully round ends; the division is on ints, so a 25-pixel height
        // gives radius 12.
        final float radius = getHeight() / 2;
        clipRound(canvas, radius);
        drawTeams(canvas, radius);
        drawBuffer(canvas);
        canvas.restore();
    }
}
