/*
 * A compound input field built on FrameLayout. It inflates a layout holding an icon, a label, a
 * plain EditText, a SafeEditText, a delete icon and a show icon. initView applies the CommEdit XML
 * attributes to these children, chooses which of the two edit fields is visible, and then binds
 * the delete icon to that visible field through EditTextUtils. The length limit goes to both
 * fields. The inputType and digits attributes apply only to mEditText, and share mInputType
 * between setEditTextInputType and the key listener built in setEditTextDigits.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.safekeyboard.SafeEditText;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;

public class CommEdit extends FrameLayout {
    private ImageView mNotiImg;
    private TextView mNotiTxt;
    private EditText mEditText;
    private SafeEditText mSafeEditText;
    private ImageView mEditDelImg;
    private LinearLayout mLayout;
    private ImageView mShowImg;

    /**
     * Sets of accepted characters for the key listener, selected in getAcceptedChars by the digits
     * attribute value: 3 uses MONEY_NUM_STR, 2 uses NUM_AND_CHAR_STR, 1 uses NUM_STR, 4 uses
     * IDCARD_NO_STR.
     */
    private final String MONEY_NUM_STR = "0123456789.";
    private final String NUM_AND_CHAR_STR = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ";
    private final String NUM_STR = "0123456789";
    private final String IDCARD_NO_STR = "0123456789xX ";
    /**
     * Input type chosen by setEditTextInputType; -1 means none was chosen, and the key listener
     * then reports TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.
     */
    private int mInputType = -1;


    public CommEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * Builds the filter pair used for the length limit. The first filter counts how many
     * characters may still be inserted after the replaced range is removed. It returns null to
     * accept the whole insert, "" to reject it, or a truncated prefix. For example, with mLength
     * 5, dest "abc" and "xyz" inserted with nothing replaced, keep = 5 - 3 = 2, so "xy" is kept.
     * The second filter returns null, which accepts input unchanged.
     */
    private InputFilter[] getEditTextFilter(final int mLength) {
        return new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        // 剩余可输入的字符数
                        int keep = mLength - (dest.length() - (dend - dstart));
                        if (keep <= 0) {
                            return "";
                        }
                        if (keep >= end - start) {
                            return null;
                        }
                        return source.subSequence(start, start + keep);
                    }
                }, new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence arg0, int arg1,
                                               int arg2, Spanned arg3, int arg4, int arg5) {
                        return null;
                    }
                }
        };
    }

    /**
     * Inflates the layout into this view and hides every optional child, so only the plain
     * EditText is visible unless attributes say otherwise. Each attribute present in the XML is
     * then handled by one branch, which ends with continue.
     */
    private void initView(Context context, AttributeSet attrs) {
        View sourceView = inflate(context, R.layout.kits_comm_input_edit_layout, this);
        mLayout = (LinearLayout) sourceView.findViewById(R.id.comm_input_edit_layout);
        mNotiImg = (ImageView) sourceView.findViewById(R.id.comm_noti_img);
        mNotiTxt = (TextView) sourceView.findViewById(R.id.comm_noti_input_txt);
        mEditText = (EditText) sourceView.findViewById(R.id.comm_input_txt);
        mSafeEditText = (SafeEditText) sourceView.findViewById(R.id.comm_safe_input_txt);
        mEditDelImg = (ImageView) sourceView.findViewById(R.id.comm_del_input_img);
        mShowImg = (ImageView) sourceView.findViewById(R.id.comm_show_img);
        mNotiImg.setVisibility(View.GONE);
        mNotiTxt.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mSafeEditText.setVisibility(View.GONE);
        mEditDelImg.setVisibility(View.GONE);
        mShowImg.setVisibility(View.GONE);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommEdit);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);

            if (attr == R.styleable.CommEdit_layout_bg) {
                // setBackgroundDrawable replaces the background of the inner LinearLayout, not of
                // this FrameLayout.
                mLayout.setBackgroundDrawable(ta.getDrawable(attr));
                continue;
            }
            if (attr == R.styleable.CommEdit_noti_img) {
                mNotiImg.setBackgroundDrawable(ta.getDrawable(attr));
                mNotiImg.setVisibility(View.VISIBLE);
                continue;
            }
            if (attr == R.styleable.CommEdit_noti_txt) {
                mNotiTxt.setText(ta.getString(attr));
                mNotiTxt.setVisibility(View.VISIBLE);
                continue;
            }
            if (attr == R.styleable.CommEdit_noti_txt_size) {
                mNotiTxt.setTextSize(ta.getInt(attr, 16));
                continue;
            }
            if (attr == R.styleable.CommEdit_noti_txt_color) {
                // The color is read as a string and parsed with Color.parseColor, so it must be a
                // color string such as "#RRGGBB"; a string that cannot be parsed throws.
                mNotiTxt.setTextColor(Color.parseColor(ta.getString(attr)));
                continue;
            }
            // Any value of del_img_type sets the same delete drawable.
            if (attr == R.styleable.CommEdit_del_img_type) {
                // 删除按钮样式处理
                mEditDelImg.setBackgroundResource(R.drawable.kits_logon_del_edit_input);
                continue;
            }

            if (attr == R.styleable.CommEdit_hint_txt) {
                mEditText.setHint(ta.getString(attr));
                mSafeEditText.setHint(ta.getString(attr));
                continue;
            }
            if (attr == R.styleable.CommEdit_sn_textColor) {
                // A color that resolves to -1, which is also the default, is skipped, so the field
                // keeps its existing color.
                if (-1 != ta.getColor(attr, -1)) {
                    mEditText.setTextColor(ta.getColor(attr, -1));
                    mSafeEditText.setTextColor(ta.getColor(attr, -1));
                }
                continue;
            }
            if (attr == R.styleable.CommEdit_textHintColor) {
                if (-1 != ta.getColor(attr, -1)) {
                    mEditText.setHintTextColor(ta.getColor(attr, -1));
                    mSafeEditText.setHintTextColor(ta.getColor(attr, -1));
                }
                continue;
            }
            // Rebuilds mEditText's current hint with an AbsoluteSizeSpan in dip units, so the hint
            // must already be set when this attribute is handled. The SafeEditText hint is left
            // unsized.
            if (attr == R.styleable.CommEdit_textHintSize) {
                String hintTxt = mEditText.getHint().toString();
                SpannableString ss = new SpannableString(hintTxt);
                // 新建一个属性对象,设置文字的大小
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(ta.getInt(attr, 16), true);
                // 附加属性到文本
                ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannedString ss2 = new SpannedString(ss);
                mEditText.setHint(ss2);
                continue;
            }
            if (attr == R.styleable.CommEdit_text_color_type) {
                // 蓝色背景输入框
                if (ta.getInt(attr, 1) == 2) {
                    mEditText.setHintTextColor(getResources().getColor(R.color.kits_comm_edit_blue_bg_hint_txt_color));
                    mEditText.setTextColor(getResources().getColor(R.color.kits_comm_edit_blue_bg_txt_color));

                    mSafeEditText.setHintTextColor(getResources().getColor(R.color.kits_comm_edit_blue_bg_hint_txt_color));
                    mSafeEditText.setTextColor(getResources().getColor(R.color.kits_comm_edit_blue_bg_txt_color));
                }
                continue;
            }

            if (attr == R.styleable.CommEdit_maxLenth) {
                // The limit is installed as input filters on both fields through setInputMaxlenth.
                setInputMaxlenth(ta.getInteger(attr, 32));
                continue;
            }
            if (attr == R.styleable.CommEdit_edit_type) {
                // Value 1 keeps the plain EditText; any other value shows the SafeEditText
                // instead. Which field is visible when the loop ends decides where the delete icon
                // is bound.
                if (ta.getInt(attr, 1) == 1) {
                    mEditText.setVisibility(View.VISIBLE);
                    mSafeEditText.setVisibility(View.GONE);
                } else {
                    mEditText.setVisibility(View.GONE);
                    mSafeEditText.setVisibility(View.VISIBLE);
                }
                continue;
            }
            if (attr == R.styleable.CommEdit_inputType) {
                // Non-negative values set mEditText's input type and record it in mInputType,
                // which the digits key listener later reports.
                int value = ta.getInt(attr, 0);
                value = ta.getInt(attr, 0);
                if (value >= 0) {
                    setEditTextInputType(mEditText, value);
                }
                continue;
            }
            if (attr == R.styleable.CommEdit_digits) {
                // Reading again with default -1 means a negative value skips the digits
                // restriction entirely.
                int value = ta.getInt(attr, 0);
                value = ta.getInt(attr, -1);
                if (value >= 0) {
                    setEditTextDigits(mEditText, value);
                }
                continue;
            }
            if (attr == R.styleable.CommEdit_show_img) {
                mShowImg.setImageDrawable(ta.getDrawable(attr));
                mShowImg.setVisibility(View.VISIBLE);
                continue;
            }
            if (attr == R.styleable.CommEdit_text_Size) {
                mEditText.setTextSize(ta.getInt(attr, 16));
                mSafeEditText.setTextSize(ta.getInt(attr, 16));
                continue;
            }

        }

        // Recycles the TypedArray only after every attribute has been read from it.
        ta.recycle();
        // The delete icon is bound to only one field, the one visible after all attributes are
        // applied.
        if (mEditText.getVisibility() == View.VISIBLE) {
            EditTextUtils.editTextAndDelBtn(mEditText, mEditDelImg);
        } else {
            EditTextUtils.editTextAndDelBtn(mSafeEditText, mEditDelImg);
        }
    }

    /**
     * Counts non-overlapping occurrences by recursing on the text after each match. For example,
     * "1.2.3" with "." gives 1 + countStr("2.3") = 1 + 1 + countStr("3") = 2. An empty targetStr
     * would never stop recursing.
     */
    private int countStr(String source, String targetStr) {
        if (source.indexOf(targetStr) != -1) {
            return 1 + countStr(source.substring(source.indexOf(targetStr)
                            + targetStr.length()), targetStr);
        }
        return 0;
    }

    public ImageView getEditDelImg() {
        return mEditDelImg;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public ImageView getNotiImg() {
        return mNotiImg;
    }

    public SafeEditText getSafeEditText() {
        return mSafeEditText;
    }

    public ImageView getShowImg() {
        return mShowImg;
    }

    /**
     * Replaces any existing filters on both fields with a fresh pair from getEditTextFilter.
     */
    public void setInputMaxlenth(int mLenth) {
        mEditText.setFilters(getEditTextFilter(mLenth));
        mSafeEditText.setFilters(getEditTextFilter(mLenth));
    }

    public void setNotiTxt(String mStr) {
        mNotiTxt.setText(mStr);
        mNotiTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Values outside 1 to 4 change nothing. Value 3, the money set, also adds a watcher that keeps
     * at most one dot and turns a lone "." into "0.". Every value from 1 to 4 installs a key
     * listener limited to the chosen character set.
     */
    private void setEditTextDigits(final EditText editText, final int inputDigits) {
        if (inputDigits >= 1 && inputDigits <= 4) {
            if (inputDigits == 3) {
                editText.addTextChangedListener(new TextWatcher() {
                    int location = 0;

                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {

                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                        String s = arg0.toString();
                        if (s.length() == 0)
                            return;

                        // The cursor position after the edit is taken as the place where the last
                        // character was typed.
                        location = CommEdit.this.mEditText
                                .getSelectionEnd();
                        // A second dot removes the character just before the cursor. For example,
                        // typing "." at the end of "1.5" gives "1.5."; the cursor is at 4, so
                        // position 3 to 4 is deleted, leaving "1.5".
                        if (countStr(s, ".") > 1) {
                            arg0.delete(location - 1, location);
                        }
                        // A lone "." becomes "0." with the cursor after it. The setText call runs
                        // this watcher again on "0.", which has one dot and so is left alone.
                        if (".".equals(s)) {
                            CommEdit.this.mEditText.setText("0.");
                            Selection.setSelection(
                                    CommEdit.this.mEditText.getText(),
                                    "0.".length());
                        }
                    }
                });
            }


            editText.setKeyListener(new NumberKeyListener() {

                @Override
                protected char[] getAcceptedChars() {
                    char[] chars;
                    switch (inputDigits) {
                        case 1:
                            chars = NUM_STR.toCharArray();
                            break;
                        case 2:
                            chars = NUM_AND_CHAR_STR.toCharArray();
                            break;
                        case 3:
                            chars = MONEY_NUM_STR.toCharArray();
                            break;
                        case 4:
                            chars = IDCARD_NO_STR.toCharArray();
                            break;
                        default:
                            chars = NUM_AND_CHAR_STR.toCharArray();
                            break;
                    }
                    return chars;
                }

                // setKeyListener gives the field the listener's input type, so returning
                // mInputType keeps the type set by setEditTextInputType if that ran first.
                @Override
                public int getInputType() {
                    return mInputType == -1 ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : mInputType;
                }
            });

        }

    }


    /**
     * Maps the inputType attribute value (0 to 4) to platform InputType flags. For example, 1
     * gives TYPE_CLASS_NUMBER with the decimal flag. Any other value leaves mInputType as it was
     * and applies that value again.
     */
    private void setEditTextInputType(EditText editText, int inputType) {
        switch (inputType) {
            case 0:
                mInputType = InputType.TYPE_CLASS_TEXT;
                break;
            case 1:
                mInputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            case 2:
                mInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case 3:
                mInputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case 4:
                mInputType = InputType.TYPE_CLASS_PHONE;
                break;
        }
        editText.setInputType(mInputType);
    }
}
