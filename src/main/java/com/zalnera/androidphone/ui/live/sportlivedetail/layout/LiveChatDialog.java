/*
 * Wraps a LiveChatView in a dialog with a mask area and a close view, and tapping either one
 * dismisses it. The mask's height can be set from outside to control how much of the window it
 * covers. On show, the chat scrolls to its newest message, the window is stretched to full height
 * and resizes for the soft keyboard, and a view event is reported.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.comment.keyboard.KeyboardUtils;

public class LiveChatDialog extends LiveBaseDialog {
    private Context context;
    private View maskView;
    private View closeView;
    private FrameLayout chatContainer;
    private LiveChatView chatView;

    public LiveChatDialog(Context context) {
        super(context);
        this.context = context;
        fitToContent = false;

        setContentView(R.layout.live_chat_dialog);

        maskView = findViewById(R.id.mask);
        closeView = findViewById(R.id.close);
        chatContainer = (FrameLayout) findViewById(R.id.chatContainer);

        chatView = new LiveChatView(context);
        chatContainer.addView(chatView);

        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * If the mask has no layout params yet, new ones are created so the height can still be
     * applied; the height is in pixels.
     */
    public void setMaskHeight(int height) {
        ViewGroup.LayoutParams params = maskView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = height;
        maskView.setLayoutParams(params);
    }

    /**
     * Redraws the chat list with the messages received so far.
     */
    public void refresh() {
        // The count argument is not used by LiveChatView.onCountChanged, which notifies its
        // adapter and scrolls to the newest message if auto-scroll is on.
        chatView.onCountChanged(0);
    }

    public void showKeyboard() {
        // 延迟出现键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(chatView.findViewById(R.id.input));
            }
        }, 100);
    }

    @Override
    public void show() {
        super.show();
        chatView.scrollToBottom();

        // The window attributes are changed after super.show() so they apply to the shown window.
        // SOFT_INPUT_ADJUST_RESIZE shrinks the window when the keyboard opens, which keeps the
        // input field visible.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getWindow().setAttributes(lp);

        AccountManager2.reportEvent(context, "competition_chatroom_vv");
    }
}
