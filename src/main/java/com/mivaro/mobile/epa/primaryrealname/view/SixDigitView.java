package com.mivaro.mobile.epa.primaryrealname.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes showing the SMS code as it is typed; the observer gets the code when the sixth digit
 * is in.
 */
public class SixDigitView extends LinearLayout {
    public static final int LENGTH = 6;

    public interface InputFinishObserver {
        void onInputFinish(String pass);
    }

    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder input = new StringBuilder();
    private InputFinishObserver observer;

    public SixDigitView(Context context) {
        this(context, null);
    }

    public SixDigitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            boxes[i] = box;
            // Width 0 with weight 1 splits the row equally among the six boxes.
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setInputFinishOb(InputFinishObserver observer) {
        this.observer = observer;
    }

    public void addDigit(String digit) {
        // Expects one character per call. A longer string can push the length past six, and then
        // the observer never fires. Once six characters are in, further input is dropped until a
        // delete or clear.
        if (digit == null || input.length() >= LENGTH) {
            return;
        }
        input.append(digit);
        refresh();
        if (input.length() == LENGTH && observer != null) {
            observer.onInputFinish(input.toString());
        }
    }

    public void deleteDigit() {
        if (input.length() > 0) {
            input.deleteCharAt(input.length() - 1);
            refresh();
        }
    }

    public String getInput() {
        return input.toString();
    }

    public void clear() {
        input.setLength(0);
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < LENGTH; i++) {
            // Boxes past the typed length are blanked, which is how delete and clear empty them.
            boxes[i].setText(i < input.length() ? String.valueOf(input.charAt(i)) : "");
        }
    }
}
