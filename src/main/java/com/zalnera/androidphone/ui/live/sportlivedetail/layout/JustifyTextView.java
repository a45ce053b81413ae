package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {
    private int lineY = 0;
    private int viewWidth;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Spreads the leftover width evenly across the gaps between characters. A one-character line
     * divides by zero and gives an Infinity gap. Last lines and lines ending in a newline are not passed here.
     */
    private void drawJustifiedLine(Canvas canvas, String line, float lineWidth) {
        float gap = (viewWidth - lineWidth) / (line.length() - 1);
        float currentX = 0.0f;
        for (int i = 0; i < line.length(); i++) {
            String current = String.valueOf(line.charAt(i));
            float currentWidth = StaticLayout.getDesiredWidth(current, getPaint());
            canvas.drawText(current, currentX, lineY, getPaint());
            currentX += currentWidth + gap;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        // The text is converted to a plain String, so spans are not drawn.
        String text = getText().toString();
        lineY = 0;
        // The first baseline is set at the text size from the top; padding is not applied.
        lineY += getTextSize();
        Layout layout = getLayout();
        // getLayout() returns null before the first layout pass, and this loop would then throw.
        for (int lineCount = 0; lineCount < layout.getLineCount(); lineCount++) {
            int lineStart = layout.getLineStart(lineCount);
            int lineEnd = layout.getLineEnd(lineCount);
            String line = text.substring(lineStart, lineEnd);
            float lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            if (lineCount == layout.getLineCount() - 1 || line.endsWith("\n")) {
                canvas.drawText(line.replace("\n", ""), 0, lineY, getPaint());
            } else {
                drawJustifiedLine(canvas, line, lineWidth);
            }
            lineY += getLineHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
