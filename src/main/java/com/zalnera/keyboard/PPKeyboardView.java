/*
 * KeyboardView that draws custom decorations over the stock key rendering. After the superclass
 * draws, each key is looked up by its first key code in four tables: label text, background
 * drawable, fixed icon, and a two-state icon for shift. The constructor fills these tables once
 * from resources. Custom keys use key codes read from integer resources, while standard keys use
 * Keyboard constants. A single Paint and Rect are reused for every key on every draw.
 */
package com.zalnera.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;

public class PPKeyboardView extends KeyboardView {

    /**
     * Keys listed here get this text drawn centred over them.
     */
    private final SparseArray<String> labelMap = new SparseArray<String>();
    /**
     * A value of 0 means a plain fill in keyboard_bg_color rather than a drawable; keys missing
     * from the table get no background.
     */
    private final SparseIntArray backgroundMap = new SparseIntArray();
    private final SparseIntArray iconMap = new SparseIntArray();
    /**
     * Each entry holds two icons, [off, on], chosen by the key's on flag.
     */
    private final SparseArray<int[]> iconStateMap = new SparseArray<int[]>();

    /**
     * The same Paint is reused for every label, so drawLabel sets each property it relies on
     * before drawing.
     */
    private Paint paint = new Paint();
    private Rect textBounds = new Rect();

    public PPKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The tables are filled in the constructor so they are ready before the first onDraw.
        initKeyMaps();
    }

    private void initKeyMaps() {
        Resources res = getResources();
        labelMap.put(Keyboard.KEYCODE_MODE_CHANGE, res.getString(R.string.key_symbol));
        labelMap.put(res.getInteger(R.integer.code_abc), res.getString(R.string.key_abc));
        labelMap.put(res.getInteger(R.integer.code_next), res.getString(R.string.key_next));
        labelMap.put(res.getInteger(R.integer.code_more), res.getString(R.string.key_more));
        labelMap.put(res.getInteger(R.integer.code_space), res.getString(R.string.key_space));
        labelMap.put(Keyboard.KEYCODE_CANCEL, res.getString(R.string.key_back));
        labelMap.put(res.getInteger(R.integer.code_send), res.getString(R.string.key_send));

        backgroundMap.put(Keyboard.KEYCODE_MODE_CHANGE, R.drawable.keyboard_key_press_bg);
        backgroundMap.put(res.getInteger(R.integer.code_abc), R.drawable.keyboard_key_press_bg);
        backgroundMap.put(res.getInteger(R.integer.code_next), R.drawable.keyboard_key_press_bg);
        backgroundMap.put(Keyboard.KEYCODE_DELETE, R.drawable.keyboard_key_press_bg);
        // Done is mapped to 0 on purpose, so drawBackground paints a solid colour for it instead
        // of a drawable.
        backgroundMap.put(Keyboard.KEYCODE_DONE, 0);
        backgroundMap.put(Keyboard.KEYCODE_CANCEL, R.drawable.keyboard_key_special_bg);
        backgroundMap.put(res.getInteger(R.integer.code_send), R.drawable.keyboard_key_press_bg);

        iconMap.put(Keyboard.KEYCODE_DELETE, R.drawable.keyboard_delete);
        iconMap.put(Keyboard.KEYCODE_DONE, R.drawable.keyboard_down);

        // The order matters: index 0 is shown while the key is off, and index 1 while it is on.
        iconStateMap.put(Keyboard.KEYCODE_SHIFT, new int[]{
                R.drawable.keyboard_lower_case,
                R.drawable.keyboard_upper_case,
        });
    }

    private void drawIcon(Canvas canvas, Keyboard.Key key, int resId) {
        Drawable d = getResources().getDrawable(resId);
        if (d != null) {
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            // The icon is centred at its intrinsic size. For example, key.x 10, width 100 and dw
            // 40 give left 40 and right 80.
            int left = key.x + (key.width - dw) / 2;
            int top = key.y + (key.height - dh) / 2;
            d.setBounds(left, top, key.x + (key.width + dw) / 2, key.y + (key.height + dh) / 2);
            d.draw(canvas);
        }
    }

    private void drawLabel(Canvas canvas, Keyboard.Key key, String label) {
        if (!TextUtils.isEmpty(label)) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            // The cancel key gets white text; all other labels use the shared key text colour.
            if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(getResources().getColor(R.color.keyboard_key_text_color));
            }
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.key_words_text_size));
            paint.getTextBounds(label, 0, label.length(), textBounds);
            // The text is centred horizontally, and its baseline is set at the key's middle plus
            // half the text height. For example, y 0, height 60 and a text height of 20 give a
            // baseline of 40.
            canvas.drawText(label, key.x + key.width / 2, key.y + key.height / 2 + textBounds.height() / 2, paint);
        }
    }

    private void drawBackground(Canvas canvas, Keyboard.Key key, int resId) {
        Drawable d = null;
        if (resId == 0) {
            d = new ColorDrawable(getResources().getColor(R.color.keyboard_bg_color));
        } else {
            d = getResources().getDrawable(resId);
        }

        if (d != null) {
            // Keys with a non-zero code get the pressed, checkable and checked state set, so a
            // state-list drawable shows its matching item instead of its default.
            if (key.codes[0] != 0) {
                d.setState(new int[]{
                        android.R.attr.state_pressed,
                        android.R.attr.state_checkable,
                        android.R.attr.state_checked
                });
            }
            d.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
            d.draw(canvas);
        }
    }

    public void drawKey(Canvas canvas, Keyboard.Key key) {

        // Every lookup uses codes[0], so keys without codes are skipped.
        if (key.codes == null || key.codes.length == 0) {
            return;
        }

        // The -1 default tells an absent key apart from 0, which is a valid entry meaning a colour
        // fill.
        int backgroundResId = backgroundMap.get(key.codes[0], -1);
        if (backgroundResId >= 0) { // -1 means no background
            drawBackground(canvas, key, backgroundResId);
        }

        String label = labelMap.get(key.codes[0]);
        if (!TextUtils.isEmpty(label)) {
            drawLabel(canvas, key, label);
        }

        int iconResId = iconMap.get(key.codes[0], -1);
        if (iconResId >= 0) {
            drawIcon(canvas, key, iconResId);
        }

        // State icons are drawn only when exactly two resources are registered for the key.
        if (iconStateMap.get(key.codes[0]) != null) {
            int[] iconRes = iconStateMap.get(key.codes[0]);
            if (iconRes != null && iconRes.length == 2) {
                drawIcon(canvas, key, key.on ? iconRes[1] : iconRes[0]);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The superclass draws first, so the custom backgrounds, labels and icons are painted on
        // top of the standard rendering.
        super.onDraw(canvas);

        List<Keyboard.Key> keys = getKeyboard().getKeys();
        if (keys == null || keys.isEmpty()) {
            return;
        }
        for (Keyboard.Key key : keys) {
            drawKey(canvas, key);
        }

    }

}
