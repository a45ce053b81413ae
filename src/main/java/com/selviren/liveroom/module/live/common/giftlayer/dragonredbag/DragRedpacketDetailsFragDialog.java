/*
 * Shows the result of grabbing a dragon red packet, together with the packet's claim list, in a
 * dialog that cannot be cancelled. initArgs reads the serialized DragRedResultRecord and its
 * envelope id. initView inflates the layout and enters the loading state. loadDatas subscribes to
 * the detail-result and send-gift events and then asks GiftApiServer for the detail. A detail
 * event stores the record and shows the result, a matching server error shows the failed state,
 * and reload requests the detail again. Each state change and each configuration change re-applies
 * the orientation-dependent layout, where the tip text's top margin depends on whether the grab
 * code was 0.
 */
package com.selviren.liveroom.module.live.common.giftlayer.dragonredbag;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.BaseDialogFragment;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.adpter.DragRedPaketDetailAdapter;
import com.selviren.liveroom.record.DragRedPaketContent;
import com.selviren.liveroom.record.DragRedResultRecord;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.RedpacketDetailRecord;
import com.selviren.liveroom.serverapi.GiftApiServer;
import com.selviren.liveroom.utils.GradeTool;
import com.selviren.liveroom.utils.ImageLoader;
import com.selviren.liveroom.view.LoadingView;

/**
 * The header (outcome text, gift, sender) comes from the argument record, while the list below it
 * comes from the later detail event.
 */
public class DragRedpacketDetailsFragDialog extends BaseDialogFragment {

    private RelativeLayout topRootView;
    private ImageView imgClose, imgClose2;
    /**
     * Stays "-1" when no result record is passed, and is then sent unchanged to
     * openDragRedpacketDetail.
     */
    private String redpacketId = "-1";
    private TextView messageTipTxt1, messageTipTxt2, messageFailTipTxt;
    private TextView redNumTxt;
    private ImageView img666;
    private TextView flagTxt;
    private LinearLayoutManager manager;
    private SimpleDraweeView imgUserIcon;
    private ImageView imgUserGrade;
    private TextView userNameTxt;
    private TextView sendRedPaket;
    private RecyclerView redlist;
    /**
     * Copied from the result record only when it has a user. When true, it shows the return-gift
     * button whatever the grab code.
     */
    private boolean getGiftFlag;
    private RelativeLayout contentView;
    private DragRedPaketDetailAdapter adpter;
    /**
     * Set only by showDragRedpacketDetail. State 3 reads data.getContent(), so it must not run
     * before this is assigned.
     */
    private RedpacketDetailRecord data;
    /**
     * Holds the tip text's own LayoutParams object. setCommonParam mutates it, and the orientation
     * setters assign it back so the new margin takes effect.
     */
    private RelativeLayout.LayoutParams messageTipTxt2Param;
    /**
     * Chooses between the landscape and portrait layout on each state change.
     */
    private int orientation;
    private RelativeLayout loadingRootView;
    private LoadingView imgLoadingView;
    private ImageView imgLoadingFail;
    private TextView loadingMessage;
    private TextView reloadTxt;
    /**
     * Null when the arguments carry no record. The result state then fills only the claim list.
     */
    private DragRedResultRecord dragRedResultRecord = null;

    /**
     * Status 1 means loading, 2 failed and 3 result. Any other value only re-applies the layout.
     * The layout goes first so the margin matches the current code and orientation.
     */
    private void resetRedpacketDetailStatus(int status) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeParam();
        } else {
            setPortraitParam();
        }
        switch (status) {
            case 1:
                //加载中
                topRootView.setVisibility(View.GONE);
                loadingRootView.setVisibility(View.VISIBLE);
                imgLoadingView.setVisibility(View.VISIBLE);
                imgLoadingFail.setVisibility(View.GONE);
                loadingMessage.setText("努力加载中...");
                // Reload stays inert while loading, and only the failed state below enables it.
                reloadTxt.setClickable(false);
                reloadTxt.setFocusable(false);
                break;
            case 2:
                //加载失败
                topRootView.setVisibility(View.GONE);
                loadingRootView.setVisibility(View.VISIBLE);
                imgLoadingView.setVisibility(View.GONE);
                imgLoadingFail.setVisibility(View.VISIBLE);
                loadingMessage.setText("糟糕,加载失败...");
                reloadTxt.setClickable(true);
                reloadTxt.setFocusable(true);
                break;
            case 3:
                //加载完成,显示结果
                loadingRootView.setVisibility(View.GONE);
                topRootView.setVisibility(View.VISIBLE);
                // Each time the result is shown, a new manager and adapter are created and filled
                // with data.getContent(). A reload therefore rebuilds the list from the latest
                // record.
                manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                adpter = new DragRedPaketDetailAdapter(getActivity());
                redlist.setLayoutManager(manager);
                redlist.setAdapter(adpter);
                DragRedpacketDetailsFragDialog.this.adpter.setGiftData(data.getContent());
                // The defaults below set up the failure look: success views hidden, failure
                // headline shown, large tip text. Case 0 undoes them.
                if (dragRedResultRecord != null) {
                    int code = dragRedResultRecord.getCode();
                    messageFailTipTxt.setVisibility(View.VISIBLE);
                    messageTipTxt1.setVisibility(View.GONE);
                    img666.setVisibility(View.GONE);
                    flagTxt.setVisibility(View.GONE);
                    redNumTxt.setVisibility(View.GONE);
                    sendRedPaket.setVisibility(View.GONE);
                    messageTipTxt2.setTextSize(Util.dp2sp(getContext(), 19));
                    // Each failure code picks a two-line message. Codes not listed show the same
                    // text as 350001. For example, 350002 shows the "time is over" message.
                    switch (code) {
                        case 0://领取成功
                            sendRedPaket.setVisibility(View.VISIBLE);
                            messageFailTipTxt.setVisibility(View.GONE);
                            messageTipTxt1.setVisibility(View.VISIBLE);
                            img666.setVisibility(View.VISIBLE);
                            flagTxt.setVisibility(View.VISIBLE);
                            redNumTxt.setVisibility(View.VISIBLE);
                            messageTipTxt1.setText("恭喜获得");
                            messageTipTxt2.setTextSize(Util.dp2sp(getContext(), 11));
                            messageTipTxt2.setText("已存入您的包裹中");
                            break;
                        case 100017://需要绑定手机
                            messageFailTipTxt.setText("领取红包");
                            messageTipTxt2.setText("需要绑定手机的哦~");
                            break;
                        case 350001://没有抢到
                            messageFailTipTxt.setText("好遗憾哦");
                            messageTipTxt2.setText("什么都没有抢到~");
                            break;
                        case 350002://红包已过期
                            messageFailTipTxt.setText("抢红包的");
                            messageTipTxt2.setText("时间已经结束了哦！");
                            break;
                        case 350004://已经抢过
                            messageFailTipTxt.setText("这个红包");
                            messageTipTxt2.setText("你已经抢过了呦！");
                            break;
                        default:
                            messageFailTipTxt.setText("好遗憾哦");
                            messageTipTxt2.setText("什么都没有抢到~");
                            break;
                    }
                    DragRedPaketContent content = dragRedResultRecord.getContent();
                    DragRedResultRecord.DragRedSendUser user = dragRedResultRecord.getUser();
                    // The sender header is filled only when the record has a user. With a null
                    // user, the return-gift button keeps the visibility the code chose: shown for
                    // 0, hidden otherwise.
                    if (user != null) {
                        ChatMessageRecord.UserChatStealthy stealthy = user.getStealthy();
                        String avatar = user.getAvatar();
                        int grade = user.getGrade();
                        String username = user.getUsername();
                        userNameTxt.setTextColor(Color.parseColor("#000000"));
                        // A stealthy sender gets a local mipmap resource URI as avatar, the
                        // stealthy record's nickname, purple text and no grade icon.
                        if (user.isStealthy()) {//神秘人
                            avatar = "res:///" + R.mipmap.img_mystery_man_touxiang;
                            username = stealthy.nickname;
                            userNameTxt.setTextColor(Color.parseColor("#D164EF"));
                            imgUserGrade.setVisibility(View.GONE);
                        } else {
                            imgUserGrade.setVisibility(View.VISIBLE);
                        }

                        // This overrides the button visibility chosen by the code above. For
                        // example, code 0 with the flag false hides the button again.
                        getGiftFlag = dragRedResultRecord.isGetGiftFlag();
                        if (getGiftFlag) {
                            sendRedPaket.setVisibility(View.VISIBLE);
                        } else {
                            sendRedPaket.setVisibility(View.GONE);
                        }
                        if (content != null) {
                            //礼物
                            GiftConfigRecord giftConfig = ConfigModel.getInstance().getGiftConfig(content.getName());
                            if (giftConfig != null) {
                                String giftImgUrl = ConfigModel.getGiftImgUrl(giftConfig);
                                if (!TextUtils.isEmpty(giftImgUrl)) {
                                    img666.setImageURI(Uri.parse(giftImgUrl));
                                }
                            }
                            //红包数量
                            redNumTxt.setText("" + content.getCount());
                        }
                        //用户头像
                        if (!TextUtils.isEmpty(avatar)) {
                            ImageLoader.getInstance().showStaticImage(imgUserIcon, avatar);
                        }
                        //用户等级
                        Bitmap userIcon = GradeTool.getUserIcon(getContext(), grade, 0);
                        imgUserGrade.setImageBitmap(userIcon);
                        //用户聊天昵称
                        if (!TextUtils.isEmpty(username)) {
                            // The name is parsed as HTML, so any markup in it renders as styled
                            // text.
                            userNameTxt.setText(Html.fromHtml(username));
                        } else {
                            userNameTxt.setText("");
                        }
                    }

                }

                break;
            default:

                break;
        }

    }

    /**
     * The top margin is 20dp only when a record exists with code 0. Otherwise, including when
     * there is no record, it is 55dp. Only the params object changes here, and callers re-assign
     * it.
     */
    private void setCommonParam() {
        if (dragRedResultRecord != null && dragRedResultRecord.getCode() == 0) {
            messageTipTxt2Param.topMargin = Util.dp2px(getContext(), 20);
        } else {
            messageTipTxt2Param.topMargin = Util.dp2px(getContext(), 55);
        }
    }

    /**
     * Called from the detail-result event. It keeps the record for state 3, which binds it to the
     * list.
     */
    private void showDragRedpacketDetail(RedpacketDetailRecord data) {
        this.data = data;
        resetRedpacketDetailStatus(3);
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {
        // GiftApiServer.openDragRedpacketDetail reports its server errors under this name, which
        // move the dialog to the failed state.
        if ("close_drag_red_packet_detail_result".equals(event.getName())) {
            resetRedpacketDetailStatus(2);
        }
    }

    @Override
    protected void initArgs() {
        // Expects arguments to be set. A missing record leaves redpacketId at "-1" and disables
        // the header in state 3.
        dragRedResultRecord = (DragRedResultRecord) getArguments().getSerializable("dragRedResultRecord");
        if (dragRedResultRecord != null) {
            redpacketId = dragRedResultRecord.getRedEnvelopeId();
        }
        // The orientation is captured here. Later changes are recorded by
        // onConfigurationChanged.
        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void initEvents() {
        // The tags here are the strings onClick compares. Both close icons share one tag.
        addOnClickListener(imgClose, "close");
        addOnClickListener(imgClose2, "close");
        addOnClickListener(sendRedPaket, "sendRedPaket");
        addOnClickListener(reloadTxt, "relodRedPaketDetail");
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the layout is inflated and returned. The back
        // key and outside touches are disabled, so the close icons are the only way to dismiss the
        // dialog.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_redpaketdetails_result, container, false);
        topRootView = (RelativeLayout) view.findViewById(R.id.rl_detail);
        topRootView.setVisibility(View.GONE);
        messageTipTxt1 = (TextView) view.findViewById(R.id.tv_pre);//恭喜获得
        img666 = (ImageView) view.findViewById(R.id.siv_gift);
        flagTxt = (TextView) view.findViewById(R.id.tv_x);
        redNumTxt = (TextView) view.findViewById(R.id.tv_num);
        messageTipTxt2 = (TextView) view.findViewById(R.id.tv_after);//已存入您的包裹中
        messageFailTipTxt = (TextView) view.findViewById(R.id.tv_detail_draw_failed);//抢红包失败提示语
        redlist = (RecyclerView) view.findViewById(R.id.rl_draw_list);//你和其他人的信息
        contentView = (RelativeLayout) view.findViewById(R.id.content);//content布局

        imgUserIcon = (SimpleDraweeView) view.findViewById(R.id.siv_detail_send_avatar);//发红包的信息
        imgUserGrade = (ImageView) view.findViewById(R.id.ll_detail_level);
        userNameTxt = (TextView) view.findViewById(R.id.tv_detail_name);
        sendRedPaket = (TextView) view.findViewById(R.id.tv_detail_send);
        loadingRootView = (RelativeLayout) view.findViewById(R.id.rl_loading);
        loadingRootView.setVisibility(View.VISIBLE);
        imgLoadingView = (LoadingView) view.findViewById(R.id.img_loading);
        imgLoadingFail = (ImageView) view.findViewById(R.id.img_loading_fail);
        imgClose = (ImageView) view.findViewById(R.id.iv_close);
        imgClose2 = (ImageView) view.findViewById(R.id.iv_close2);
        reloadTxt = (TextView) view.findViewById(R.id.tv_reload);
        reloadTxt.setClickable(false);
        reloadTxt.setFocusable(false);
        loadingMessage = (TextView) view.findViewById(R.id.tv_Loading_massage);
        // Captured before the first status reset, because setCommonParam writes to it during that
        // call.
        messageTipTxt2Param = (RelativeLayout.LayoutParams) messageTipTxt2.getLayoutParams();
        resetRedpacketDetailStatus(1);//加载中
        return view;
    }

    @Override
    protected void loadDatas() {
        // The argument is cast to RedpacketDetailRecord and shown as the result state. Returning
        // true reports the event as handled.
        mapEvent("room_drag_red_packet_detail_result", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object args) {
                showDragRedpacketDetail((RedpacketDetailRecord) args);
                return true;
            }
        });
        // Any successful gift send, including the return gift below, dismisses the dialog.
        mapEvent("send_gift_ok", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object args) {
                dismissAllowingStateLoss();
                return true;
            }
        });
        // The request is sent after both subscriptions are registered, so its result event has a
        // listener.
        GiftApiServer.openDragRedpacketDetail(redpacketId);

    }

    @Override
    protected void onClick(View v, String tag) {

        if ("close".equals(tag)) {
            dismissAllowingStateLoss();
        } else if ("sendRedPaket".equals(tag)) {//送回礼
            // Nothing is sent when the result has no content or the gift config is unknown.
            DragRedPaketContent content = dragRedResultRecord.getContent();
            GiftConfigRecord giftConfig = content == null ? null : ConfigModel.getInstance().getGiftConfig(content.getName());
            if (giftConfig == null) {
                return;
            }
            // Only cost type 1 sends the config's cost value. Other types send a price of 0. The
            // count goes as a string, so a content count of 5 is sent as "5".
            double price = 0;
            if (giftConfig.getCostType() == 1) {
                price = giftConfig.getCostValue();
            }
            GiftApiServer.sendGift(
                    RoomModel.getInstance().getRoomId(),
                    content.getName(),
                    "" + content.getCount(),
                    false,
                    false,
                    "" + giftConfig.getCostType(),
                    price,
                    "0",
                    1);
        } else if ("relodRedPaketDetail".equals(tag)) {//重新加载红包详情
            // The dialog returns to loading before the same envelope id is requested again. The
            // next event or server error decides between the result and failed states.
            resetRedpacketDetailStatus(1);//加载中
            GiftApiServer.openDragRedpacketDetail(redpacketId);

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored so that later status resets lay out for the new orientation, not the one captured
        // in initArgs.
        orientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeParam();
        } else {
            setPortraitParam();
        }
    }

    @Override
    public void onDestroyView() {
        // Dispatched every time the view is destroyed, before the superclass teardown. It uses the
        // same name that handleServerErrorEvent matches.
        Event.dispatchCustomEvent("close_drag_red_packet_detail_result");
        super.onDestroyView();
    }

    /**
     * Landscape fixes the content height at 60dp, while portrait lets it wrap its content. Both
     * re-assign the tip params so the margin from setCommonParam is applied.
     */
    public void setLandscapeParam() {
        setCommonParam();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        params.height = Util.dp2px(getContext(), 60);
        contentView.setLayoutParams(params);
        messageTipTxt2.setLayoutParams(messageTipTxt2Param);
    }

    /**
     * Called on each status reset and configuration change when the orientation is not landscape.
     */
    public void setPortraitParam() {
        setCommonParam();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(params);
        messageTipTxt2.setLayoutParams(messageTipTxt2Param);
    }

}
