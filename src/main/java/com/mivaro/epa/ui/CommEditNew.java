/*
 * Builds a composite input field by inflating a layout that holds a label image, a label text, a
 * plain EditText, a SafeEditText, a delete icon and a show icon, and then styles it from the
 * CommEdit XML attributes. initViews walks the attributes that are set, applies most style
 * attributes to both edit fields, and picks which field is visible. After that loop it binds the
 * delete icon to whichever field ended up visible. Character filtering and input type apply only
 * to the plain EditText. They share the inputType field: applyInputType writes it, and the key
 * listener installed by applyDigitsFilter reads it whenever it is queried.
 */
package com.mivaro.epa.ui;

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
import android.text.TextUtils;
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

import com.example.ui.R;
import com.mivaro.epa.ui.safekeyboard.SafeEditText;
import com.mivaro.epa.ui.safekeyboard.DensityUtil;
import com.mivaro.epa.ui.safekeyboard.EditDelHelper;

public class CommEditNew extends FrameLayout {

    private LinearLayout layout;
    private ImageView notiImg;
    private ImageView showImg;
    private TextView notiTxt;
    private EditText editText;
    private SafeEditText safeEditText;
    private ImageView editDelImg;
    /**
     * Key sets for the digits codes in applyDigitsFilter: numericChars for code 1,
     * alphanumericChars for code 2 and as the listener's fallback, decimalChars for code 3, and
     * hexChars for code 4.
     */
    private final String decimalChars = "0123456789.";

    private final String alphanumericChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ";

    private final String numericChars = "0123456789";

    private final String hexChars = "0123456789xX ";

    /**
     * A value of -1 means applyInputType has not set a type yet. While it stays -1, the digits key
     * listener reports the visible-password variation instead.
     */
    private int inputType = -1;

    public CommEditNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context, attrs);
    }

    public CommEditNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Counts non-overlapping matches by finding the first one, recursing on the text after it, and
     * adding 1 per level. For example, "1.2.3" with "." gives 1 + count("2.3") = 1 + 1 +
     * count("3") = 2. The only caller passes ".", so the search string is never empty.
     */
    private int countOccurrences(String haystack, String needle) {
        return haystack.indexOf(needle) != -1 ? 1
                + countOccurrences(
                haystack.substring(haystack.indexOf(needle)
                        + needle.length()), needle) : 0;
    }

    /**
     * Inflates the layout into this frame and resets every part to a default visibility. Each
     * attribute present in XML then overrides part of that default, and the delete icon is bound
     * last so that it follows the final visible field.
     */
    private void initViews(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.comm_input_edit_layout_new, this);
        layout = (LinearLayout) view.findViewById(R.id.comm_input_edit_layout);
        notiImg = (ImageView) view.findViewById(R.id.comm_noti_img);
        notiTxt = (TextView) view.findViewById(R.id.comm_noti_input_txt);
        editText = (EditText) view.findViewById(R.id.comm_input_txt);
        safeEditText = (SafeEditText) view.findViewById(R.id.comm_safe_input_txt);
        editDelImg = (ImageView) view.findViewById(R.id.comm_del_input_img);
        showImg = (ImageView) view.findViewById(R.id.comm_show_img);
        // Only the plain edit field starts visible. The label image, label text, show icon and
        // SafeEditText appear only when their attributes set them visible.
        notiImg.setVisibility(View.GONE);
        notiTxt.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        safeEditText.setVisibility(View.GONE);
        editDelImg.setVisibility(View.GONE);
        showImg.setVisibility(View.GONE);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CommEdit);
        // getIndexCount covers only the attributes actually given in XML, so anything not set
        // keeps the defaults from above.
        int n = a.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // The attribute's value is never read. Any value sets the same delete drawable.
            if (attr == R.styleable.CommEdit_del_img_type) {
                editDelImg.setBackgroundResource(R.drawable.logon_del_edit_input);
            } else if (attr == R.styleable.CommEdit_layout_bg) {
                layout.setBackgroundDrawable(a.getDrawable(attr));
            } else if (attr == R.styleable.CommEdit_noti_img) {
                notiImg.setBackgroundDrawable(a.getDrawable(attr));
                notiImg.setVisibility(View.VISIBLE);
            } else if (attr == R.styleable.CommEdit_noti_txt) {
                notiTxt.setText(a.getString(attr));
                notiTxt.setVisibility(View.VISIBLE);
            }else if(attr == R.styleable.CommEdit_noti_txt_size){
                // When the attribute has no integer value, the size falls back to 16 in the
                // TextView's default scaled-pixel unit.
                notiTxt.setTextSize(a.getInt(attr,16));
            }else if (attr == R.styleable.CommEdit_noti_txt_color) {
                // Color.parseColor needs a recognised colour string and throws
                // IllegalArgumentException otherwise.
                notiTxt.setTextColor(Color.parseColor(a.getString(attr)));
            } else if (attr == R.styleable.CommEdit_hint_txt) {
                editText.setHint(a.getString(attr));
                safeEditText.setHint(a.getString(attr));
            } else if (attr == R.styleable.CommEdit_textHintSize) {
                // This resizes only the plain field's hint, and only if a hint is already present.
                // It therefore has an effect only when hint_txt was handled earlier in this loop.
                // The SafeEditText hint keeps its normal size.
                if (!TextUtils.isEmpty(editText.getHint())) {
                    SpannableString ss = new SpannableString(editText.getHint()
                            .toString());
                    // The second argument true makes the size a dip value, so 16 scales with
                    // screen density.
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(a.getInt(attr,16), true);
                    ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editText.setHint(new SpannedString(ss));
                }
            } else if (attr == R.styleable.CommEdit_edit_layout_left_padding) {
                // The same left padding, 16 by default, goes through DensityUtil.dip2px and onto
                // both fields, while their other paddings stay unchanged.
                editText.setPadding(
                        DensityUtil.dip2px(getContext(), a.getInt(attr, 16)),
                        editText.getPaddingTop(),
                        editText.getPaddingRight(),
                        editText.getPaddingBottom());
                safeEditText.setPadding(
                        DensityUtil.dip2px(getContext(), a.getInt(attr, 16)),
                        safeEditText.getPaddingTop(),
                        safeEditText.getPaddingRight(),
                        safeEditText.getPaddingBottom());
            } else if (attr == R.styleable.CommEdit_sn_textColor) {
                // -1 is the default passed to getColor and is treated as "no colour", so the
                // colour is applied only when the resolved value differs from it.
                if (-1 != a.getColor(attr, -1)) {
                    editText.setTextColor(a.getColor(attr, -1));
                    safeEditText.setTextColor(a.getColor(attr, -1));
                }
            } else if (attr == R.styleable.CommEdit_textHintColor) {
                if (-1 != a.getColor(attr, -1)) {
                    editText.setHintTextColor(a.getColor(attr, -1));
                    safeEditText.setHintTextColor(a.getColor(attr, -1));
                }
            } else if (attr == R.styleable.CommEdit_text_color_type) {
                // Only value 2 swaps both fields to the blue-background text and hint colours. Any
                // other value, including the default 1, leaves the colours as they are.
                if (a.getInt(attr, 1) == 2) {
                    editText.setHintTextColor(getResources().getColor(R.color.comm_edit_blue_bg_hint_txt_color));
                    editText.setTextColor(getResources().getColor(R.color.comm_edit_blue_bg_txt_color));
                    safeEditText.setHintTextColor(getResources().getColor(R.color.comm_edit_blue_bg_hint_txt_color));
                    safeEditText.setTextColor(getResources().getColor(R.color.comm_edit_blue_bg_txt_color));
                }
            } else if (attr == R.styleable.CommEdit_maxLenth) {
                // If the attribute has no integer, the limit defaults to 32, and it replaces the
                // input filters on both fields.
                setInputMaxlenth(a.getInteger(attr, 32));
            } else if (attr == R.styleable.CommEdit_edit_type) {
                // Value 1, which is also the default, shows the plain field. Any other value shows
                // the SafeEditText instead, and that choice decides where the delete icon is bound
                // after the loop.
                if (a.getInt(attr, 1) == 1) {
                    editText.setVisibility(View.VISIBLE);
                    safeEditText.setVisibility(View.GONE);
                } else {
                    editText.setVisibility(View.GONE);
                    safeEditText.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.CommEdit_inputType) {
                // Codes 0 to 4 map to Android input types in applyInputType. The default of 0
                // means plain text.
                int inputtype = a.getInt(attr, 0);
                inputtype = a.getInt(attr, 0);
                if (inputtype >= 0) {
                    applyInputType(editText, inputtype);
                }
            } else if (attr == R.styleable.CommEdit_digits) {
                // With a default of -1 this check skips a missing value. applyDigitsFilter then
                // ignores any code outside 1 to 4.
                int digtype = a.getInt(attr, 0);
                digtype = a.getInt(attr, -1);
                if (digtype >= 0) {
                    applyDigitsFilter(editText, digtype);
                }
            } else if (attr == R.styleable.CommEdit_show_img) {
                showImg.setImageDrawable(a.getDrawable(attr));
                showImg.setVisibility(VISIBLE);
            }else if(attr == R.styleable.CommEdit_text_Size){
                editText.setTextSize(a.getInt(attr,16));
                safeEditText.setTextSize(a.getInt(attr,16));
            }
        }
        a.recycle();
        // The binding must run after the loop because edit_type may have changed which field is
        // visible.
        if(editText.getVisibility() == VISIBLE){
            EditDelHelper.bindDelButton(editText, editDelImg);
        }else{
            EditDelHelper.bindDelButton(safeEditText,editDelImg);
        }

    }

   /**
    * Installs a key listener on the field that accepts only the character set chosen by digsCode
    * (1 to 4). Any other code returns at once and leaves the field untouched. Code 3 also adds a
    * watcher that keeps decimal input to a single dot.
    */
   private void applyDigitsFilter(final EditText editText,
                                  final int digsCode) {
        if (digsCode < 1 || digsCode > 4) {
            return;
        }
       if( digsCode == 3){
           editText.addTextChangedListener(new TextWatcher() {
               int editEnd = 0;

               @Override
               public void beforeTextChanged(CharSequence s, int start,
                                             int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before,
                                         int count) {

               }

               @Override
               public void afterTextChanged(Editable s) {
                   String temp = s.toString();
                   if (temp.length() != 0) {
                       // The cursor comes from the editText field, which is the same view
                       // initViews passes in as the parameter.
                       editEnd = CommEditNew.this.editText.getSelectionEnd();
                       int i = countOccurrences(temp, ".");
                       // A second dot is taken to be the character just typed before the cursor.
                       // For example, typing "." after "1.2" gives "1.2." with cursor 4, and
                       // deleting 3 to 4 brings it back to "1.2".
                       if (i > 1) {
                           s.delete(editEnd - 1, editEnd);
                       }
                       // A lone dot becomes "0." with the cursor at 2. The setText call runs this
                       // watcher again with "0.", which has one dot and is not ".", so nothing
                       // more changes.
                       if (".".equals(temp)) {
                           String str = "0" + temp;
                           CommEditNew.this.editText.setText(str);
                           Selection.setSelection(CommEditNew.this.editText.getText(),
                                   (str).length());
                       }
                   }
               }
           });
       }
        // Setting a NumberKeyListener rejects any typed character outside getAcceptedChars, and it
        // also sets which input type the keyboard is asked for.
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {

                switch (digsCode) {

                    case 1: // digs == 1 means only accept digits
                        return numericChars.toCharArray();

                    case 2: // digs == 2 means only accept alphaNumeric char
                        return alphanumericChars.toCharArray();

                    case 3: // digs == 3 means only accept decimals
                        return decimalChars.toCharArray();
                    case 4: // digs == 4 means only accept digits, x, X and space
                        return hexChars.toCharArray();

                }
                return alphanumericChars.toCharArray();
            }

            @Override
            public int getInputType() {
                // The inputType field is read on each call, so a type set later by applyInputType
                // is still reported here.
                return inputType == -1 ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : inputType;
            }

        });
    }

    /**
     * Builds a fresh filter array per call. The first filter caps the total length at maxLen, and
     * the second returns null for every input, which accepts it unchanged.
     */
    private InputFilter[] createMaxLengthFilters(final int maxLen) {
        InputFilter[] inputFilters = {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source,
                                               int start, int end, Spanned dest, int dstart, int dend) {
                        // keep is how many new characters still fit once the replaced range is
                        // removed. For example, with maxLen 6, dest "12345", inserting "abc" at 5
                        // gives keep = 6 - 5 = 1, so only "a" goes in. Replacing 2 selected
                        // characters gives keep = 6 - 3 = 3, so all three are accepted (null).
                        int keep = maxLen - (dest.length() - (dend - dstart));
                        if (keep <= 0) {
                            return "";
                        } else if (keep >= end - start) {
                            return null; // keep original
                        } else {
                            return source.subSequence(start, start + keep);
                        }
                    }
                },
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source,
                                               int start, int end, Spanned dest, int dstart, int dend) {
                        return null;
                    }
                }
        };
        return inputFilters;
    }

    /**
     * Maps 0 to plain text, 1 to a number with decimals, 2 to text password, 3 to the
     * visible-password variation alone, and 4 to phone. Any other code leaves the inputType field
     * unchanged but still applies it to the field.
     */
    private void applyInputType(EditText editText, int inputtype) {
        switch (inputtype) {
            case 0:
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case 1:
                inputType = InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            case 2:
                inputType = InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case 3:
                inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case 4:
                inputType = InputType.TYPE_CLASS_PHONE;
                break;

            default:
                break;
        }
        editText.setInputType(inputType);
    }

    public ImageView getNotiImg() {
        return notiImg;
    }

    public TextView getmNotiTxt() {
        return notiTxt;
    }

    public EditText getEditText() {
        return editText;
    }

    public SafeEditText getSafeEditText() {
        return safeEditText;
    }

    public ImageView getEditDelImg() {
        return editDelImg;
    }

    public ImageView getShowImg() {
        return showImg;
    }

    /**
     * Replaces any filters already on either field, and gives each field its own array.
     */
    public void setInputMaxlenth(int maxlenth) {
        editText.setFilters(createMaxLengthFilters(maxlenth));
        safeEditText.setFilters(createMaxLengthFilters(maxlenth));
    }

    /**
     * Besides setting the label text, this also makes the label visible, since it starts hidden.
     */
    public void setNotiTxt(String hintTxt){
        notiTxt.setText(hintTxt);
        notiTxt.setVisibility(View.VISIBLE);
    }
}
