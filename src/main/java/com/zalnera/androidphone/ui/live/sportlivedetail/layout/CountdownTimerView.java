/*
 * Shows a countdown as hours, minutes and seconds in six single-digit text views separated by
 * colons, laid out in a row. setCountdown shows the starting value at once and starts a platform
 * timer that rewrites the digits every second. Text colour, size and an optional digit background
 * come from layout attributes; a finish listener, if present, is called when the timer ends.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class CountdownTimerView extends LinearLayout {
    /**
     * Kept to create the child text views.
     */
    private Context context;

    private int textColor;
    private int textSize;
    private Drawable digitBackground;

    private TextView hourTens;
    private TextView hourUnits;
    private TextView minuteTens;
    private TextView minuteUnits;
    private TextView secondTens;
    private TextView secondUnits;

    private long countdownSeconds;
    private CountDownTimer timer;

    private CountdownEndListener finishListener;

    public CountdownTimerView(Context context) {
        this(context, null);
    }

    public CountdownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        
        setOrientation(HORIZONTAL);
        
        textColor = 0xFFFFFFFF;
        textSize = 12;
        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CountdownTimerView);
            // Without attributes, textColor and textSize keep the defaults above and the background stays null.
            textColor = styledAttributes.getColor(2, 0xFFFFFFFF);
            textSize = styledAttributes.getDimensionPixelOffset(1, 12);
            digitBackground = styledAttributes.getDrawable(0);
            styledAttributes.recycle();
        }

        // Every digit view gets the same background drawable instance.
        hourTens = createDigitView(textSize, textColor, digitBackground);
        hourUnits = createDigitView(textSize, textColor, digitBackground);
        minuteTens = createDigitView(textSize, textColor, digitBackground);
        minuteUnits = createDigitView(textSize, textColor, digitBackground);
        secondTens = createDigitView(textSize, textColor, digitBackground);
        secondUnits = createDigitView(textSize, textColor, digitBackground);

        // Child order fixes the display as HH:MM:SS.
        addView(hourTens);
        addView(hourUnits);
        addView(createSeparatorView(textSize, textColor));
        addView(minuteTens);
        addView(minuteUnits);
        addView(createSeparatorView(textSize, textColor));
        addView(secondTens);
        addView(secondUnits);
    }

    private TextView createSeparatorView(int textSize, int textColor) {
        float density = getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        // setTextSize is given the value in pixels, as it was read.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTextColor(textColor);
        view.setText(":");
        view.setGravity(Gravity.CENTER);
        view.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins of 5 dp on both sides, converted to pixels with the display density.
        lp.setMargins((int)(5.0f * density), 0, (int)(5.0f * density), 0);
        view.setLayoutParams(lp);
        return view;
    }

    private TextView createDigitView(int textSize, int textColor, Drawable background) {
        float density = getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTextColor(textColor);
        view.setText("0");
        view.setGravity(Gravity.CENTER);
        // Digits get 5 dp side padding and about 1 dp side margins; the int casts truncate, so
        // density 1.5 gives a margin of 1 pixel.
        view.setPadding((int)(5.0f * density), 0, (int)(5.0f * density), 0);
        view.getPaint().setFakeBoldText(true);
        // A null background, when no attribute is given, leaves the view without a background.
        view.setBackgroundDrawable(background);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins((int)density, 0, (int)density, 0);
        view.setLayoutParams(lp);
        return view;
    }

    private void updateDisplay(long seconds) {
        // Hours are not wrapped at 24, so up to 99 hours show directly. Example: 3725 seconds
        // gives 1 h, 2 min, 5 s, shown as 01:02:05.
        int hour = (int)(seconds / 3600);
        int minute = (int)((seconds / 60) % 60);
        int second = (int)(seconds % 60);
        
        setTensDigit(hourTens, hour);
        setUnitsDigit(hourUnits, hour);
        setTensDigit(minuteTens, minute);
        setUnitsDigit(minuteUnits, minute);
        setTensDigit(secondTens, second);
        setUnitsDigit(secondUnits, second);
    }
    
    private void setTensDigit(TextView view, int number) {
        // Tens digit of the last two digits, so 123 gives 2.
        int digit = number % 100 / 10;
        if (view != null) {
            view.setText(Integer.toString(digit));
        }
    }
    
    private void setUnitsDigit(TextView view, int number) {
        int digit = number % 10;
        if (view != null) {
            view.setText(Integer.toString(digit));
        }
    }

    public void setCountdown(long duration) {
        // 359999 seconds is 99:59:59, the largest value two hour digits can show; anything outside
        // 0 to 359999 is only logged and leaves the current timer running.
        if (duration >= 0 && duration <= 359999) {
            countdownSeconds = duration;
            updateDisplay(countdownSeconds);

            // An earlier timer is cancelled before the new one is created and started.
            if (timer != null) {
                timer.cancel();
            }
            // The timer runs for the whole duration in milliseconds with one-second ticks.
            timer = new CountDownTimer(countdownSeconds * 1000L, 1000L) {
                @Override
                public void onFinish() {
                    // Nothing updates the digits here, so they keep the value from the last tick.
                    if (finishListener != null) {
                        finishListener.onFinished();
                    }
                }

                @Override
                public void onTick(long milliseconds) {
                    // Integer division truncates the remaining milliseconds, so 4999 ms shows as 4
                    // seconds.
                    updateDisplay(milliseconds / 1000L);
                }
            };
            timer.start();
        }
        else {
            Log.d("View", "out of bound");
        }
    }
    
    public static interface CountdownEndListener {
        public void onFinished();
    }
}
