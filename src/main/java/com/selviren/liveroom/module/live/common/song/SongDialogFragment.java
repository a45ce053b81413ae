/*
 * Dialog for requesting a song in a live room: the arguments give a price and a room id, the price
 * fills the experience and price labels, and the user types a song name of at most MAX_LENGTH
 * characters. Confirm sends the name through GiftApiServer.song and closes the dialog at once,
 * without waiting for a reply. A server error event named "song_suc" re-enables the confirm button
 * and shows a tip. adjustLayout runs when the view is built and on every configuration change,
 * switching spacing and the image between portrait and landscape. initArgs must have set price
 * before initView writes the labels.
 */
package com.selviren.liveroom.module.live.common.song;

import android.content.res.Configuration;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.BaseDialogFragment;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.serverapi.GiftApiServer;
import com.selviren.liveroom.utils.ViewUtil;

/**
 * 点歌
 */
public class SongDialogFragment extends BaseDialogFragment {

    /**
     * Counted with CharSequence.length(), so this is UTF-16 units, not visible glyphs.
     */
    private static final int MAX_LENGTH = 10;

    private View songLayout;//整个点歌板块
    private ImageView songImg;//礼物图片
    private TextView priceTxt;//礼物价格
    private TextView expTxt;//主播经验值

    private EditText nameInput;

    private TextView confirmTxt;

    /**
     * Falls back to 1500 when the key is absent, but stays 0 if there is no arguments bundle at
     * all. The same number is shown as both the experience gain and the per-item cost.
     */
    private int price;

    /**
     * Null when no arguments or no "roomId" key; requestSong passes it on unchecked.
     */
    private String roomId;

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            price = getArguments().getInt("price", 1500);
            roomId = getArguments().getString("roomId");
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_frag_song, null);
        songLayout = v.findViewById(R.id.song_layout);
        songImg = (ImageView) v.findViewById(R.id.song_img);
        priceTxt = (TextView) v.findViewById(R.id.song_price);
        expTxt = (TextView) v.findViewById(R.id.song_exp);
        nameInput = (EditText) v.findViewById(R.id.song_name);
        confirmTxt = (TextView) v.findViewById(R.id.song_confirm);
        // With price 1500 this shows "经验值+1500" and the price label "1500云币/个".
        expTxt.setText("经验值+" + price);
        priceTxt.setText(price + "云币/个");
        // Must come after the findViewById calls, since adjustLayout reads songLayout and songImg.
        adjustLayout();
        return v;
    }

    @Override
    protected void loadDatas() {
    }

    @Override
    protected void onClick(View v, String tag) {
        if ("confirm".equals(tag)) {
            requestSong();
        }
    }

    @Override
    protected void initEvents() {
        // The "confirm" tag is what onClick matches to call requestSong.
        addOnClickListener(confirmTxt, "confirm");
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, pasting 12 characters keeps the first 10, puts the cursor after
                // them and shows the limit toast. The setText call fires this watcher again with
                // length 10, which passes the check, so it does not loop.
                if (s.length() > MAX_LENGTH) {
                    nameInput.setText(s.toString().substring(0, MAX_LENGTH));
                    nameInput.setSelection(MAX_LENGTH);
                    ToastUtil.tip(getContext(), "最多输入" + MAX_LENGTH + "个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the background changes to look enabled or disabled; the button stays
                // clickable, and requestSong itself ignores an empty name.
                if (!TextUtils.isEmpty(s.toString())) {
                    confirmTxt.setBackgroundResource(R.drawable.shape_song_confirm_btn_bg);
                } else {
                    confirmTxt.setBackgroundResource(R.drawable.shape_song_confirm_invalid_bg);
                }
            }
        });
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {
        // Only error events with this name are handled here. It undoes the setClickable(false)
        // from requestSong. Code 102005 opens ViewUtil's coin tip, and every other code gets the
        // generic busy toast.
        if ("song_suc".equals(event.getName())) {
            this.confirmTxt.setClickable(true);
            if (102005 == event.getCode()) {
                ViewUtil.showCoinNotEnoughTip(getActivity());
            } else {
                ToastUtil.tip(getContext(), "网络忙，请稍后重试");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayout();
    }

    private void adjustLayout() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) songLayout.getLayoutParams();
        // isLandscape comes from the base class. Landscape hides the image, drops the top margin
        // and uses 17dp padding. Portrait shows the image with a 40dp margin and 74dp padding.
        if (isLandscape) {
            songImg.setVisibility(View.GONE);
            params.topMargin = 0;
            songLayout.setPadding(0, Util.dp2px(getContext(), 17), 0, 0);
        } else {
            songImg.setVisibility(View.VISIBLE);
            params.topMargin = Util.dp2px(getContext(), 40);
            songLayout.setPadding(0, Util.dp2px(getContext(), 74), 0, 0);
        }
        // Setting the params back is what makes the changed topMargin apply.
        songLayout.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        // Applied before super.onResume so the window is already a centered, content-height panel
        // with a 30% dim behind it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;// 设置空白区域的透明度
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // A transparent window background lets only the layout's own drawn shape show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onResume();
    }

    /**
     * An empty name does nothing. Otherwise confirm is disabled to stop a repeat tap, the request
     * is sent, and the dialog is dismissed immediately.
     */
    private void requestSong() {
        String name = nameInput.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            this.confirmTxt.setClickable(false);
            GiftApiServer.song(roomId, name);
            dismiss();
        }
    }
}
