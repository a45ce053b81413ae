/*
 * Implements an in-app keyboard as a FrameLayout whose inflated key views all report to one touch
 * listener; characters are written straight into a bound EditText by rebuilding its whole text and
 * then placing the cursor. A press (ACTION_DOWN) goes to onKeyClick, which either switches between
 * letter, symbol and number layouts, toggles shift, or inserts or deletes text. Delete keys also
 * start a Handler loop that repeats deletion with a shrinking delay until the finger lifts or the
 * gesture is cancelled. numberMode, set by setKeyboardMode, picks the number-pad variant and turns
 * on length limits and cursor skips at fixed positions. showKeyboard and hideKeyboard change
 * visibility through Handler messages and shift a separate moveView up so the field stays above
 * the keys; setBindedEditText must run before any key press or showKeyboard, because editText is
 * used without a null check.
 */
package com.mivaro.epa.ui.safekeyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ui.R;

/**
 * 安全键盘控件，包含字母、特殊符号和数字三种键盘
 */
public class NewSafeKeyboard extends FrameLayout implements View.OnTouchListener {
    private static String TAG = "NewSafeKeyboard";

    /**
     * 客户端中显示在键盘上方的提示文字控件
     */
    private TextView safeNote;
    /**
     * Filled from getContext() in initViews and reused there to load animations and resources.
     */
    private Context context;
    /**
     * Container moved up by changing its top margin; its layout params are cast to
     * FrameLayout.LayoutParams, so it must sit inside a FrameLayout.
     */
    private ViewGroup moveView;
    /**
     * Target of every insert and delete; set only through setBindedEditText.
     */
    private EditText editText;
    // 是否正在请求隐藏键盘
    public boolean hideRequested = false;
    /**
     * Set true in showKeyboard and false in hideKeyboard at call time, while the real visibility
     * change comes later through Handler messages 5 and 2.
     */
    public boolean isShowing = false;

    /**
     * 键盘显示与隐藏的动画
     */
    private Animation showAnimation;
    private Animation hideAnimation;

    // moveView 标记，判断是否已经设置滑动moveView
    private boolean moveViewShifted = false;

    /**
     * Delay in milliseconds between repeated deletions. Message 1 lowers it by 50 each time, and
     * onTouch resets it to 200 on ACTION_UP or ACTION_CANCEL of a delete key.
     */
    private int deleteRepeatInterval = 200;
    /**
     * Number-pad variant chosen by setKeyboardMode. 0 has abc and #+= switches; 1 and 2 turn the
     * left key into "X" or "."; 3, 4 and 6 are digits only, with 4 and 6 also capping length and
     * skipping the cursor; any other value shows the letter keyboard.
     */
    private int numberMode = 0;
    /**
     * True from ACTION_DOWN on a delete key until its ACTION_UP or ACTION_CANCEL. Message 1
     * deletes and re-posts itself only while this is set.
     */
    private boolean isDeleting = false;

    // 最近按下的key
    private TextView pressedKey;
    // 按下的key的坐标
    private int[] pressedKeyLocation = new int[2];
    // 字母键盘与特殊符号键盘的切换按钮
    private TextView gotoSignButton;
    private TextView keyPreviewView;
    private TextView keyPreviewText;
    /**
     * Dismissed by message 4 when it is non-null.
     */
    private PopupWindow popupWindow;

    /**
     * 切换数字键盘的按钮
     */
    private TextView toggleTypeButton;
    /**
     * Width, height and density come from readDisplayMetrics; density converts the preview size
     * from dp to pixels in initViews.
     */
    private int displayWidth;
    private int displayHeight;
    private float density;

    // 返回键监听
    private NewSafeKeyboard.OnBackDownListener onBackDownListener;
    // 完成键监听
    private NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener;
    // 确认按钮
    private NewSafeKeyboard.OnOkClickedListener onOkClickedListener;
    // 删除键
    private NewSafeKeyboard.OnDeleteClickedListener onDeleteClickedListener;

    /**
     * Holds the number pad; shown by setKeyboardMode for modes 0 to 6 and hidden when switching to
     * letters or symbols.
     */
    private LinearLayout numberLayout;

    // 字母键盘键的TextView数组
    private TextView[] row1Keys = new TextView[10];
    /**
     * Arrays sized for 10, 9 and 7 keys. initCharViews stores one entry per child of each row
     * layout, so the layouts must not have more children than this.
     */
    private TextView[] row2Keys = new TextView[9];
    private TextView[] row3Keys = new TextView[7];
    // 字母键盘abc区域
    private LinearLayout charLayout;
    //字母键盘按键区域
    private LinearLayout charSignKeyArea;
    // 字母键盘上的功能键 del键
    private ImageButton charDeleteButton;
    // 字母键盘上的功能键 shift键
    private LinearLayout shiftLayout;
    /**
     * Symbol layout. Its key labels are set once in initSignViews and never changed by
     * refreshKeys.
     */
    private LinearLayout signLayout;
    /**
     * Screen height in pixels, used to check whether the key area reaches the bottom of the screen
     * and to work out how far moveView must move.
     */
    private int screenHeight;
    // 字母键盘键的chars数组（大写和小写情况）
    private Character[] abcRow1Chars, abcRow2Chars, abcRow3Chars;
    // 特殊符号键盘键的chars数组
    private Character[] signRow1Chars, signRow2Chars, signRow3Chars;
    // 数字键盘键的chars数组
    private Character[] numRow1Chars, numRow2Chars, numRow3Chars, numRow2ShiftDownChars, numRow3ShiftDownChars;
    // 键盘当前的类型
    private Keyboard_Type keyboardType = Keyboard_Type.abc;
    // 键盘在屏幕上的位置
    private int[] keyboardLocation = new int[2];
    // 键盘当前的转换按键状态
    private Keyboard_Shift_State shiftState = Keyboard_Shift_State.Shift_up;
    /**
     * 每次发Delete类型message都会引起一次delete操作
     * 此时会自动再检测长按动作以发送新的delete消息
     */
    private Handler handler = new Handler() {
        // Message codes: 1 repeat delete, 2 hide, 3 ends the preview by forwarding to 4, 4 dismiss
        // popup, 5 show, 6 shift moveView. The no-argument Handler binds to the Looper of the
        // thread that builds the view, normally the UI thread.
        @Override
        public void handleMessage(Message m) {
            switch (m.what) {
                case 1:// delete消息
                    if (isDeleting) {
                        // The cursor is read again on each repeat, so every deletion starts where
                        // the previous deleteChar left the cursor.
                        int cursorPos = editText.getSelectionStart();
                        deleteChar(cursorPos);
                        // Re-posting itself keeps the loop going; it stops when onTouch clears
                        // isDeleting and removes pending message 1.
                        handler.sendEmptyMessageDelayed(1, deleteRepeatInterval);
                    }
                    // 加速
                    if (deleteRepeatInterval > 0) {
                        // Speeds up the repeat. From 200 the delay goes 150, 100, 50, then 0 after
                        // four steps, and stays at 0 so later repeats are posted with no delay.
                        deleteRepeatInterval -= 50;
                    }
                    break;
                case 2:// 隐藏消息
                    setVisibility(GONE);
                    break;
                case 3:// 取消preview
                    // Forwarding to 4 means the 100 ms delay posted on ACTION_UP is what sets when
                    // the popup is dismissed.
                    sendEmptyMessage(4);
                    break;
                case 4://移除弹出窗口
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case 5: {//显示键盘
                    setVisibility(VISIBLE);
                    break;
                }
                case 6:
                    // Runs 400 ms after showKeyboard, posted after message 5 with the same delay,
                    // so it is handled after the keyboard becomes visible.
                    adjustMoveView();
                    break;
            }
        }
    };

    public NewSafeKeyboard(Context context) {
        this(context, null, 0);
    }

    public NewSafeKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here and only call super. Key wiring happens in onFinishInflate, so an
     * instance built in code without inflating a layout has no keys set up.
     */
    public NewSafeKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 输入处理
     */
    private void onKeyClick(View view) {
        // Read before any branch. It is -1 when the field has no selection, and insertText then
        // replaces the whole text instead of inserting.
        int cursorPos = editText.getSelectionStart();
        int id = view.getId();
        // The letter, number and symbol delete keys share this path. The listener is told before
        // the deletion, so it sees the text as it was before the delete.
        if (id == R.id.key_del1 || id == R.id.keyboard_number_button_delete
                || id == R.id.keyboard_sign_del_button) {
            if (onDeleteClickedListener != null) {
                onDeleteClickedListener.onDeleteClicked();
            }
            deleteChar(cursorPos);
            return;
        }
        // 字母键盘与数字键盘切换
        if (id == R.id.key_123) {
            // From letters or symbols this always ends on the number pad in mode 0. When
            // keyboardType is already num it stays num, and setKeyboardMode(0) still resets the
            // pad.
            if (keyboardType == Keyboard_Type.abc) {
                keyboardType = Keyboard_Type.num;
            } else {
                if (keyboardType == Keyboard_Type.sign) {
                    keyboardType = Keyboard_Type.num;
                }
            }
            setKeyboardMode(0);
            return;
        }
        // 字母键盘与特殊符号键盘切换
        if (id == R.id.keyboard_goto_sign) {
            // 当前为字母键盘，即将转换成特殊符号键盘
            if (keyboardType == Keyboard_Type.abc) {
                // 转换为特殊键盘
                keyboardType = Keyboard_Type.sign;
                // The button label is set to the layout this press leads back to: "abc" while
                // symbols show, "#+=" while letters show.
                signLayout.setVisibility(VISIBLE);
                charLayout.setVisibility(GONE);
                gotoSignButton.setText("abc");
            }
            // 当前为特殊符号键盘，即将转换成字母键盘
            else if (keyboardType == Keyboard_Type.sign) {
                // 转换为字母键盘
                keyboardType = Keyboard_Type.abc;
                signLayout.setVisibility(GONE);
                charLayout.setVisibility(VISIBLE);
                gotoSignButton.setText("#+=");
            }
            return;
        }
        // 字母键盘空格
        if (id == R.id.key_space) {
            insertText(" ", cursorPos);
            return;
        }
        // 字母键盘shift键（大小写字母转换）
        if (id == R.id.key_ABC) {
            // Shift only changes the key labels. Because insertion uses a key's label text,
            // relabeling is what switches the case of later input.
            if (shiftState == Keyboard_Shift_State.Shift_up) {
                shiftState = Keyboard_Shift_State.Shift_down;
            } else {
                shiftState = Keyboard_Shift_State.Shift_up;
            }
            // 设置键盘
            refreshKeys(keyboardType, shiftState);
            return;
        }
        //回车
        if (id == R.id.key_enter || id == R.id.keyboard_number_button_enter) {
            // Enter inserts nothing here; its action runs on ACTION_UP in onTouch.
            return;
        }
        // This key's label depends on numberMode. In mode 3 it does nothing, in mode 0 it switches
        // to letters, and in modes 1 and 2 it passes the checks below and then falls through to
        // insert its label ("X" or ".").
        if (id == R.id.keyboard_number_text_character) {//切换为字母键盘
            if (numberMode == 3) {
                return;
            }
            // 数字键盘abc区域点击，切换为字母键盘
            if (numberMode == 0) {
                numberLayout.setVisibility(GONE);
                //显示宫格
                charSignKeyArea.setVisibility(VISIBLE);
                charLayout.setVisibility(VISIBLE);
                signLayout.setVisibility(GONE);
                keyboardType = Keyboard_Type.abc;
                gotoSignButton.setText("#+=");
                return;
            }
            else {
                // 小数点只能输入一次
                if (numberMode == 2) {
                    // Decimal mode allows only one "." in the field. For example "3.5" blocks a
                    // second dot, while an empty field accepts one.
                    if (editText != null && !TextUtils.isEmpty(editText.getText().toString())) {
                        String content = editText.getText().toString();
                        if (content.contains(".")) {
                            return;
                        }
                    }
                }
                // 身份证号码
                else if (numberMode == 1) {
                    if (editText != null && !TextUtils.isEmpty(editText.getText().toString())) {
                        String content = editText.getText().toString();
                        // "X" is accepted only when the text, with spaces removed, has exactly 17
                        // characters and no "X" yet. For example 17 digits allows it and the
                        // result has 18; 16 digits rejects it.
                        if (content.contains("X") || content.replace(" ", "").length() != 17) {
                            return;
                        }
                    }
                }
            }
        } else if (id == R.id.keyboard_number_text_sign) {//切换为特殊符号键盘
            // Only switches to symbols in mode 0 or while keyboardType is num. In modes 1 to 6
            // setKeyboardMode removes this key's listener, so this branch is not reached from
            // touch there.
            if (numberMode == 0 || keyboardType == Keyboard_Type.num) {
                numberLayout.setVisibility(GONE);
                charSignKeyArea.setVisibility(VISIBLE);
                charLayout.setVisibility(GONE);
                signLayout.setVisibility(VISIBLE);
                keyboardType = Keyboard_Type.sign;
                // 设置键盘
                gotoSignButton.setText("abc");
                return;
            }
            return;
        }
        //手机号码
        if (numberMode == 4) {
            // These caps count every character in the field, spaces included: at 13 in mode 4 or
            // 23 in mode 6, any further key press is ignored.
            if (editText.getText().length() >= 13) {
                return;
            }
        } else if (numberMode == 6) {
            if (editText.getText().length() >= 23) {
                return;
            }
        } else if (numberMode == 1) {
            // Mode 1 counts characters without spaces and stops at 18. Once an "X" is present, no
            // more characters can be added.
            if (editText.getText().toString().replace(" ", "").length() >= 18 || editText.getText().toString().contains("X")) {
                return;
            }
        }
        // The character inserted is the key's current label, trimmed, so relabeled letter keys
        // insert whatever they show at that moment.
        pressedKey = (TextView) findViewById(view.getId());
        // 设置preview的坐标
        view.getLocationOnScreen(pressedKeyLocation);
        // 在editText上插入字符
        insertText(pressedKey.getText().toString().trim(), cursorPos);
    }

    /**
     * 设置光标到指定的位置
     */
    private void setCursor(EditText edit, int index) {
        // Any index outside 0..length puts the cursor at the end. Callers pass -1 on purpose to
        // mean "move to end".
        Editable etable = edit.getText();
        int length = etable.length();
        boolean inRange = index >= 0 && index <= length;
        if (!inRange) {
            Selection.setSelection(etable, length);
        } else {
            Selection.setSelection(etable, index);
        }
    }

    /**
     * 转换字母键盘中文字 数字<=>字母
     */
    private void refreshKeys(Keyboard_Type keyboardType, Keyboard_Shift_State state) {
        // In letter mode the rows come from the lowercase arrays or from upper-cased copies.
        // Otherwise the number arrays are used, and shift swaps rows 2 and 3 but leaves row 1
        // unchanged.
        Character[] row1Chars;
        Character[] row2Chars;
        Character[] row3Chars;
        // 字母键盘
        if (keyboardType == Keyboard_Type.abc) {
            // 使能ABC显示
            shiftLayout.getChildAt(0).setVisibility(VISIBLE);
            // 屏蔽123显示
            shiftLayout.getChildAt(1).setVisibility(GONE);
            toggleTypeButton.setText("123");
            ImageButton shiftButton = (ImageButton) shiftLayout.getChildAt(0);
            if (state == Keyboard_Shift_State.Shift_up) {
                shiftButton.setImageResource(R.drawable.keyboard_character_small_button);
                shiftButton.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                row1Chars = abcRow1Chars;
                row2Chars = abcRow2Chars;
                row3Chars = abcRow3Chars;
            } else {
                shiftButton.setImageResource(R.drawable.keyboard_character_larger_button);
                shiftButton.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                row1Chars = toUpperKeys(abcRow1Chars);
                row2Chars = toUpperKeys(abcRow2Chars);
                row3Chars = toUpperKeys(abcRow3Chars);
            }
        }
        // 数字键盘
        else {
            // 屏蔽ABC显示
            shiftLayout.getChildAt(0).setVisibility(GONE);
            // 使能数字显示
            shiftLayout.getChildAt(1).setVisibility(VISIBLE);
            toggleTypeButton.setText("abc");
            if (state == Keyboard_Shift_State.Shift_up) {
                row1Chars = numRow1Chars;
                row2Chars = numRow2Chars;
                row3Chars = numRow3Chars;
            } else {
                row1Chars = numRow1Chars;
                row2Chars = numRow2ShiftDownChars;
                row3Chars = numRow3ShiftDownChars;
            }
        }
        // Each loop writes as many keys as its char array holds. An array longer than its key
        // array (10, 9, 7) would overflow, and a shorter one leaves the remaining keys with their
        // old labels.
        for (int i = 0; i < row1Chars.length; i++) {
            row1Keys[i].setText(row1Chars[i] + "");
        }
        for (int i = 0; i < row2Chars.length; i++) {
            row2Keys[i].setText(row2Chars[i] + "");
        }
        for (int i = 0; i < row3Chars.length; i++) {
            row3Keys[i].setText(row3Chars[i] + "");
        }
    }

    /**
     * 在当前光标位置插入指定字符
     */
    private void insertText(String text, int cursorPos) {
        // Builds the new string and replaces the whole text with setText, instead of editing in
        // place, then moves the cursor past the inserted text.
        if (editText.getText() != null) {
            String preString = editText.getText().toString();
            // A negative cursor (no selection) replaces the field's content with the inserted text
            // and puts the cursor at the end.
            if (preString == null || cursorPos < 0) {
                editText.setText(text);
                setCursor(editText, -1);
                return;
            }
            //在光标处插入
            String nowString = preString.substring(0, cursorPos) + text + preString.substring(cursorPos);
            editText.setText(nowString);
            // In some modes the cursor skips one extra place after inserting at certain indexes.
            // Mode 4 skips at 3, 8, 13 (cursorPos % 5 == 3): inserting at 3 puts the cursor at 5.
            // Mode 6 skips at 4, 9, 14; mode 1 skips at 6 and 15. If the text is too short for
            // that, setCursor puts the cursor at the end.
            int newCursorPos = cursorPos + text.length();
            if (numberMode == 4) {//手机号码格式处理
                if (cursorPos % 5 == 3) {//xxx_x_x
                    newCursorPos += 1;
                }
            } else if (numberMode == 6) {//银行卡号码格式处理
                if (cursorPos % 5 == 4) {//xxxx_x_x
                    newCursorPos += 1;
                }
            } else if (numberMode == 1) {//身份证号码格式处理
                if (cursorPos == 6 || cursorPos == 15) {//xxxxxx_x_x
                    newCursorPos += 1;
                }
            }
            setCursor(editText, newCursorPos);
            return;
        }
        // Reached only when getText() is null; the inserted text becomes the whole content.
        editText.setText(text);
        setCursor(editText, -1);
    }

    /**
     * 所有字符键大写
     */
    private Character[] toUpperKeys(Character[] abc) {
        // Returns a new array, so the lowercase source arrays stay unchanged and shift-up can show
        // them again.
        Character[] result = new Character[abc.length];
        for (int i = 0; i < abc.length; i++) {
            result[i] = Character.toUpperCase(abc[i]);
        }
        return result;
    }

    /**
     * String[]转换为Character[]
     */
    private Character[] toCharacters(String[] symbol) {
        // Keeps only the first character of each string; a longer string is cut to its first char,
        // and an empty string makes charAt(0) throw StringIndexOutOfBoundsException.
        Character[] result = new Character[symbol.length];
        for (int i = 0; i < symbol.length; i++) {
            if (symbol[i].length() > 1) {
            }
            result[i] = symbol[i].charAt(0);
        }
        return result;
    }

    /**
     * 删除字符
     */
    private void deleteChar(int cursorPos) {
        // Nothing is deleted when the text is empty or the cursor is at position 0 or before.
        if (editText.getText() != null && editText.getTextSize() > 0) {
            String preString = editText.getText().toString();
            if (preString != null && preString.length() > 0 && cursorPos > 0) {
                // Usually removes one character before the cursor. Mode 4 removes two when
                // cursorPos % 5 == 4: cursor 4 removes indexes 2 and 3. Mode 6 removes two when
                // cursorPos % 5 == 0: cursor 5 removes indexes 3 and 4. The smallest such cursors
                // are 4 and 5, so the start index is never negative.
                int deleteStringLen = 1;
                if (numberMode == 4) {//手机号码格式处理
                    //xxx_x_x这两处要删除加一个空格
                    if (cursorPos % 5 == 4) {
                        deleteStringLen += 1;
                    }
                }
                if (numberMode == 6) {//银行卡号码格式处理
                    //xxxx_x_x这两处要删除加一个空格
                    if (cursorPos % 5 == 0) {
                        deleteStringLen += 1;
                    }
                }
                String nowString = preString.substring(0, cursorPos - deleteStringLen) +
                        preString.substring(cursorPos);
                editText.setText(nowString);
                // The cursor is left at the point where text was cut.
                setCursor(editText, cursorPos - deleteStringLen);
            }
        }
    }

    /**
     * 复原MoveView平移
     */
    private void resetMoveView() {
        // Resets the top margin to 0, undoing adjustMoveView. It does nothing when no moveView was
        // set.
        if (moveView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) moveView.getLayoutParams();
            params.topMargin = 0;
            moveView.setLayoutParams(params);
            moveView.invalidate();
        }
    }

    /**
     * 初始化控件代码
     */
    private void initViews() {
        // The order of steps here is needed. readDisplayMetrics must set density before the
        // preview size uses it, and initCharViews and loadKeyChars must fill the key and char
        // arrays before refreshKeys reads them.
        context = getContext();
        // Both this and displayHeight read heightPixels; this one, from the view's context, is the
        // one used for keyboard placement.
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        readDisplayMetrics(context);

        // 窗口进入动画
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.push_down_out);

        // 顶部安全提示
        safeNote = (TextView) findViewById(R.id.safeNote);

        // 按键预览
        keyPreviewView = new TextView(context);
        keyPreviewText = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (65 * density), (int) (78 * density));
        params.gravity = Gravity.TOP | Gravity.LEFT;
        keyPreviewView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50f);
        keyPreviewView.setLayoutParams(params);
        keyPreviewText.setTextColor(getResources().getColor(R.color.keyboard_text_color));
        keyPreviewText.setBackgroundResource(R.drawable.keyboard_new_pop_show);
        keyPreviewText.setGravity(Gravity.CENTER);
        keyPreviewView.setVisibility(INVISIBLE);
        // The preview is added as an extra child of this FrameLayout, on top of the inflated keys,
        // and starts invisible.
        addView(keyPreviewView);

        // 字母键盘视图初始化
        initCharViews();
        // 加载键盘包含的字符
        loadKeyChars();
        refreshKeys(Keyboard_Type.abc, Keyboard_Shift_State.Shift_up);
        // The default OK action hides the keyboard; setOnOkClickedListener replaces it.
        onOkClickedListener = new OnOkClickedListener() {
            //隐藏键盘
            @Override
            public void onOkClicked() {
                hideKeyboard();
            }
        };

        // 初始化特殊符号键盘的键
        initSignViews();

        // 初始化数字键盘视图相关
        initNumberViews();
    }

    /**
     * 初始化字母键盘各个键
     */
    private void initCharViews() {
        // Every id looked up here must exist in the inflated layout with the view type used in the
        // cast, or setup fails with a NullPointerException or ClassCastException.
        charSignKeyArea = (LinearLayout) findViewById(R.id.keyboard_charerter_sign_ll_key_area);
        // 键盘字母键layout
        charLayout = (LinearLayout) findViewById(R.id.keyboard_charerter_layout);
        // 删除键
        charDeleteButton = (ImageButton) charLayout.findViewById(R.id.key_del1);
        charDeleteButton.setOnTouchListener(this);
        charDeleteButton.setClickable(true);
        // shift键（大小写字母转换键）
        shiftLayout = (LinearLayout) charLayout.findViewById(R.id.key_ABC);
        shiftLayout.setOnTouchListener(this);
        shiftLayout.setClickable(true);
        // 第1行的10个键
        LinearLayout row1LinearLayout = (LinearLayout) charLayout
                .findViewById(R.id.row1_frame);
        // Child views become keys in layout order, so row1Keys[i] is the i-th child and gets the
        // i-th char from refreshKeys.
        int row1KeyCount = row1LinearLayout.getChildCount();
        for (int i = 0; i < row1KeyCount; i++) {
            TextView keyBut = (TextView) row1LinearLayout.getChildAt(i);
            row1Keys[i] = keyBut;
            keyBut.setOnTouchListener(this);
            keyBut.setClickable(true);
        }
        // 第2行的9个键
        LinearLayout row2LinearLayout = (LinearLayout) charLayout
                .findViewById(R.id.row2_frame);
        int row2KeyCount = row2LinearLayout.getChildCount();
        for (int i = 0; i < row2KeyCount; i++) {
            TextView keyBut = (TextView) row2LinearLayout.getChildAt(i);
            row2Keys[i] = keyBut;
            keyBut.setOnTouchListener(this);
            keyBut.setClickable(true);
        }
        // 第3行的7个键
        LinearLayout row3LinearLayout = (LinearLayout) charLayout
                .findViewById(R.id.row3_frame);
        int row3KeyCount = row3LinearLayout.getChildCount();
        for (int i = 0; i < row3KeyCount; i++) {
            TextView keyBut = (TextView) row3LinearLayout.getChildAt(i);
            row3Keys[i] = keyBut;
            keyBut.setOnTouchListener(this);
            keyBut.setClickable(true);
        }

        // 第4行的功能按键：数字/字母键盘切换
        toggleTypeButton = (TextView) charSignKeyArea.findViewById(R.id.key_123);
        toggleTypeButton.setOnTouchListener(this);
        toggleTypeButton.setClickable(true);

        // 第4行的功能按键：特殊符号键盘切换
        gotoSignButton = (TextView) charSignKeyArea.findViewById(R.id.keyboard_goto_sign);
        gotoSignButton.setOnTouchListener(this);
        gotoSignButton.setClickable(true);

        // 第4行的功能按键：逗号
        TextView keyDouhao = (TextView) charSignKeyArea.findViewById(R.id.keyboard_douhao);
        keyDouhao.setOnTouchListener(this);
        keyDouhao.setClickable(true);

        // 第4行的功能按键：空格
        TextView keySpace = (TextView) charSignKeyArea.findViewById(R.id.key_space);
        keySpace.setOnTouchListener(this);
        keySpace.setClickable(true);

        // 第4行的功能按键：点号
        TextView keyDianhao = (TextView) charSignKeyArea.findViewById(R.id.keyboard_dianhao);
        keyDianhao.setOnTouchListener(this);
        keyDianhao.setClickable(true);

        // 第4行的功能按键：完成
        TextView keyEnter = (TextView) charSignKeyArea.findViewById(R.id.key_enter);
        keyEnter.setOnTouchListener(this);
        keyEnter.setClickable(true);
    }

    /**
     * 初始化符号键盘各个键
     */
    private void initSignViews() {
        // Symbol chars are loaded here instead of in loadKeyChars, and each key takes its label
        // once. Each symbol array must be at least as long as its row's child count.
        signLayout = (LinearLayout) findViewById(R.id.keyboard_sign_layout);
        // 加载特殊符号键盘键
        signRow1Chars = toCharacters(getResources().getStringArray(R.array.sign_row1_array));
        signRow2Chars = toCharacters(getResources().getStringArray(R.array.sign_row2_array));
        signRow3Chars = toCharacters(getResources().getStringArray(R.array.sign_row3_array));
        // 特殊符号键盘第1行的键
        LinearLayout row1LinearLayout = (LinearLayout) signLayout
                .findViewById(R.id.keyboard_sign_row1);
        int row1KeyCount = row1LinearLayout.getChildCount();
        for (int i = 0; i < row1KeyCount; i++) {
            TextView keyBut = (TextView) row1LinearLayout.getChildAt(i);
            keyBut.setText(signRow1Chars[i] + "");
            keyBut.setOnTouchListener(this);
            keyBut.setClickable(true);
        }
        // 特殊符号键盘第2行的键
        LinearLayout row2LinearLayout = (LinearLayout) signLayout
                .findViewById(R.id.keyboard_sign_row2);
        int row2KeyCount = row2LinearLayout.getChildCount();
        for (int i = 0; i < row2KeyCount; i++) {
            TextView keyBut = (TextView) row2LinearLayout.getChildAt(i);
            keyBut.setText(signRow2Chars[i] + "");
            keyBut.setOnTouchListener(this);
            keyBut.setClickable(true);
        }
        // 特殊符号键盘第3行的键
        LinearLayout row3LinearLayout = (LinearLayout) signLayout
                .findViewById(R.id.keyboard_sign_row3);
        int row3KeyCount = row3LinearLayout.getChildCount();
        for (int i = 0; i < row3KeyCount; i++) {
            TextView keyBut = (TextView) row3LinearLayout.getChildAt(i);
            keyBut.setText(signRow3Chars[i] + "");
            keyBut.setOnTouchListener(this);
            keyBut.setClickable(true);
        }

        // 特殊符号键盘退格键
        ImageButton signDeleteButton = (ImageButton) signLayout
                .findViewById(R.id.keyboard_sign_del_button);
        signDeleteButton.setOnTouchListener(this);
    }

    /**
     * 数字键盘初始化
     */
    private void initNumberViews() {
        // Number keys keep the labels from their layout; there is no char array for them, and
        // pressing one inserts its label.
        numberLayout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
        // 数字键盘1-9数字区域
        setNumListener((LinearLayout) numberLayout.findViewById(R.id.keyboard_number_row_one));
        setNumListener((LinearLayout) numberLayout.findViewById(R.id.keyboard_number_row_two));
        setNumListener((LinearLayout) numberLayout.findViewById(R.id.keyboard_number_row_three));
        setNumListener((LinearLayout) numberLayout.findViewById(R.id.keyboard_number_row_four));

        // 退格键
        ImageButton numberDeleteButton = (ImageButton) numberLayout
                .findViewById(R.id.keyboard_number_button_delete);
        numberDeleteButton.setOnTouchListener(this);

        // 完成键
        TextView numberEnterButton = (TextView) numberLayout
                .findViewById(R.id.keyboard_number_button_enter);
        numberEnterButton.setClickable(true);
        numberEnterButton.setOnTouchListener(this);
    }

    /**
     * 加载键盘包含的字符，读取配置文件
     */
    private void loadKeyChars() {
        // 字母键盘数组
        abcRow1Chars = toCharacters(getResources().getStringArray(R.array.keyboard_row1_abc_shift_up));
        abcRow2Chars = toCharacters(getResources().getStringArray(R.array.keyboard_row2_abc_shift_up));
        abcRow3Chars = toCharacters(getResources().getStringArray(R.array.keyboard_row3_abc_shift_up));
        // 数字键盘数组
        numRow1Chars = toCharacters(getResources().getStringArray(R.array.keyboard_row1_num_shift_up));
        numRow2Chars = toCharacters(getResources().getStringArray(R.array.keyboard_row2_num_shift_up));
        numRow3Chars = toCharacters(getResources().getStringArray(R.array.keyboard_row3_num_shift_up));
        // Shift-down variants exist only for number rows 2 and 3, matching refreshKeys, which
        // keeps row 1 the same in both states.
        numRow2ShiftDownChars = toCharacters(getResources().getStringArray(R.array.keyboard_row2_num_shift_down));
        numRow3ShiftDownChars = toCharacters(getResources().getStringArray(R.array.keyboard_row3_num_shift_down));
    }

    /**
     * 判断安全键盘是否已经弹出
     */
    private boolean isKeyAreaRaised() {
        // Checks whether the bottom edge of the key area is anywhere other than exactly the screen
        // height. For example, a height of 600 at y 1320 with screenHeight 1920 gives 1920, so it
        // returns false.
        LinearLayout ll_key_area = (LinearLayout) findViewById(R.id.ll_key_area);
        int keyboardHeight = ll_key_area.getHeight();
        int[] loc = new int[2];
        ll_key_area.getLocationOnScreen(loc);
        if (loc[1] + keyboardHeight != screenHeight) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * 安全键盘出现时调整moveViewGroup
     */
    private void adjustMoveView() {
        // Does nothing without a moveView. It also needs a bound editText and a key area that has
        // been laid out, because getHeight() is 0 before layout.
        if (moveView == null) {
            return;
        }
        LinearLayout ll_key_area = (LinearLayout) findViewById(R.id.ll_key_area);
        int keyboardHeight = ll_key_area.getHeight();
        int[] loc = new int[2];
        editText.getLocationOnScreen(loc);
        int editTextY = loc[1];
        // 输入框位置低于键盘顶部，需要平移布局
        if (screenHeight - keyboardHeight < editText.getHeight() + editTextY) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) moveView
                    .getLayoutParams();
            params.topMargin = screenHeight - keyboardHeight - editTextY - editText.getHeight() - 15;
            moveView.setLayoutParams(params);
            moveView.invalidate();
            // Recorded so hideKeyboard can tell that a shift happened.
            moveViewShifted = true;
        }
    }

    /**
     * 数字键盘按键
     */
    private void setNumListener(LinearLayout linearLayout) {
        // Every child of a number row must be a TextView, because of the cast.
        int childViewCount = linearLayout.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            TextView textView = (TextView) linearLayout.getChildAt(i);
            textView.setOnTouchListener(this);
            textView.setClickable(true);
        }
    }

    /**
     * 隐藏SafeKeyboard，并复原moveView
     */
    public void hideKeyboard() {
        // Removing pending message 5 keeps a show that is still waiting its 400 ms from making the
        // keyboard visible again after this hide.
        handler.removeMessages(5);
        if (moveViewShifted && hideRequested) {
            handler.sendEmptyMessage(2);
        } else {
            moveViewShifted = false;
            hideRequested = false;
            // Both branches post the hide at once. Only the else branch clears the flags, so they
            // stay set when a shift had happened and a hide was requested.
            handler.sendEmptyMessage(2);
        }
        // moveView复位
        resetMoveView();
        isShowing = false;
    }

    /**
     * 初始化数字键盘信息
     *
     * @param num
     */
    public void setKeyboardMode(int num) {
        // Can be called before setup is done, since numberLayout is looked up if missing, but
        // cases 0 to 6 and the default also use charSignKeyArea, signLayout and gotoSignButton,
        // which only initViews assigns.
        numberMode = num;
        if (numberLayout == null) {
            numberLayout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
        }

        TextView textCharacter = (TextView) numberLayout.findViewById(R.id.keyboard_number_text_character);
        TextView textSign = (TextView) numberLayout.findViewById(R.id.keyboard_number_text_sign);
        // Keys whose listener is set to null stay clickable but do nothing, because input is
        // handled only through onTouch.
        switch (numberMode) {
            case 0:
                numberLayout.setVisibility(VISIBLE);
                charSignKeyArea.setVisibility(GONE);
                textCharacter.setText("abc");
                textCharacter.setClickable(true);
                textCharacter.setOnTouchListener(this);
                textCharacter.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                textSign.setText("#+=");
                textSign.setClickable(true);
                textSign.setOnTouchListener(this);
                textSign.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                break;
            case 1:
                numberLayout.setVisibility(VISIBLE);
                charSignKeyArea.setVisibility(GONE);
                textCharacter.setText("X");
                textCharacter.setClickable(true);
                textCharacter.setOnTouchListener(this);
                textCharacter.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                textSign.setText("");
                textSign.setClickable(true);
                textSign.setBackgroundResource(R.drawable.keyboard_num_bg);
                textSign.setOnTouchListener(null);
                break;
            case 2:
                numberLayout.setVisibility(VISIBLE);
                charSignKeyArea.setVisibility(GONE);
                textCharacter.setText(".");
                textCharacter.setClickable(true);
                textCharacter.setOnTouchListener(this);
                textCharacter.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                textSign.setText("");
                textSign.setClickable(true);
                textSign.setBackgroundResource(R.drawable.keyboard_num_bg);
                textSign.setOnTouchListener(null);
                break;
            case 3:
            case 4:
            case 6:
                // 纯数字模式
                numberLayout.setVisibility(VISIBLE);
                charSignKeyArea.setVisibility(GONE);
                textCharacter.setText("");
                textCharacter.setClickable(true);
                textCharacter.setBackgroundResource(R.drawable.keyboard_num_bg);
                textCharacter.setOnTouchListener(null);
                textSign.setText("");
                textSign.setClickable(true);
                textSign.setBackgroundResource(R.drawable.keyboard_num_bg);
                textSign.setOnTouchListener(null);
                break;
            default:
                // Any mode other than 0 to 4 or 6 shows the letter keyboard and restores the
                // number pad's abc and #+= keys for later use.
                numberLayout.setVisibility(GONE);
                charSignKeyArea.setVisibility(VISIBLE);
                signLayout.setVisibility(GONE);
                charLayout.setVisibility(VISIBLE);
                keyboardType = Keyboard_Type.abc;
                gotoSignButton.setText("#+=");

                textCharacter.setText("abc");
                textCharacter.setClickable(true);
                textCharacter.setOnTouchListener(this);
                textCharacter.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                textSign.setText("#+=");
                textSign.setClickable(true);
                textSign.setOnTouchListener(this);
                textSign.setBackgroundResource(R.drawable.keyboard_num_bg_style);
                break;
        }
    }

    /**
     * Reads metrics through the application context; density is used for dp sizes and the width
     * and height are kept in fields.
     */
    public void readDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        //获取配置参数
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        density = dm.density;
    }

    /**
     * A show that is already waiting blocks another call, so repeated calls within 400 ms do not
     * stack. Both branches post the same delayed message 5.
     */
    public void showKeyboard() {
        if (handler.hasMessages(5)) {
            return;
        }
        if (!isKeyAreaRaised()) {
            handler.sendEmptyMessageDelayed(5, 400);
        } else {
            handler.sendEmptyMessageDelayed(5, 400);
        }
        moveViewShifted = false;
        hideRequested = false;
        // Message 6 is posted after message 5 with the same delay, so moveView is adjusted after
        // the keyboard becomes visible.
        handler.sendEmptyMessageDelayed(6, 400);
        isShowing = true;
        // The cursor moves to the end of the bound field right away, without waiting for the
        // delayed show.
        setCursor(editText, -1);
    }

    /**
     * 重写父类方法，处理返回事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both press and release so the parent never sees it; the listener
        // runs only on the press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (onBackDownListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                onBackDownListener.onBackDown();
            }
            //返回true表示处理过后不再执行其他
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns the field bound by setBindedEditText, or null before that call.
     */
    public EditText getmEditText() {
        return editText;
    }

    /**
     * 从layout 读取完成执行的代码
     */
    @Override
    protected void onFinishInflate() {
        // Setup runs here because the child views from the layout exist only after inflation.
        super.onFinishInflate();
        initViews();
    }

    /**
     * 布局变化时记录键盘在屏幕上的位置
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Stores this view's screen position into keyboardLocation only when the layout has
        // changed.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            getLocationOnScreen(keyboardLocation);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Input happens on press, not on click. Returning false lets the view go on with its own
        // touch handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击事件
            onKeyClick(v);
            if (v.getId() == R.id.key_del1 ||
                    v.getId() == R.id.keyboard_number_button_delete ||
                    v.getId() == R.id.keyboard_sign_del_button) {
                // The first deletion already happened in onKeyClick; repeating starts 200 ms later
                // through message 1.
                isDeleting = true;
                handler.sendEmptyMessageDelayed(1, 200);
                return false;
            }
        }
        // A cancelled gesture stops the repeat delete and resets its speed, for any key.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            isDeleting = false;
            deleteRepeatInterval = 200;
            handler.removeMessages(1);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v.getId() == R.id.key_enter || v.getId() == R.id.keyboard_number_button_enter) {
                // The OK listener runs before the confirm listener, so with the default OK
                // listener the keyboard is already hiding when onConfirmClicked runs.
                if (onOkClickedListener != null) {
                    onOkClickedListener.onOkClicked();
                }
                if (onConfirmClickedListener != null) {
                    onConfirmClickedListener.onConfirmClicked();
                }
                return false;
            } else {
                // Every other key release schedules the preview to be dismissed 100 ms later,
                // through message 3 and then 4.
                handler.sendEmptyMessageDelayed(3, 100);
                if (v.getId() == R.id.key_del1 ||
                        v.getId() == R.id.keyboard_number_button_delete ||
                        v.getId() == R.id.keyboard_sign_del_button) {
                    isDeleting = false;
                    deleteRepeatInterval = 200;
                    handler.removeMessages(1);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Stores this keyboard as the field's tag, replacing any earlier tag, so the field can lead
     * back to its keyboard through getTag().
     */
    public void setBindedEditText(EditText editText) {
        this.editText = editText;
        editText.setTag(this);
    }

    /**
     * Only stored here; it is used when the keyboard is shown and hidden.
     */
    public void setMoveView(ViewGroup moveView) {
        this.moveView = moveView;
    }

    public void setOnBackDownListener(OnBackDownListener onBackDownListener) {
        this.onBackDownListener = onBackDownListener;
    }

    public void setOnConfirmClickedListener(OnConfirmClickedListener onConfirmClickedListener) {
        this.onConfirmClickedListener = onConfirmClickedListener;
    }

    public void setOnDeleteClickedListener(OnDeleteClickedListener onDeleteClickedListener) {
        this.onDeleteClickedListener = onDeleteClickedListener;
    }

    /**
     * Replaces the default listener from initViews; passing null means Enter no longer hides the
     * keyboard.
     */
    public void setOnOkClickedListener(OnOkClickedListener onOkClickedListener) {
        this.onOkClickedListener = onOkClickedListener;
    }

    /**
     * 手机返回按钮事件
     */
    public interface OnBackDownListener {
        /**
         * Called on each Back key press while this view dispatches key events.
         */
        void onBackDown();
    }

    /**
     * 完成键抬起时回调
     */
    public interface OnConfirmClickedListener {
        /**
         * Called on Enter release, after the OK listener.
         */
        void onConfirmClicked();
    }

    /**
     * 完成键抬起时回调，默认隐藏键盘
     */
    public interface OnOkClickedListener {
        /**
         * Called on Enter release, before the confirm listener.
         */
        void onOkClicked();
    }

    /**
     * 安全键盘删除事件响应
     */
    public interface OnDeleteClickedListener {
        /**
         * Called on each delete key press before the deletion; it is not called for the repeated
         * deletions driven by the Handler.
         */
        void onDeleteClicked();
    }

    /**
     * 键盘三种状态转化
     */
    enum Keyboard_Type {
        /**
         * abc and sign are swapped by the #+= key; num is entered through the 123 key or
         * setKeyboardMode.
         */
        abc,
        num,
        sign
    }

    /**
     * 大小写状态
     */
    enum Keyboard_Shift_State {
        /**
         * 键盘大写
         */
        Shift_down,
        /**
         * 键盘小写
         */
        Shift_up
    }
}
