/*
 * Image span that centres its drawable vertically in the line box rather than sitting on the
 * baseline. draw shifts the canvas down by half the spare height and skips drawing when the
 * drawable wraps a recycled bitmap.
 */
package com.selviren.liveroom.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {

  public VerticalCenterImageSpan(Drawable drawable) {
    super(drawable);
  }

  public VerticalCenterImageSpan(Drawable drawable, int verticalAlignment) {
    super(drawable, verticalAlignment);
  }

  public VerticalCenterImageSpan(Context context, Bitmap bitmap) {
    super(context, bitmap);
  }

  public VerticalCenterImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
    super(context, bitmap, verticalAlignment);
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end,
      float x, int top, int y, int bottom, Paint paint) {
    Drawable drawable = getDrawable();
    canvas.save();
    Rect rect = drawable.getBounds();
    int heightDrawable = rect.height();
    int heightAll = bottom - top;
    int singleHeight = paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top;
    // Example: top 0, bottom 50 and drawable bounds bottom 30 give (50 - 30) / 2 + 0 = 10, leaving
    // 10 pixels above and below the image.
    int transForY = (heightAll - rect.bottom) / 2 + top; // 计算y方向的偏移
    canvas.translate(x, transForY);
    if (drawable instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      // A recycled bitmap cannot be drawn. The canvas is restored before returning so save and
      // restore stay paired.
      if (bitmap != null && bitmap.isRecycled()) {
        canvas.restore();
        return;
      }
    }
    drawable.draw(canvas);// 绘制图片
    canvas.restore();
  }
}
