/*
 * Attaches listeners to Android text fields to reformat input as it is typed and to drive a
 * companion clear button. The grouping watchers (ID card, bank card, configurable groups) share
 * one cycle: beforeTextChanged records the old length and empties a private buffer, onTextChanged
 * copies the new text in and sets isChanged when a reformat is due, and afterTextChanged strips
 * spaces, reinserts them, moves the cursor and writes the text back. That write fires the same
 * watcher again, and because isChanged is still true at that moment the nested pass returns
 * without reformatting. The static mFocused is written by the focus listener in
 * amountEditTextAndDelBtn and read by its text watcher.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

/**
 * 功能描述 控制EditText的工具类 使用范围 对输入控件输入，输入后的格式化
 * 
 */
public class EditTextUtils {

    /**
     * Shared by every field set up through amountEditTextAndDelBtn, so it holds the focus state of
     * whichever of them last gained or lost focus.
     */
    static boolean mFocused = false;

    /**
     * 功能描述 身份证号输入时自动分组添加空格
     */
    public static void addIDCardNoTextWatcher(final EditText mEditText) {
        // Groups an 18-character number as 6, 8 and 4 characters, e.g. "123456 78901234 5678".
        // Text of three characters or fewer, or an edit that leaves the length unchanged, is not
        // reformatted.
        mEditText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();

            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Spaces are removed first so the insertion positions count plain characters;
                    // index stays put after a deletion so adjacent spaces are all removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    while (index < buffer.length()) {
                        // Index 15 is counted after the space already inserted at 6, so the second
                        // space follows 14 characters, giving groups of 6 and 8.
                        if ((index == 6 || index == 15)) {
                            buffer.insert(index, ' ');
                        }
                        index++;
                    }

                    // 判断光标的位置，在后面删除的时候，特别是中间增加或者删除的时候特别明显
                    if (onTextLength > beforeTextLength) {
                        if (location == 7 || location == 16) {
                            location++;
                        }
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamped to the new text so setSelection never receives an out-of-range
                    // index.
                    if (location > str.length()) {
                        location = str.length();
                    }
                    else if (location < 0) {
                        location = 0;
                    }
                    // setTextKeepState re-enters this watcher while isChanged is still true, which
                    // makes the nested onTextChanged return early; isChanged is cleared only after
                    // the cursor is placed.
                    mEditText.setTextKeepState(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                // Emptied here so that onTextChanged leaves exactly the new text in the buffer.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Lengths of three or less and unchanged lengths skip formatting; the isChanged
                // test catches the nested call caused by setTextKeepState and resets the flag.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
                if (onTextLength < beforeTextLength) {
                    int pos = mEditText.getSelectionEnd();
                    // When a delete leaves the cursor at 6 or 15, where a space was, the char
                    // before it is removed as well.
                    if (pos == 6 || pos == 15) {
                        buffer.deleteCharAt(pos - 1);
                    }
                }
            }

        });
    }

    /*
     * 设置手机号码格式
     */
    public static void addMobileTextWatcher(final EditText mobile) {
        // Inserts spaces as digits are typed, giving groups of 3, 4 and 4 such as "138 0013 8000".
        // When the length grows to 4 or 9, a space goes in before the character just typed, so
        // "1380" becomes "138 0", and the cursor is forced to the end.
        mobile.addTextChangedListener(new TextWatcher() {
            int beforeLen = 0;
            int afterLen = 0;

            public void afterTextChanged(Editable s) {
                String phone = mobile.getText().toString();
                afterLen = phone.length();
                if (afterLen > beforeLen) {
                    if (afterLen == 4 || afterLen == 9) {
                        StringBuffer sb = new StringBuffer(phone);
                        phone = sb.insert(afterLen - 1, " ").toString();
                        mobile.setText(phone);
                        Editable etable = mobile.getText();
                        int cursorPos = etable.length();
                        mobile.setSelection(cursorPos);
                    }
                } else {
                    // On shrinking, a trailing space left by deleting the first digit of a group
                    // is dropped too, so "138 0" minus "0" becomes "138". Each setText here calls
                    // the watcher again, but the new length is neither 4 nor 9 and no trailing
                    // space remains, so it stops.
                    if (phone.endsWith(" ")) {
                        StringBuffer sb = new StringBuffer(phone);
                        phone = sb.delete(afterLen - 1, afterLen).toString();
                        mobile.setText(phone);
                        Editable etable = mobile.getText();
                        int cursorPos = etable.length();
                        mobile.setSelection(cursorPos);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                beforeLen = s.length();
            }

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }
        });
    }

    /**
     * 功能描述: 金额EditText和对应的'清空'按钮的控制 主要范围: EditText中有文字输入，显示'清空'按钮时使用
     *
     * 失去焦点时将输入内容格式化为金额，输入时限制最多两位小数
     *
     */

    public static void amountEditTextAndDelBtn(final EditText editText,
            final View clrButton) {
        // Captured once, when this method runs; these are the filters restored whenever the field
        // gains focus, replacing the length filter set on focus loss.
        final InputFilter[] inputFilters = editText.getFilters();

        // With a null button nothing is attached at all, neither the focus formatting nor the
        // decimal limit.
        if (null != clrButton) {// 设置点击监听
            clrButton.setOnClickListener(new OnClickListener() {

                public void onClick(View arg0) {
                    editText.setText("");
                }
            });

            // 焦点改变
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {

                public void onFocusChange(View arg0, boolean hasFocus) {
                    // Stored for the text watcher below, which shows the button only while a field
                    // is focused.
                    mFocused = hasFocus;
                    if (hasFocus) {
                        editText.setFilters(inputFilters);
                    }
                    if (hasFocus
                            && !TextUtils.isEmpty(editText.getText().toString())) {
                        clrButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        clrButton.setVisibility(View.GONE);

                        // 光标移走后，显示金额格式
                        if (!hasFocus
                                && !TextUtils.isEmpty((editText.getText()
                                        .toString()))) {
                            String changeText = editText.getText().toString()
                                    .trim();
                            // A lone "." is left unformatted.
                            if (".".equals(changeText)) {
                                return;
                            }
                            // Text that fails to parse keeps changeNum at 0, so it is formatted as
                            // zero.
                            double changeNum = 0;
                            try {
                                changeNum = Double.valueOf(changeText);
                            }
                            catch (NumberFormatException e) {
                            }
                            String changeStr = FunctionUtil
                                    .formatMoney(changeNum);
                            // The length filter equals the formatted length, so the formatted text
                            // fits and the field cannot grow past it until focus returns and the
                            // saved filters are put back.
                            if (changeStr != null) {
                                editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                                        changeStr.length()) });
                            }
                            editText.setText(changeStr);
                        }
                    }
                }
            });

            // 输入变化
            editText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                    String editStr = s.toString();
                    int length = editStr.length();
                    if (mFocused && length > 0) {
                        clrButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        clrButton.setVisibility(View.GONE);
                    }

                    String totalStr = s.toString();

                    int posDot = totalStr.indexOf(".");

                    if (totalStr.contains(".")) {
                        // A lone "." is cleared; setText fires this watcher again with empty text,
                        // which has no dot and ends there.
                        if (".".equals(totalStr)) {
                            editText.setText("");
                            editText.setSelection(0);
                        }
                        else {
                            // More than two characters after the dot are cut: "12.345" has posDot
                            // 2 and last index 5 > 4, so it becomes "12.34" with the cursor at the
                            // end; the nested call then finds 4 > 4 false and stops.
                            if (totalStr.length() - 1 > posDot + 2) {
                                totalStr = totalStr
                                        .substring(0, posDot + 2 + 1);
                                editText.setText(totalStr);
                                editText.setSelection(totalStr.length());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 功能描述: AutoComTvDeleteBtn的控制 主要范围: 部分有关联的AutoCompleteTextView中有文字输入，显示'清空
     * '按钮时使用
     *
     */

    public static void autoComTextAndDelBtn(
            final AutoCompleteTextView editText, final View clrButton) {

        // Clicking clears the text. The focus listener shows the button only when focused with
        // text, while the text watcher shows it whenever text exists, regardless of focus.
        if (null != clrButton) {// 设置点击监听
            clrButton.setOnClickListener(new OnClickListener() {

                public void onClick(View arg0) {
                    editText.setText("");
                }
            });

            // 焦点改变
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {

                public void onFocusChange(View arg0, boolean hasFocus) {
                    if (hasFocus
                            && !TextUtils.isEmpty(editText.getText().toString())) {
                        clrButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        clrButton.setVisibility(View.GONE);
                    }
                }
            });

            // 输入变化
            editText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                    int length = editText.getText().toString().length();
                    if (length > 0) {
                        clrButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        clrButton.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Groups characters in fours, e.g. "1234 5678 9012 3456". The click and focus listeners are
     * set only for a non-null button, but the grouping watcher is always added and also toggles
     * the button from onTextChanged.
     */
    public static void bankCardNumAddSpace(final EditText mEditText,
            final Button delate) {
        // 银行卡删除按钮
        if (null != delate) {// 设置点击监听
            delate.setOnClickListener(new OnClickListener() {

                public void onClick(View arg0) {
                    mEditText.setText("");
                }
            });

            // 焦点改变
            mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

                public void onFocusChange(View arg0, boolean hasFocus) {
                    if (hasFocus
                            && !TextUtils.isEmpty(mEditText.getText())) {
                        delate.setVisibility(View.VISIBLE);
                    }
                    else {
                        delate.setVisibility(View.GONE);
                    }
                }
            });
        }

        // 银行卡号自动分组
        mEditText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0; // 记录光标的位置

            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();

            public void afterTextChanged(Editable s) {

                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    while (index < buffer.length()) { // 这个要计算的是
                                                      // 刚打完第 4,数字的时候不计算，只有当后面输入了，也就是大于第五位数的时候就自动格式化

                        if ((index + 1) % 5 == 0) {
                            buffer.insert(index, ' ');// 在第五位数的时候就开始插入空格
                        }
                        index++;
                    }

                    // 判断光标的位置，在后面删除的时候，特别是中间增加或者删除的时候特别明显
                    if (onTextLength > beforeTextLength) {
                        // (location + 1) % 5 == 1 means location is a multiple of 5: typing the
                        // 5th digit into "1234" leaves the cursor at 5, but in "1234 5" it belongs
                        // at 6.
                        if ((location + 1) % 5 == 1) {
                            location++; // 如果是加的时候，光标的位置就增加一个空格的距离
                        }
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    }
                    else if (location < 0) {
                        location = 0;
                    }
                    // setText re-enters this watcher with isChanged still true, so the nested pass
                    // does no formatting.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                //控制删除按钮的隐藏和显示
                if(null != delate && !TextUtils.isEmpty(s)){
                    delate.setVisibility(View.VISIBLE);
                } else if(null != delate){
                    delate.setVisibility(View.GONE);
                }

                onTextLength = s.length();
                buffer.append(s.toString());
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;

                // 这里的话在判断删除的时候，就遇到了一个问题，就是在删除掉一个或多个空格的时候，移动光标，一个个删除完（包括空格），这个时候在点击删除，只会删除一位数
                // 这里当删除的时候把空格也自动的删除
                if (onTextLength < beforeTextLength) {
                    int pos = mEditText.getSelectionEnd();
                    // Positions 4, 9, 14... are where a space stood; after deleting that space the
                    // character before it goes too, e.g. deleting the space in "1234 5678" leaves
                    // cursor 4, drops "4" and reformats to "1235 678".
                    if ((pos + 1) % 5 == 0) { // 这里就是自动删除的地方
                        buffer.deleteCharAt(pos - 1);
                    }

                }
            }

        });
    }

    /**
     * 功能描述: EditText和对应的'清空'按钮的控制 主要范围: EditText中有文字输入，显示'清空'按钮时使用
     * 注意,清空按钮为null时不设置任何监听
     *
     */

    public static void editTextAndDelBtn(final EditText editText,
            final View clrButton) {

        // Clicking clears the field. The focus listener shows the button only when focused with
        // text, while the text watcher shows it whenever text exists.
        if (null != clrButton) {// 设置点击监听
            clrButton.setOnClickListener(new OnClickListener() {

                public void onClick(View arg0) {
                    editText.setText("");
                }
            });

            // 焦点改变
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {

                public void onFocusChange(View arg0, boolean hasFocus) {
                    if (hasFocus
                            && !TextUtils.isEmpty(editText.getText().toString())) {
                        clrButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        clrButton.setVisibility(View.GONE);
                    }
                }
            });

            // 输入变化
            editText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                    int length = editText.getText().toString().length();
                    if (length > 0) {
                        clrButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        clrButton.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Groups of four, since getIndexCount repeats the last group size for all later groups.
     */
    public static void setEditTextAddSpace(EditText editText) {
        setEditTextAddSpace(editText, 4);
    }

    /**
     * 输入控件自动添加空格 spaceIndexs依次是前n个，每个需要填充加上出现空格的个数
     * 
     *
     * @param editText
     */
    public static void setEditTextAddSpace(final EditText editText,
            final int... spaceIndexs) {

        // 输入控件卡号自动分组
        editText.addTextChangedListener(new TextWatcher() {
            // spaceIndexs holds group sizes in order; with (3, 4) text is grouped as "138 0013
            // 8000", the last size repeating for longer input. These counters follow the same
            // before, on and after cycle as the other grouping watchers.
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0; // 记录光标的位置

            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // 参与光标调整的空格位置个数上限
            private int spaceCount = 7;

            // Spaces inserted so far in one formatting pass; it shifts each target position by the
            // spaces already placed.
            private int spaceNomalCount = 0;

            /**
             * 前n组数字的总个数
             */
            private int getIndexCount(int n) {
                // Sum of the first n group sizes, with the last size repeated past the configured
                // ones: with (3, 4), n=1 gives 3, n=2 gives 7, n=3 gives 11. At least one size is
                // needed once n is 1 or more, because spaceIndexs[spaceIndexs.length - 1] is read.
                int ret = 0;
                if (n <= spaceIndexs.length) {
                    for (int k = 0; k < n; k++) {
                        ret += spaceIndexs[k];
                    }
                }
                else {
                    // 当输入的个数大于已设好的分组，会按照最后一个约定的分隔一直进行下去
                    for (int i = 0; i < spaceIndexs.length; i++) {
                        ret += spaceIndexs[i];
                    }
                    int a = spaceIndexs[spaceIndexs.length - 1];
                    for (int i = spaceIndexs.length; i < n; i++) {
                        ret = ret + a;
                    }
                }
                return ret;
            }

            public void afterTextChanged(Editable s) {

                if (isChanged) {
                    location = editText.getSelectionEnd();
                    int index = 0;
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    spaceNomalCount = 0;

                    // 按分组在对应位置插入空格
                    while (index < buffer.length()) {
                        // Target index is the character count of the groups so far plus the spaces
                        // already inserted: with (3, 4) the first space goes at 3 and the second
                        // at 7 + 1 = 8. A space is inserted only when a character follows it, so
                        // no trailing space appears.
                        int countDot = getIndexCount(spaceNomalCount + 1)
                                + spaceNomalCount;
                        if (index == countDot) {
                            spaceNomalCount++;
                            buffer.insert(index, ' ');
                        }
                        index++;
                    }

                    // 判断光标的位置，在后面删除的时候，特别是中间增加或者删除的时候特别明显
                    if (onTextLength > beforeTextLength) {
                        // On growth, a cursor at getIndexCount(n) + n sits just after a character
                        // now pushed behind a new space, so it moves right; with (3, 4) these
                        // positions are 4, 9, 14..., and typing the 4th digit into "138" moves the
                        // cursor from 4 to 5. Only the first six spaces are considered, since n
                        // stops below spaceCount.
                        for (int n = 1; n < spaceCount; n++) {
                            int nSpace = getIndexCount(n) + n;
                            if (location == nSpace) {
                                location++; // 如果是加的时候，光标的位置就增加一个空格的距离
                            }
                        }
                    }
                    else {
                        // On shrinking, a cursor at getIndexCount(n) + n - 1, the index of the
                        // n-th space, steps back one; with (3, 4) these are 3, 8, 13....
                        for (int n = 1; n < spaceCount; n++) {
                            int n1Space = getIndexCount(n) + n - 1;
                            if (location == n1Space) {
                                location--; // 如果是删的时候，光标的位置就减少一个空格的距离
                            }
                        }

                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    // setText re-enters the watcher while isChanged is still true, so the nested
                    // call returns early.
                    editText.setText(str);
                    Editable etable = editText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                onTextLength = s.length();
                buffer.append(s.toString());
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;

                // 这里的话在判断删除的时候，就遇到了一个问题，就是在删除掉一个或多个空格的时候，移动光标，一个个删除完（包括空格），这个时候在点击删除，只会删除一位数
                // 这里当删除的时候把空格也自动的删除
                location = editText.getSelectionEnd();
                if (location == 0) {
                    return;
                }
                if (onTextLength < beforeTextLength) {
                    int pos = editText.getSelectionEnd();
                    // Deleting the space at index 3 of "138 0013" leaves cursor 3, which equals
                    // getIndexCount(1) + 0, so the "8" before it is removed as well and
                    // afterTextChanged regroups "130013" as "130 013".
                    for (int n = 1; n < spaceCount; n++) {
                        // 这里就是自动删除的地方
                        // 需要区分光标是否在末尾：不在末尾时按空格前的位置判断，在末尾时按空格后的位置判断
                        if (location < beforeTextLength) {
                            int n1Space = getIndexCount(n) + n - 1;
                            if (location == n1Space) {
                                buffer.deleteCharAt(pos - 1);
                                location--;
                            }
                        }
                        else {
                            int nSpace = getIndexCount(n) + n;
                            if (location == nSpace) {
                                buffer.deleteCharAt(pos - 1);
                                location--;
                            }
                        }
                    }
                }
            }

        });

    }

    /*
     * 设置手机号码格式
     */
    public static void setEditTextAddSpaceForMobile(EditText editText) {
        // Groups of 3, then 4 repeated: "13800138000" shows as "138 0013 8000".
        setEditTextAddSpace(editText, 3, 4);
    }

    public static void setTransformationMethod(EditText editText,
            boolean display) {
        // The text is read before the switch and written back after it, then the cursor goes to
        // the end; display true shows the characters, false masks them. Writing the text back also
        // fires any text watchers attached to the field.
        String editStr = editText.getText().toString();
        if (display) {
            editText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
        else {
            editText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        editText.setText(editStr);

        if (!TextUtils.isEmpty(editStr)) {
            editText.setSelection(editStr.length());
        }
    }

    public static void twoDecimalPlacesLimit(final EditText editText) {

        // Same two-decimal cut as amountEditTextAndDelBtn, but a lone "." is kept while typing;
        // "5.678" becomes "5.67".
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String totalStr = s.toString();

                int posDot = totalStr.indexOf(".");

                if (totalStr.contains(".")) {
                    if (totalStr.length() - 1 > posDot + 2) {
                        totalStr = totalStr.substring(0, posDot + 2 + 1);
                        editText.setText(totalStr);
                        editText.setSelection(totalStr.length());
                    }
                }
            }
        });

        // On focus loss, text that parses is replaced with the output of FunctionUtil.formatMoney;
        // unlike amountEditTextAndDelBtn, no length filter is applied and no clear button is
        // involved.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus
                        && !TextUtils.isEmpty((editText.getText().toString()))) {
                    String changeStr = editText.getText().toString().trim();

                    // Text that does not parse, such as a lone ".", is left as it is.
                    double changeNum;
                    try {
                        changeNum = Double.valueOf(changeStr);
                    }
                    catch (NumberFormatException e) {
                        return;
                    }
                    editText.setText(FunctionUtil.formatMoney(changeNum));
                    // The cursor is put at the end of the formatted text.
                    editText.setSelection(editText.getText().length());
                }
            }
        });

    }
}
