/*
 * Presents a bottom-anchored chat input dialog where the user types text or picks emoji from a
 * panel that takes the keyboard's place, then hands the text to a ChatInputPresenter. show() opens
 * the dialog with either the keyboard or the emoji panel, and the emoji icon toggles between the
 * two. Send checks the length, calls the presenter and closes. Every close goes through
 * dialog.cancel(), whose override hides the keyboard and panel first. A layout listener closes the
 * dialog when the keyboard goes away while the panel is hidden, and the short-lived suppressLayout
 * flag keeps deliberate keyboard/panel switches from tripping that check.
 */
package com.mivaro.sports.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.box.ChatInputPresenter;
import com.mivaro.sports.chat.ui.ChatTextUtils;
import com.mivaro.sports.comment.adapter.EmojiAdapter;
import com.mivaro.sports.comment.util.ClickUtil;
import com.mivaro.sports.comment.util.DisplayUtil2;
import com.mivaro.sports.comment.util.KeyboardUtil;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.sports.comment.view.CustomEmotionWidget;
import com.mivaro.sports.comment.view.EmojiParser;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;

public class ChatInputPopup implements View.OnClickListener, EmojiAdapter.OnEmojiClickListener {
    private Context context;
    private EditText inputEdit;
    private CustomEmotionWidget emotionWidget;
    private LinearLayout commentLayout;
    private ImageView emojiIcon;
    private ImageView sendIcon;
    private View popupView;
    private ChatInputPresenter listener;
    private Dialog dialog;
    /**
     * Longer screen side in pixels, compared with the edit box's on-screen top to tell whether the
     * keyboard is up.
     */
    private int screenHeight;
    private int editTop;
    /**
     * Distance in pixels from the screen bottom under which the edit box counts as resting at the
     * bottom with no keyboard; taken from KeyboardUtil.getSavedKeyboardHeight.
     */
    private int keyboardThreshold;
    /**
     * Mode 2 switches to the translucent background and the 125 dp panel, and turns off the
     * keyboard-close dismissal in the layout listener.
     */
    private int inputMode;
    /**
     * True for 150 ms after a show or a keyboard/panel switch; while set, layout changes never
     * dismiss the dialog.
     */
    private boolean suppressLayout;
    private LinearLayout inputContainer;
    /**
     * Limit checked on send, where each bracketed emoji code counts as one character.
     */
    private int maxWords = 25;
    private String sourceTag;

    public ChatInputPopup(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Taking the max gives the long edge whatever the orientation at construction time.
        screenHeight = Math.max(DisplayUtil2.getScreenHeight(context), DisplayUtil2.getScreenWidth(context));
        popupView = LayoutInflater.from(context).inflate(R.layout.new_input_pop_parent,null);
        commentLayout = (LinearLayout) popupView.findViewById(R.id.video_chat_comment);
        inputContainer = (LinearLayout) popupView.findViewById(R.id.input_container);
        inputEdit = (EditText) popupView.findViewById(R.id.chat_et);
        emojiIcon = (ImageView) popupView.findViewById(R.id.emoji_icon);
        sendIcon = (ImageView) popupView.findViewById(R.id.iv_send);
        keyboardThreshold = KeyboardUtil.getSavedKeyboardHeight(context, 250, 1);

        emotionWidget = (CustomEmotionWidget) popupView.findViewById(R.id.emotion_widget);
        emotionWidget.showEmotions(this);
        // Overriding cancel resets keyboard and panel before the window goes away, however it is
        // closed; onBackPressed goes through that same cancel before the default back handling.
        dialog = new Dialog(context, R.style.Chat_Room_Input) {
            @Override
            public void cancel() {
                resetPanel();
                super.cancel();
            }

            @Override
            public void onBackPressed() {
                cancel();
                super.onBackPressed();
            }
        };
        dialog.setContentView(popupView);
        bindListeners();
        // inputMode starts at 0, so this first call always passes the change check and applies the
        // mode-1 background, emotion page and 220 dp panel height; it has to come after the views
        // and listeners are set up.
        setInputMode(1);
    }

    private void bindListeners() {
        emojiIcon.setOnClickListener(this);
        sendIcon.setOnClickListener(this);
        // Back or Enter on the edit box closes the dialog and consumes the key, for any action of
        // those keys, so Enter never inserts a newline or sends.
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isKeyNeedProcessed = false;
                if (keyCode == KeyEvent.KEYCODE_BACK
                        || keyCode == KeyEvent.KEYCODE_ENTER) {
                    isKeyNeedProcessed = true;
                    dismiss();
                }
                return isKeyNeedProcessed;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Swaps the send icon by emptiness alone; whitespace-only text still shows the active
            // icon, though send ignores such text.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    sendIcon.setImageResource(R.drawable.send);
                } else {
                    sendIcon.setImageResource(R.drawable.cant_send);
                }
            }
        });

        // Tapping into the text while the emoji panel is open brings the keyboard back; returning
        // false lets EditText still handle the touch for cursor placement.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (commentLayout.isShown()) {
                        suppressLayoutTemporarily();
                        hidePanel();
                    }
                }
                return false;
            }
        });
        inputEdit.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Mode 2 skips this check. Example: with screenHeight 1920 and a threshold of 250,
                // an edit top at 1800 gives 120 < 250, so the keyboard is taken as closed and the
                // dialog is dismissed.
                if (inputMode != 2 && dialog.isShowing()) {
                    inputEdit.getLocationOnScreen(location);
                    editTop = location[1];
                    // keyboard was closed while the emoji panel is hidden
                    if (commentLayout.getVisibility() == View.GONE && screenHeight - editTop < keyboardThreshold && !suppressLayout) {
                        dismiss();
                    }
                }
            }
        });

    }

    /**
     * Clears the flag 150 ms later on the UI thread, long enough to cover the layout passes a
     * keyboard/panel switch causes.
     */
    private void suppressLayoutTemporarily() {
        suppressLayout = true;
        if (popupView != null) {
            popupView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    suppressLayout = false;
                }
            }, 150);
        }
    }

    /**
     * Keyboard up, icon back to the emoji drawable, panel gone.
     */
    private void hidePanel() {
        KeyboardUtil.showKeyboard(inputEdit);
        emojiIcon.setImageResource(R.drawable.emoji_icon);
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * Runs on every close through the cancel override, so the next show starts with keyboard down
     * and panel gone.
     */
    public void resetPanel() {
        KeyboardUtil.hideKeyboards(new View[]{inputEdit});
        emojiIcon.setImageResource(R.drawable.emoji_icon);
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * Re-applying the current mode does nothing. A change first closes the dialog, then sets
     * background, emotion page and panel height: 220 dp for mode 1, 125 dp otherwise. The height
     * is written into the existing layout params and shows on the next layout pass.
     */
    public void setInputMode(int mode) {
        if (inputMode != mode) {
            inputMode = mode;
            dismiss();
            if (mode == 2) {
                applyInputBackground(true);
            } else {
                applyInputBackground(false);
            }
            emotionWidget.selectPage(mode);
            commentLayout.getLayoutParams().height = mode == 1 ? DisplayUtil2.dpToPx(context, 220) : DisplayUtil2.dpToPx(context, 125);
        }
    }

    public void setListener(ChatInputPresenter listener) {
        this.listener = listener;

    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void applyInputBackground(boolean vipModeEnabled) {
        if (vipModeEnabled) {
            inputContainer.setBackgroundResource(R.color.transparent_20);
            inputEdit.setBackgroundResource(R.drawable.chat_input_bg_white);
        } else {
            inputContainer.setBackgroundResource(R.color.white);
            inputEdit.setBackgroundResource(R.drawable.chat_edit_bg);
        }
    }

    /**
     * setListener must have been called first, since listener.setBoxMode runs unconditionally.
     * hasActive true opens with the keyboard; false opens with the emoji panel and the keyboard
     * icon. The window is made full width at the bottom with no decor padding.
     */
    public void show(boolean hasActive, int duration, boolean isVipMode) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        if (hasActive) {
            hidePanel();
        } else {
            emojiIcon.setImageResource(R.drawable.jianpan);
            commentLayout.setVisibility(View.VISIBLE);
        }
        // Suppressed before show so layout passes from the window appearing and the keyboard
        // opening are not read as a keyboard close.
        suppressLayoutTemporarily();
        listener.setBoxMode(isVipMode);
        dialog.show();
    }

    /**
     * The panel becomes visible 50 ms after the keyboard hide is requested, not at once.
     */
    public void showEmojiPanel() {
        KeyboardUtil.hideKeyboards(new View[]{inputEdit});
        emojiIcon.setImageResource(R.drawable.jianpan);
        commentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentLayout.setVisibility(View.VISIBLE);
            }
        }, 50);
    }

    public void setEmojiIconVisibility(int vis) {
        emojiIcon.setVisibility(vis);
    }

    @Override
    public void onEmojiClick(String emoji) {
        // "empty" entries are ignored; "delete" sends a single DEL key-down, removing what sits
        // before the cursor as a backspace would.
        if (TextUtils.equals("empty",emoji)){
            return;
        }
        if (TextUtils.equals("delete", emoji)) {
            inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return;
        }
        int index = inputEdit.getSelectionStart();
        Editable et = inputEdit.getEditableText();
        // Inserted at the cursor as what EmojiParser builds at 1.4 times the text size; a 40 px
        // text size gives 56.
        et.insert(index, EmojiParser.replaceEmoji(context, (int) (inputEdit.getTextSize() * 1.4), emoji));
        // Tracked with a fixed event id and a label ending in sourceTag, which is null until
        // setSourceTag runs.
        StatisticsUtils.trackEvent("20000126", "直播模块-直播详情页-直播中-" + sourceTag, emoji,context);
    }

    public void dismiss() {
        dialog.cancel();
    }

    public void setMaxWords(int maxWords) {
        this.maxWords = maxWords;
    }

    public void clearInput() {
        inputEdit.setText("");
    }

    public void insertMentionPrefix() {
        if (!ChatTextUtils.containsBrandTag(inputEdit.getText().toString()))
            inputEdit.getEditableText().insert(0, "@RoomBot ");
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil sees within 200 ms of an earlier one are dropped.
        if (ClickUtil.isFastClickWithin(200)) {
            return;
        }
        if (v.getId() == R.id.emoji_icon) {
            // Suppressed first because both branches change keyboard visibility.
            suppressLayoutTemporarily();
            if (commentLayout.getVisibility() == View.VISIBLE)
                hidePanel();
            else {
                showEmojiPanel();
            }
        } else if (v.getId() == R.id.iv_send) {
            // Blank or whitespace-only text is not sent; sent text keeps its original spacing.
            if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                // Each bracketed code of 1 to 10 CJK letters, Latin letters or digits becomes "&"
                // before measuring. Example: "hi[smile]" becomes "hi&", length 3. Over maxWords, a
                // toast shows and the dialog stays open.
                if (inputEdit.getText().toString().replaceAll("\\[[\\u4e00-\\u9fa5a-zA-Z0-9]{1,10}\\]","&").length() > maxWords) {
                    ToastUtils2.showToastText(String.format(context.getString(R.string.chat_limit_words), maxWords));
                } else {
                    listener.sendText(inputEdit.getText().toString());
                    dismiss();
                }
            }

        }

    }

    /**
     * Reused buffer for getLocationOnScreen, so layout callbacks don't allocate.
     */
    int[] location = new int[2];


}
