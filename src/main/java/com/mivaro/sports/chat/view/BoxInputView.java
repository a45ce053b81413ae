/*
 * Provides the bottom input bar of a chat box: after inflation it connects taps on the chat text
 * and on the emoji icon to a ChatInputPopup taken from a ChatInputPresenter. setInputModule must
 * be called before the first tap, because onClick calls the popup without a null check. Both taps
 * open the same popup with different first arguments.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.box.ChatInputPresenter;
import com.mivaro.sports.comment.util.ClickUtil;

public class BoxInputView extends LinearLayout implements View.OnClickListener {
    private TextView chatText;
    private ImageView gameIcon;
    private ImageView guessIcon;
    private ImageView emojiIcon;
    private ChatInputPopup inputModule;
    private Context context;

    public BoxInputView(Context context) {
        this(context, null);
    }

    public BoxInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No views are looked up here, because the children exist only once inflation finishes.
     */
    public BoxInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initViews() {
        chatText = findViewById(R.id.chat_et);
        emojiIcon = findViewById(R.id.emoji_icon);
        gameIcon = findViewById(R.id.img_game);
        guessIcon = findViewById(R.id.img_guess);
        chatText.setOnClickListener(this);
        emojiIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.chat_et) {
            // The chat text and the emoji icon call the same show method and differ only in the
            // first argument.
            inputModule.show(true, 1, true);
        } else if (view.getId() == R.id.emoji_icon) {
            inputModule.show(false, 1, true);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups run here because this is the first point at which the inflated children
        // exist.
        initViews();
    }

    public void setInputModule(ChatInputPresenter input) {
        // The popup is fetched once with this view's context and reused for every later tap.
        this.inputModule = input.getChatPanel(this.context);
    }
}
