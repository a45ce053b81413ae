/*
 * A custom on-screen keyboard view that edits a bound EditText directly instead of going through
 * the system input method. After inflation, every key in three layouts (letter rows, symbol rows
 * and a numeric pad) shares this view as its touch listener. A key press inserts or deletes text
 * at the field's selection start, and a key release dismisses the key preview or fires the OK and
 * confirm callbacks. One Handler runs the timed work: repeat-delete, showing and hiding, preview
 * dismissal, and lifting a caller-supplied container above the keys. A field must be bound before
 * keys are pressed or showKeyboard runs, because those paths call it directly.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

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

import com.mivaro.mobile.epa.customsecuritykeyboard.R;

/**
 * One listener serves every key, so onTouch and onTouchDown tell keys apart by view id rather than
 * by separate listener objects.
 */
public class NewSafeKeyboard extends FrameLayout implements View.OnTouchListener {
    private static String TAG = NewSafeKeyboard.class.getSimpleName();
    /**
     * getDisplayMetrics fills these from the application's display metrics during init. Density
     * converts the preview's dp size to pixels, and the height is copied into screenHeight for
     * placement math.
     */
    private float screen_density;
    private int screen_width;
    private int screen_height;

    private LinearLayout keyboard_sign_layout;
    private LinearLayout keyboard_charerter_layout;
    private TextView keyboard_goto_sign;
    private LinearLayout keyboard_number_style_layout;
    private LinearLayout keyboard_charerter_sign_ll_key_area;

    private Animation mKeyBoardShowAnimation;
    private Animation mKeyBoardHideAnimation;

    /**
     * Full screen height in pixels. moveFlag compares it with the key area's bottom, and
     * resetEditTextLocation compares it with the field's bottom.
     */
    private int screenHeight;
    /**
     * This container is lifted by giving it a negative top margin. Its layout params are cast to
     * FrameLayout.LayoutParams, so it must sit inside a FrameLayout.
     */
    private ViewGroup needMoveScreen;

    // 键盘是否显示
    public boolean show = false;
    /**
     * resetEditTextLocation sets this to true only when it actually moved the container.
     * showKeyboard clears it, and so does hideKeyboard unless both flags are set.
     */
    private boolean changeLocationFlag = false;
    public boolean changeFouceFlag = false;
    /**
     * Gap in ms between repeated deletes while delete is held. The handler sends the next repeat
     * with this value and then lowers it by 50, so after the first 200 ms the gaps run 200, 150,
     * 100, 50, 0, 0, and so on. Release or cancel restores 200.
     */
    private int delayTime = 200;



    /**
     * A key release posts MSG_SHOW_INPUT 100 ms later. The handler relays it as
     * MSG_SHOW_INPUT_DELAY, which dismisses the preview. A new press within that window removes
     * the pending message, so the preview stays up while keys are tapped quickly.
     */
    private static final int MSG_SHOW_INPUT = 3;
    private static final int MSG_SHOW_INPUT_DELAY = 4;

    /**
     * When false, keys still insert text but inputkeyShow is skipped, so no preview popup appears.
     */
    private boolean isShowHint = true;

    // 标识密码输入框的类型
    private int type = 0;

    /**
     * True from a delete press until release or cancel. The handler checks it before every repeat,
     * which stops the chain once the finger lifts.
     */
    private boolean deldown = false;


    /**
     * onTouchDown fills this with the pressed key's screen position just before the preview is
     * shown.
     */
    private int[] mActionDownLocation = new int[2];

    /**
     * onLayout refreshes this keyboard's own screen position whenever its bounds change.
     */
    private int[] mParentLocation = new int[2];
    /**
     * Field types passed to initType. The switch there has no case for
     * TYPE_RESUME_CHARECTER_KEYBOARD (5), so that type and any unknown value take the default
     * branch, which shows the letter keyboard.
     */
    public static final int TYPE_ALL_KEYBOARD = 0; // 数字、字母符号
    public static final int TYPE_IDENTIFIXCATION_CARD_ID = 1;// 身份证
    public static final int TYPE_POINT_NUMBER = 2;// 数字和小数点
    public static final int TYPE_ALL_NUMBER = 3;// 密码
    public static final int TYPE_PHONE_NUMBER_KEYBOARD = 4;// 手机号
    public static final int TYPE_RESUME_CHARECTER_KEYBOARD = 5; //简历定制化密码键盘
    public static final int TYPE_BLANK_ID_KEYBOARD = 6;// 银行卡号

    /**
     * The key_ABC key toggles this. switchKeyboardType reads it to choose lowercase or uppercase
     * letters, or the alternate rows of the num layout.
     */
    private Keyboard_Shift_State mShiftState = Keyboard_Shift_State.Shift_up;

    private static final boolean SHUFFELFLAG = false; // 是否打开随机排序

     /**
      * abc and sign pick which panel of the letter area is visible. num is set by key_123 before
      * initType(0) brings up the numeric pad.
      */
     enum Keyboard_Type {
        abc, num, sign
    }

     enum Keyboard_Shift_State {
        Shift_down, Shift_up
    }

    private Keyboard_Type mKeyBoardType = Keyboard_Type.abc;

    /**
     * Each array holds the first character of each entry in a string resource. initKey fills the
     * letter and num rows, and initSignText fills the sign rows. Uppercase letters are derived on
     * demand, and the num layout reuses row1NumUp in both shift states.
     */
    private Character[] row1Abc;
    private Character[] row2Abc;
    private Character[] row3Abc;
    private Character[] row1NumUp;
    private Character[] row2NumUp;
    private Character[] row3NumUp;
    private Character[] row2NumDown;
    private Character[] row3NumDown;
    private Character[] row1Sign;
    private Character[] row2Sign;
    private Character[] row3Sign;

    // 字母键，共26个
    private TextView[] tvRow1 = new TextView[10];
    /**
     * The array sizes cap the child count of each letter row frame. A row frame with more
     * TextViews than its array holds makes initCharerterKeyboard throw
     * ArrayIndexOutOfBoundsException.
     */
    private TextView[] tvRow2 = new TextView[9];
    private TextView[] tvRow3 = new TextView[7];

    /**
     * Child 0 is an ImageButton shown in abc mode, whose icon reflects the shift state. Child 1 is
     * shown in the other modes.
     */
    private LinearLayout ibShift;
    private TextView tvType;
    private ImageButton ibDel;


    /**
     * Created lazily on the first preview. popshowInput is its content. showInput is an invisible
     * child of this view that exists only to supply the preview's measured size.
     */
    private PopupWindow mPopupWindow;
    private TextView popshowInput;
    private TextView showInput;

    public void setShowHint(boolean isShowHint) {
        this.isShowHint = isShowHint;
    }

    /**
     * The container given here is shifted by resetEditTextLocation and restored by
     * comebackEditLocation. Its params must be FrameLayout.LayoutParams.
     */
    public void setMoveView(ViewGroup needMoveScreen) {
        this.needMoveScreen = needMoveScreen;
    }

    private EditText mEditText;

    /**
     * Touch handling and showKeyboard read the field without checking it, so bind a new field
     * before either runs again.
     */
    public void removeBindedEditText() {
        mEditText = null;
    }

    /**
     * The keyboard is stored as the field's tag, so code holding only the EditText can reach its
     * keyboard through getTag. Passing null throws at setTag.
     */
    public void setBindedEditText(EditText editText) {
        mEditText = editText;
        mEditText.setTag(this);
    }

    public EditText getmEditText() {
        return mEditText;
    }

    /**
     * Picks the numeric pad or the letter area for a field type and sets up the pad's two spare
     * keys. An active key gets this listener and the pressed-state background, and an unused key
     * is blanked and loses its listener. For example, the ID type turns the character key into "X"
     * and blanks the sign key. key_123 also calls this with 0, which overwrites the field type.
     * onFinishInflate must have run, because the letter-area reference used below is set there.
     */
    public void initType(int type) {
        this.type = type;

        if(keyboard_number_style_layout == null){
            keyboard_number_style_layout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
        }

        TextView tvcharter = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_text_character);
        TextView tvsign = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_text_sign);
        switch (type){
            case TYPE_ALL_KEYBOARD:
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                tvcharter.setText("abc");
                tvcharter.setClickable(true);
                tvcharter.setOnTouchListener(this);
                tvcharter.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                tvsign.setText("#+=");
                tvsign.setClickable(true);
                tvsign.setOnTouchListener(this);
                tvsign.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                break;
            case TYPE_IDENTIFIXCATION_CARD_ID:
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                tvcharter.setText("X");
                tvcharter.setClickable(true);
                tvcharter.setOnTouchListener(this);
                tvcharter.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                // The key stays clickable with the plain background, but with its listener
                // removed, touching it does nothing to the text.
                tvsign.setText("");
                tvsign.setClickable(true);
                tvsign.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg);
                tvsign.setOnTouchListener(null);
                break;
            case TYPE_POINT_NUMBER:
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                tvcharter.setText(".");
                tvcharter.setClickable(true);
                tvcharter.setOnTouchListener(this);
                tvcharter.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                tvsign.setText("");
                tvsign.setClickable(true);
                tvsign.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg);
                tvsign.setOnTouchListener(null);
                break;
            case TYPE_ALL_NUMBER:
            case TYPE_PHONE_NUMBER_KEYBOARD:
            case TYPE_BLANK_ID_KEYBOARD:
                keyboard_number_style_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
                // All three digit-only types blank both spare keys, so the pad offers only digits,
                // delete and enter.
                tvcharter.setText("");
                tvcharter.setClickable(true);
                tvcharter.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg);
                tvcharter.setOnTouchListener(null);
                tvsign.setText("");
                tvsign.setClickable(true);
                tvsign.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg);
                tvsign.setOnTouchListener(null);
                break;
            default:
                keyboard_number_style_layout.setVisibility(View.GONE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                keyboard_sign_layout.setVisibility(View.GONE);
                keyboard_charerter_layout.setVisibility(View.VISIBLE);
                // Returning to letters always restarts on the abc panel, with the toggle key
                // offering the symbols.
                mKeyBoardType = Keyboard_Type.abc;
                keyboard_goto_sign.setText("#+=");
                tvcharter.setText("abc");
                tvcharter.setClickable(true);
                tvcharter.setOnTouchListener(this);
                tvcharter.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                tvsign.setText("#+=");
                tvsign.setClickable(true);
                tvsign.setOnTouchListener(this);
                tvsign.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
                break;
        }
    }

    public NewSafeKeyboard(Context context) {
        this(context, null);
    }

    public NewSafeKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Nothing is set up here. Child views from XML exist only once inflation ends, so all lookups
     * wait for onFinishInflate.
     */
    public NewSafeKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recording the position only when bounds change avoids a screen-position query on every
        // layout pass.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            this.getLocationOnScreen(mParentLocation);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Wiring happens only for a keyboard inflated from XML. One built purely in code never
        // reaches this method, so its keys would stay unbound.
        init();
    }

    /**
     * The order of steps matters. initCharerterKeyboard must fill ibShift, tvType and tvRow*, and
     * initKey must load the row data, before switchKeyboardType draws the first layout. The pad
     * and sign panels are wired afterwards.
     */
    private void init() {
        mContext = getContext();
        getDisplayMetrics(mContext);//获取手机的数据

        screenHeight = screen_height;

        // 初始化动画
        mKeyBoardShowAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.customsecurity_keyboard_push_up_in);
        mKeyBoardHideAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.customsecurity_keyboard_push_down_out);

        mViewLayoutSafeNote = (TextView) this
                .findViewById(R.id.safeNote);

        showInput = new TextView(mContext);
        popshowInput = new TextView(mContext);
        // Preview size is 65 by 78 dp. At density 2.0 that is 130 by 156 px, and those params
        // later drive the preview's x and y offsets.
        LayoutParams layputPram = new LayoutParams((int) (65 * screen_density),
                (int) (78 * screen_density));
        layputPram.gravity = Gravity.TOP | Gravity.LEFT;
        showInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        showInput.setLayoutParams(layputPram);
        popshowInput.setTextColor(getResources().getColor(
                R.color.customsecurity_keyboard_text_color));
        popshowInput
                .setBackgroundResource(R.drawable.customsecurity_keyboard_new_pop_show);
        popshowInput.setGravity(Gravity.CENTER);
        // INVISIBLE rather than GONE, so the view is still measured. inputkeyShow copies its
        // laid-out width and height onto the popup content.
        showInput.setVisibility(View.INVISIBLE);
        addView(showInput);

        initCharerterKeyboard();
        initKey();
        switchKeyboardType(Keyboard_Type.abc, Keyboard_Shift_State.Shift_up);

        // The default OK action hides the keyboard. setOnOkClickedListener replaces it entirely,
        // so a replacement must hide the keyboard itself if that is still wanted.
        mOnOkClickedListener = new OnOkClickedListener() {
            @Override
            public void OnOkClicked() {
                hideKeyboard();
            }
        };
        initSignText();
        initNumberKeyBoard();
    }

    /**
     * Letter keys are collected by child order, so a key's index in its row frame is the index
     * switchKeyboardType uses for its character. Every child of a row frame must be a TextView, or
     * the cast throws.
     */
    private void initCharerterKeyboard() {
        keyboard_charerter_sign_ll_key_area = (LinearLayout) this.findViewById(R.id.keyboard_charerter_sign_ll_key_area);
        keyboard_charerter_layout = (LinearLayout) this.findViewById(R.id.keyboard_charerter_layout);
        ibDel = (ImageButton)keyboard_charerter_layout.findViewById(R.id.key_del1);
        ibDel.setOnTouchListener(this);
        ibDel.setClickable(true);

        ibShift = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.key_ABC);
        ibShift.setOnTouchListener(this);
        ibShift.setClickable(true);

        LinearLayout row1Holder = (LinearLayout)keyboard_charerter_layout.findViewById(R.id.row1_frame);
        int childCount = row1Holder.getChildCount();
        for(int i = 0; i < childCount; i ++){
            TextView key = (TextView)row1Holder.getChildAt(i);
            tvRow1[i] = key;
            tvRow1[i].setOnTouchListener(this);
            tvRow1[i].setClickable(true);
        }

        LinearLayout row2Holder = (LinearLayout)keyboard_charerter_layout.findViewById(R.id.row2_frame);
        int childCount2 = row2Holder.getChildCount();
        for(int i = 0; i < childCount2; i ++){
            TextView key2 = (TextView)row2Holder.getChildAt(i);
            tvRow2[i] = key2;
            tvRow2[i].setOnTouchListener(this);
            tvRow2[i].setClickable(true);
        }

        LinearLayout row3Holder = (LinearLayout)keyboard_charerter_layout.findViewById(R.id.row3_frame);
        int childCount3 = row3Holder.getChildCount();
        for(int i = 0; i < childCount3; i ++){
            TextView key3 = (TextView)row3Holder.getChildAt(i);
            tvRow3[i] = key3;
            tvRow3[i].setOnTouchListener(this);
            tvRow3[i].setClickable(true);
        }

        // These keys sit in the area shared by the letter and sign panels, so they stay reachable
        // whichever panel is showing.
        tvType = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_123);
        tvType.setOnTouchListener(this);
        tvType.setClickable(true);

        keyboard_goto_sign = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_goto_sign);
        keyboard_goto_sign.setOnTouchListener(this);
        keyboard_goto_sign.setClickable(true);

        TextView view = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_douhao);
        view.setOnTouchListener(this);
        view.setClickable(true);

        view = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_space);
        view.setOnTouchListener(this);
        view.setClickable(true);

        view = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_dianhao);
        view.setOnTouchListener(this);
        view.setClickable(true);

        view = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_enter);
        view.setOnTouchListener(this);
        view.setClickable(true);
    }

    private void initKey() {
        // These shift_up arrays are the lowercase base. Uppercase is computed from them rather
        // than loaded.
        row1Abc = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row1_abc_shift_up));
        row2Abc = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row2_abc_shift_up));
        row3Abc = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row3_abc_shift_up));
        row1NumUp = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row1_num_shift_up));
        row2NumUp = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row2_num_shift_up));
        row3NumUp = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row3_num_shift_up));
        row2NumDown = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row2_num_shift_down));
        row3NumDown = getKet(getResources().getStringArray(R.array.customsecurity_keyboard_row3_num_shift_down));
    }

    /**
     * Keeps only the first character of each entry. Longer entries are logged and truncated, and
     * an empty entry makes charAt(0) throw StringIndexOutOfBoundsException.
     */
    private Character[] getKet(String[] row) {
        Character[] keys = new Character[row.length];
        for (int i = 0; i < row.length; i++) {
            if(row[i].toString().length() >1){
                LogUtils.v("ShuffelUtil","Error " + row[i]);
            }
            keys[i] = row[i].charAt(0);
        }

        return keys;
    }

    /**
     * Returns a new array and leaves the source untouched. Digits and symbols pass through
     * toUpperCase unchanged.
     */
    private Character[] acb2ABC(Character[] row) {
        Character[] keys = new Character[row.length];
        for (int i = 0; i < row.length; i++) {

            keys[i] = Character.toUpperCase(row[i]);
        }

        return keys;
    }

    /**
     * Always returns false, so each key's own clickable handling still runs. Because the keys are
     * clickable, they consume ACTION_DOWN, and the later UP or CANCEL events for the gesture come
     * back here.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            onTouchDown(view);
            // A delete key has already deleted once in onTouchDown. This arms the repeat chain,
            // which starts 200 ms later and continues only while deldown stays true.
            if (view.getId() == R.id.key_del1
                    || view.getId() == R.id.keyboard_number_button_delete
                    || view.getId() == R.id.keyboard_sign_del_button) {
                deldown = true;
                handler.sendEmptyMessageDelayed(MSG_DEL_INPUT, 200);
                return false;
            }
        }

        LogUtils.d(TAG, "onTouch");
        // A cancelled gesture, for example when a parent intercepts it, must stop the repeat chain
        // just as a release does. Otherwise deletes would continue with no finger down.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            deldown = false;
            delayTime = 200;
            handler.removeMessages(MSG_DEL_INPUT);
        }
        // Text changes happen on ACTION_DOWN. A release either confirms, running the OK callback
        // before the confirm callback, or schedules the preview's dismissal.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtils.d(TAG, "onTouch +  MotionEvent.ACTION_UP");
                if (view.getId() == R.id.key_enter
                        || view.getId() == R.id.keyboard_number_button_enter) {

                    if (mOnOkClickedListener != null) {
                        mOnOkClickedListener.OnOkClicked();
                    }
                    if (mOnConfirmClickedListener != null) {
                        mOnConfirmClickedListener.OnConfirmClicked();
                    }
                    LogUtils.d(TAG, "onTouch + v.getId() == R.id.key_enter");

                } else {

                    handler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, 100);

                }
                // Stops the repeat chain and restores the starting delay, so the next hold begins
                // slowly again.
                if (view.getId() == R.id.key_del1
                        || view.getId() == R.id.keyboard_number_button_delete
                        || view.getId() == R.id.keyboard_sign_del_button) {
                    deldown = false;
                    delayTime = 200;
                    handler.removeMessages(MSG_DEL_INPUT);
                }
        }
        return false;
    }

    /**
     * The selection is read first and passed down, so each branch edits at the cursor position as
     * it was at the moment of the press. Mode keys return early. Only character keys reach the
     * length limits and then the insertion at the end.
     */
    private void onTouchDown(View v) {

        int selection = mEditText.getSelectionStart();

        if (v.getId() == R.id.key_del1
                || v.getId() == R.id.keyboard_number_button_delete
                || v.getId() == R.id.keyboard_sign_del_button) {
            if (mOnDeleteClickedListener != null) {
                mOnDeleteClickedListener.OnDeleteClicked();
            }
            deleteKey(selection);
            return;
        } else if (v.getId() == R.id.key_123) {
            if (mKeyBoardType == Keyboard_Type.abc) {
                mKeyBoardType = Keyboard_Type.num;
            } else if (mKeyBoardType == Keyboard_Type.sign) {
                mKeyBoardType = Keyboard_Type.num;
            }
            initType(0);
            return;
        } else if (v.getId() == R.id.keyboard_goto_sign) {
            if (mKeyBoardType == Keyboard_Type.abc) {
                mKeyBoardType = Keyboard_Type.sign;
                keyboard_sign_layout.setVisibility(View.VISIBLE);
                keyboard_charerter_layout.setVisibility(View.GONE);
                keyboard_goto_sign.setText("abc");
            } else if (mKeyBoardType == Keyboard_Type.sign) {
                mKeyBoardType = Keyboard_Type.abc;
                keyboard_sign_layout.setVisibility(View.GONE);
                keyboard_charerter_layout.setVisibility(View.VISIBLE);
                keyboard_goto_sign.setText("#+=");
            }
            return;

        } else if (v.getId() == R.id.key_space) {
            directShow(" ", selection);
            return;
        } else if (v.getId() == R.id.key_ABC) {

            if (mShiftState == Keyboard_Shift_State.Shift_up) {
                mShiftState = Keyboard_Shift_State.Shift_down;
            }else{
                mShiftState = Keyboard_Shift_State.Shift_up;
            }
            switchKeyboardType(mKeyBoardType, mShiftState);
            return;
        } else if (v.getId() == R.id.key_enter
                || v.getId() == R.id.keyboard_number_button_enter) {
            return;
        } else if (v.getId() == R.id.keyboard_number_text_character){
            if(type == TYPE_ALL_NUMBER){
                return;
            }
            // On the full keyboard, or after arriving from key_123, this key leads back to the
            // letters. The decimal and ID types use it as a character key instead.
            if((type == TYPE_ALL_KEYBOARD || mKeyBoardType == Keyboard_Type.num)
                    && type != TYPE_POINT_NUMBER && type != TYPE_IDENTIFIXCATION_CARD_ID){
                keyboard_number_style_layout.setVisibility(View.GONE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                keyboard_charerter_layout.setVisibility(View.VISIBLE);
                keyboard_sign_layout.setVisibility(View.GONE);
                mKeyBoardType = Keyboard_Type.abc;
                keyboard_goto_sign.setText("#+=");
                return;
            }

            // The decimal point is inserted at most once. An empty field becomes "0.", and a
            // cursor at position 0 of "25" gives "0.25" with the cursor at 2. Any other cursor
            // position falls through to the normal insertion below, so "12" with the cursor at 2
            // becomes "12.".
            if (type == TYPE_POINT_NUMBER && mEditText != null) {
                String view = mEditText.getText().toString();
                if(TextUtils.isEmpty(view)){
                    mEditText.setText("0.");
                    setSelection(mEditText,-1);
                    return;
                }else if(view.contains(".")){
                    return;
                }else {
                    if(selection == 0){
                        mEditText.setText("0."+view);
                        setSelection(mEditText,2);
                        return;
                    }
                }
            }else if (type == TYPE_IDENTIFIXCATION_CARD_ID && mEditText != null) {
                String number = mEditText.getText().toString();
                if(TextUtils.isEmpty(number)){
                    return;
                }else if(number.contains("X")){
                    return;
                } else if(number.replace(" ","").length()!= 17){
                    return;
                } else if(number.contains(" ")){
                    if(selection != 19){
                        return;
                    }
                }else if(!number.contains(" ")){
                    if(selection != 17){
                        return;
                    }
                }
            }
        } else if(v.getId() == R.id.keyboard_number_text_sign){
            // Outside those modes this key has no listener, so the else branch is reached only
            // through a stale listener and ignores the touch.
            if(type == TYPE_ALL_KEYBOARD || mKeyBoardType == Keyboard_Type.num){
                keyboard_number_style_layout.setVisibility(View.GONE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                keyboard_charerter_layout.setVisibility(View.GONE);
                keyboard_sign_layout.setVisibility(View.VISIBLE);
                mKeyBoardType = Keyboard_Type.sign;
                keyboard_goto_sign.setText("abc");
                return;
            }else {
                return;
            }
        }

        // The length counts every character in the field, including separator spaces. At 13
        // characters, further keys are ignored, while delete still works because it returned
        // earlier.
        if(type == TYPE_PHONE_NUMBER_KEYBOARD){
            if(mEditText.getText().length() >= 13){
                return;
            }
        }

        if(type == TYPE_BLANK_ID_KEYBOARD){
            if(mEditText.getText().length() >= 23){
                return;
            }
        }

        // Once 18 non-space characters are present, or an "X" has been entered, no more keys are
        // accepted.
        if(type == TYPE_IDENTIFIXCATION_CARD_ID){
            if(mEditText.getText().toString().replace(" ","").length() >= 18
                    || mEditText.getText().toString().contains("X")){
                return;
            }
        }

        {
            // The inserted text is the trimmed label of this keyboard's view that has the pressed
            // key's id. A key whose label is only a space therefore inserts an empty string.
            keyOnclick = (TextView) findViewById(v.getId());
            v.getLocationOnScreen(mActionDownLocation);
            if (isShowHint) {
                inputkeyShow(keyOnclick.getText().toString().trim(), v,
                        mActionDownLocation);
            }
            directShow(keyOnclick.getText().toString().trim(), selection);
        }
    }

    /**
     * Splices the key into the text at the cursor, then moves the cursor past it. A negative
     * selection means there is no cursor, and the whole text is replaced by the key.
     */
    private void directShow(String key, int selection) {
        if (mEditText.getText() != null) {
            String content = mEditText.getText().toString();
            if (content != null && selection >= 0) {
                String head = content.substring(0, selection);
                // For decimal fields, zeros before the cursor are dropped. For example, "007" with
                // the cursor at 2 and key "3" becomes "37" with the cursor at 1, and "." typed
                // after only zeros becomes "0.".
                if(head.matches("^[0]*$") && type == TYPE_POINT_NUMBER){
                    if(".".equals(key)){
                        key = "0.";
                    }
                    mEditText.setText(key + content.substring(selection));
                    setSelection(mEditText,key.length());
                }else {
                    mEditText.setText(head + key + content.substring(selection));
                    int newSelection = selection + key.length();
                    // 光标跳过分隔空格
                    if(type == TYPE_PHONE_NUMBER_KEYBOARD && (selection % 5 == 3)){
                        newSelection++;
                    }
                    if(type == TYPE_BLANK_ID_KEYBOARD  && (selection % 5 == 4)){
                        newSelection++;
                    }
                    if(type == TYPE_IDENTIFIXCATION_CARD_ID && (selection == 6 || selection == 15)){
                        newSelection++;
                    }
                    setSelection(mEditText, newSelection);
                }

            } else {
                mEditText.setText(key);
                setSelection(mEditText, -1);
            }
        } else {
            mEditText.setText(key);
            LogUtils.d("directShow","key = " + key);
            setSelection(mEditText, -1);
        }

    }

    /**
     * An index outside 0..length, including the -1 callers pass, places the cursor at the end of
     * the text.
     */
    private void setSelection(EditText mEditText, int i) {

        Editable etext = mEditText.getText();
        int length = etext.length();
        if(i >= 0 && i <= length){
            Selection.setSelection(etext, i);

        }else{
            Selection.setSelection(etext, length);
        }
    }

    /**
     * Removes the character before the cursor. For a phone field with the cursor at
     * selection%5==4, or a bank field at selection%5==0, it removes two characters. For example,
     * bank text "1234 5" with the cursor at 5 becomes "1235", with the cursor at 3. A cursor at 0
     * deletes nothing.
     */
    private void deleteKey(int selection) {

        if (mEditText.getText() == null || mEditText.getTextSize() <= 0) {
            return;
        } else {
            String content = mEditText.getText().toString();

            if (content != null && content.length() > 0 && selection > 0) {
                int sel = selection - 1;
                if ((type == TYPE_PHONE_NUMBER_KEYBOARD && selection % 5 == 4)
                        || (type == TYPE_BLANK_ID_KEYBOARD && selection % 5 == 0)) {
                    sel--;
                }
                mEditText.setText(content.substring(0, sel)
                        + content.substring(selection));
                setSelection(mEditText, sel);
            }
        }
    }

    /**
     * The type parameter shadows the field-type field of the same name. Only the abc-or-not choice
     * and the shift state are read here. Rows are written by index, so keys past a row array's
     * length keep their previous text.
     */
    private void switchKeyboardType(Keyboard_Type type,
                                    Keyboard_Shift_State state) {
        Character[] row1;
        Character[] row2;
        Character[] row3;

        if (type == Keyboard_Type.abc) {
            //change to Abc
            ibShift.getChildAt(0).setVisibility(View.VISIBLE);
            ibShift.getChildAt(1).setVisibility(View.GONE);

            //change to 123
            tvType.setText("123");

            // Child 0 must be an ImageButton. Its icon shows lowercase or uppercase, and the
            // background stays the pressed-state style in both states.
            ImageButton ib =(ImageButton)ibShift.getChildAt(0);

            if (state == Keyboard_Shift_State.Shift_up) {
                row1 = row1Abc;
                row2 = row2Abc;
                row3 = row3Abc;
                ib.setImageResource(R.drawable.customsecurity_keyboard_character_small_button);
                ib.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
            } else {
                row1 = acb2ABC(row1Abc);
                row2 = acb2ABC(row2Abc);
                row3 = acb2ABC(row3Abc);
                ib.setImageResource(R.drawable.customsecurity_keyboard_character_larger_button);
                ib.setBackgroundResource(R.drawable.customsecurity_keyboard_num_bg_style);
            }
        } else {

            ibShift.getChildAt(0).setVisibility(View.GONE);
            ibShift.getChildAt(1).setVisibility(View.VISIBLE);

            //change to abc
            tvType.setText("abc");

            if (state == Keyboard_Shift_State.Shift_up) {
                row1 = row1NumUp;
                row2 = row2NumUp;
                row3 = row3NumUp;
            } else {
                // The top row is the same in both shift states of the num layout. Only rows two
                // and three switch to their shift_down sets.
                row1 = row1NumUp;
                row2 = row2NumDown;
                row3 = row3NumDown;
            }
        }

        for(int i = 0; i < row1.length; i ++){
            tvRow1[i].setText(row1[i] + "");
        }

        for(int i = 0; i < row2.length; i ++){
            tvRow2[i].setText(row2[i] + "");
        }

        for(int i = 0; i < row3.length; i ++){
            tvRow3[i].setText(row3[i] + "");
        }


    }

    /**
     * These codes must stay distinct from MSG_SHOW_INPUT (3) and MSG_SHOW_INPUT_DELAY (4), because
     * all six share one handler.
     */
    private static final int MSG_DEL_INPUT = 1;
    private static final int MSG_HIDE_KEYBOARD = 2;
    private static final int MSG_SHOW_KEYBOARD = 5;
    private static final int MSG_RESET_LOCATION = 6;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view. All the view
     * and EditText changes below therefore run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DEL_INPUT:
                    // The check guards against a message that fires after release, so a repeat
                    // already in flight does nothing once deldown is false.
                    if (deldown) {
                        int index = mEditText.getSelectionStart();
                        deleteKey(index);
                        handler.sendEmptyMessageDelayed(MSG_DEL_INPUT, delayTime);
                    }
                    // The floor check stops the delay from going negative. After four repeats the
                    // gap stays at 0, and deletes then follow on each handler turn.
                    if (delayTime > 0) {
                        delayTime = delayTime - 50;
                    }
                    break;
                case MSG_HIDE_KEYBOARD:
                    LogUtils.d("SafeEditText","editTextPhoneNo MSG_HIDE_KEYBOARD");
                    setVisibility(View.GONE);
                    break;
                case MSG_SHOW_KEYBOARD:
                    LogUtils.d("SafeEditText","editTextPhoneNo MSG_SHOW_KEYBOARD");
                    setVisibility(View.VISIBLE);

                    break;
                case MSG_RESET_LOCATION:
                    resetEditTextLocation();
                    break;
                // Dismissal takes two steps. Removing MSG_SHOW_INPUT in inputkeyShow can cancel it
                // only during the 100 ms before it is relayed.
                case MSG_SHOW_INPUT:
                    sendEmptyMessage(MSG_SHOW_INPUT_DELAY);
                    break;
                case MSG_SHOW_INPUT_DELAY:
                    if (mPopupWindow != null)
                        mPopupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private OnDeleteClickedListener mOnDeleteClickedListener;
    private OnConfirmClickedListener mOnConfirmClickedListener;
    private OnOkClickedListener mOnOkClickedListener;
    private OnBackDownListener mOnBackDownListener;
    private Context mContext;
    private TextView keyOnclick;
    private TextView mViewLayoutSafeNote;

    /**
     * Only the confirm and delete callbacks are cleared. The OK and back listeners stay in place.
     */
    public void clearListener() {

        mOnConfirmClickedListener = null;
        mOnDeleteClickedListener = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.d("NewSafeKeyboard", " dispatchKeyEvent" + event.getKeyCode());
        // Back is consumed on both press and release, so it never reaches the parent view. The
        // listener is notified only on the press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mOnBackDownListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                mOnBackDownListener.OnBackDowned();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setTitleVisible() {
        mViewLayoutSafeNote.setVisibility(View.VISIBLE);
    }

    public void setOnDeleteClickedListener(
            OnDeleteClickedListener onDeleteClickedListener) {
        this.mOnDeleteClickedListener = onDeleteClickedListener;
    }

    public void setOnConfirmClickedListener(
            OnConfirmClickedListener onConfirmClickedListener) {
        this.mOnConfirmClickedListener = onConfirmClickedListener;
    }

    public void setOnOkClickedListener(OnOkClickedListener onOkClickedListener) {
        this.mOnOkClickedListener = onOkClickedListener;
    }

    public void setOnBackDownListener(OnBackDownListener onBackDownListener) {
        this.mOnBackDownListener = onBackDownListener;
    }

    public interface OnDeleteClickedListener {
        public void OnDeleteClicked();
    }

    public interface OnConfirmClickedListener {
        public void OnConfirmClicked();
    }

    public interface OnOkClickedListener {
        public void OnOkClicked();
    }

    public interface OnBackDownListener {
        public void OnBackDowned();
    }

    /**
     * Shows the pressed key's label in a popup above it. The popup is built once, sized from
     * showInput's laid-out size, and then reused.
     */
    private void inputkeyShow(String key, View v, int[] locations) {
        LayoutParams layputPram = (LayoutParams) showInput.getLayoutParams();

        if (mPopupWindow == null) {
            popshowInput.setWidth(showInput.getWidth());
            popshowInput.setHeight(showInput.getHeight());
            popshowInput.setVisibility(View.VISIBLE);
            // Clipping is disabled so a preview for a top-row key can extend past the window's
            // upper edge instead of being pushed down over the key.
            mPopupWindow = new PopupWindow(popshowInput, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            mPopupWindow.setClippingEnabled(false);
        }

        int x = 0;
        int y = 0;
        // Centers the preview over a key by using a reference key's width. That is the first
        // letter key, or the pad's character key when the pad is visible. For example, a 100 px
        // key with a 130 px preview gives x = -15.
        x = (tvRow1[0].getWidth() - layputPram.width) / 2;
        TextView view = (TextView)keyboard_number_style_layout.findViewById(R.id.keyboard_number_text_character);
        x = keyboard_number_style_layout.getVisibility() == View.VISIBLE ? (view.getWidth() - layputPram.width)/2 : x;

        // showAsDropDown anchors below the key, so this offset lifts the preview above it. For
        // example, a 120 px key and a 156 px preview give y = -276, which puts the preview's
        // bottom at the key's top.
        y = -v.getHeight() - layputPram.height;
        popshowInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        popshowInput.setText(key);
        // Cancels the dismissal posted by the previous key's release, so quick taps do not close
        // the new preview.
        handler.removeMessages(MSG_SHOW_INPUT);
        mPopupWindow.showAsDropDown(v, x, y);

        mPopupWindow.update();
    }

    /**
     * A call is ignored while a show is already pending. Visibility and the container lift both
     * run 400 ms later, but show is set and the cursor moves to the end at once.
     */
    public void showKeyboard() {
        if(!handler.hasMessages(MSG_SHOW_KEYBOARD)){
            if(!moveFlag()) {
                handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 400);

            }else{
                handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 400);
            }
            changeLocationFlag = false;
            changeFouceFlag = false;
            handler.sendEmptyMessageDelayed(MSG_RESET_LOCATION, 400);
            show = true;

            setSelection(mEditText, -1);
        }
    }


    /**
     * Cancelling a pending show first keeps a show requested just before a hide from reopening the
     * keyboard. Hiding happens on the next handler turn, while the container's margin is restored
     * immediately.
     */
    public void hideKeyboard() {
        handler.removeMessages(MSG_SHOW_KEYBOARD);
        if (changeLocationFlag && changeFouceFlag) {
            handler.sendEmptyMessage(MSG_HIDE_KEYBOARD);
        } else {
            changeLocationFlag = false;
            changeFouceFlag = false;
            handler.sendEmptyMessage(MSG_HIDE_KEYBOARD);
        }
        comebackEditLocation();
        show = false;
    }

    private void comebackEditLocation() {
        if (needMoveScreen != null) {
            LayoutParams t = (LayoutParams) needMoveScreen.getLayoutParams();
            t.topMargin = 0;
            needMoveScreen.setLayoutParams(t);
            needMoveScreen.invalidate();
        }
    }


    /**
     * Runs 400 ms after a show request, when the key area has a height to measure. For example,
     * with a 1920 px screen, 600 px of keys and a 100 px field at y = 1500, the margin becomes
     * 1920-600-1500-100-15 = -295. That leaves the field's bottom 15 px above the keys.
     */
    private void resetEditTextLocation() {
        if (needMoveScreen != null) {
            LinearLayout keyarea = (LinearLayout) this.findViewById(R.id.ll_key_area);
            int keybardHigh = keyarea.getHeight();

            int[] location = new int[2];
            mEditText.getLocationOnScreen(location);
            if (screenHeight - keybardHigh < location[1] + mEditText.getHeight()) {
                LayoutParams t = (LayoutParams) needMoveScreen.getLayoutParams();
                t.topMargin = screenHeight - keybardHigh - location[1] - mEditText.getHeight() - 15;
                needMoveScreen.setLayoutParams(t);
                needMoveScreen.invalidate();
                changeLocationFlag = true;
            }
        }

    }

    /**
     * Uses the application context's resources, so the values describe the whole display rather
     * than one window.
     */
    public void getDisplayMetrics(Context context) {
        Context appContext = context.getApplicationContext();

        DisplayMetrics metric = appContext.getResources().getDisplayMetrics();

        screen_width = metric.widthPixels; // 宽度（PX）
        screen_height = metric.heightPixels; // 高度（PX）
        screen_density = metric.density; // 密度（0.75 / 1.0 / 1.5）

    }

    /**
     * True when the key area's bottom edge is not flush with the screen bottom.
     */
    private boolean moveFlag() {
        boolean moveflag = false;
        LinearLayout keyarea = (LinearLayout) this.findViewById(R.id.ll_key_area);
        int keybardHigh = keyarea.getHeight();

        int[] location = new int[2];
        keyarea.getLocationOnScreen(location);

        if (location[1] + keybardHigh == screenHeight) {
            moveflag = false;
            LogUtils.d(TAG, "moveFlag() = false");
        } else {
            moveflag = true;
            LogUtils.d(TAG, "moveFlag() = true");
        }
        return moveflag;
    }

    /**
     * Every child of the given row must be a TextView, or the cast throws. Pad keys keep the
     * labels set in their layout.
     */
    private void setNumListener(LinearLayout ll){
        int childCount = ll.getChildCount();
        for(int i = 0; i < childCount; i ++){
            TextView key3 = (TextView)ll.getChildAt(i);
            key3.setOnTouchListener(this);
            key3.setClickable(true);
        }
    }
    /**
     * Symbols are written into the keys once here and never change with shift. Each sign array
     * needs at least as many entries as its row has children.
     */
    private void initSignText() {
        keyboard_sign_layout = (LinearLayout) findViewById(R.id.keyboard_sign_layout);
        row1Sign = getKet(getResources().getStringArray(R.array.kits_sign_row1_array));
        row2Sign = getKet(getResources().getStringArray(R.array.kits_sign_row2_array));
        row3Sign = getKet(getResources().getStringArray(R.array.kits_sign_row3_array));

        TextView keyBoardKey;
        LinearLayout ll_row1 = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row1);
        int childCount1 = ll_row1.getChildCount();
        for(int i = 0; i < childCount1; i ++){
            keyBoardKey = (TextView) ll_row1.getChildAt(i);
            keyBoardKey.setText(row1Sign[i]+"");
            keyBoardKey.setOnTouchListener(this);
            keyBoardKey.setClickable(true);
        }

        LinearLayout ll_row2 = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row2);
        int childCount2 = ll_row2.getChildCount();
        for(int i = 0; i < childCount2; i ++){
            keyBoardKey = (TextView) ll_row2.getChildAt(i);
            keyBoardKey.setText(row2Sign[i]+"");
            keyBoardKey.setOnTouchListener(this);
            keyBoardKey.setClickable(true);
        }

        LinearLayout ll_row3 = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row3);
        int childCount3 = ll_row3.getChildCount();
        for(int i = 0; i < childCount3;i ++){
            keyBoardKey = (TextView) ll_row3.getChildAt(i);
            keyBoardKey.setText(row3Sign[i]+"");
            keyBoardKey.setOnTouchListener(this);
            keyBoardKey.setClickable(true);
        }
        ((ImageButton) keyboard_sign_layout.findViewById(R.id.keyboard_sign_del_button)).setOnTouchListener(this);
    }

    /**
     * The pad has four rows of keys plus separate delete and enter buttons. The two spare keys are
     * configured later by initType.
     */
    private void initNumberKeyBoard() {
        keyboard_number_style_layout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
        LinearLayout ll_row1 = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_one);
        setNumListener(ll_row1);
        LinearLayout ll_row2 = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_two);
        setNumListener(ll_row2);
        LinearLayout ll_row3 = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_three);
        setNumListener(ll_row3);
        LinearLayout ll_row4 = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_four);
        setNumListener(ll_row4);

        ((ImageButton) keyboard_number_style_layout.findViewById(R.id.keyboard_number_button_delete)).setOnTouchListener(this);

        TextView keyBoardKey = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_button_enter);
        keyBoardKey.setClickable(true);
        keyBoardKey.setOnTouchListener(this);
    }

}
