/*
 * Placeholder for the chat area when there is nothing to show, with an icon, a message, a subtitle
 * and a sign-up button taken from an inflated layout. setNoDataType switches the texts, the icon
 * and what is visible for the given type. getSignBtn lets the caller attach the button's click
 * handling.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.chat.R;

/**
 * 聊天室背景
 */

public class NoDataViewChat extends LinearLayout {
    private Context context;

    private TextView messageText;

    private ImageView icon;

    private TextView subTitle;

    private Button signButton;

    public NoDataViewChat(final Context context) {
        this(context, null);
    }

    public NoDataViewChat(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDataViewChat(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as root and attaching merges the layout's views into this
        // LinearLayout, so the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.new_no_data_view_chat, this, true);
        messageText = (TextView) findViewById(R.id.no_data_text);
        icon = (ImageView) findViewById(R.id.no_data_icon);
        subTitle = (TextView) findViewById(R.id.sign_tip);
        signButton = (Button) findViewById(R.id.sign_btn);
    }

    public Button getSignBtn() {
        return signButton;
    }

    /**
     * Each branch changes only some views, so the result depends on earlier calls. A data load
     * failure hides the subtitle and the button, no chat room only swaps text and icon, and the
     * sign case shows all three and keeps the icon. TYPE_LOAD_FAIL and null match no branch and
     * change nothing, and calling equals on the constant accepts null.
     */
    public void setNoDataType(NoDataType dataType) {
        if (NoDataViewChat.NoDataType.TYPE_DATA_LOAD_FAIL.equals(dataType)) {
            subTitle.setVisibility(GONE);
            signButton.setVisibility(GONE);
            messageText.setText(context.getResources().getString(R.string.load_prop_fail));
            icon.setImageResource(R.drawable.load_fail_football);
        } else if (NoDataViewChat.NoDataType.TYPE_NO_CHAT_ROOM.equals(dataType)) {
            messageText.setText(context.getResources().getString(R.string.no_chat));
            icon.setImageResource(R.drawable.no_chat_room);
        } else if (NoDataViewChat.NoDataType.TYPE_SIGN_CHAT_ROOM.equals(dataType)) {
            messageText.setText(context.getResources().getString(R.string.no_prop));
            messageText.setVisibility(VISIBLE);
            subTitle.setVisibility(VISIBLE);
            signButton.setVisibility(VISIBLE);
        }
    }

    public enum NoDataType {

        /**
         * Each constant carries a string code; setNoDataType compares the constants themselves,
         * not these codes.
         */
        TYPE_LOAD_FAIL("3"),
        TYPE_DATA_LOAD_FAIL("4"),
        TYPE_NO_CHAT_ROOM("5"),
        TYPE_SIGN_CHAT_ROOM("6"),;

        private String mode;

        NoDataType(String mode) {
            this.mode = mode;
        }
    }
}
