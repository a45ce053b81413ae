/*
 * Full-screen comment input dialog that keeps the typed text between dismiss and show, switches
 * between the soft keyboard and an emotion panel, and enforces a 100-character limit with a live
 * counter. The keyboard height reported by the panel layout is turned into the emotion panel's
 * height. Views are bound in the constructor, so every listener relies on initViews having run
 * before show.
 */
package com.zalnera.androidphone.comment;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.comment.keyboard.KeyboardUtils;
import com.zalnera.androidphone.emotion.helper.EmotionPanelHelper;
import com.zalnera.androidphone.emotion.input.EmojiInputHelper;

public class CommentDialog extends Dialog {

    private Context context;
    private TextView replyButton;
    private EditText replyEdit;
    private RelativeLayout emotionLayout;
    private ImageView emotionButton;
    private View closeButton;
    private PanelLayout panelRoot;
    private String replyText ;
    private boolean showKeyboardFirst;
    private TextView textLength;
    private TextView textLengthMax;
    /**
     * Forwards the keyboard height from the panel layout to onHeightChanged, which rebuilds the
     * emotion panel.
     */
    private PanelLayout.KeyboardHeightListener keyboardListener = new PanelLayout.KeyboardHeightListener() {
        @Override
        public void onHeightChanged(int height) {
            CommentDialog.this.onHeightChanged(height);
        }
    };

    public CommentDialog(Context context, boolean showKeyboardFirst) {
        super(context, R.style.commetn_reply_dialog_style);
        this.context = context;
        this.showKeyboardFirst = showKeyboardFirst;
        initViews();
        initWindow();
    }

    private void initViews() {
        setContentView(R.layout.comment);

        emotionButton = (ImageView) findViewById(R.id.emotion_btn);
        panelRoot = (PanelLayout) findViewById(R.id.panel_root);
        panelRoot.setKeyboardHeightListener(keyboardListener);
        replyEdit = (EditText) findViewById(R.id.reply_edit);
        textLength = (TextView) findViewById(R.id.text_length);
        textLengthMax = (TextView) findViewById(R.id.text_length_max);
        replyButton = (TextView) findViewById(R.id.replybtn);
        closeButton = findViewById(R.id.close);
        emotionLayout = (RelativeLayout) findViewById(R.id.emotion_layout);
        // The filter admits 101 characters so the watcher can see a length over 100: at 101 it
        // shows a toast and leaves the counter at its last value, 100.
        replyEdit.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(100 + 1)
        });
        textLengthMax.setText("/" + String.valueOf(100));
        // Tapping the field while the emotion panel is visible brings the keyboard back and
        // restores the emotion icon.
        replyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelRoot.getVisibility() == View.VISIBLE) {
                    KeyboardUtils.showKeyboard(replyEdit);
                    emotionButton.setBackgroundResource(R.drawable.comment_emotion_btn);
                }
            }
        });
        replyEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence str, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable str) {

            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                replyText = replyEdit.getText().toString();
                // The send button looks active from two characters on, e.g. "a" stays gray and
                // "ab" turns blue.
                if (replyText.length() >= 2) {
                    replyButton.setBackgroundResource(R.drawable.gradient_blue_btn_bg);
                } else {
                    replyButton.setBackgroundResource(R.drawable.send_comment_btn_gray_bg);
                }
                if (replyText.length() > 100) {
                    ToastUtils.showToast(context, "超出字数限制", 2000);
                } else {
                    textLength.setText(String.valueOf(replyText.length()));
                }
            }
        });
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the panel is visible a tap brings the keyboard back and shows the emotion
                // icon; otherwise the keyboard is hidden, the panel shown and the keyboard icon
                // set, so the icon names the mode a tap switches to.
                if (panelRoot.getVisibility() == View.VISIBLE) {
                    KeyboardUtils.showKeyboard(replyEdit);
                    emotionButton.setBackgroundResource(R.drawable.comment_emotion_btn);
                } else {
                    KeyboardUtils.hideKeyboard(replyEdit);
                    panelRoot.setVisibility(View.VISIBLE);
                    emotionButton.setBackgroundResource(R.drawable.comment_keyboard_btn);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    private void initWindow() {
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
    }

    /**
     * Resets only the stored text; the field keeps its content until the next show copies
     * replyText into it.
     */
    public void clearText() {
        replyText = "";
    }

    public void onHeightChanged(int height) {
        int displayMetrics = context.getResources().getDisplayMetrics().widthPixels;
        int switchPointHeight = context.getResources().getDimensionPixelSize(R.dimen.switch_point_height);
        int actionBarSize = context.getResources().getDimensionPixelSize(R.dimen.emotion_selection_height);
        // The panel gets the keyboard height minus the indicator and selection bar heights, e.g.
        // 800 - 40 - 120 = 640 pixels, along with the screen width.
        height = height - switchPointHeight - actionBarSize;
        EmojiInputHelper helper = new EmojiInputHelper(replyEdit) {};
        EmotionPanelHelper.setupEmotionPanel(context, emotionLayout, height, displayMetrics, helper);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Saving the text here lets the next show restore what was typed before closing.
        replyText = replyEdit.getText().toString();
    }

    @Override
    public void show() {
        super.show();
        replyEdit.setText(replyText);
        if (showKeyboardFirst) {
            emotionButton.setBackgroundResource(R.drawable.comment_keyboard_btn);
            // With showKeyboardFirst set, the emotion panel is shown rather than the keyboard; the
            // change is posted so it runs after show has returned.
            panelRoot.post(new Runnable() {
                @Override
                public void run() {
                    panelRoot.setVisibility(View.VISIBLE);
                }
            });
        } else {
            emotionButton.setBackgroundResource(R.drawable.comment_emotion_btn);
            replyEdit.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(replyEdit);
                }
            });
        }
        // Resize mode lets the window shrink above the keyboard rather than be covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

}
