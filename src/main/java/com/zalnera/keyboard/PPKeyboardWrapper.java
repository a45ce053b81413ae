/*
 * FrameLayout that hosts a letter/number keyboard view and an overlaid symbol panel. It turns
 * their key events into calls on KeyInputListeners, on an OnNextListener, or into hiding itself.
 * Keyboard layouts are built lazily from XML ids and cached by id. currentKeyboardId records which
 * layout is showing, and onPress uses it to decide key previews. Shift rewrites the labels and
 * codes of the current layout in place, with the shifted flag tracking the case. The symbol panel
 * is sized to the wrapper's height the first time it opens.
 */
package com.zalnera.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PPKeyboardWrapper extends FrameLayout {

    private PPKeyboardView keyboardView;
    private PPSymbolKeyboard symbolKeyboard;

    /**
     * Stays 0 until the symbol panel is first opened; after that it holds the wrapper's height
     * from that moment.
     */
    private int symbolKeyboardHeight;

    /**
     * True while letter keys show upper case. toggleCase flips it after rewriting the keys.
     */
    private boolean shifted = false;

    /**
     * Maps a layout XML id to its Keyboard. Cached instances are reused, so case edits made by
     * toggleCase stay on a layout when switching away and back.
     */
    private SparseArray<Keyboard> keyboardCache = new SparseArray<Keyboard>();
    /**
     * Starts on the letter layout and is updated whenever a layout switch key is pressed.
     */
    private int currentKeyboardId = R.xml.keyboard_abc;

    /**
     * While this list is null or empty, notifyKey does nothing.
     */
    private ArrayList<KeyInputListener> keyListeners = null;

    private OnNextListener nextListener = null;

    public PPKeyboardWrapper(Context context) {
        this(context, null);
    }

    public PPKeyboardWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPKeyboardWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor, inflation and listener setup are skipped, so only the empty frame
        // is shown.
        if (!isInEditMode()) {
            initViews();
            setupListeners();
        }
    }

    private void notifyKey(int keyCode, String text) {
        if (keyListeners == null || keyListeners.isEmpty()) {
            return;
        }
        // Each listener gets the same code and text in list order; null entries are skipped.
        for (KeyInputListener listener : keyListeners) {
            if (listener != null) {
                listener.onKeyInput(keyCode, text);
            }
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.keyboard_wrapper, this);
        keyboardView = (PPKeyboardView) findViewById(R.id.keyboard);
        symbolKeyboard = (PPSymbolKeyboard) findViewById(R.id.keyboard_symbol);

        // The layout shown at first is cached under keyboard_abc, which matches currentKeyboardId
        // at construction.
        Keyboard keyboard = keyboardCache.get(currentKeyboardId);
        if (keyboard == null) {
            keyboard = new Keyboard(getContext(), currentKeyboardId);
            keyboardCache.put(R.xml.keyboard_abc, keyboard);
        }
        keyboardView.setKeyboard(keyboard);

    }

    private void setupListeners() {

        keyboardView
                .setOnKeyboardActionListener(new KeyboardActionAdapter() {

                    @Override
                    public void onKey(int primaryCode, int[] keyCodes) {

                        if (primaryCode == getResources().getInteger(
                                R.integer.code_more)) {
                            // The height is measured only on the first press, using the wrapper's
                            // current height; later presses reuse it.
                            if (symbolKeyboardHeight == 0) {
                                symbolKeyboardHeight = getHeight();
                                symbolKeyboard.getLayoutParams().height = symbolKeyboardHeight;
                                symbolKeyboard.invalidate();
                                symbolKeyboard
                                        .setKeyboardHeight(symbolKeyboardHeight);
                            }
                            symbolKeyboard.setVisibility(View.VISIBLE);
                        } else if (primaryCode == getResources().getInteger(
                                R.integer.code_next)) {
                            notifyNext();
                        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                            hideKeyboard();
                        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                            toggleCase();
                            // Setting the same keyboard again makes the view re-layout and redraw
                            // its keys, so the rewritten labels appear.
                            keyboardView.setKeyboard(keyboardView.getKeyboard());
                        } else {
                            // keycode holds the XML id of the layout to switch to; 0 means the key
                            // does not switch layouts.
                            int keycode = 0;
                            if (primaryCode == getResources().getInteger(
                                    R.integer.code_symbols)) {
                                keycode = R.xml.keyboard_symbol;
                            } else if (primaryCode == getResources().getInteger(
                                    R.integer.code_abc)) {
                                keycode = R.xml.keyboard_abc;
                            } else if (primaryCode == getResources().getInteger(
                                    R.integer.code_next)) {
                                keycode = R.xml.keyboard_num;
                            }

                            if (keycode != 0) {
                                Keyboard keyboard = keyboardCache.get(keycode);
                                if (keyboard == null) {
                                    keyboard = new Keyboard(getContext(),
                                            keycode);
                                    keyboardCache.put(keycode, keyboard);
                                }
                                keyboardView.setKeyboard(keyboard);
                                currentKeyboardId = keycode;
                            } else {
                                // Any other key is sent as a single character. For example,
                                // primaryCode 97 gives "a".
                                notifyKey(primaryCode,
                                        String.valueOf((char) primaryCode));
                            }
                        }

                    }

                    @Override
                    public void onPress(int primaryCode) {
                        // 键入数字时不显示预览图
                        if (currentKeyboardId == R.xml.keyboard_num
                                || primaryCode == Keyboard.KEYCODE_SHIFT
                                || primaryCode == Keyboard.KEYCODE_DELETE
                                || primaryCode == Keyboard.KEYCODE_DONE
                                || primaryCode == getResources().getInteger(
                                R.integer.code_more)
                                || primaryCode == getResources().getInteger(
                                R.integer.code_space)
                                || primaryCode == getResources().getInteger(
                                R.integer.code_abc)
                                || primaryCode == getResources().getInteger(
                                R.integer.code_symbols)
                                || primaryCode == getResources().getInteger(
                                R.integer.code_next)) {
                            keyboardView.setPreviewEnabled(false);
                        } else {
                            keyboardView.setPreviewEnabled(true);
                        }
                    }

                    @Override
                    public void onText(CharSequence text) {
                        if (!TextUtils.isEmpty(text)) {
                            // Integer.MIN_VALUE marks multi-character text input rather than a
                            // single key code.
                            notifyKey(Integer.MIN_VALUE, text.toString());
                        }
                    }

                });

        // Move events are consumed here and never reach the KeyboardView; all other actions pass
        // through to it.
        keyboardView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        symbolKeyboard
                .setSymbolKeyboardClickListener(new PPSymbolKeyboard.SymbolKeyboardClickListener() {

                    @Override
                    public void onSymbolClick(int type, String label) {

                        // Back closes only the symbol panel and leaves the wrapper visible.
                        if (type == getResources().getInteger(R.integer.code_back)) {
                            symbolKeyboard.setVisibility(View.GONE);
                        } else if (type == Keyboard.KEYCODE_DONE) {
                            hideKeyboard();
                        } else if (type == getResources().getInteger(R.integer.code_next)) {
                            notifyNext();
                        } else {
                            // Other symbols are sent with their label as the text.
                            notifyKey(type, label);
                        }
                    }
                });

    }

    private void hideKeyboard() {
        // Hides the whole wrapper but keeps the listeners; close also clears them.
        this.setVisibility(View.GONE);
    }

    private void notifyNext() {
        if (nextListener != null) {
            nextListener.onNext();
        }
    }

    private void toggleCase() {
        if (keyboardView == null || keyboardView.getKeyboard() == null
                || keyboardView.getKeyboard().getKeys() == null) {
            return;
        }
        List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            if (TextUtils.isEmpty(key.label)) {
                continue;
            }
            // Only keys whose label starts with a letter are changed; digits and symbols keep
            // their labels and codes.
            if (!Character.isLetter(key.label.charAt(0))) {
                continue;
            }

            if (shifted) {
                key.label = key.label.toString().toLowerCase();
            } else {
                key.label = key.label.toString().toUpperCase();
            }

            // The code moves by 32 to match the new case. For example, 'a' (97) becomes 'A' (65)
            // when shifting up, and goes back to 97 on the next toggle, so onKey emits the case
            // that is shown.
            key.codes[0] = key.codes[0] + (shifted ? 1 : -1) * 32;
        }
        // The flag is flipped only after the loop, so inside the loop shifted still holds the
        // previous case.
        shifted = !shifted;
    }

    // 清除键盘事件监听
    public void clearListeners() {
        // The list is emptied but kept, so later listeners could still be added to it.
        if (keyListeners != null) {
            keyListeners.clear();
        }
    }

    /**
     * Hides the keyboard and drops the key listeners.
     */
    public void close() {
        // Hides the wrapper first, then drops the key listeners.
        hideKeyboard();
        clearListeners();
    }

    public interface OnNextListener {
        void onNext();
    }

    public void setOnNextListener(OnNextListener listener) {
        this.nextListener = listener;
    }

    public interface KeyInputListener {
        void onKeyInput(int keyCode, String label);
    }

}
