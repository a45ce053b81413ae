/*
 * Builds the host profile card shown as a dialog over the live room. It fills the basic fields at
 * once from the current room record in RoomModel, then shows the fuller card when upDateInfo
 * receives the user card record. While the room is live, a timer task posts one message per second
 * to the handler, which advances and shows the elapsed live time. Once the card record arrives,
 * follow state, guard and medal badges, family badge and check-in state are applied. Several
 * controls are hidden when the viewer's uid matches the host's id. The live-time task is removed
 * when the view is destroyed.
 */
package com.selviren.liveroom.module.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.base.utils.ViewUtils;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.timer.BaseTimerTask;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragment;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.record.UserCardInfoRecord;
import com.selviren.liveroom.record.UserGuardInfoRecord;
import com.selviren.liveroom.record.VipConfigRecord;
import com.selviren.liveroom.utils.FormatUtil;
import com.selviren.liveroom.utils.GradeTool;
import com.selviren.liveroom.utils.ImageLoader;
import com.selviren.liveroom.utils.ViewUtil;
import com.selviren.liveroom.view.medal.CardMedalView;

import java.util.List;

public class RoomHostCardFragDialog extends BaseMvpDialogFragment<RoomHostCardFragPresenter> {

    /**
     * View references are bound once in initView. Every other method assumes initView has already
     * run.
     */
    private SimpleDraweeView userAvator, imgVip;
    private ImageView imgGrade, imgReport;
    private TextView textUid, textName, textNum, textTitle, textSub, intimacy;
    private TextView textTime, textAddress, devicePhone, liveState, textGuard, familyName;
    private String fansStr;
    private ImageView imgSex, imgCertify, guardImg, medalImg, userGradeImg;
    private TextView textRoomId;
    private TextView textCheck;
    private boolean isAttention;
    private Button privateChat, attentionHost, sendGift;
    private TextView userSpace;
    private View linearFamily, bottomLine, checkInView, attentionLine;
    /**
     * Server clock offset read from the agent. handleTime divides it by 1000, so it is treated as
     * milliseconds.
     */
    private long serverDiffTime;
    /**
     * Elapsed live seconds. It is boxed and stays null until handleTime sets it, so the handler
     * must not run before that.
     */
    private Long time;

    /**
     * Read from the "fullScreen" argument; it stays false when no arguments are given.
     */
    private boolean fullScreen;

    private View imgLoad;
    private View cardMain;
    private CardMedalView cardMedalView;

    private TextView textAddIntimacy;

    private int userId;//主播id

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so the
     * timer's messages are handled there and can touch views. Each message shows the current value
     * first and then increments it, so the first tick shows the starting offset.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                textTime.setText(FormatUtil.showTime(time));
                time++;
            }
        }
    };


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestFeature must be called before the window gets its content, so it runs before the
        // layout is inflated and returned.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);       //设置无标题
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View mReHostCard = inflater.inflate(R.layout.frag_host_card, null);

        imgLoad = mReHostCard.findViewById(R.id.linear_load);
        cardMain = mReHostCard.findViewById(R.id.card_main);
        imgReport = (ImageView) mReHostCard.findViewById(R.id.iv_report);
        imgGrade = (ImageView) mReHostCard.findViewById(R.id.host_grade);

        userAvator = (SimpleDraweeView) mReHostCard.findViewById(R.id.iv_user_header);

        textName = (TextView) mReHostCard.findViewById(R.id.tv_user_name);
        textTitle = (TextView) mReHostCard.findViewById(R.id.tv_title);
        textSub = (TextView) mReHostCard.findViewById(R.id.tv_sub_info);
        textNum = (TextView) mReHostCard.findViewById(R.id.tv_subnum);

        privateChat = (Button) mReHostCard.findViewById(R.id.btn_im);
        attentionHost = (Button) mReHostCard.findViewById(R.id.btn_host_attention);
        sendGift = (Button) mReHostCard.findViewById(R.id.btn_send_gift);
        textGuard = (TextView) mReHostCard.findViewById(R.id.room_card_guard);

        textUid = (TextView) mReHostCard.findViewById(R.id.tv_host_uid);

        textTime = (TextView) mReHostCard.findViewById(R.id.tv_zhibo_time);
        textAddress = (TextView) mReHostCard.findViewById(R.id.tv_zhibo_location);
        devicePhone = (TextView) mReHostCard.findViewById(R.id.tv_zhibo_phone);
        liveState = (TextView) mReHostCard.findViewById(R.id.tv_living);
        imgSex = (ImageView) mReHostCard.findViewById(R.id.img_sex);
        imgVip = (SimpleDraweeView) mReHostCard.findViewById(R.id.host_vip);
        bottomLine = mReHostCard.findViewById(R.id.host_bottom_line);
        userSpace = (TextView) mReHostCard.findViewById(R.id.btn_host_space);
        imgCertify = (ImageView) mReHostCard.findViewById(R.id.host_certify);
        textRoomId = (TextView) mReHostCard.findViewById(R.id.tv_host_roomid);

        checkInView = mReHostCard.findViewById(R.id.host_checkin);
        textCheck = (TextView) mReHostCard.findViewById(R.id.text_checkin);
        intimacy = (TextView) mReHostCard.findViewById(R.id.intimate_value);
        textAddIntimacy = (TextView) mReHostCard.findViewById(R.id.intimate_anim_view);

        linearFamily = mReHostCard.findViewById(R.id.card_family);
        familyName = (TextView) mReHostCard.findViewById(R.id.family_name);

        guardImg = (ImageView) mReHostCard.findViewById(R.id.host_guard);
        medalImg = (ImageView) mReHostCard.findViewById(R.id.host_medal);
        userGradeImg = (ImageView) mReHostCard.findViewById(R.id.user_grade);

        cardMedalView = new CardMedalView(getContext());

        attentionLine = mReHostCard.findViewById(R.id.ll_sub_and_im);

        // The main card stays hidden, with the loading view showing, until upDateInfo makes it
        // visible. The host info request and fillData both run before the view is returned.
        cardMain.setVisibility(View.GONE);
        presenter().requestHostInfo(RoomModel.getInstance().getRoomInfoRecord().getRoomId(),
                RoomModel.getInstance().getRoomInfoRecord().getUserId());
        fillData();
        return mReHostCard;
    }

    @Override
    protected void initArgs() {
        // With no arguments, fullScreen keeps its default of false.
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen");
        }
    }

    @Override
    protected void initEvents() {
        /***
         * 关注
         */
        addOnClickListener(attentionHost, "attention");
        /**
         * 私聊
         */
        addOnClickListener(privateChat, "private_chat");
        /**
         * 送礼物
         */
        addOnClickListener(sendGift, "gift");
        /**
         * 开通守护
         */
        addOnClickListener(textGuard, "openguard");
        /***
         * 举报直播
         */
        addOnClickListener(imgReport, "report");
        /***
         * 主播空间
         */
        addOnClickListener(userSpace, "userSpace");
        /**
         * 主播打卡
         */
        addOnClickListener(checkInView, "checkIn");
    }

    /**
     * Only changeFansText touches this builder, and it only clears it.
     */
    private SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * The whole method is skipped when RoomModel has no room record. In that case userId stays 0
     * and no guard info is requested.
     */
    private void fillData() {
        if (RoomModel.getInstance().getRoomInfoRecord() != null) {
            RoomInfoRecord roomInfoRecord = RoomModel.getInstance().getRoomInfoRecord();
            presenter().requestUserGuardInfo(roomInfoRecord.getRoomId());
            userId = roomInfoRecord.getUserId();
            // A room that is not live shows a fixed zero time with no timer, and the device model
            // field is hidden.
            if (roomInfoRecord.isLive() == false) {
                liveState.setText("暂未开播");
                textTime.setText("00:00:00");
                devicePhone.setVisibility(View.GONE);
            } else {
                devicePhone.setVisibility(View.VISIBLE);
                // The offset must be read before handleTime, which uses it to work out the elapsed
                // time.
                serverDiffTime = YoyoExt.getInstance().getYoyoAgent().getTimeDiff();
                handleTime(roomInfoRecord.getBeginTime());
            }
            // Follow visibility is set before the self check, so the self check below can still
            // hide the follow button when the switch is on.
            handleFollowStage();

            // The int id is turned into a string so it can be compared with the uid string of the
            // logged-in user. When they match, the viewer is the host, and the chat, follow,
            // report, guard and space controls are hidden.
            if (YoyoExt.getInstance().getUserModel() != null && (userId + "").equals(YoyoExt.getInstance().getUserModel().getUid())) {
                privateChat.setVisibility(View.GONE);
                attentionHost.setVisibility(View.GONE);
                imgReport.setVisibility(View.GONE);
                textGuard.setVisibility(View.GONE);
                userSpace.setVisibility(View.GONE);
            }

            // Html.fromHtml means any markup in the name or title is rendered rather than shown as
            // raw text.
            textName.setText(Html.fromHtml(String.valueOf(""
                    + roomInfoRecord.getUserName())));
            ViewUtil.reSizeImageViewWithFixedHeight(imgGrade, GradeTool.getAnchorIcon(getActivity(), roomInfoRecord.getGrade(), 0));
            imgGrade.setVisibility(View.VISIBLE);
            textUid.setText(Html.fromHtml(String.valueOf("UID:" + userId)));
            textRoomId.setText(Html.fromHtml(String.valueOf("房间号:" + roomInfoRecord.getDomain())));
            textTitle.setText(Html.fromHtml(String.valueOf("" + roomInfoRecord.getTitle())));
            // An empty or null address falls back to a fixed placeholder string.
            textAddress.setText(TextUtils.isEmpty(roomInfoRecord.getAddress()) ? "那美克星" : roomInfoRecord.getAddress());
            devicePhone.setText(roomInfoRecord.getModel());
        }
    }


    /**
     * 处理直播间开播时长
     */
    private void handleTime(String reportTime) {
        // An empty or null begin time starts no timer, so the time text keeps whatever it already
        // showed.
        if (!TextUtils.isEmpty(reportTime)) {
            // Characters at indexes 6 to 18 are parsed as a number and divided by 1000, so they
            // are read as milliseconds. The string must be at least 19 characters long and all
            // digits there, or the parse throws. Example: current time 1000, offset 2000 ms and
            // begin value 995000 ms give 1000 + 2 − 995 = 7 seconds.
            time = TimeUtil.getCurrTime() + serverDiffTime / 1000 - (Long.parseLong(reportTime.substring(6, 19)) / 1000);
            // A negative result, for example from clock skew, is clamped to zero.
            if (time < 0) {
                time = 0l;
            }
            // The task is registered under the key "livetime", which release later uses to remove
            // it. It starts with no delay and repeats every 1000 ms, and each run posts message 0
            // to the handler.
            TimerManage.getInstance().addTask("livetime", new BaseTimerTask() {
                @Override
                protected void run() {
                    handler.sendEmptyMessage(0);
                    completeOnce();
                }
            }, 0, 1000);
        }
    }


    public void sendGift() {

    }

    /**
     * Its only effect is a toast when the host is not live; nothing else happens here.
     */
    public void privateChat() {
        //私聊功能
        if (!RoomModel.getInstance().getRoomInfoRecord().isLive()) {
            ToastUtil.showToast(getActivity(), "主播未开播", Toast.LENGTH_SHORT);
        }
    }

    /***
     * 普通聊天
     */
    public void publicChat() {
        if (!RoomModel.getInstance().getRoomInfoRecord().isLive()) {
            ToastUtil.showToast(getActivity(), "主播未开播", Toast.LENGTH_SHORT);
        }
    }

    public void openGuard() {
        // The dialog is dismissed before navigating to the guard page. Nothing happens if the
        // agent or the room record is missing.
        if (YoyoExt.getInstance().getYoyoAgent() != null && RoomModel.getInstance().getRoomInfoRecord() != null) {
            dismiss();
            YoyoExt.getInstance().getYoyoAgent().gotoGuard(getContext(), RoomModel.getInstance().getRoomInfoRecord());
        }
    }

    /**
     * 举报
     */
    public void report() {

        // The report page opens only when the login check passes; the string passed in is the
        // message for users who are not logged in.
        if (ViewUtil.isLogin(getActivity(), "", "请先登录")) {
            if (YoyoExt.getInstance().getYoyoAgent() != null && RoomModel.getInstance().getRoomInfoRecord() != null) {
                YoyoExt.getInstance().getYoyoAgent().gotoReport(getActivity(), RoomModel.getInstance().getRoomInfoRecord().getRoomId());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The width is 90% of the shorter screen side, so the card keeps the same size in both
            // orientations. For example, 1080×1920 gives 972 px.
            int width = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
            lp.width = (int) (width * 0.9);
            getDialog().getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This stops the per-second task so it no longer posts to the handler once the views are
        // gone.
        release();
    }

    private void release() {
        time = 0l;
        TimerManage.getInstance().removeTask("livetime");
    }


    public void updateUserInfo(UserGuardInfoRecord record) {
        if (record != null) {
            // An expired guard shows the open-guard label, and any other state shows the renew
            // label. A null record leaves the text unchanged.
            textGuard.setText(record.isIsExpired() ? "为Ta开通守护" : "守护续费");
        }

    }

    public void upDateInfo(UserCardInfoRecord userCardInfoRecord) {
        // The card is shown and the loader hidden even when the record is null. In that case only
        // the check-in state below is refreshed.
        cardMain.setVisibility(View.VISIBLE);
        imgLoad.setVisibility(View.GONE);
        if (userCardInfoRecord != null) {
            if (userCardInfoRecord.getUser() != null) {
                ImageLoader.getInstance().showStaticImage(userAvator, userCardInfoRecord.getUser().getAvatar());
                ViewUtil.reSizeImageViewWithFixedHeight(userGradeImg, GradeTool.getUserIcon(getContext(), userCardInfoRecord.getUser().getNewGrade(), 0));
            }

            imgCertify.setVisibility(userCardInfoRecord.isIsCertified() ? View.VISIBLE : View.GONE);

            // The check-in control is hidden for the host viewing their own card, shown for
            // certified hosts, and hidden otherwise.
            if (YoyoExt.getInstance().getUserModel() != null && YoyoExt.getInstance().getUserModel().isLogin() && (userId + "").equals(YoyoExt.getInstance().getUserModel().getUid())) {
                checkInView.setVisibility(View.GONE);
            } else if (userCardInfoRecord.isIsCertified()) {//认证用户才可以打卡
                checkInView.setVisibility(View.VISIBLE);
            } else {
                checkInView.setVisibility(View.GONE);
            }

            changeAttentionText(userCardInfoRecord.getFollowStatus());

            // A missing user is treated as an unknown sex. Sex 1 and
            // 2 pick an icon; any other value hides the icon.
            int sex = userCardInfoRecord.getUser() != null ? userCardInfoRecord.getUser().getSex() : 0;
            if (sex == 1) {
                imgSex.setImageResource(R.mipmap.ic_user_xingbie_nv);
            } else if (sex == 2) {
                imgSex.setImageResource(R.mipmap.ic_user_xingbie_nan);
            } else {
                imgSex.setVisibility(View.GONE);
            }

            // Follow and fan counts use a space separator here, while changeFansText uses a
            // full-width colon.
            subsStr = "关注 " + userCardInfoRecord.getFollowInfo().getFollowsCount();
            fansStr = "粉丝 " + userCardInfoRecord.getFollowInfo().getFansCount();
            textSub.setText(subsStr);
            textNum.setText(fansStr);
            String iconUrl = ConfigModel.getInstance().getVipIconUrl(userCardInfoRecord.getVipType());
            // The VIP badge is shown only when a URL is found for the type. An empty URL does not
            // hide a badge that is already visible.
            if (!TextUtils.isEmpty(iconUrl)) {
                imgVip.setVisibility(View.VISIBLE);
                imgVip.setImageURI(iconUrl);
            }
        }

        // This block and the ones below sit outside the null check on userCardInfoRecord, so
        // each checks the record for null itself.
        if (userCardInfoRecord != null && userCardInfoRecord.getGuard() != null) {
            UserCardInfoRecord.CardGuard guardLevel = userCardInfoRecord.getGuard();
            Bitmap guardBitmap = null;
            // Guard type 1 and type 2 each pick a yearly or a non-yearly icon and resize the view
            // to it. Any other type hides the guard view.
            switch (guardLevel.getType()) {
                case 1:
                    if (guardLevel.isIsYearGuard()) {
                        guardBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_silver_year);
                        ViewUtil.reSizeImageViewWithFixedHeight(guardImg, guardBitmap);
                    } else {
                        guardBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_silver);
                        ViewUtil.reSizeImageViewWithFixedHeight(guardImg, guardBitmap);
                    }
                    guardImg.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (guardLevel.isIsYearGuard()) {
                        guardBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gold_year);
                        ViewUtil.reSizeImageViewWithFixedHeight(guardImg, guardBitmap);
                    } else {
                        guardBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gold);
                        ViewUtil.reSizeImageViewWithFixedHeight(guardImg, guardBitmap);
                    }
                    guardImg.setVisibility(View.VISIBLE);
                    break;
                default:
                    guardImg.setVisibility(View.GONE);
                    break;
            }
        }

        if (userCardInfoRecord != null && userCardInfoRecord.getMedal() != null) {
            // The medal view is never attached to the layout. It is filled and then drawn into a
            // bitmap, which is shown in medalImg. A medal level that is not numeric makes parseInt
            // throw.
            cardMedalView.setMedalText(userCardInfoRecord.getMedal().getName());
            cardMedalView.setMedalResource(Integer.parseInt(userCardInfoRecord.getMedal().getLevel()));
            Bitmap b = ViewUtil.getViewBitmap(cardMedalView);
            // A null or recycled bitmap hides the medal view instead of showing a broken image.
            if (b != null && !b.isRecycled()) {
                medalImg.setImageBitmap(b);
                medalImg.setVisibility(View.VISIBLE);
            } else {
                medalImg.setVisibility(View.GONE);
            }
        }

        if (userCardInfoRecord != null && userCardInfoRecord.getFamily() != null) {
            familyName.setText(userCardInfoRecord.getFamily().getBadge());
            linearFamily.setVisibility(View.VISIBLE);
        }
        // Check-in state is read from RoomModel instead of from the card record, so it refreshes
        // even when the record is null.
        handleCheckIn(RoomModel.getInstance().isCheckIn(), RoomModel.getInstance().getIntimacy());
    }


    protected void changeAttentionText(int status) {
        // Any non-zero status counts as following. A status other than 0, 1 or 2 sets the flag but
        // leaves the button's look unchanged.
        isAttention = status != 0;
        switch (status) {
            case 0:
                ViewUtils.setBackground(attentionHost, getResources().getDrawable(R.drawable.selector_attention));
                attentionHost.setText("关注TA");
                break;
            case 1:
                ViewUtils.setBackground(attentionHost, getResources().getDrawable(R.drawable.shape_host_attentioned));
                attentionHost.setText("已关注");
                break;
            case 2:
                ViewUtils.setBackground(attentionHost, getResources().getDrawable(R.drawable.shape_host_attentioned));
                attentionHost.setText("互相关注");
                break;
        }

    }

    protected String switchVipIcon(int vipType) {
        // The method does a linear scan that returns the first icon URL whose type matches. It
        // returns null when no configs are loaded or none match.
        if (ConfigModel.getInstance().getVipIconConfigs() != null) {
            List<VipConfigRecord.ConfigsBean> configs = ConfigModel.getInstance().getVipIconConfigs();
            for (int i = 0; i < configs.size(); i++) {
                if (vipType == configs.get(i).getType()) {
                    return configs.get(i).getIconUrl();
                }
            }
        }
        return null;
    }


    public void handleFollowStage() {//关注功能 只有开关开启情况下才能看到。
        // The follow button and its row are hidden unless the follow switch is on.
        int mStage = View.GONE;
        if (YoyoExt.getInstance().isOpenFollow()) {
            mStage = View.VISIBLE;
        }
        attentionHost.setVisibility(mStage);
        attentionLine.setVisibility(mStage);
    }


    public void changeCheckView(boolean isRoom) {
        if (isRoom) {
            intimacy.setVisibility(View.VISIBLE);
        } else {
            intimacy.setVisibility(View.GONE);
        }
    }

    private String subsStr;

    protected void changeFansText(int addFansNum) {
        // The span starts at index 3, which is the length of the three-character prefix, so only
        // the number is coloured. For example, 12 gives "粉丝：12", with "12" tinted.
        fansStr = "粉丝：" + addFansNum;
        SpannableString spannableString = new SpannableString(fansStr);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.group_progress)),3,spannableString.length(),SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        textNum.setText(spannableString);
        builder.clear();
    }

    public void addValue(int value) {
        textAddIntimacy.setText("+" + value);
        textAddIntimacy.setTextColor(getResources().getColor(R.color.mainBaseColor));
        // The label rises by its own height while fading out over 2 seconds. If the view has not
        // been laid out yet, its height is 0, so it fades without moving.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(textAddIntimacy, "translationY", 0, -textAddIntimacy.getHeight());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(textAddIntimacy, "alpha", 1, 0);
        //构造动画组合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(2000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(translationY).with(alpha);
        animatorSet.start();
    }

    protected void handleCheckIn(boolean isSuccess, int userNum) {
        // Visibility of the intimacy value depends on RoomModel's check-in success flag. The
        // isSuccess argument only chooses the checked or unchecked style. When the flag is false,
        // the value is hidden and the text and style are left unchanged.
        if (!RoomModel.getInstance().isCheckInSuccess()) {
            changeCheckView(false);
        } else {
            changeCheckView(true);
            // The count is shown as a string; passing the int straight to setText would be treated
            // as a resource id.
            intimacy.setText("" + userNum);
            if (isSuccess) {
                textCheck.setText("已打卡");
                textCheck.setTextColor(Color.WHITE);
                intimacy.setTextColor(Color.WHITE);
                ViewUtils.setBackground(checkInView, getResources().getDrawable(R.drawable.shape_checked_in));
            } else {
                textCheck.setText("打卡");
                textCheck.setTextColor(getResources().getColor(R.color.mainBaseColor));
                intimacy.setTextColor(getResources().getColor(R.color.mainBaseColor));
                ViewUtils.setBackground(checkInView, getResources().getDrawable(R.drawable.shape_checkin_none));
            }
        }
    }

    public boolean isAttention() {
        return isAttention;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getUserId() {
        // This value is 0 until fillData finds a room record.
        return userId;
    }


}
