package com.zalnera.androidphone.ui.detail.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon in a line of text (the playing mark before a title, the quotation mark after a
 * topic), drawn centred on the text's height.
 */
public class PlayingIconSpan extends ImageSpan {

    public PlayingIconSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The drawable's bounds must be set; with empty bounds nothing shows.
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline and ascent is negative, so y + (descent+ascent)/2 is the text's
        // middle. With ascent -28, descent 8 and a 20px icon, the top goes to y-10-10 = y-20.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        // Save and restore keep the translation from moving whatever is drawn after the icon.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
