/*
 * Shows a full-width bottom dialog where the user types a gift count and sends that gift to one
 * target user. initArgs takes the gift config and target uid from the arguments, and initView sets
 * up the window, the count field and the send button. A send click posts the request through
 * GiftApiServer. When the "send_gift_ok" event arrives, gifts with a combo interval start the
 * hit-number animation and combo state, and other gifts show a success toast. ComboEditText calls
 * back through onComboEnd when its combo runs out, and the send button goes back to its normal
 * label.
 */
package com.selviren.liveroom.module.live.common.gift;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.tga.R;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.BaseDialogFragment;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.SendGiftResultInfo;
import com.selviren.liveroom.serverapi.GiftApiServer;
import com.selviren.liveroom.view.comboedittext.ComboEditText;
import com.selviren.liveroom.view.hitnums.BombNumberView;

public class CustomGiftNumBottomDialog extends BaseDialogFragment implements ComboEditText.ComboListener {

    /**
     * Argument keys. GiftDialogFragPresenter.showCustomGiftBottomDialog fills these, and initArgs
     * reads them back.
     */
    public static final String ARG_KEY_GIFT = "gift";
    public static final String ARG_KEY_UID = "uid";
    /**
     * Tag given to addOnClickListener for the send button and matched again in onClick.
     */
    private static final String CLICK_ACTION_SEND = "click_send";

    private GiftConfigRecord gift;
    private String uid;
    private TextView sendBtn;
    private ComboEditText comboEditText;
    private BombNumberView hitNumberView;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        // Android needs requestFeature before any content is added, so the window is set up before
        // the layout is inflated.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A colour of 0 is fully transparent, so only the inflated layout's own background shows.
        ColorDrawable dw = new ColorDrawable(0);
        window.setBackgroundDrawable(dw);
        window.setWindowAnimations(R.style.roomGiftDialogAnim);
        // 始终显示软键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.view_custom_gift_num_bottom_bar, null, false);

        sendBtn = (TextView) contentView.findViewById(R.id.sendBtn);
        comboEditText = (ComboEditText) contentView.findViewById(R.id.comboEditText);
        hitNumberView = (BombNumberView) contentView.findViewById(R.id.hitNumView);

        // A tap on the root layout, outside any child that handles the click itself, closes the
        // dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        comboEditText.setComboListener(this);
        comboEditText.setFocusable(true);
        comboEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With empty text the send button is disabled and the clear icon hidden;
                // sendBtnOnClick still checks for empty text itself.
                if (s.length() > 0) {
                    comboEditText.setClearIconVisible(true);
                    sendBtn.setEnabled(true);
                } else {
                    comboEditText.setClearIconVisible(false);
                    sendBtn.setEnabled(false);
                }
            }
        });
        comboEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        addOnClickListener(sendBtn, CLICK_ACTION_SEND);

        return contentView;
    }


    @Override
    protected void initEvents() {

        mapEvent("send_gift_ok", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {

                SendGiftResultInfo info = (SendGiftResultInfo) data;
                // 批量礼物展示hit num动画
                if (gift.getComboInteval() > 0) {
                    //获取服务器返回的连击数
                    int num = info.getProfiles().getCombo();
                    // If the server sent no positive combo count, the other combo field of the
                    // same profile is used instead.
                    if (num <= 0) {
                        //如果服务器未返回连击数就使用本地的
                        num = info.getProfiles().getCombocombo();
                    }
                    // The hit count is added first and then the combo state starts, so the
                    // animation and the button label change together.
                    hitNumberView.addComboNum(num);
                    startCombo();
                } else {
                    ToastUtil.showToast(getActivity(), R.string.custom_gift_send_success, Toast.LENGTH_SHORT);
                }
                return true;
            }
        });
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    @Override
    protected void initArgs() {

        gift = (GiftConfigRecord) getArguments().getSerializable(ARG_KEY_GIFT);
        // The uid defaults to null when it is missing, and sendBtnOnClick then does nothing.
        uid = getArguments().getString(ARG_KEY_UID, null);

    }

    @Override
    public void unRegisterEvents() {
        super.unRegisterEvents();
        // Removes the callback mapped in initEvents, so send results stop reaching this dialog's
        // views.
        unmapEvent("send_gift_ok");
    }

    @Override
    protected void onClick(View view, String actioTag) {

        if (CLICK_ACTION_SEND.equals(actioTag)) {
            sendBtnOnClick(view);
        }
    }

    private void sendBtnOnClick(View view) {
        if (uid == null) {
            return;
        }
        String num = comboEditText.getText().toString();
        // Rejects empty text and the exact text "0", and also a missing gift config.
        if (TextUtils.isEmpty(num) || "0".equals(num) || gift == null) {
            return;
        }

        boolean isFlower = false;
        // Flowers are always sent with the count "0" and the flower flag set, whatever was typed.
        if ("flower".equals(gift.getName())) {
            num = "0";
            isFlower = true;
        }
        // The combo countdown length is set to the gift's combo interval, in seconds, before each
        // send.
        comboEditText.setDurationWithSecond(gift.getComboInteval());
        double consumeValue = 0;
        // Only cost type 1 passes the cost value; for other types the value sent is 0.
        if (gift.getCostType() == 1) {
            consumeValue = gift.getCostValue();
        }
        // Gift type 1021 maps to send type 1, and every other type maps to 2.
        int sendType = gift.getType() == 1021 ? 1 : 2;
        // If the target uid is the room's host user id, the receiver is sent as "0"; otherwise the
        // uid itself is sent.
        if (uid.equals(String.valueOf(RoomModel.getInstance().getRoomInfoRecord().getUserId()))) {
            GiftApiServer.sendGift(RoomModel.getInstance().getRoomId(),
                    gift.getName(), num, isFlower, false, String.valueOf(gift.getCostType()), consumeValue, "0", sendType);
        } else {
            GiftApiServer.sendGift(RoomModel.getInstance().getRoomId(),
                    gift.getName(), num, isFlower, false, String.valueOf(gift.getCostType()), consumeValue, uid, sendType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window size, gravity and dim are set again on every resume.
        setDialogAttr();
    }

    private void setDialogAttr() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //改变背景颜色不变暗
        params.dimAmount = 0f;
        // With full width, wrap-content height and bottom gravity, the dialog sits as a bar on the
        // screen's bottom edge.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        getDialog().setCanceledOnTouchOutside(true);
    }


    /**
     * 开启连击状态
     */
    private void startCombo() {
        // Puts the field into combo mode and shows the button in its selected, combo-labelled
        // state.
        comboEditText.comboStart();
        sendBtn.setSelected(true);
        sendBtn.setText(R.string.custom_gift_num_combo);
    }


    /**
     * 停止连击
     */
    private void endCombo() {
        comboEditText.comboEnd();
        sendBtn.setSelected(false);
        sendBtn.setText(R.string.custom_gift_num_send);
    }


    @Override
    public void onComboEnd() {
        // Called by ComboEditText when its combo finishes. It only resets the button, the same way
        // endCombo does, without calling comboEnd.
        sendBtn.setSelected(false);
        sendBtn.setText(R.string.custom_gift_num_send);
    }


}
