/*
 * Draws a custom on-screen keyboard inside a FrameLayout and types straight into one bound
 * EditText, editing its text and cursor itself. Once inflated, init looks up the letter, symbol
 * and number-pad layouts, loads the key characters from string-array resources and makes this
 * object the touch listener of every key. onTouch sends each press to onTouchDown, which either
 * swaps layouts or edits the text through directShow and deleteKey, while the enter key acts on
 * release. One Handler runs all delayed work: showing and hiding the view, repeating delete while
 * the key is held, closing the key preview popup and shifting a caller-supplied container so the
 * field stays above the keys. The type set by initType picks which number-pad keys work and which
 * length and cursor-grouping rules apply, and setBindedEditText must come before showKeyboard or
 * any key press, since those paths read mEditText.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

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

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.common.App_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

/**
 * The view registers itself on each key, so every key's ACTION_DOWN, ACTION_UP and ACTION_CANCEL
 * arrive in onTouch with that key as the view argument.
 */
@Deprecated
public class NewSafeKeyboard extends FrameLayout implements View.OnTouchListener{

    private final static boolean SHUFFELFLAG = false;
    /**
     * Message codes for the handler: MSG_SHOW_INPUT forwards to MSG_SHOW_INPUT_DELAY to close the
     * key preview, MSG_DEL_INPUT repeats delete, and the rest show, hide or shift the layout.
     */
    private final static int MSG_DEL_INPUT = 0x0001;
    private final static int MSG_HIDE_KEYBOARD = 0x0002;
    private final static int MSG_SHOW_INPUT = 0x0003;
    private final static int MSG_SHOW_INPUT_DELAY = 0x0004;
    private final static int MSG_SHOW_KEYBOARD = 0x0005;
    private final static int MSG_RESET_LOCATION = 0x0006;
    /**
     * 键盘类型（字符或数字）
     */
    enum Keyboard_Type {
        /**
         * abc shows the letter rows, sign the symbol layout, and num marks the number state;
         * mKeyBoardType holds the current one and onTouchDown checks it before switching layouts.
         */
        abc, num, sign
    };

    /**
     * Shift键类型（大写或小写）
     */
    enum Keyboard_Shift_State {
        Shift_down, Shift_up
    };

    private static String TAG = "NewSafeKeyboard";

    /**
     * Container moved up by resetEditTextLocation and back by comebackEditLocation; its layout
     * params must be FrameLayout.LayoutParams, since both methods cast them.
     */
    private ViewGroup needMoveScreen;
    private EditText mEditText;
    private Context mContext;
    private Keyboard_Type mKeyBoardType = Keyboard_Type.abc;
    private Keyboard_Shift_State mShiftState = Keyboard_Shift_State.Shift_up;
    private int screen_width;
    private int screen_height;
    /**
     * Gap in ms before the next repeated delete; it starts at 200, drops by 50 after each repeat
     * down to 0, and is set back to 200 when the delete key is released or the touch is cancelled.
     */
    private int delayTime = 200;
    public boolean changeFouceFlag = false;
    public boolean show = false;
    private TextView mViewLayoutSafeNote;
    /**
     * One of the TYPE_* constants, set by initType; it stays 0 (TYPE_ALL_KEYBOARD) until then.
     */
    private int type;
    /**
     * Never shown; it is added to this layout only to carry the 65 x 78 dp size that inputkeyShow
     * copies onto the popup preview and uses to place it.
     */
    private TextView showInput;
    private PopupWindow mPopupWindow;
    private TextView popshowInput;
    /**
     * True only after resetEditTextLocation has shifted needMoveScreen; showKeyboard clears it,
     * and hideKeyboard keeps it only when changeFouceFlag is also set.
     */
    private boolean changeLocationFlag = false;
    private Animation mKeyBoardShowAnimation;
    private Animation mKeyBoardHideAnimation;
    private OnDeleteClickedListener mOnDeleteClickedListener;
    private OnOkClickedListener mOnOkClickedListener;
    private OnConfirmClickedListener mOnConfirmClickedListener;
    private OnBackDownListener mOnBackDownListener;
    private float screen_density;
    private boolean deldown = false;

    public NewSafeKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSafeKeyboard(Context context) {
        this(context, null, 0);
    }

    public NewSafeKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Input types passed to initType: 1, 4 and 6 cap the text length in onTouchDown, 2 drives the
     * leading-zero and decimal-point rules, and 4 and 6 make directShow and deleteKey step the
     * cursor over group gaps.
     */
    public static final int TYPE_ALL_KEYBOARD = 0;
    public static final int TYPE_IDENTIFIXCATION_CARD_ID = 1;
    public static final int TYPE_POINT_NUMBER = 2;
    public static final int TYPE_ALL_NUMBER = 3;
    public static final int TYPE_PHONE_NUMBER_KEYBOARD = 4;
    public static final int TYPE_RESUME_CHARECTER_KEYBOARD = 5;
    public static final int TYPE_BLANK_ID_KEYBOARD = 6;// 4-4-4格式

    /**
     * Screen height from App_Config, compared with on-screen y positions in resetEditTextLocation
     * and moveFlag.
     */
    private int screenHeight;

    private TextView keyOnclick;

    private LinearLayout keyboard_charerter_layout;

    private LinearLayout keyboard_number_style_layout;

    private LinearLayout keyboard_charerter_sign_ll_key_area;

    private TextView keyboard_goto_sign;// 字母跳转的符号键盘

    // 符号键盘的布局
    private LinearLayout keyboard_sign_layout;
    // 字符符号
    private Character row1Sign[];
    private Character row2Sign[];
    private Character row3Sign[];

    private Character row1Abc[];
    private Character row2Abc[];
    private Character row3Abc[];

    private Character row1NumUp[];
    private Character row2NumUp[];
    private Character row3NumUp[];

    private Character[] row2NumDown;


    private Character[] row3NumDown;

    /**
     * The sizes 10, 9 and 7 bound the letter rows: each layout row may hold at most that many key
     * views and each row character array at most that many entries, or the loops in
     * initCharerterKeyboard and switchKeyboardType throw ArrayIndexOutOfBoundsException.
     */
    private TextView[] tvRow1 = new TextView[10];

    private TextView[] tvRow2 = new TextView[9];

    private TextView[] tvRow3 = new TextView[7];

    private LinearLayout ibShift;
    private TextView tvType;
    private ImageButton ibDel;
    /**
     * Filled with the on-screen x and y of each typed key just before its preview is shown.
     */
    private int[] mActionDownLocation = new int[2];

    private int[] mParentLocation = new int[2];

    // handler
    private Handler handler = new Handler() {
        // The Handler is built with the no-argument constructor, so it posts to the looper of the
        // thread that created the view; for an inflated view that is the UI thread, which lets
        // every case below touch views.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // While deldown is set, each run deletes one character before the cursor and reposts
            // itself. Runs come 200 ms after the press (posted by onTouch) and then 200, 150, 100,
            // 50 and 0 ms apart, because delayTime is lowered after each repost, so deletion
            // speeds up the longer the key is held.
            case MSG_DEL_INPUT:
                if (deldown) {
                    int nEditEnd = mEditText.getSelectionStart();
                    deleteKey(nEditEnd);
                    handler.sendEmptyMessageDelayed(MSG_DEL_INPUT, delayTime);
                }
                if (delayTime > 0) {
                    delayTime = delayTime - 50;
                }
                break;
            case MSG_HIDE_KEYBOARD:
                LogUtils.d("SafeEditText", "editTextPhoneNo MSG_HIDE_KEYBOARD");
                setVisibility(View.GONE);
                break;

            // Each key release posts MSG_SHOW_INPUT 100 ms ahead; inputkeyShow removes a
            // still-pending one when the next key goes down, so the preview of a fast second tap
            // is not closed by the first tap's release.
            case MSG_SHOW_INPUT:
                sendEmptyMessage(MSG_SHOW_INPUT_DELAY);
                break;
            case MSG_SHOW_INPUT_DELAY:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case MSG_SHOW_KEYBOARD:
                LogUtils.d("SafeEditText", "editTextPhoneNo MSG_SHOW_KEYBOARD");
                setVisibility(View.VISIBLE);
                break;
            // showKeyboard posts this with the same 400 ms delay as MSG_SHOW_KEYBOARD but after
            // it, so it runs once the view has been made visible.
            case MSG_RESET_LOCATION:
                resetEditTextLocation();
                break;
            default:
                break;
            }
        }
    };

    /**
     * 调节EditText的位移
     */
    private void resetEditTextLocation() {
        // Takes the height of ll_key_area as the keyboard height and screenHeight as its bottom,
        // so the keys start at screenHeight - height. When the field's bottom edge is lower than
        // that, a negative topMargin lifts the container until the field ends 15 px above the
        // keys. Example: screenHeight 1920, keys 700 high, field at y 1400 and 100 high gives 1220
        // < 1500 and topMargin 1920 - 700 - 1400 - 100 - 15 = -295.
        if (needMoveScreen != null) {
            int height = ((LinearLayout) findViewById(R.id.ll_key_area)).getHeight();
            int[] location = new int[2];
            mEditText.getLocationOnScreen(location);
            int y = location[1];
            if (screenHeight - height < y + mEditText.getHeight()) {
                FrameLayout.LayoutParams params = (LayoutParams) needMoveScreen.getLayoutParams();
                params.topMargin = screenHeight - height - y - mEditText.getHeight() - 15;
                // 15为构造因子
                needMoveScreen.setLayoutParams(params);
                needMoveScreen.invalidate();
                changeLocationFlag = true;
            }
        }
    }

    /**
     * Reports whether the bottom of ll_key_area is away from screenHeight; for example, a top of
     * 1220 plus a height of 700 on a 1920 screen gives false. showKeyboard posts the same 400 ms
     * show for either result.
     */
    private boolean moveFlag() {
        boolean blnMove = false;
        // 得到键盘高度
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_key_area);
        int height = linearLayout.getHeight();
        // 得到键盘Y轴位置
        int[] location = new int[2];
        linearLayout.getLocationOnScreen(location);

        int y = location[1];
        if (y + height == screenHeight) {
            // 不需要移动
            blnMove = false;
            LogUtils.d(TAG, "moveFlag() = false");
        } else {
            blnMove = true;
            LogUtils.d(TAG, "moveFlag() = true");
        }
        return blnMove;
    }

    /**
     * Undoes resetEditTextLocation by setting the container's topMargin back to 0; hideKeyboard
     * calls it each time.
     */
    private void comebackEditLocation() {
        if (needMoveScreen != null) {
            FrameLayout.LayoutParams params = (LayoutParams) needMoveScreen.getLayoutParams();
            params.topMargin = 0;
            needMoveScreen.setLayoutParams(params);
            needMoveScreen.invalidate();
        }
    }

    /**
     * Fills screen_width, screen_height and screen_density from the application resources; init
     * calls it before sizing the preview, which needs the density in pixels per dp.
     */
    public void getDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
        screen_density = dm.density;
    }

    /**
     * 取每个字符串的首字符
     *
     * @param value
     *            分离出单个字符
     * @return 单字符数组
     */
    private Character[] getKet(String[] value) {
        // Every string must be non-empty, since charAt(0) throws on an empty one; longer strings
        // are logged and only their first character is kept, so "ab" becomes 'a'.
        Character[] result = new Character[value.length];
        for (int i = 0; i < value.length; i++) {
            if (value[i].length() > 1) {
                LogUtils.v("ShuffelUtil", "Error " + value[i]);
            }
            result[i] = value[i].charAt(0);
        }
        return result;
    }

    /**
     * Clears only the confirm and delete listeners; the OK and back listeners stay in place.
     */
    public void clearListener() {
        mOnConfirmClickedListener = null;
        mOnDeleteClickedListener = null;
    }

    /**
     * Inserts str at cursor offset editEnd by rebuilding the whole text (header + str + tail) and
     * then placing the cursor with setSelection. When editEnd is -1, which getSelectionStart
     * returns when the field has no cursor, the text is replaced by str and the cursor goes to the
     * end.
     */
    private void directShow(String str, int editEnd) {
        if (mEditText.getText() != null) {
            String editTextStr = mEditText.getText().toString();
            if (editTextStr != null && editEnd >= 0) {
                String header = editTextStr.substring(0, editEnd);
                // For TYPE_POINT_NUMBER, a text before the cursor made only of zeros (or empty) is
                // dropped, so leading zeros do not pile up: "00" with the cursor at 2 and key 5
                // becomes "5", and key "." becomes "0." with the cursor after it.
                if (header.matches("^[0]*$") && this.type == TYPE_POINT_NUMBER) {
                    if (".".equals(str)) {
                        str = "0.";
                    }
                    mEditText.setText(str + editTextStr.substring(editEnd));
                    setSelection(mEditText, str.length());
                } else {
                    mEditText.setText(header + str + editTextStr.substring(editEnd));
                    int tmpEnd = editEnd + str.length();
                    // For the phone type the cursor jumps one extra place when typing where
                    // editEnd % 5 == 3 (3, 8, 13), and for TYPE_BLANK_ID_KEYBOARD where editEnd %
                    // 5 == 4 (4, 9, 14, 19). For example, one digit typed at offset 3 gives 3 + 1
                    // + 1 = 5, and setSelection moves the cursor to the end if the text is
                    // shorter.
                    if ((this.type == TYPE_PHONE_NUMBER_KEYBOARD && editEnd % 5 == 3)
                            || (this.type == TYPE_BLANK_ID_KEYBOARD && editEnd %5 == 4)) {
                        ++tmpEnd;
                    }
                    setSelection(mEditText, tmpEnd);
                }
            } else {
                // init
                mEditText.setText(str);
                setSelection(mEditText, -1);
            }
        } else {
            // init
            mEditText.setText(str);
            LogUtils.d("directShow", "key = " + str);
            setSelection(mEditText, -1);
        }
    }

    /**
     * Removes the character before cursor offset editEnd and leaves the cursor where that
     * character was; nothing happens at offset 0, on empty text or when editEnd is -1 (no cursor).
     */
    private void deleteKey(int editEnd) {
        if (mEditText.getText() != null && mEditText.getTextSize() > 0) {

            String editTextStr = mEditText.getText().toString();
            if (editTextStr != null && editTextStr.length() > 0 && editEnd > 0) {
                int tmpEnd = editEnd - 1;
                // Just after a group gap, the phone type (editEnd % 5 == 4) and
                // TYPE_BLANK_ID_KEYBOARD (editEnd % 5 == 0) remove two characters: phone text
                // "12345" with the cursor at 4 keeps substring(0, 2) + "5", giving "125" with the
                // cursor at 2.
                if((this.type == TYPE_PHONE_NUMBER_KEYBOARD && (editEnd % 5 == 4) || (this.type == TYPE_BLANK_ID_KEYBOARD && (editEnd % 5 == 0)))){
                    tmpEnd --;
                }
                mEditText.setText(editTextStr.substring(0, tmpEnd) + editTextStr.substring(editEnd));
                setSelection(mEditText, tmpEnd);
            }
        }

    }

    /**
     * Shows the pressed key's text in a popup above the key. The popup and its TextView are
     * created on the first call and then reused, so popshowInput's size is copied from showInput
     * only that once.
     */
    private void inputkeyShow(String str, View view, int[] parentLocation) {
        FrameLayout.LayoutParams params = (LayoutParams) showInput.getLayoutParams();

        // showInput has real width and height only after a layout pass, so the first preview takes
        // whatever size it had by then.
        if (mPopupWindow == null) {
            popshowInput.setWidth(showInput.getWidth());
            popshowInput.setHeight(showInput.getHeight());
            popshowInput.setVisibility(View.VISIBLE);
            mPopupWindow = new PopupWindow(popshowInput, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        }

        // Centres the preview on the width of the first letter key, or on the number pad's
        // character key while the pad is visible. Example at density 2: preview 130 px wide and
        // key 90 px give (90 - 130) / 2 = -20.
        int xOffset = (tvRow1[0].getWidth() - params.width) / 2;
        if (keyboard_number_style_layout.getVisibility() == View.VISIBLE) {
            TextView tvCharacter = (TextView) keyboard_number_style_layout
                    .findViewById(R.id.keyboard_number_text_character);
            xOffset = (tvCharacter.getWidth() - params.width) / 2;

        }

        // showAsDropDown places the popup below its anchor, so moving it up by the key height plus
        // the preview height puts it right above the key: a 100 px key and a 156 px preview give y
        // = -256.
        int y = -view.getHeight() - params.height;
        popshowInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        popshowInput.setText(str);
        // Cancels a close still pending from the previous key's release, so this new preview stays
        // up.
        handler.removeMessages(MSG_SHOW_INPUT);
        mPopupWindow.showAsDropDown(view, xOffset, y);
        mPopupWindow.update();
    }

    /**
     * 首次调用时需要实例化view，并完成初始化工作
     */
    private void init() {
        // Runs once from onFinishInflate. Order matters here: initCharerterKeyboard must fill
        // tvRow1-3, ibShift and tvType, and initKey must load the row arrays, before
        // switchKeyboardType writes the key labels. The application instance serves as the context
        // for the animations and the created TextViews.
        mContext = EpaKitsApplication.getInstance();
        screenHeight = App_Config.APP_MOBILE_HEIGHT;

        getDisplayMetrics(mContext);
        mKeyBoardShowAnimation = AnimationUtils.loadAnimation(mContext, R.anim.kits_push_up_in);
        mKeyBoardHideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.kits_push_down_out);

        mViewLayoutSafeNote = (TextView) findViewById(R.id.safeNote);
        showInput = new TextView(mContext);
        popshowInput = new TextView(mContext);

        // Preview size in pixels from dp: at density 3, 65 x 78 dp becomes 195 x 234 px, with the
        // int casts dropping any fraction.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (65 * screen_density), (int) (78 * screen_density));
        params.gravity = Gravity.LEFT | Gravity.TOP;

        showInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        showInput.setLayoutParams(params);

        popshowInput.setTextColor(getResources().getColor(R.color.kits_keyboard_text_color));
        popshowInput.setBackgroundResource(R.drawable.kits_keyboard_new_pop_show);
        popshowInput.setGravity(Gravity.CENTER);
        showInput.setVisibility(View.INVISIBLE);
        addView(showInput);
        // Must come before switchKeyboardType below, which writes into the key views collected
        // here.
        initCharerterKeyboard();
        initKey();
        switchKeyboardType(Keyboard_Type.abc, Keyboard_Shift_State.Shift_up);
        // The default OK listener hides the keyboard on enter; setOnOkClickedListener replaces it,
        // after which enter hides the keyboard only if the new listener does so.
        mOnOkClickedListener = (OnOkClickedListener) new OnOkClickedListener() {
            @Override
            public void OnOkClicked() {
                hideKeyboard();
            }
        };

        initSignText();

        initNumberKeyBoard();

    }

    /**
     * Loads the letter and number label rows once, one character per resource entry, for
     * switchKeyboardType to draw on shift or layout change.
     */
    private void initKey() {
        row1Abc = getKet(getResources().getStringArray(R.array.kits_keyboard_row1_abc_shift_up));
        row2Abc = getKet(getResources().getStringArray(R.array.kits_keyboard_row2_abc_shift_up));
        row3Abc = getKet(getResources().getStringArray(R.array.kits_keyboard_row3_abc_shift_up));

        row1NumUp = getKet(getResources().getStringArray(R.array.kits_keyboard_row1_num_shift_up));
        row2NumUp = getKet(getResources().getStringArray(R.array.kits_keyboard_row2_num_shift_up));
        row3NumUp = getKet(getResources().getStringArray(R.array.kits_keyboard_row3_num_shift_up));

        // The number set has only two shift-down rows; switchKeyboardType reuses row1NumUp as the
        // first row in both shift states.
        row2NumDown = getKet(getResources().getStringArray(R.array.kits_keyboard_row2_num_shift_down));
        row3NumDown = getKet(getResources().getStringArray(R.array.kits_keyboard_row3_num_shift_down));
    }

    /**
     * Wires every number-pad key plus delete and enter to this listener; enter is only acted on at
     * release in onTouch.
     */
    private void initNumberKeyBoard() {
        keyboard_number_style_layout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);

        LinearLayout row1 = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_one);
        setNumListener(row1);

        LinearLayout row2 = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_two);
        setNumListener(row2);

        LinearLayout row3 = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_three);
        setNumListener(row3);

        LinearLayout row4 = (LinearLayout) keyboard_number_style_layout.findViewById(R.id.keyboard_number_row_four);
        setNumListener(row4);

        ImageButton del = (ImageButton) keyboard_number_style_layout.findViewById(R.id.keyboard_number_button_delete);
        del.setOnTouchListener(this);

        TextView enter = (TextView) keyboard_number_style_layout.findViewById(R.id.keyboard_number_button_enter);
        enter.setClickable(true);
        enter.setOnTouchListener(this);
    }

    /**
     * Each child of the row is cast to TextView, so a row may contain only TextView keys.
     */
    private void setNumListener(LinearLayout layout) {
        int childcount = layout.getChildCount();
        for (int i = 0; i < childcount; i++) {
            TextView view = (TextView) layout.getChildAt(i);
            view.setOnTouchListener(this);
            view.setClickable(true);
        }
    }

    /**
     * Labels the three symbol rows from resource arrays by position: each array needs at least as
     * many entries as its row has children, or the indexing throws.
     */
    private void initSignText() {
        keyboard_sign_layout = (LinearLayout) findViewById(R.id.keyboard_sign_layout);
        row1Sign = getKet(getResources().getStringArray(R.array.kits_sign_row1_array));
        row2Sign = getKet(getResources().getStringArray(R.array.kits_sign_row2_array));
        row3Sign = getKet(getResources().getStringArray(R.array.kits_sign_row3_array));

        LinearLayout row1 = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row1);
        int childcount = row1.getChildCount();
        for (int i = 0; i < childcount; i++) {
            TextView view = (TextView) row1.getChildAt(i);
            view.setText("" + row1Sign[i]);
            view.setOnTouchListener(this);
            view.setClickable(true);
        }

        LinearLayout row2 = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row2);
        childcount = row2.getChildCount();
        for (int i = 0; i < childcount; i++) {
            TextView view = (TextView) row2.getChildAt(i);
            view.setText("" + row2Sign[i]);
            view.setOnTouchListener(this);
            view.setClickable(true);
        }

        LinearLayout row3 = (LinearLayout) keyboard_sign_layout.findViewById(R.id.keyboard_sign_row3);
        childcount = row3.getChildCount();
        for (int i = 0; i < childcount; i++) {
            TextView view = (TextView) row3.getChildAt(i);
            view.setText("" + row3Sign[i]);
            view.setOnTouchListener(this);
            view.setClickable(true);
        }

        ImageButton del = (ImageButton) keyboard_sign_layout.findViewById(R.id.keyboard_sign_del_button);
        del.setOnTouchListener(this);
    }

    /**
     * Wires delete, shift, the three letter rows and the bottom row to this listener. The letter
     * key views are kept in tvRow1-3 so switchKeyboardType can relabel them later.
     */
    private void initCharerterKeyboard() {
        keyboard_charerter_sign_ll_key_area = (LinearLayout) findViewById(R.id.keyboard_charerter_sign_ll_key_area);
        keyboard_charerter_layout = (LinearLayout) findViewById(R.id.keyboard_charerter_layout);

        ibDel = (ImageButton) keyboard_charerter_layout.findViewById(R.id.key_del1);
        ibDel.setOnTouchListener(this);
        ibDel.setClickable(true);

        ibShift = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.key_ABC);
        ibShift.setOnTouchListener(this);
        ibShift.setClickable(true);

        // row1
        LinearLayout row1Frame = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.row1_frame);
        // Children are stored by index, so the row's child order must match the order of the
        // character arrays.
        int childCount = row1Frame.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView view = (TextView) row1Frame.getChildAt(i);
            tvRow1[i] = view;
            view.setOnTouchListener(this);
            view.setClickable(true);
        }

        // row2
        LinearLayout row2Frame = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.row2_frame);
        childCount = row2Frame.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView view = (TextView) row2Frame.getChildAt(i);
            tvRow2[i] = view;
            view.setOnTouchListener(this);
            view.setClickable(true);
        }

        // row3
        LinearLayout row3Frame = (LinearLayout) keyboard_charerter_layout.findViewById(R.id.row3_frame);
        childCount = row3Frame.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView view = (TextView) row3Frame.getChildAt(i);
            tvRow3[i] = view;
            view.setOnTouchListener(this);
            view.setClickable(true);
        }

        // 最后一行 start
        tvType = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_123);
        tvType.setOnTouchListener(this);
        tvType.setClickable(true);

        keyboard_goto_sign = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_goto_sign);
        keyboard_goto_sign.setOnTouchListener(this);
        keyboard_goto_sign.setClickable(true);
        // 逗号
        TextView douhao = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_douhao);
        douhao.setOnTouchListener(this);
        douhao.setClickable(true);
        // space
        TextView tvSpace = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_space);
        tvSpace.setOnTouchListener(this);
        tvSpace.setClickable(true);
        // 点号
        TextView dianhao = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.keyboard_dianhao);
        dianhao.setOnTouchListener(this);
        dianhao.setClickable(true);

        // 确定
        TextView tvFinish = (TextView) keyboard_charerter_sign_ll_key_area.findViewById(R.id.key_enter);
        tvFinish.setOnTouchListener(this);
        tvFinish.setClickable(true);
        // 最后一行 end
    }

    /**
     * Checks the pressed key against each special key in turn and returns after the first match
     * that handles it; only keys that get through every check type their label. Layout and delete
     * keys are checked before the length caps, so they still work when the field is full.
     */
    private void onTouchDown(View view) {
        // getSelectionStart gives -1 when the field has no cursor; directShow and deleteKey both
        // handle that value.
        int editEnd = mEditText.getSelectionStart();
        // 退格键
        if (view.getId() == R.id.key_del1 || view.getId() == R.id.keyboard_number_button_delete || view.getId() == R.id.keyboard_sign_del_button) {
            if (mOnDeleteClickedListener != null) {
                mOnDeleteClickedListener.OnDeleteClicked();
            }
            deleteKey(editEnd);
            return;
        }
        // 123
        if (view.getId() == R.id.key_123) {
            // Sets num when coming from abc or sign, then calls initType(0), which shows the
            // number pad and also changes type to TYPE_ALL_KEYBOARD, so the earlier type's rules
            // no longer apply.
            if (mKeyBoardType == Keyboard_Type.abc) {
                mKeyBoardType = Keyboard_Type.num;
            } else if (mKeyBoardType == Keyboard_Type.sign) {
                mKeyBoardType = Keyboard_Type.num;
            }
            initType(0);
            return;
        }
        // #+= 或者=
        if (view.getId() == R.id.keyboard_goto_sign) {
            // Toggles between letters and symbols and relabels this key to name the other layout;
            // in the num state nothing changes.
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
        }
        // 空格
        if (view.getId() == R.id.key_space) {
            directShow(" ", editEnd);
            return;
        }
        if ((view.getId() == R.id.key_ABC)) {
            // Flips the shift state and redraws the letter rows for the current keyboard type at
            // once.
            if (mShiftState == Keyboard_Shift_State.Shift_up) {
                mShiftState = Keyboard_Shift_State.Shift_down;
            } else {
                mShiftState = Keyboard_Shift_State.Shift_up;
            }
            switchKeyboardType(mKeyBoardType, mShiftState);
            return;
        }

        // 完成键在抬起时处理
        if ((view.getId() == R.id.key_enter) || (view.getId() == R.id.keyboard_number_button_enter)) {
            return;
        }

        // 切换到数字键盘
        if (view.getId() == R.id.keyboard_number_text_character) {
            if (type == 3) {//全数字
                return;
            }
            // With the full keyboard, or when coming from the number pad, this key switches to the
            // letter layout; on a decimal or ID field it types its "." or "X".
            if ((type == 0 || mKeyBoardType == Keyboard_Type.num)
                    && type != TYPE_POINT_NUMBER && type != TYPE_IDENTIFIXCATION_CARD_ID) {
                keyboard_number_style_layout.setVisibility(View.GONE);
                keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
                keyboard_charerter_layout.setVisibility(View.VISIBLE);
                keyboard_sign_layout.setVisibility(View.GONE);
                mKeyBoardType = Keyboard_Type.abc;
                keyboard_goto_sign.setText("#+=");
                return;
            } else if (type == 2 && mEditText != null) {

                // Decimal point rules for TYPE_POINT_NUMBER: empty text becomes "0.", a second
                // point is ignored, and at offset 0 "0." is put in front, so "25" becomes "0.25"
                // with the cursor at 2. Any other offset falls through and directShow inserts the
                // point, so "25" with the cursor at 1 becomes "2.5".
                String text = mEditText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    mEditText.setText("0.");
                    setSelection(mEditText, -1);
                    return;
                } else if (text.contains(".")) {
                    return;
                } else if (editEnd == 0) {
                    text = "0." + text;
                    mEditText.setText(text);
                    setSelection(mEditText, 2);
                    return;
                }
            } else if (type == 1 && mEditText != null) {
                // With text present, X gets through only when there is no X yet and the cursor is
                // at 15 or 17; presses that get through fall to the general path below, which
                // still applies the 18-character cap.
                String cardid = mEditText.getText().toString();
                if (!TextUtils.isEmpty(cardid)) {
                    if (!cardid.contains("X")) {
                        // 只有在第一十五和十七个位置补0或者X，其他情况禁止。
                        if (editEnd == 15 || editEnd == 17) {

                        } else {
                            return;
                        }
                    } else// 多次输入时禁止
                    {
                        return;
                    }
                }
            }
        }

        if (view.getId() == R.id.keyboard_number_text_sign) {
            // The number pad's symbol key opens the symbol layout only for TYPE_ALL_KEYBOARD or in
            // the num state; for any other type it is ignored.
            if (type != 0 && mKeyBoardType != Keyboard_Type.num) {
                return;
            }
            keyboard_number_style_layout.setVisibility(View.GONE);
            keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
            keyboard_charerter_layout.setVisibility(View.GONE);
            keyboard_sign_layout.setVisibility(View.VISIBLE);
            mKeyBoardType = Keyboard_Type.sign;
            keyboard_goto_sign.setText("abc");
            return;
        }

        // 判断电话号码11位不再接受输入
        if (this.type == TYPE_PHONE_NUMBER_KEYBOARD) {
            // 13 is the 11 digits plus the two gap offsets, 3 and 8, that directShow steps over.
            if (13 <= mEditText.getText().length()) {
                return;

            }

        }

        if (this.type == TYPE_BLANK_ID_KEYBOARD) {
            // 23 is 19 characters plus the four gap offsets 4, 9, 14 and 19 that directShow steps
            // over.
            if (23 <= mEditText.getText().length()) {
                return;

            }

        }


        if (this.type == TYPE_IDENTIFIXCATION_CARD_ID) {
            // An ID field takes at most 18 characters, and takes nothing more once it holds an X.
            if (18 <= mEditText.getText().length() || mEditText.getText().toString().contains("X")) {
                return;

            }

        }
        // 不是以上按键
        keyOnclick = (TextView) findViewById(view.getId());
        // Any other key types its own label, trimmed, at the cursor. The view is found again by id
        // across this whole layout, so key ids must be unique within it, and the preview is shown
        // before the text changes.
        view.getLocationOnScreen(mActionDownLocation);

        inputkeyShow(keyOnclick.getText().toString().trim(), view, mActionDownLocation);
        directShow(keyOnclick.getText().toString().trim(), editEnd);

    }

    /**
     * Relabels the 10, 9 and 7 letter-row keys from the stored character arrays for the given type
     * and shift state, and updates the shift icon and the label of the 123 key.
     */
    private void switchKeyboardType(Keyboard_Type newKBType, Keyboard_Shift_State shiftState) {
        Character row1[];
        Character row2[];
        Character row3[];
        // For abc the shift holder shows its first child, the case icon, and hides the second; the
        // other types do the opposite.
        if (newKBType == Keyboard_Type.abc) {

            // 初始默认为小写
            ibShift.getChildAt(0).setVisibility(View.VISIBLE);
            ibShift.getChildAt(1).setVisibility(View.GONE);
            tvType.setText("123");
            ImageButton chr_small_button = (ImageButton) ibShift.getChildAt(0);

            if (shiftState == Keyboard_Shift_State.Shift_up) {
                chr_small_button.setImageResource(R.drawable.kits_keyboard_character_small_button);
                chr_small_button.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);
                row1 = this.row1Abc;
                row2 = this.row2Abc;
                row3 = this.row3Abc;
            } else {
                chr_small_button.setImageResource(R.drawable.kits_keyboard_character_larger_button);
                chr_small_button.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);
                // Shift down turns the lower-case letter rows into upper-case copies each time,
                // leaving the stored arrays unchanged.
                row1 = acb2ABC(this.row1Abc);
                row2 = acb2ABC(this.row2Abc);
                row3 = acb2ABC(this.row3Abc);
            }

        } else {
            ibShift.getChildAt(0).setVisibility(View.GONE);
            ibShift.getChildAt(1).setVisibility(View.VISIBLE);
            tvType.setText("abc");
            if (shiftState == Keyboard_Shift_State.Shift_up) {
                row1 = this.row1NumUp;
                row2 = this.row2NumUp;
                row3 = this.row3NumUp;
            } else {
                // Number shift-down keeps the first row and swaps only rows two and three.
                row1 = this.row1NumUp;
                row2 = this.row2NumDown;
                row3 = this.row3NumDown;
            }

        }
        // Only as many keys are relabelled as the array has entries; any extra key views keep
        // their previous label.
        for (int i = 0; i < row1.length; i++) {
            tvRow1[i].setText("" + row1[i]);
        }
        for (int i = 0; i < row2.length; i++) {
            tvRow2[i].setText("" + row2[i]);
        }
        for (int i = 0; i < row3.length; i++) {
            tvRow3[i].setText("" + row3[i]);
        }
    }

    /**
     * Returns an upper-case copy, so ['q', 'w'] becomes ['Q', 'W']; characters without a case,
     * such as digits, are unchanged.
     */
    private Character[] acb2ABC(Character[] value) {
        Character[] result = new Character[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = Character.toUpperCase((char) value[i]);

        }
        return result;
    }

    /**
     * Drops any pending show so a show posted within the last 400 ms cannot reappear after this
     * hide, then posts the hide and restores the container's margin right away.
     */
    public void hideKeyboard() {
        handler.removeMessages(MSG_SHOW_KEYBOARD);
        // Both branches post the hide; the two flags are kept only when both are true and are
        // cleared otherwise.
        if (this.changeLocationFlag && this.changeFouceFlag) {

            handler.sendEmptyMessage(MSG_HIDE_KEYBOARD);

        } else {
            changeLocationFlag = false;
            changeFouceFlag = false;
            handler.sendEmptyMessage(MSG_HIDE_KEYBOARD);

        }
        // Runs at once while the hide itself waits in the handler queue, so the container moves
        // back before the view is gone.
        comebackEditLocation();

        show = false;
    }

    /**
     * init runs here because the key views exist only once the XML children have been inflated.
     */
    @Override
    protected void onFinishInflate() {
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Records this view's on-screen position into mParentLocation only when the layout bounds
        // changed.
        if (changed) {
            getLocationOnScreen(mParentLocation);
        }
    }

    /**
     * Always returns false, so the key views still get their normal press and click handling after
     * this listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchDown(view);

            // Holding delete starts the repeat: the press already deleted once in onTouchDown, and
            // MSG_DEL_INPUT follows 200 ms later while deldown stays set.
            if (view.getId() == R.id.key_del1 || view.getId() == R.id.keyboard_number_button_delete || view.getId() == R.id.keyboard_sign_del_button) {
                deldown = true;
                handler.sendEmptyMessageDelayed(MSG_DEL_INPUT, 200);
                return false;

            }

        }
        LogUtils.d(TAG, "onTouch");
        // A cancelled touch stops the repeat and restores the starting gap, as a release does.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            deldown = false;
            delayTime = 200;
            handler.removeMessages(MSG_DEL_INPUT);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtils.d(TAG, "onTouch +  MotionEvent.ACTION_UP");
            // Releasing any key but enter posts the preview close 100 ms later; releasing delete
            // also stops its repeat.
            if (view.getId() != R.id.key_enter && view.getId() != R.id.keyboard_number_button_enter) {
                handler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, 100);
                if (view.getId() == R.id.key_del1 || view.getId() == R.id.keyboard_number_button_delete || view.getId() == R.id.keyboard_sign_del_button) {
                    deldown = false;
                    delayTime = 200;
                    handler.removeMessages(MSG_DEL_INPUT);

                }
            } else {
                // Enter acts on release: the OK listener runs first (by default it hides the
                // keyboard), then the confirm listener.
                if (mOnOkClickedListener != null) {
                    mOnOkClickedListener.OnOkClicked();
                }
                if (mOnConfirmClickedListener != null) {
                    mOnConfirmClickedListener.OnConfirmClicked();
                }

                LogUtils.d(TAG, "onTouch + v.getId() == R.id.key_enter");
            }

        }
        return false;
    }

    /**
     * Makes the note view visible; nothing in this class hides it again.
     */
    public void setTitleVisible() {
        mViewLayoutSafeNote.setVisibility(View.VISIBLE);
    }

    /**
     * 帮定SafeEditText到键盘
     *
     * @param editText
     */
    public void setBindedEditText(EditText editText) {
        // Stores this keyboard as the field's tag, so code holding only the EditText can reach its
        // keyboard through getTag(); binding a new field replaces the old one.
        mEditText = editText;
        editText.setTag(this);
    }

    /**
     * 清除SafeEditText引用，防止内存泄漏
     */
    public void removeBindedEditText() {
        // After this, key presses and showKeyboard need a new binding, since they read mEditText
        // without a null check.
        mEditText = null;
    }

    public interface OnOkClickedListener {
        public void OnOkClicked();
    }

    public interface OnDeleteClickedListener {
        public void OnDeleteClicked();
    }

    public interface OnBackDownListener {
        public void OnBackDowned();
    }

    public EditText getmEditText() {
        return mEditText;
    }

    /**
     * 显示键盘会去调节EditText的位置，这里提供给设置可需要调的图层
     */
    public void setMoveView(ViewGroup moveScreen) {
        // Passing null turns off all shifting, since resetEditTextLocation and
        // comebackEditLocation both check for it.
        needMoveScreen = moveScreen;
    }

    /**
     * 延时显示键盘，并调节EditText的位置
     */
    public void showKeyboard() {

        // Ignored while a show is already pending, so repeated calls within 400 ms queue a single
        // show. The view becomes visible after 400 ms and the location reset, posted next with the
        // same delay, runs right after it.
        if (!handler.hasMessages(MSG_SHOW_KEYBOARD)) {
            if (moveFlag()) {
                this.handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 400);
            } else {
                this.handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 400);
            }
            changeLocationFlag = false;
            changeFouceFlag = false;
            handler.sendEmptyMessageDelayed(MSG_RESET_LOCATION, 400);
            show = true;
            // Moves the cursor to the end of the bound field at once, so the field must already be
            // bound here.
            setSelection(mEditText, -1);
        }
    }

    public void setOnDeleteClickedListener(OnDeleteClickedListener onDeleteClickedListener) {
        this.mOnDeleteClickedListener = onDeleteClickedListener;
    }

    public void setOnOkClickedListener(OnOkClickedListener onOkClickedListener) {
        this.mOnOkClickedListener = onOkClickedListener;
    }

    public void setOnBackDownListener(OnBackDownListener oneBackDownListener) {
        this.mOnBackDownListener = oneBackDownListener;
    }

    public interface OnConfirmClickedListener {
        public void OnConfirmClicked();
    }

    public void setOnConfirmClickedListener(OnConfirmClickedListener onConfirmClickedListener) {
        this.mOnConfirmClickedListener = onConfirmClickedListener;
    }

    /**
     * Consumes every BACK event, both press and release, so BACK goes no further from here; the
     * back listener runs only on the press.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.d("NewSafeKeyboard", " dispatchKeyEvent" + event.getKeyCode());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (mOnBackDownListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                mOnBackDownListener.OnBackDowned();
            }
            return true;

        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    /**
     * 设置光标位置，越界时移到末尾
     */
    private void setSelection(EditText text, int editEnd) {

        // Clamps the cursor to the text: a negative or too-large offset becomes the end, so "abc"
        // with 5 or -1 gives 3.
        Editable etext = text.getText();
        int end = etext.length();
        int seletion = editEnd;
        if (editEnd < 0 || editEnd > end) {
            seletion = end;
        }
        Selection.setSelection(etext, seletion);
    }

    /**
     * Stores the type and sets up the number pad's two extra keys, character and sign: their
     * label, their background and whether they get this listener. A key without the listener still
     * takes clicks but never reaches onTouch.
     */
    public void initType(int type) {
        this.type = type;
        if (this.keyboard_number_style_layout == null) {
            this.keyboard_number_style_layout = (LinearLayout) findViewById(R.id.keyboard_number_style_layout);
        }
        TextView tvNumCharacter = (TextView) keyboard_number_style_layout
                .findViewById(R.id.keyboard_number_text_character);
        TextView tvNumSign = (TextView) keyboard_number_style_layout
                .findViewById(R.id.keyboard_number_text_sign);

        switch (type) {
        // 全键盘
        case TYPE_ALL_KEYBOARD:
            // The full keyboard starts on the number pad, with its extra keys leading to the
            // letter and symbol layouts.
            keyboard_number_style_layout.setVisibility(View.VISIBLE);
            keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
            tvNumCharacter.setText("abc");
            tvNumCharacter.setClickable(true);
            tvNumCharacter.setOnTouchListener(this);
            tvNumCharacter.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);
            tvNumSign.setText("#+=");
            tvNumSign.setClickable(true);
            tvNumSign.setOnTouchListener(this);
            tvNumSign.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);
            break;
        // 身份
        case TYPE_IDENTIFIXCATION_CARD_ID:
            // ID card: the character key types X under the rules in onTouchDown, and the sign key
            // is blank.
            keyboard_number_style_layout.setVisibility(View.VISIBLE);
            keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
            tvNumCharacter.setText("X");
            tvNumCharacter.setClickable(true);
            tvNumCharacter.setOnTouchListener(this);
            tvNumCharacter.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);

            tvNumSign.setText("");// 不设置监听，不能用
            tvNumSign.setClickable(true);
            tvNumSign.setBackgroundResource(R.drawable.kits_keyboard_num_bg);
            tvNumSign.setOnTouchListener(null);
            break;
        // Decimal number: the character key types the point, and the sign key is blank.
        case TYPE_POINT_NUMBER:
            keyboard_number_style_layout.setVisibility(View.VISIBLE);
            keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
            tvNumCharacter.setText(".");
            tvNumCharacter.setClickable(true);
            tvNumCharacter.setOnTouchListener(this);
            tvNumCharacter.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);

            tvNumSign.setText("");
            tvNumSign.setClickable(true);
            tvNumSign.setBackgroundResource(R.drawable.kits_keyboard_num_bg);
            tvNumSign.setOnTouchListener(null);
            break;
        // 全数字
        case TYPE_ALL_NUMBER:
        // These types take only digits, so both extra keys are blank and get no listener.
        case TYPE_PHONE_NUMBER_KEYBOARD:
        case TYPE_BLANK_ID_KEYBOARD:
            keyboard_number_style_layout.setVisibility(View.VISIBLE);
            keyboard_charerter_sign_ll_key_area.setVisibility(View.GONE);
            tvNumCharacter.setText("");
            tvNumCharacter.setClickable(true);
            tvNumCharacter.setBackgroundResource(R.drawable.kits_keyboard_num_bg);
            tvNumCharacter.setOnTouchListener(null);

            tvNumSign.setText("");
            tvNumSign.setClickable(true);
            tvNumSign.setBackgroundResource(R.drawable.kits_keyboard_num_bg);
            tvNumSign.setOnTouchListener(null);
            break;

        // Any other value, such as TYPE_RESUME_CHARECTER_KEYBOARD, opens on the letter layout with
        // abc as the current state and keeps the number pad's extra keys active, as for the full
        // keyboard.
        default:
            keyboard_number_style_layout.setVisibility(View.GONE);
            keyboard_charerter_sign_ll_key_area.setVisibility(View.VISIBLE);
            keyboard_sign_layout.setVisibility(View.GONE);
            keyboard_charerter_layout.setVisibility(View.VISIBLE);
            mKeyBoardType = Keyboard_Type.abc;
            keyboard_goto_sign.setText("#+=");

            tvNumCharacter.setText("abc");
            tvNumCharacter.setClickable(true);
            tvNumCharacter.setOnTouchListener(this);
            tvNumCharacter.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);
            tvNumSign.setText("#+=");
            tvNumSign.setClickable(true);
            tvNumSign.setOnTouchListener(this);
            tvNumSign.setBackgroundResource(R.drawable.kits_keyboard_num_bg_style);

            break;

        }

    }

}
