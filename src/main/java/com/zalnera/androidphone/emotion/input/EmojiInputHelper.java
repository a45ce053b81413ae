/*
 * Edits an EditText for the emotion panel. insertText puts emotion text at the cursor, and
 * deleteBackward removes either one whole bracketed emotion or one character before the cursor. An
 * instance is passed to EmotionAdapter as the click listener of each page.
 */
package com.zalnera.androidphone.emotion.input;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import com.zalnera.androidphone.emotion.EmotionData;

public abstract class EmojiInputHelper {

    private EditText editText;

    public EmojiInputHelper(EditText editText) {
        this.editText = editText;
    }


    /***
     * 删除 删一个表情 或  一个字符
     */
    public void deleteBackward() {
        if (null == editText) return;
        Editable editable = editText.getText();
        int selection = editText.getSelectionStart();
        // A negative start means there is no selection, so nothing is deleted.
        if (selection < 0) return;

        String string = editText.getText().toString().substring(0, selection);
        if (TextUtils.isEmpty(string)) return;

        /***
         * 找表情 [..]
         */
        int start = string.lastIndexOf('[');
        int end = string.lastIndexOf(']');

        /***
         * 找到含 有表情文本  [ 撑 ]
         */
        if (start != -1 && start < end && end == selection - 1) {
            string = string.substring(start,end + 1);
            if (EmotionData.emotionIdMap.containsKey(string)) {
                if (selection - string.length() >= 0) {
                    editable.delete(selection - string.length(), selection);
                }
                return;
            }
        }

        /***
         * 模拟删除键
         */
        if (selection > 0) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL);
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        }
    }

    /**
     * 插入一个表情
     */
    public void insertText(String text) {
        if (TextUtils.isEmpty(text)) return;
        if (null == editText) return;

        String string = editText.getText().toString();
        Editable editable = editText.getEditableText();

        int selection = editText.getSelectionStart();
        // Inserting inside the text has no length check. At the end, text is appended only if the
        // result stays within 300 characters.
        if (selection >= 0 && selection < editText.length()) {
            editable.insert(selection, text);
        } else {
            if (string.length() + text.length() <= 300) {
                editable.append(text);
            }
        }
    }

}
