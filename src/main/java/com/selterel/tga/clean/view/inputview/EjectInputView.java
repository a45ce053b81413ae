/*
 * An input bar with a text field, a danmaku toggle, a gift button and an emoji panel. The emoji
 * panel gets an InputHost that gives it access to inputView's EditText and length limit. Both
 * button clicks go through onClick, which branches on the view id. The callback given to
 * setSuipaiCallBack serves two roles: the gift button uses it, and inputView gets it as its own
 * callback.
 */
package com.selterel.tga.clean.view.inputview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.view.faceview.FaceTabView;
import com.selterel.tga.R;

/**
 * 随拍输入框
 */

public class EjectInputView extends BaseRelativeLayout {
    @BindView(R.id.keyboard_douhao)
    ImageView imgDanmaku;
    @BindView(R.id.key_space)
    InputView inputView;
    @BindView(R.id.keyboard_goto_sign)
    RelativeLayout rlInput;
    @BindView(R.id.keyboard_dianhao)
    FaceTabView emojiLayout;
    @BindView(com.zalnera.androidphone.R.id.io)
    ImageView imgGift;

    /**
     * Starts false and flips on each danmaku tap.
     */
    private boolean danmakuEnabled = false;
    private SuipaiCallBackListener suipaiCallBack;
    /**
     * Kept here and also forwarded to inputView when that view exists.
     */
    private int roomId;

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_input_suipai;
    }

    public EjectInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EjectInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Lets the emoji panel insert into inputView's EditText. The limit is reported as 0 when
        // inputView is absent.
        emojiLayout.setOnExpressionListener(new InputHost() {
            @Override
            public EditText getEditText() {
                return EjectInputView.this.inputView.getEditText();
            }

            @Override
            public int getInputLimit() {
                return EjectInputView.this.inputView != null ? EjectInputView.this.inputView.getMaxlength() : 0;
            }
        });
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Both bound buttons arrive here. Any other id is ignored, and the gift tap is dropped when no
     * callback is set.
     */
    @OnClick({2131756465, 2131756408})
    public void onClick(View view) {
        if (view.getId() == com.selterel.tga.R.id.imgDanmaku) {
            toggleDanmaku();
        } else if (view.getId() == com.selterel.tga.R.id.imgGift) {
            if (suipaiCallBack != null)
                suipaiCallBack.onGiftClick(view);
        }
    }

    private void toggleDanmaku() {
        danmakuEnabled = !danmakuEnabled;
        // The danmaku state is shown both by the icon and by inputView's selected state.
        if (danmakuEnabled) {
            imgDanmaku.setImageResource(com.selterel.tga.R.drawable.btn_zhibo_suipai_danmu_hover);
            inputView.setSelected(true);
        } else {
            imgDanmaku.setImageResource(com.selterel.tga.R.drawable.btn_zhibo_suipai_danmu_normal);
            inputView.setSelected(false);
        }
    }

    /**
     * Does nothing when the panel is already in the requested state, so inputView's emoji
     * selection is not set again. INVISIBLE counts as neither state, so both a show and a hide
     * request act on it.
     */
    public void setEmojiLayoutShow(boolean show) {
        if (emojiLayout != null) {
            // 0 - VISIBLE
            // 8 - GONE
            int expState = emojiLayout.getVisibility();
            if ((show && expState == View.VISIBLE) || (!show && expState == View.GONE)) {
                // 不操作
                return;
            }
            inputView.setEmojiSelected(show);
            if (show) {
                emojiLayout.setVisibility(View.VISIBLE);
            } else {
                emojiLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
        // The id is stored even while inputView is unbound.
        if (inputView != null) {
            this.inputView.setRoomId(roomId);
        }
    }

    public void setSuipaiCallBack(SuipaiCallBackListener suipaiCallBack) {
        this.suipaiCallBack = suipaiCallBack;
        // inputView must already be bound, because the same listener also serves as its
        // InputViewCallback.
        this.inputView.setCallBack(suipaiCallBack);
    }

    /**
     * Replaces the content in the existing Editable and moves the cursor to the end. For example,
     * "hi" puts the cursor at 2. text must be non-null, since its length is read.
     */
    public void setText(CharSequence text) {
        Editable editable = inputView.getText();
        editable.clear();
        editable.append(text);
        Selection.setSelection(editable, text.length());
    }

    public interface SuipaiCallBackListener extends InputView.InputViewCallback {
        void onGiftClick(View view);
    }
}
