/*
 * Draws a host's room header: avatar, name, title, notice, online count, level, sign-in button,
 * badges and an alternate YiZhan head style. setData first calls resetHeadState to restore the
 * common style and then fills it from a LiveRoomInfo. setYiZhanEntity switches to the YiZhan style
 * by hiding the common head, raising the top area and loading the entity's images. A
 * HostInfoViewModel delivers level values that are applied only after setData has run. Taps leave
 * through NavigatorCallback, SignInCallback and EventBus, and EventBus brings in online-count and
 * broadcast-status updates.
 */
package com.selterel.tga.clean.liveroom.host;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.Broadcast;
import com.selterel.basedomain.entity.YiZhanEntity;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.tga.activity.WebViewActivity;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.event.BroadcastStatusEvent;
import com.selterel.tga.clean.event.YiZhanStateEvent;
import com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView;
import com.selterel.tga.event.StringEvent;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.views.level.LevelView;
import com.selterel.tga.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HostHeadView extends BaseRelativeLayout {

    @BindView(com.mivaro.data.R.id.base_web_bought)
    SimpleDraweeView headBg;
    @BindView(R.id.money_lab)
    SimpleDraweeView hostHeader;
    @BindView(com.zalnera.androidphone.R.id.ll_left)
    View hostStatus;
    @BindView(com.zalnera.androidphone.R.id.audio_tips_layout)
    TextView tvNickName;
    @BindView(com.mivaro.data.res.R.id.view_indicator)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ViewGroup flYizhanHead;
    @BindView(com.mivaro.data.R.id.base_web_unbought)
    ViewGroup tlTop;
    @BindView(R.id.category)
    LevelView levelView;
    @BindView(R.id.bankicon)
    LastWeekStarView lastWeekStarView;
    @BindView(com.mivaro.data.R.id.left_text)
    TextView tvSignIn;
    @BindView(R.id.banktip)
    TextView tvNotice;
    @BindView(R.id.bank_layout)
    TextView tvOnlineCount;
    @BindView(com.zalnera.androidphone.R.id.ll_loading)
    ImageView ivSex;
    @BindView(com.mivaro.data.R.id.carrier_toast_title)
    View replayTitleView;
    @BindView(com.mivaro.data.R.id.carrier_player_content)
    View rlCommonHead;
    @BindView(com.mivaro.data.R.id.carrier_player_order)
    ImageView imgCertificated;
    @BindView(com.mivaro.data.R.id.carrier_toast_icon)
    ImageView imgLive;
    @BindView(com.zalnera.androidphone.R.id.content_listview)
    SimpleDraweeView imgVip;
    @BindView(com.mivaro.data.R.id.carrier_player_btn1)
    SimpleDraweeView imgRank;
    @BindView(com.mivaro.data.R.id.carrier_player_operator)
    SimpleDraweeView yizhanHeadBg;
    @BindView(com.mivaro.data.R.id.carrier_player_logo)
    SimpleDraweeView yizhanHostHead;
    @BindView(com.mivaro.data.R.id.carrier_player_tips)
    ImageView imgYiZhanCertificated;
    @BindView(com.mivaro.data.R.id.right_text)
    SimpleDraweeView imgYizhanTag;
    @BindView(com.mivaro.data.R.id.carrier_player_btn2)
    TextView tvYiZhanNotice;
    /**
     * Set by the owning fragment; until then this is null and avatar or IM taps routed here do
     * nothing.
     */
    private NavigatorCallback navigatorCallback;
    private SignInCallback signInCallback;
    /**
     * Set by setData; subRoomStatus compares against it and lastWeekStarView receives it. It stays
     * 0 until a room arrives.
     */
    private int roomId;
    /**
     * Replaced by setData. showYiZhanHead reuses it for the YiZhan avatar, so that avatar shows
     * the host only if setData ran first.
     */
    private String avatarUrl = "";
    /**
     * Read at click time by the tag listener and sent in YiZhanStateEvent, so both use the latest
     * entity.
     */
    private YiZhanEntity yiZhanEntity;
    /**
     * Set by setData. It gates the view-model level updates and the one-time lastWeekStarView
     * setup.
     */
    private boolean dataShown;
    /**
     * tlTop's height as captured the first time the YiZhan head raises it. While null,
     * resetHeadState leaves the height alone.
     */
    private Integer commonTopHeight;


    /**
     * Every constructor ends with initViewModel, so the level subscription exists from creation.
     */
    public HostHeadView(Context context) {
        super(context);
        initViewModel();
    }


    public HostHeadView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViewModel();
    }

    public HostHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewModel();

    }

    private void showOnlineCount(String onlineCount) {
        // Empty text keeps the previous label; otherwise the fixed suffix is appended, e.g. "123"
        // becomes "123人观看".
        if (TextUtils.isEmpty(onlineCount) || tvOnlineCount == null) {
            return;
        }
        String roomOnlineCount = onlineCount + "人观看";
        tvOnlineCount.setText(roomOnlineCount);
    }

    private void initViewModel() {

        // Gets a HostInfoViewModel for this context and registers a callback. Each value is cast
        // to Integer, so the model must deliver Integers; values that arrive before setData are
        // dropped.
        HostInfoViewModel infoModel = ViewModelHelper.getViewModel(getContext(), HostInfoViewModel.class);
        infoModel.bindCount(getContext(), new ResultCallback() {
            @Override
            public void run(Object obj) {
                showLevel((Integer)obj);
            }

            public void showLevel(Integer level) {
                if (!dataShown || levelView == null) {
                    return;
                }
                levelView.setLevel(level);
            }
        });
    }


    /**
     * Returns the head to the common style: shows the notice and common head, hides the YiZhan
     * notice, head, background, rank and tag, removes the tag's click listener, and restores tlTop
     * from commonTopHeight if it was saved. It also hides both certification marks, so
     * showUserBadge has to run again after a setData to show them.
     */
    private void resetHeadState() {
        tvNotice.setVisibility(VISIBLE);
        tvYiZhanNotice.setVisibility(GONE);
        flYizhanHead.setVisibility(GONE);
        rlCommonHead.setVisibility(VISIBLE);
        imgCertificated.setVisibility(GONE);
        imgYiZhanCertificated.setVisibility(GONE);
        if (tlTop != null && commonTopHeight != null) {
            ViewGroup.LayoutParams params = tlTop.getLayoutParams();
            if (params != null) {
                params.height = commonTopHeight;
                tlTop.setLayoutParams(params);
            }
        }
        if (headBg != null) {
            headBg.setVisibility(GONE);
        }
        if (imgRank != null) {
            imgRank.setVisibility(GONE);
        }
        if (imgYizhanTag != null) {
            imgYizhanTag.setVisibility(GONE);
            imgYizhanTag.setOnClickListener(null);
        }
    }

    private void showYiZhanHead() {
        // A null entity leaves the current style unchanged, even though setYiZhanEntity has
        // already stored the null.
        if (yiZhanEntity == null) {
            return;
        }
        if (tlTop != null) {
            ViewGroup.LayoutParams params = tlTop.getLayoutParams();
            if (params != null) {
                // The top area is raised to 110dp to fit the YiZhan head; resetHeadState restores
                // the earlier height.
                if (commonTopHeight == null) {
                    // Only the first capture is kept, because later calls would read the 110dp
                    // height this method set.
                    commonTopHeight = params.height;
                }
                // For example, 110dp is 330px at density 3.0.
                params.height = ScreenUtil2.dip2px(getContext(), 110.0F);
                tlTop.setLayoutParams(params);
            }
        }
        if (flYizhanHead != null) {
            flYizhanHead.setVisibility(VISIBLE);
            ImageLoader2.loadImage(yizhanHostHead, avatarUrl);
            ImageLoader2.loadImage(yizhanHeadBg, yiZhanEntity.getLiveHeadIcon());
        }
        if (headBg != null) {
            headBg.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(headBg, yiZhanEntity.getLiveBg());
        }
        rlCommonHead.setVisibility(GONE);
        if (imgRank != null) {
            imgRank.setVisibility(VISIBLE);
            ImageLoader2.loadImage(imgRank, yiZhanEntity.getRankIcon());
        }
        if (imgYizhanTag != null) {
            imgYizhanTag.setVisibility(View.VISIBLE);
            // Reads the field at tap time, so the WebViewActivity opens the latest entity's target
            // URL; resetHeadState removes this listener.
            imgYizhanTag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (yiZhanEntity != null) {
                        WebViewActivity.open(getContext(), null, yiZhanEntity.getTargetUrl(), "others");
                    }
                }
            });
            ImageLoader2.loadImage(imgYizhanTag, yiZhanEntity.getLiveSeason());
        }
        tvYiZhanNotice.setVisibility(VISIBLE);
        tvNotice.setVisibility(GONE);
    }


    public void showUserBadge(HostCardInfo card) {
        // A null card is ignored. Sex 1 shows ic_user_xingbie_nv, 2 shows ic_user_xingbie_nan, and
        // any other value hides the icon; certified toggles both certification marks together.
        if (card == null) return;
        if (card.sex == 1) {
            ivSex.setVisibility(VISIBLE);
            ivSex.setBackgroundResource(com.selterel.tga.R.drawable.ic_user_xingbie_nv);
        } else if (card.sex == 2) {
            ivSex.setVisibility(VISIBLE);
            ivSex.setBackgroundResource(com.selterel.tga.R.drawable.ic_user_xingbie_nan);
        } else ivSex.setVisibility(View.GONE);
        if (card.certified) {
            imgCertificated.setVisibility(VISIBLE);
            imgYiZhanCertificated.setVisibility(VISIBLE);
        } else {
            imgCertificated.setVisibility(GONE);
            imgYiZhanCertificated.setVisibility(GONE);
        }
        // 正常显示灰钻，黄钻:1,紫钻:2
        int vipid = com.selterel.tga.R.drawable.icon_gray_diamond;

        int vipType = card.vipType;
        if (vipType == 1) {
            vipid = com.selterel.tga.R.drawable.icon_yellow_diamond;
        } else if (vipType == 2) {
            vipid = com.selterel.tga.R.drawable.icon_purple_diamond;
        }
        imgVip.setImageResource(vipid);

    }

    /**
     * A null state is ignored. The button shows only when the state is certified. Once checked in
     * it is disabled and reads "已打卡 " plus the formatted intimacy; otherwise it is enabled and
     * reads "打卡", with the intimacy appended only when logged in.
     */
    public void showSignInState(SignInState signInState) {
        if (signInState == null) {
            return;
        }
        if (signInState.certified) {
            tvSignIn.setVisibility(View.VISIBLE);
            if (signInState.checkedIn) {
                tvSignIn.setEnabled(false);
                tvSignIn.setText("已打卡 " + NumberUtil.formatCount(signInState.intimacy));
            } else {
                tvSignIn.setEnabled(true);
                if (!signInState.loggedIn) {
                    tvSignIn.setText("打卡");
                } else {
                    tvSignIn.setText("打卡 " + NumberUtil.formatCount(signInState.intimacy));
                }
            }
        } else {
            tvSignIn.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.host_headerview;
    }

    @Subscribe
    public void getOnlineCount(StringEvent stringEvent) {
        String onlineCount = stringEvent.getText();
        showOnlineCount(onlineCount);
    }

    /**
     * Both avatar ids post YiZhanStateEvent(true, yiZhanEntity), which may carry a null entity;
     * tv_im calls navigatorCallback only if one has been set.
     */
    @OnClick({R.id.hostHeader, R.id.host_header, R.id.tv_im})
    public void navigatorToIm(View view) {
        int viewId = view.getId();
        if (viewId != com.selterel.tga.R.id.hostHeader && viewId != com.selterel.tga.R.id.host_header) {
            if (viewId == com.selterel.tga.R.id.tv_im && navigatorCallback != null) {
                navigatorCallback.onNavigatorClick();
            }
        } else {
            EventBus.getDefault().post(new YiZhanStateEvent(true, yiZhanEntity));
        }
    }

    /**
     * A null room is ignored. The order matters: resetHeadState runs first, so any earlier YiZhan
     * style and certification marks are cleared before the common fields are filled.
     */
    public void setData(LiveRoomInfo room) {
        if (room != null) {
            resetHeadState();
            if (room.isLive()) {
                // The cast assumes anim_icon_living is an animation-list drawable, and start() is
                // needed to make the frames play.
                AnimationDrawable animDrawable = (AnimationDrawable) getResources().getDrawable(com.selterel.tga.R.drawable.anim_icon_living);
                imgLive.setVisibility(VISIBLE);
                imgLive.setBackgroundDrawable(animDrawable);
                animDrawable.start();
            } else imgLive.setVisibility(GONE);
            Broadcast broadCast = room.getBroadcast();
            if (broadCast != null && tvTitle != null) {
                tvTitle.setText(broadCast.getTitle());
            }
            final BaseRoomInfo baseRoom = room.getBaseRoomInfo();
            if (baseRoom != null) {
                roomId = baseRoom.getId();
                avatarUrl = baseRoom.getAvatar();
                if (hostHeader != null) {
                    hostHeader.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImage(hostHeader, avatarUrl);
                }
                if (tvNickName != null) {
                    tvNickName.setText(baseRoom.getName());
                }
                if (tvNotice != null) {
                    String desc = baseRoom.getDesc();
                    if (TextUtils.isEmpty(desc)) {
                        tvNotice.setVisibility(GONE);
                    } else {
                        tvNotice.setText(Html.fromHtml(desc));
                        tvNotice.setVisibility(VISIBLE);
                        // The YiZhan notice changes only when the description is non-empty, so an
                        // empty description leaves its previous text.
                        tvYiZhanNotice.setText(Html.fromHtml(desc));
                    }
                }
                if (broadCast == null && tvTitle != null) {
                    tvTitle.setText(baseRoom.getBoardCastTitle());
                }
            }
            String onLineCount = NumberUtil.formatCount(room.getOnlineCount());
            showOnlineCount(onLineCount);
            if (levelView != null) {
                levelView.setLevel(room.getRoomGrade());
            }
            // lastWeekStarView is set up only once per view, using the roomId of the first room;
            // later rooms do not set it up again.
            if (lastWeekStarView != null && !dataShown) {
                dataShown = true;
                lastWeekStarView.setStarVisible(roomId, false, 2, com.selterel.tga.R.color.transparent);
            }
            // Set again outside the check so that level updates are enabled even when
            // lastWeekStarView is absent.
            dataShown = true;
        }
    }

    public void setNavigatorCallBack(NavigatorCallback navigatorCallBack) {
        this.navigatorCallback = navigatorCallBack;
    }

    public void setReplayTitleVisible(boolean isVisible) {
        replayTitleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setSignInCallBack(SignInCallback signInCallBack) {
        this.signInCallback = signInCallBack;
    }

    public void setYiZhanEntity(YiZhanEntity yiZhanEntity) {
        this.yiZhanEntity = yiZhanEntity;
        showYiZhanHead();
    }

    @OnClick(2131756125)
    public void signIn(View view) {
        if (signInCallback != null) {
            signInCallback.onSignInClick();
        }
    }


    @Subscribe
    public void subRoomStatus(BroadcastStatusEvent broadcastStatusEvent) {
        //主播开播|下播
        if (broadcastStatusEvent != null && roomId == broadcastStatusEvent.getRoomId() && broadcastStatusEvent.getStatus() == 2) {
            hostStatus.setVisibility(View.GONE);
        }
    }

    public interface NavigatorCallback {
        void onNavigatorClick();

    }

    public interface SignInCallback {
        void onSignInClick();
    }
}
