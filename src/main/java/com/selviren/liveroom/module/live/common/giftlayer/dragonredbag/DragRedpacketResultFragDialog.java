/*
 * Shows the outcome of opening one red packet in a non-cancelable dialog, moving between a loading
 * panel, a failure panel with a reload button, and a result panel. initArgs reads the packet id
 * from the "record" argument, and initView binds every view and starts in the loading state.
 * loadDatas then registers the result and gift-sent handlers and sends the open request. A result
 * record passes through showDragRedpacketResult, which maps its code to a display state in
 * resetRedpacketStatus. The fields bound in initView must exist before any state change runs, and
 * the stored record feeds both the detail callback and the send-gift button.
 */
package com.selviren.liveroom.module.live.common.giftlayer.dragonredbag;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.BaseDialogFragment;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.DragRedPaketContent;
import com.selviren.liveroom.record.DragRedResultRecord;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.RedpacketRecord;
import com.selviren.liveroom.serverapi.GiftApiServer;
import com.selviren.liveroom.utils.GradeTool;
import com.selviren.liveroom.utils.ImageLoader;
import com.selviren.liveroom.view.LoadingView;

/**
 * 抢红包结果响应
 */

public class DragRedpacketResultFragDialog extends BaseDialogFragment {
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Set only in showDragRedpacketResult. It is either the server's record or a local fallback,
     * and the detail and send handlers read it.
     */
    private DragRedResultRecord record;
    private TextView successMessageTxt1;//恭喜获得
    private TextView successMessageTxt2;
    private TextView redPaketDetailBtn;//查看详情
    private TextView redPaketSendBtn;//赠送
    private LinearLayout giftCount;//礼物
    private LinearLayout userRootView;//用户信息根布局
    private SimpleDraweeView userIcon;//用户头像
    private ImageView userGrade;//用户等级
    private TextView userName;//用户名称
    private RelativeLayout sentBtnRootView;//赠送btn根布局
    private TextView redpacketCount;//红包数量
    private ImageView imgCloseBtn;//关闭弹窗
    private ImageView img666;//666礼物图片
    private RelativeLayout loading;//加载布局
    private LoadingView imgLoadingView;//加载中...
    private ImageView imgLoadingFail;//网络故障
    private ImageView imgCloseBtn2;//加载失败下的关闭按钮
    private TextView reloadTxt;//重新领取
    private TextView loadingMessage;//文字提示
    private RelativeLayout loadingResult;//加载完成结果
    private OnClickDragonDetailRedpacket clickListener;
    private View rootView;
    /**
     * Both objects are taken once from the message views and then changed in place. Each state
     * must therefore write the top margin it needs, because the previous state's value stays
     * otherwise.
     */
    private RelativeLayout.LayoutParams messageParam1;
    private RelativeLayout.LayoutParams messageParam2;
    /**
     * Becomes true once a code 0 result arrives and is never set back. It is copied onto the
     * record when the detail button is clicked.
     */
    private boolean getGiftFlag = false;
    /**
     * Stays -1 when the arguments carry no record, and is then sent to the server as the string
     * "-1".
     */
    private int redpacketId = -1;

    @SuppressLint("NewApi")
    private void resetRedpacketStatus(int status) {
        switch (status) {
            case 1:
                //领取红包加载中
                loadingResult.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                imgLoadingView.setVisibility(View.VISIBLE);
                imgLoadingFail.setVisibility(View.GONE);
                loadingMessage.setText("努力加载中...");
                // While loading, the reload button gets the inactive background and stops taking
                // clicks, so the request cannot be sent again while one is pending.
                reloadTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_reloadhongbao_bg));
                reloadTxt.setClickable(false);
                reloadTxt.setFocusable(false);
                break;
            case 2:
                //领取红包网络连接中断
                loadingResult.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                imgLoadingView.setVisibility(View.GONE);
                imgLoadingFail.setVisibility(View.VISIBLE);
                loadingMessage.setText("糟糕,加载失败...");
                // Only the failure state makes reload clickable again.
                reloadTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_hongbao_pink_bg));
                reloadTxt.setClickable(true);
                reloadTxt.setFocusable(true);
                break;
            case 3:
                //领取红包加载成功，中奖啦
                loadingResult.setVisibility(View.VISIBLE);
                loadingResult.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_landscreen_paket));
                loading.setVisibility(View.GONE);
                giftCount.setVisibility(View.VISIBLE);
                successMessageTxt1.setText("恭喜获得");
                // The win layout moves the first line to 20dp from the top and hides the second
                // line. This replaces the 40dp and 9dp margins that setDialogMessage puts on the
                // same params objects.
                messageParam1.topMargin = Util.dp2px(getContext(), 20);
                successMessageTxt1.setLayoutParams(messageParam1);
                successMessageTxt2.setVisibility(View.GONE);
                redPaketSendBtn.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userRootView.getLayoutParams();
                // getDimension returns pixels as a float, and the cast drops the fraction.
                params.topMargin = (int) getResources().getDimension(R.dimen.red_paket_result_margintop);
                userRootView.setLayoutParams(params);
                RelativeLayout.LayoutParams btnparams = (RelativeLayout.LayoutParams) sentBtnRootView.getLayoutParams();
                btnparams.topMargin = (int) getResources().getDimension(R.dimen.red_paket_sendbtn_margintop);
                sentBtnRootView.setLayoutParams(btnparams);
                setUserInfo();
                break;
            case 4:
                //未抢中红包
                setDialogMessage("好遗憾哦", "什么都没有抢到~");
                setUserInfo();
                break;
            case 5:
                //红包时间过了 过期
                setDialogMessage("抢红包的", "时间已经结束了哦！");
                setUserInfo();
                break;
            case 6:
                //未绑定手机，不能领红包
                setDialogMessage("领取红包", "需要绑定手机的哦~");
                setUserInfo();
                break;
            case 7:
                //已经抢过红包了
                setDialogMessage("这个红包", "你已经抢过了呦！");
                setUserInfo();
                break;
            case 8:
                //无结果返回，不显示发送者信息
                setDialogMessage("好遗憾哦", "什么都没有抢到~");
                // The fallback record has no sender, so setUserInfo is skipped. The grade and name
                // are hidden here instead, and the avatar view is left as it was.
                userGrade.setVisibility(View.GONE);
                userName.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Does nothing when the record has no sender. A stealthy sender is shown with a local mystery
     * avatar, a purple name taken from the stealthy object, and no grade icon. The gift image and
     * count come from the record's content.
     */
    private void setUserInfo() {
        DragRedResultRecord.DragRedSendUser redpacketSender = record.getUser();
        if (redpacketSender != null) {
            String avatar = redpacketSender.getAvatar();
            int grade = redpacketSender.getGrade();
            String nickName = redpacketSender.getUsername();
            // The colour is reset to black on every call, so a purple name from an earlier
            // stealthy sender does not carry over.
            userName.setTextColor(Color.parseColor("#000000"));
            ChatMessageRecord.UserChatStealthy stealthy = redpacketSender.getStealthy();
            if (redpacketSender.isStealthy()) {
                avatar = "res:///" + R.mipmap.img_mystery_man_touxiang;
                userName.setTextColor(Color.parseColor("#D164EF"));
                nickName = stealthy.nickname;
                userGrade.setVisibility(View.GONE);
            } else {
                userGrade.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader.getInstance().showStaticImage(userIcon, avatar);
            }
            // The grade bitmap is built and set even when the grade icon is hidden.
            Bitmap iconBitmap = GradeTool.getUserIcon(getContext(), grade, 0);
            userGrade.setImageBitmap(iconBitmap);
            if (!TextUtils.isEmpty(nickName)) {
                // The left margin is written in both branches because the same params object is
                // reused. A stealthy sender gets 5dp and everyone else gets 0.
                LinearLayout.LayoutParams nickParams = (LinearLayout.LayoutParams) userName.getLayoutParams();
                if (redpacketSender.isStealthy()) {
                    nickParams.leftMargin = Util.dp2px(getContext(), 5);
                } else {
                    nickParams.leftMargin = 0;
                }
                userName.setLayoutParams(nickParams);
                // The nickname is parsed as HTML, so any markup in it is rendered as styled text.
                userName.setText(Html.fromHtml(nickName));
            } else {
                userName.setText("");
            }
            DragRedPaketContent content = record.getContent();
            if (content != null) {
                // The gift config is looked up by the content's name. The image is replaced only
                // when both the config and its URL are found; otherwise img666 keeps its current
                // image.
                GiftConfigRecord gift = ConfigModel.getInstance().getGiftConfig(content.getName());
                if (gift != null) {
                    String imagUrl = ConfigModel.getGiftImgUrl(gift);
                    if (!TextUtils.isEmpty(imagUrl)) {
                        img666.setImageURI(Uri.parse(imagUrl));
                    }
                }
                // The count is shown as a plain decimal string; for example, 3 becomes "3".
                redpacketCount.setText(content.getCount() + "");
            }
        }
    }

    private void showDragRedpacketResult(DragRedResultRecord redpacket) {
        if (redpacket == null) {
            redpacket = new DragRedResultRecord();
            redpacket.setRedEnvelopeId(redpacketId + "");
            redpacket.setCode(100011);
            record = redpacket;
            resetRedpacketStatus(8);
        } else {
            record = redpacket;
            if (record.getCode() == 0) {//已经领取到龙珠红包
                getGiftFlag = true;
            }
            switch (record.getCode()) {
                case 0: {
                    //用户已登陆且领取成功
                    resetRedpacketStatus(3);
                }
                break;
                case 10:
                case 11: {
                    //用户未登陆,请登录后再次尝试！
                    loading.setVisibility(View.GONE);
                    ToastUtil.tip(getContext(), "用户未登录,请登录后再次尝试！");
                }
                break;
                case 100017: {
                    //用户未绑定手机号
                    resetRedpacketStatus(6);
                }
                break;
                case 350001: {
                    //未抢到
                    resetRedpacketStatus(4);
                }
                break;
                case 350002: {
                    //已过期
                    resetRedpacketStatus(5);
                }
                break;
                case 350004: {
                    //已领取
                    resetRedpacketStatus(7);
                }
                break;
                default: {
                    // Any code not listed here is shown the same way as the not-grabbed case.
                    resetRedpacketStatus(4);
                }

            }
        }
    }


    @Override
    protected void handleServerErrorEvent(ServerErrorEvent serverEvent) {
        // Only the error event with this name switches to the failure panel; all other server
        // errors are ignored.
        if ("close_drag_red_packet_result".equals(serverEvent.getName())) {
            resetRedpacketStatus(2);
        }
    }

    @Override
    protected void initArgs() {
        // This requires arguments containing a Serializable "record" that can be cast to
        // RedpacketRecord. When that record is null, the id stays -1.
        RedpacketRecord redpacketRecord = (RedpacketRecord) getArguments().getSerializable("record");
        if (redpacketRecord != null) {
            redpacketId = redpacketRecord.getRedEnvelopeId();
        }
    }

    @Override
    protected void initEvents() {
        // Both close buttons share the "close" tag, and onClick dispatches on these tags rather
        // than on view ids.
        addOnClickListener(imgCloseBtn, "close");
        addOnClickListener(imgCloseBtn2, "close");
        addOnClickListener(reloadTxt, "relodRedPaket");
        addOnClickListener(redPaketDetailBtn, "redPaketDetailBtn");
        addOnClickListener(redPaketSendBtn, "redPaketSendBtn");
    }

    @Override
    @RequiresApi
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Android requires a window feature to be requested before content is added, so it is done
        // here, before the dialog's view is attached.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are both disabled. The dialog closes only through the
        // close buttons, the detail button, or a successful gift send.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_dragredpaket_result, container, false);
        loadingResult = (RelativeLayout) view.findViewById(R.id.rl_loading_result);
        loadingResult.setVisibility(View.GONE);
        successMessageTxt1 = (TextView) view.findViewById(R.id.tv_message);
        successMessageTxt2 = (TextView) view.findViewById(R.id.tv_message_content);
        redPaketDetailBtn = (TextView) view.findViewById(R.id.tv_redpaket_detail);
        redPaketSendBtn = (TextView) view.findViewById(R.id.tv_send_red_paket);
        giftCount = (LinearLayout) view.findViewById(R.id.ll_gift_count);
        userRootView = (LinearLayout) view.findViewById(R.id.ll_send_user);
        userIcon = (SimpleDraweeView) view.findViewById(R.id.img_user_icon);
        userGrade = (ImageView) view.findViewById(R.id.img_grade);
        userName = (TextView) view.findViewById(R.id.tv_user_name);
        sentBtnRootView = (RelativeLayout) view.findViewById(R.id.ll_btn);
        redpacketCount = (TextView) view.findViewById(R.id.tv_red_count);
        imgCloseBtn = (ImageView) view.findViewById(R.id.img_close);
        img666 = (ImageView) view.findViewById(R.id.img_666);
        loading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        loading.setVisibility(View.VISIBLE);
        imgLoadingView = (LoadingView) view.findViewById(R.id.img_loading);
        imgLoadingFail = (ImageView) view.findViewById(R.id.img_loading_fail);
        imgCloseBtn2 = (ImageView) view.findViewById(R.id.img_close2);
        reloadTxt = (TextView) view.findViewById(R.id.tv_reload);
        reloadTxt.setClickable(false);
        reloadTxt.setFocusable(false);
        loadingMessage = (TextView) view.findViewById(R.id.tv_Loading_massage);
        rootView = view;
        // These references are kept so later states can change the message margins without
        // fetching the params again.
        messageParam1 = (RelativeLayout.LayoutParams) successMessageTxt1.getLayoutParams();
        messageParam2 = (RelativeLayout.LayoutParams) successMessageTxt2.getLayoutParams();
        // The dialog always opens in the loading state, which also locks the reload button.
        resetRedpacketStatus(1);
        return view;
    }

    @Override
    protected void loadDatas() {
        // The data is cast to DragRedResultRecord. A null payload goes to the fallback branch of
        // showDragRedpacketResult.
        mapEvent("room_drag_red_packet_result", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object data) {
                showDragRedpacketResult((DragRedResultRecord) data);
                return true;
            }
        });
        // Any "send_gift_ok" event closes this dialog, including the one that follows a send from
        // the send button.
        mapEvent("send_gift_ok", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object o) {
                dismissAllowingStateLoss();
                return true;
            }
        });
        // Both handlers are registered before the request goes out, so a result event already has
        // a handler when it arrives.
        GiftApiServer.openDragRedpacket(redpacketId + "");
    }

    @Override
    protected void onClick(View v, String tag) {
        if ("close".equals(tag)) {
            dismissAllowingStateLoss();
        } else if ("relodRedPaket".equals(tag)) {
            // Reload returns to the loading state, which disables the button again, and repeats
            // the request with the same id.
            resetRedpacketStatus(1);
            GiftApiServer.openDragRedpacket(redpacketId + "");
        } else if ("redPaketDetailBtn".equals(tag)) {
            // The dialog is dismissed first. The record, marked with whether a gift was received,
            // is then handed to the listener if one is set.
            dismissAllowingStateLoss();
            if (clickListener != null) {
                record.setGetGiftFlag(getGiftFlag);
                clickListener.onClickRedpacket(record);
            }
        } else if ("redPaketSendBtn".equals(tag)) {
            DragRedPaketContent content = record.getContent();
            // Nothing is sent when the record has no content or the gift name has no config entry.
            GiftConfigRecord configRecord = content == null ? null : ConfigModel.getInstance().getGiftConfig(content.getName());
            if (configRecord == null) {
                return;
            }
            // The price is used only for cost type 1. For example, type 1 with cost value 10 sends
            // 10.0, while type 2 sends 0.0.
            double giftPrice = 0.0;
            if (configRecord.getCostType() == 1) {
                giftPrice = configRecord.getCostValue();
            }
            // The won gift is sent back into the current room using the content's name and count,
            // with the cost type as a string. A later "send_gift_ok" event then closes the dialog.
            GiftApiServer.sendGift(RoomModel.getInstance().getRoomId(),
                    content.getName(),
                    String.valueOf(content.getCount()),
                    false,
                    false,
                    configRecord.getCostType() + "",
                    giftPrice,
                    "0", 1);
        }
    }


    @Override
    public void onDestroyView() {
        // The close event is dispatched before the view is torn down, so other handlers learn that
        // this dialog is gone.
        Event.dispatchCustomEvent("close_drag_red_packet_result");
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the window is fixed at 320 by 280 dp, centred horizontally, and shown
        // without background dimming.
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Util.dp2px(getContext(), 320);
        lp.height = Util.dp2px(getContext(), 280);
        lp.dimAmount = 0;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }

    public void setClickListener(OnClickDragonDetailRedpacket clickListener) {
        // The listener is optional. Without one, the detail button only closes the dialog.
        this.clickListener = clickListener;
    }

    /**
     * 弹窗显示提示语并区分状态
     */
    @SuppressLint("NewApi")
    public void setDialogMessage(String firstMsg, String secondMsg) {
        // Switches to the message layout. It shows the detail button and the message background,
        // hides the loading panel, gift count and send button, and sets the message margins to
        // 40dp and 9dp.
        redPaketDetailBtn.setVisibility(View.VISIBLE);
        loadingResult.setVisibility(View.VISIBLE);
        loadingResult.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_load_result));
        loading.setVisibility(View.GONE);
        giftCount.setVisibility(View.GONE);
        messageParam1.topMargin = Util.dp2px(getContext(), 40);
        messageParam2.topMargin = Util.dp2px(getContext(), 9);
        successMessageTxt1.setLayoutParams(messageParam1);
        successMessageTxt2.setLayoutParams(messageParam2);
        successMessageTxt2.setVisibility(View.VISIBLE);
        successMessageTxt1.setText(firstMsg);
        successMessageTxt2.setText(secondMsg);
        redPaketSendBtn.setVisibility(View.GONE);
    }

    /**
     * Receives the result record, already carrying its received flag, when the user asks for
     * packet details.
     */
    public interface OnClickDragonDetailRedpacket {
        void onClickRedpacket(DragRedResultRecord redpacket);
    }
}
