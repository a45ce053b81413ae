/*
 * A TextView that does its own end truncation. It keeps the full text a caller set and, before
 * drawing, cuts it to the line limit and appends "...". onTextChanged records new caller text and
 * marks work as pending, and onDraw performs the pending cut. The settingText flag makes the cut's
 * own setText call be ignored as caller text. Listeners hear only when the ellipsized state flips.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

  private final List<EllipsizeListener> listeners = new ArrayList<>();
  private boolean ellipsized;
  private boolean settingText;
  /**
   * The full caller text. Every cut starts again from it, so raising maxLines can bring back
   * hidden text.
   */
  private String originalText;

  /**
   * -1 means no limit, in which case the text is shown unchanged.
   */
  private int maxLines = -1;

  private float lineSpacingMultiplier = 1.0f;
  private float lineSpacingExtra = 0.0f;

  private boolean pendingEllipsize;

  public EllipsizingTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The field initializers ran after the super constructor applied the XML attributes.
    // Without a limit TextView reports Integer.MAX_VALUE, kept here as -1.
    maxLines = super.getMaxLines() == Integer.MAX_VALUE ? -1 : super.getMaxLines();
    lineSpacingMultiplier = super.getLineSpacingMultiplier();
    lineSpacingExtra = super.getLineSpacingExtra();
  }

  /**
   * Uses the view's current width minus padding, so the line counts only match the screen once
   * layout has given the view a width.
   */
  private Layout createLayout(String text) {
    return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
        Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
  }

  private void ellipsizeText() {
    boolean changed;

    String workingText = originalText;
    boolean ellipsized = false;
    if (maxLines != -1) {
      Layout layout = createLayout(workingText);
      if (layout.getLineCount() > maxLines) {
        // Keeps the text up to the end of the last allowed line. For example, with maxLines 2 and
        // a four-line layout, it keeps characters up to getLineEnd(1). The loop then drops one
        // character at a time until the text plus "..." fits in two lines.
        int lineEnd = layout.getLineEnd(maxLines - 1);
        workingText = originalText.substring(0, lineEnd);
        ellipsized = true;
        // 逐字截短，直到加上省略号后不超过最大行数
        while (createLayout(workingText + "...").getLineCount() > maxLines) {
          lineEnd--;
          workingText = workingText.substring(0, lineEnd);
        }
        workingText = workingText + "...";
      }
    }

    changed = ! workingText.equals(getText());

    if (changed) {
      // The flag stops onTextChanged from replacing originalText with the cut text, and the
      // finally block resets it even if setText throws.
      settingText = true;
      try {
        setText(workingText);
      } finally {
        settingText = false;
      }
    }

    pendingEllipsize = false;
    // Listeners are notified only when the state changes, not on every redraw.
    if (ellipsized != this.ellipsized) {
      this.ellipsized = ellipsized;
      for (EllipsizeListener listener : listeners) {
        listener.onEllipsize(ellipsized);
      }
    }

  }

  @Override
  public void setMaxLines(int maxLines) {
    super.setMaxLines(maxLines);
    // Stored so that getMaxLines returns this value and the next draw recomputes the cut.
    this.maxLines = maxLines;
    pendingEllipsize = true;
  }

  @Override
  public int getMaxLines() {
    return maxLines;
  }

  @Override
  public void setEllipsize(TextUtils.TruncateAt where) {
  }

  @Override
  public void setLineSpacing(float add, float mult) {
    this.lineSpacingExtra = add;
    this.lineSpacingMultiplier = mult;
    super.setLineSpacing(add, mult);
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int before, int after) {
    super.onTextChanged(text, start, before, after);
    if (!settingText) {
      originalText = text.toString();
      pendingEllipsize = true;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (pendingEllipsize) {
      // Clears the built-in ellipsize before cutting, so TextView does not truncate the text a
      // second time.
      super.setEllipsize(null);
      ellipsizeText();
    }
    super.onDraw(canvas);
  }

  public static interface EllipsizeListener {
    void onEllipsize(boolean ellipsized);
  }

}
