/*
 * Shows the outcome of drawing one gift envelope and, on request, the list of who drew what. The
 * arguments supply the envelope and the room id, and initData asks the presenter to draw. The
 * presenter then drives the view back through showLoading, showResult, showNoResult and
 * showDrawList. One layout holds an intro panel, a detail panel and a loading/error status panel;
 * showState switches between them by number, reusing the last result kept in giftEnvelope, message
 * and drawSucceeded. The send buttons have the presenter turn the drawn gift into a RoomItemReq,
 * which is handed to the registered DrawResultListener.
 */
package com.selterel.livecore.gift.envelope.giftenvelope.drawresult;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calvavel.ptrlayout.PtrFrameLayout;

import com.selterel.coreviews.level.LevelView;
import com.selterel.livearch.fragment.dialog.MvpDialogFragment;
import com.selterel.livearch.presenter.Presenter;
import com.selterel.livearch.router.imageload.ImageLoader2;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.DrawEnvelopeDetailBean;
import com.selterel.livecore.domain.entity.gift.EnvelopeModel;
import com.selterel.livecore.domain.entity.gift.GiftEnvelopeBean;
import com.selterel.livecore.domain.entity.gift.UserBean;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

public class DrawResultDialog extends MvpDialogFragment implements View.OnClickListener, DrawResultView {
    public static final String TAG = DrawResultDialog.class.getSimpleName();
    RelativeLayout containerLayout;
    ImageView closeButton;
    RelativeLayout introLayout;
    TextView introFailedText;
    RelativeLayout drawSuccessLayout;
    SimpleImageView drawGiftImage;
    SimpleImageView sendAvatar;
    LevelView sendLevel;
    TextView sendName;
    TextView sendText;
    TextView showDetailText;
    LinearLayout sendInfoLayout;
    TextView drawNumText;

    RelativeLayout detailLayout;
    TextView detailFailedText;
    RelativeLayout detailSuccessLayout;
    SimpleImageView detailGiftImage;
    TextView detailNumText;
    PtrFrameLayout contentLayout;  //recycleview外部框架
    RecyclerView drawList;

    LinearLayout detailSendInfoLayout;
    SimpleImageView detailSendAvatar;
    LevelView detailLevel;
    TextView detailName;
    TextView detailSend;
    RelativeLayout statusLayout;
    ImageView statusIcon;
    TextView statusText;
    TextView reloadText;
    TextView drawFailedText;

    /**
     * Kept so the spinning status icon can be stopped once showLoading reports that the result
     * arrived.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Room the gift is sent into. It is 0 when the arguments lack it, and in that case
     * requestSendGift builds nothing.
     */
    int roomId;
    /**
     * Set by showResult and cleared by showNoResult. showDrawList reads it to pick state 4 (gift
     * and send button) or state 3 (failure text).
     */
    private boolean drawSucceeded = false;

    /**
     * Last non-null draw result, read by the send clicks, refreshSender and refreshGift.
     */
    private GiftEnvelopeBean giftEnvelope;
    EnvelopeModel envelope;
    private DrawResultAdapter adapter;
    /**
     * Text for the last result code, also reused as the failure text on the detail panel.
     */
    private String message = "";
    /**
     * Receives the built gift request. With no listener set, a send click only closes the dialog.
     */
    private DrawResultListener listener;

    /**
     * Gets the room gift request built after a send button is tapped.
     */
    public interface DrawResultListener {
        void sendGift(RoomItemReq itemReq);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_envelope;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The arguments carry the envelope under "envelope" and the room under "roomId"; a missing
        // roomId reads as 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            envelope = (EnvelopeModel) bundle.getSerializable("envelope");
            roomId = bundle.getInt("roomId");
        }
        // The draw starts as soon as data is initialised. Without an envelope, no request is made.
        if (envelope != null) {
            ((DrawResultPresenter) presenter).drawEnvelope(envelope.getRedEnvelopeId());
        }
    }

    @Override
    protected void initView(View rootView) {
        containerLayout = rootView.findViewById(R.id.rl_container);
        closeButton = rootView.findViewById(R.id.iv_close);
        introLayout = rootView.findViewById(R.id.rl_intro);
        introFailedText = rootView.findViewById(R.id.tv_intro_draw_failed);
        drawSuccessLayout = rootView.findViewById(R.id.rl_draw_success);
        drawGiftImage = rootView.findViewById(R.id.iv_draw_gift);
        detailName = rootView.findViewById(R.id.tv_num);
        sendAvatar = rootView.findViewById(R.id.siv_send_avatar);
        sendLevel = rootView.findViewById(R.id.ll_level);
        sendName = rootView.findViewById(R.id.tv_name);
        sendText = rootView.findViewById(R.id.tv_send);
        showDetailText = rootView.findViewById(R.id.tv_show_detail);
        sendInfoLayout = rootView.findViewById(R.id.ll_send_info);
        drawNumText = rootView.findViewById(R.id.tv_draw_num);

        detailLayout = rootView.findViewById(R.id.rl_detail);
        detailFailedText = rootView.findViewById(R.id.tv_detail_draw_failed);
        detailSuccessLayout = rootView.findViewById(R.id.rl_detail_draw_success);
        detailGiftImage = rootView.findViewById(R.id.siv_gift);
        detailNumText = rootView.findViewById(R.id.tv_num);
        contentLayout = rootView.findViewById(R.id.content);
        drawList = rootView.findViewById(R.id.rl_draw_list);

        detailSendInfoLayout = rootView.findViewById(R.id.ll_detail_send_info);
        detailSendAvatar = rootView.findViewById(R.id.siv_detail_send_avatar);
        detailLevel = rootView.findViewById(R.id.ll_detail_level);
        detailName = rootView.findViewById(R.id.tv_detail_name);
        detailSend = rootView.findViewById(R.id.tv_detail_send);
        statusLayout = rootView.findViewById(R.id.rl_status);
        reloadText = rootView.findViewById(R.id.tv_reload);
        statusIcon = rootView.findViewById(R.id.iv_status);
        statusText = rootView.findViewById(R.id.tv_status);
        drawFailedText = rootView.findViewById(R.id.tv_draw_failed);

        // The pull-to-refresh frame around the list does not refresh.
        contentLayout.setRefreshDisabled(true);
        // The adapter and the RecyclerView share this one LinearLayoutManager instance.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new DrawResultAdapter(getContext(), layoutManager);
        drawList.setLayoutManager(layoutManager);
        drawList.setAdapter(adapter);
    }

    @Override
    public void showResult(GiftEnvelopeBean giftEnvelope) {
        if (giftEnvelope != null) {
            this.giftEnvelope = giftEnvelope;
            // Looks up the text for the result code; a code with no entry gives null.
            this.message = DrawResultMessages.messages.get(giftEnvelope.getResult());
            // Code 0 with content counts as a win and shows state 2; anything else shows state 1.
            // For example, result 350004 shows its mapped text. An unmapped code such as 7 gets
            // null, which TextUtils treats as empty, so it falls back to the 350001 text.
            if (giftEnvelope.getResult() == 0 && giftEnvelope.getContent() != null) {
                drawSucceeded = true;
                showState(2, message);
            } else {
                drawSucceeded = false;
                if (TextUtils.isEmpty(message)) {
                    message = DrawResultMessages.messages.get(350001);
                }
                showState(1, message);
            }
        }
    }

    @Override
    public void sendGift(RoomItemReq itemReq) {
        // Second half of the send path: onClick asks the presenter, and the presenter calls back
        // here with the finished request.
        if (listener != null) {
            listener.sendGift(itemReq);
        }
    }


    public void setListener(DrawResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void showDrawList(List<DrawEnvelopeDetailBean.DrawContent> drawContents) {
        // Does nothing until initView has created the adapter.
        if (drawContents == null || adapter == null) {
            return;
        }
        showState(3, message);
        // The detail panel shows the gift and the send button only if the earlier draw was a win;
        // otherwise it shows the failure text.
        if (drawSucceeded) {
            showState(4, message);
        } else {
            showState(3, message);
        }
        List<DrawEnvelopeDetailBean.DrawContent> temp;
        // At most five rows are shown. Eight entries are cut to the first five and copied into a
        // new list, while three entries pass through unchanged.
        if (drawContents.size() > 5)
            temp = new ArrayList<>(drawContents.subList(0, 5));
        else
            temp = drawContents;
        adapter.setData(temp);
    }

    @Override
    public void showLoading(boolean loading, boolean refresh) {
        // Skips everything if the status views were not found in the layout.
        if (ConnectivityUtils.isNull(statusIcon, statusText, reloadText))
            return;
        // When refresh is true, the status panel is hidden and the spinner stopped. When false,
        // the panel stays visible for either the spinner or the error state.
        statusLayout.setVisibility(refresh ? View.GONE : View.VISIBLE);
        if (refresh && loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        // While loading, the reload button is disabled and greyed with the block background.
        // Otherwise it is clickable with the detail background.
        reloadText.setClickable(!loading);
        reloadText.setTextColor(loading ? getResources().getColor(R.color.text_block) : getResources().getColor(R.color.color_text));
        reloadText.setBackground(loading ? getResources().getDrawable(R.drawable.bg_hongbao_block) : getResources().getDrawable(R.drawable.bg_hongbao_detail));
        if (loading) {
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.resource_usercard_loading));
            // The loading drawable is an AnimationDrawable, so it must be started here and stopped
            // later through the kept reference.
            loadingAnimation = (AnimationDrawable) statusIcon.getDrawable();
            loadingAnimation.start();
            statusText.setText(getContext().getResources().getString(R.string.str_loading));
        } else {
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_load_error));
            statusText.setText(getContext().getResources().getString(R.string.fetch_data_fail));
        }
    }

    @Override
    protected void afterViewCreated() {
        // Both send buttons, the detail link, close and reload are all routed through onClick.
        sendText.setOnClickListener(this);
        showDetailText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        detailSend.setOnClickListener(this);
        reloadText.setOnClickListener(this);
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * The casts of presenter to DrawResultPresenter elsewhere in this class rely on this method's
     * return type. Subclasses can override it to supply their own presenter.
     */
    protected DrawResultPresenter newPresenter() {
        return new DrawResultPresenter(getLifecycle(), this);
    }

    @Override
    public void showNoResult() {
        // Runs after a failed draw request. It hides both result panels and leaves only the status
        // panel, whose reload button retries the draw.
        drawSucceeded = false;
        detailLayout.setVisibility(View.GONE);
        introLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Once the dialog window exists, sizes it to a centred box 320dp wide and as tall as its
        // content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;//dialog高度
            params.width = ScreenUtil2.getInstance().dip2px(320.0F);
            params.gravity = Gravity.CENTER;//居中
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Either send button asks the presenter to build a request from the drawn gift's name and
        // count. The dialog then closes whether or not a gift was drawn.
        if (id == R.id.tv_send || id == R.id.tv_detail_send) {
            if (giftEnvelope != null && giftEnvelope.getContent() != null) {
                GiftEnvelopeBean.Content gift = giftEnvelope.getContent();
                ((DrawResultPresenter) presenter).requestSendGift(roomId, gift.getName(), gift.getCount());
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_show_detail) {
            ((DrawResultPresenter) presenter).loadDetail(envelope.getRedEnvelopeId());
        } else if (id == R.id.tv_reload) {
            // Reload repeats the same draw request that initData makes.
            if (envelope != null) {
                ((DrawResultPresenter) presenter).drawEnvelope(envelope.getRedEnvelopeId());
            }
        } else if (id == R.id.iv_close) {
            // Closing uses dismissAllowingStateLoss, the same call the send buttons use.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Switches panels by number. 1 is the intro with failure text, 2 the intro with the drawn gift
     * and send button, 3 the detail list with failure text, and 4 the detail list with gift and
     * send button. Each case first checks its own views. Every call then applies the landscape
     * list height, writes failedMessage into all three failure texts and refreshes the sender.
     */
    private void showState(int state, String failedMessage) {
        switch (state) {
            case 1:
                if (!ConnectivityUtils.isNull(detailLayout, introLayout, drawSuccessLayout, drawFailedText, sendText)) {
                    detailLayout.setVisibility(View.GONE);
                    introLayout.setVisibility(View.VISIBLE);
                    // The intro background differs between the failure box here and the win box in
                    // state 2.
                    introLayout.setBackground(getContext().getResources().getDrawable(R.drawable.img_box_03));
                    drawSuccessLayout.setVisibility(View.GONE);
                    drawFailedText.setVisibility(View.VISIBLE);
                    introFailedText.setVisibility(View.VISIBLE);
                    sendText.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (!ConnectivityUtils.isNull(detailLayout, introLayout, drawSuccessLayout, drawFailedText, sendText)) {
                    detailLayout.setVisibility(View.GONE);
                    introLayout.setVisibility(View.VISIBLE);
                    introLayout.setBackground(getContext().getResources().getDrawable(R.drawable.img_box_zhongjiang));
                    drawSuccessLayout.setVisibility(View.VISIBLE);
                    drawFailedText.setVisibility(View.GONE);
                    introFailedText.setVisibility(View.GONE);
                    sendText.setVisibility(View.VISIBLE);
                }
                // The gift image and count are filled only in the winning states 2 and 4.
                refreshGift();
                break;
            case 3:
                if (!ConnectivityUtils.isNull(introLayout, detailLayout, detailFailedText, detailSuccessLayout, detailSend)) {
                    introLayout.setVisibility(View.GONE);
                    detailLayout.setVisibility(View.VISIBLE);
                    detailFailedText.setVisibility(View.VISIBLE);
                    detailSuccessLayout.setVisibility(View.GONE);
                    detailSend.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (!ConnectivityUtils.isNull(introLayout, detailLayout, detailFailedText, detailSuccessLayout, detailSend)) {
                    introLayout.setVisibility(View.GONE);
                    detailLayout.setVisibility(View.VISIBLE);
                    detailFailedText.setVisibility(View.GONE);
                    detailSuccessLayout.setVisibility(View.VISIBLE);
                    detailSend.setVisibility(View.VISIBLE);
                }
                refreshGift();
                break;
        }
        // In landscape, the list frame is capped at 60dp, the same height onConfigurationChanged
        // applies on rotation.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && contentLayout != null) {
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.height = ScreenUtil2.getInstance().dip2px(60.0F);
            contentLayout.setLayoutParams(layoutParams);
        }
        if (!ConnectivityUtils.isNull(drawFailedText, detailFailedText, introFailedText)) {
            drawFailedText.setText(failedMessage);
            detailFailedText.setText(failedMessage);
            introFailedText.setText(failedMessage);
        }

        refreshSender();
    }

    /**
     * Fills the sender row on both panels from giftEnvelope's user; when there is no result or no
     * user, both rows are hidden.
     */
    private void refreshSender() {
        if (ConnectivityUtils.isNull(sendLevel, detailLevel, sendName, detailName)) {
            return;
        }
        if (giftEnvelope == null || giftEnvelope.getUser() == null) {
            sendInfoLayout.setVisibility(View.GONE);
            detailSendInfoLayout.setVisibility(View.GONE);
        } else {
            sendInfoLayout.setVisibility(View.VISIBLE);
            detailSendInfoLayout.setVisibility(View.VISIBLE);
            UserBean userBean = giftEnvelope.getUser();
            if (userBean != null) {
                String nickName = userBean.getUsername();
                String avatar = userBean.getAvatar();
                // A hidden sender shows the packaged placeholder avatar, the stealth nickname in
                // purple and no level. Other senders show their grade and a black name.
                if (userBean.getStealthy() != null && userBean.getStealthy().isHide()) {
                    sendLevel.setVisibility(View.GONE);
                    detailLevel.setVisibility(View.GONE);
                    nickName = userBean.getStealthy().getNickname();
                    sendName.setTextColor(getContext().getResources().getColor(R.color.purple));
                    detailName.setTextColor(getContext().getResources().getColor(R.color.purple));
                    avatar = Uri.parse("res://" + getContext().getPackageName() + "/"
                            + R.drawable.img_mystery_man_touxiang).toString();
                } else {
                    sendLevel.setVisibility(View.VISIBLE);
                    detailLevel.setVisibility(View.VISIBLE);
                    sendLevel.setLevel(userBean.getNewGrade());
                    detailLevel.setLevel(userBean.getNewGrade());
                    sendName.setTextColor(getContext().getResources().getColor(R.color.black));
                    detailName.setTextColor(getContext().getResources().getColor(R.color.black));
                }
                // An empty avatar makes both images invisible rather than gone, so the row keeps
                // its space.
                if (!TextUtils.isEmpty(avatar)) {
                    sendAvatar.setVisibility(View.VISIBLE);
                    detailSendAvatar.setVisibility(View.VISIBLE);
                    ImageLoader2.load(avatar, sendAvatar);
                    ImageLoader2.load(avatar, detailSendAvatar);
                } else {
                    sendAvatar.setVisibility(View.INVISIBLE);
                    detailSendAvatar.setVisibility(View.INVISIBLE);
                }
                sendLevel.showLevel("user", userBean.getNewGrade());
                detailLevel.showLevel("user", userBean.getNewGrade());
                // An empty nickname leaves the previous name text in place.
                if (!TextUtils.isEmpty(nickName)) {
                    sendName.setText(nickName);
                    detailName.setText(nickName);
                }
            }
        }
    }

    /**
     * The presenter copied the gift URL in from GiftCache. If the gift was not cached, the URL is
     * empty and the images are left unloaded, but the count is still written.
     */
    private void refreshGift() {
        if (giftEnvelope == null || giftEnvelope.getContent() == null) {
            return;
        }
        GiftEnvelopeBean.Content gift = giftEnvelope.getContent();
        if (gift != null) {
            if (!TextUtils.isEmpty(gift.getGiftUrl())) {
                ImageLoader2.load(gift.getGiftUrl(), drawGiftImage);
                ImageLoader2.load(gift.getGiftUrl(), detailGiftImage);
            }
            drawNumText.setText(gift.getCount() + "");
            detailNumText.setText(gift.getCount() + "");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Resizes only while the detail panel is visible: landscape caps the list frame at 60dp,
        // and portrait lets it wrap its content.
        if (contentLayout == null || detailLayout == null || detailLayout.getVisibility() == View.GONE)
            return;

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.height = ScreenUtil2.getInstance().dip2px(60.0F);
            contentLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentLayout.setLayoutParams(layoutParams);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super creates the dialog, so the frameless draw_result_dialog
        // style applies to it.
        setStyle(STYLE_NO_FRAME, R.style.draw_result_dialog);
        return super.onCreateDialog(savedInstanceState);
    }
}
