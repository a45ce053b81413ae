/*
 * Shows a user's profile card as a centered dialog over a live room, loading its data through an
 * injected presenter and drawing it into one of two headers. onCreate copies the request from
 * cardNeedInfo into fields, and onResume resets the views to a loading state and asks the
 * presenter to load after a short delay. The UserCardView callbacks (showLoading, showUserCard,
 * hideLoading, showError) then fill or replace the content. bindCardInfo decides which button
 * groups appear for host, self and other-user cards and for each PlayerDefaults.screenMode. Taps
 * go through onClick, and the settings dialog sends moderation actions back through the
 * CardSettingListener methods.
 */
package com.selterel.tga.clean.usercard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.basedomain.time.ServerTime;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.YiZhanEntity;
import com.selterel.basedomain.entity.clean.CardNeedInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.SubInfo;
import com.selterel.basedomain.entity.clean.UserCard;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.livecore.gift.GiftArgs;
import com.selterel.report.JsonParams;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.activity.ReportActivity;
import com.selterel.tga.activity.WebViewActivity;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.event.ResultEvent;
import com.selterel.tga.clean.event.SubscribeEvent;
import com.selterel.tga.clean.personal.edit.area.AreaTable;
import com.selterel.tga.clean.personal.message.MyMessageDialogFragment;
import com.selterel.tga.clean.react.GuardRoomInfo;
import com.selterel.tga.clean.userspace.QtUserSpaceActivity;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserType;
import com.selterel.tga.event.UpdateUserSpaceEvent;
import com.selterel.tga.net.ApiParamKeys;
import com.selterel.tga.player.PlayerDefaults;
import com.selterel.util.image.ImageLoader2;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.CountdownHelper;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.util.misc.ClickThrottle;
import com.selterel.views.CircleImageView;
import com.selterel.views.level.LevelView;
import com.zalnera.selterel.R;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@PrineRex
public class UserCardFragment extends MvpDialogFragment implements View.OnClickListener, CardSettingDialog.CardSettingListener, UserCardView {

    /**
     * Built in initData from isSelf and isHostCard; several callbacks return early or dismiss the
     * card while it is still null.
     */
    private UserCardRenderer cardRenderer;

    @Inject
    UserCardPresenter presenter;

    @BindView(com.selterel.tga.R.id.tvUid)
    TextView tvUid;

    @BindView(com.selterel.tga.R.id.tvUserName)
    TextView tvUserName;
    @BindView(com.selterel.tga.R.id.tvOpenVip)
    TextView tvOpenVip;
    @BindView(com.selterel.tga.R.id.ivLoading)
    ImageView ivLoading;
    @BindView(com.selterel.tga.R.id.ivSex)
    ImageView ivSex;
    @BindView(com.selterel.tga.R.id.llLoading)
    LinearLayout llLoading;
    @BindView(com.selterel.tga.R.id.llContext)
    LinearLayout llContext;
    @BindView(com.selterel.tga.R.id.sdvVip)
    SimpleDraweeView sdvVip;
    @BindView(com.selterel.tga.R.id.llHostBtns)
    LinearLayout llHostBtns;
    @BindView(com.selterel.tga.R.id.llHostStatus1)
    LinearLayout llHostStatus1;
    @BindView(com.selterel.tga.R.id.llHostStatus2)
    RelativeLayout llHostStatus2;
    @BindView(com.selterel.tga.R.id.llMyArea)
    LinearLayout llMyArea;
    @BindView(com.selterel.tga.R.id.llExArea)
    LinearLayout llExArea;
    @BindView(com.selterel.tga.R.id.vLine)
    View vLine;
    @BindView(com.selterel.tga.R.id.tvUserLocation)
    TextView tvUserLocation;
    @BindView(com.selterel.tga.R.id.tvHostLocation)
    TextView tvHostLocation;
    @BindView(com.selterel.tga.R.id.tvHostPhone)
    TextView tvHostPhone;
    @BindView(com.selterel.tga.R.id.tvHostDesc)
    TextView tvHostDesc;
    @BindView(com.selterel.tga.R.id.tvTitle)
    TextView tvTitle;
    @BindView(com.selterel.tga.R.id.ivMedal)
    ImageView ivMedal;
    @BindView(com.selterel.tga.R.id.tvFollow)
    TextView tvFollow;
    @BindView(com.selterel.tga.R.id.tvHostFollow)
    TextView tvHostFollow;
    @BindView(com.selterel.tga.R.id.tvHostIm)
    TextView tvHostIm;
    @BindView(com.selterel.tga.R.id.tvHostSendGift)
    TextView tvHostSendGift;
    @BindView(com.selterel.tga.R.id.tvHostHome)
    TextView tvHostHome;
    @BindView(com.selterel.tga.R.id.tvExUserHome)
    TextView tvExUserHome;
    @BindView(com.selterel.tga.R.id.tvGoHome)
    TextView tvGoHome;
    @BindView(com.selterel.tga.R.id.cmHostTime)
    Chronometer cmHostTime;
    @BindView(com.selterel.tga.R.id.ivGuard)
    ImageView ivGuard;
    @BindView(com.selterel.tga.R.id.sdvUserHead)
    CircleImageView sdvUserHead;
    @BindView(com.selterel.tga.R.id.ivAuth)
    ImageView ivAuth;
    @BindView(com.selterel.tga.R.id.tvReportHost)
    TextView tvReportHost;
    @BindView(com.selterel.tga.R.id.tvLoadError)
    TextView tvLoadError;
    @BindView(com.selterel.tga.R.id.tvSetting)
    TextView tvSetting;
    @BindView(com.selterel.tga.R.id.tvFollowMount)
    TextView tvFollowMount;
    @BindView(com.selterel.tga.R.id.ivError)
    ImageView ivError;
    @BindView(com.selterel.tga.R.id.lvUserGrade)
    LevelView lvUserGrade;
    @BindView(com.selterel.tga.R.id.lvHostGrade)
    LevelView lvHostGrade;

    @BindView(com.selterel.tga.R.id.tvFansMount)
    TextView tvFansMount;
    @BindView(com.selterel.tga.R.id.normalCardHead)
    View normalCardHead;

    @BindView(com.selterel.tga.R.id.sdvIsManager)
    TextView sdvIsManager;
    @BindView(com.selterel.tga.R.id.tvAtTa)
    TextView tvAtTa;

    @BindView(com.selterel.tga.R.id.vAtTa)
    View vAtTa;
    @BindView(com.selterel.tga.R.id.vExUserHome)
    View vExUserHome;

    @BindView(com.selterel.tga.R.id.tvSendMsg)
    TextView tvSendMsg;

    @BindView(com.selterel.tga.R.id.vSendGift)
    View vSendGift;

    @BindView(com.selterel.tga.R.id.tvUserSelfSendGift)
    TextView tvUserSelfSendGift;
    @BindView(com.selterel.tga.R.id.tvUserOtherSendGifts)
    TextView tvUserOtherSendGifts;
    /**
     * Carries every input for the card; onCreate dismisses the dialog at once when it or its user
     * id is missing.
     */
    @PrineRex
    CardNeedInfo cardNeedInfo;
    /**
     * These request fields are copied from cardNeedInfo in onCreate and stay fixed for the life of
     * the card.
     */
    boolean isHostCard;
    int roomId;
    String userId;
    @Inject
    AccountCache accountCache;
    @Inject
    AppNavigator loginNavigator;
    /** The activity the card is shown over; set when the card attaches. */
    private Activity mContext;
    /** The offset of the server's clock from this device's, in milliseconds. */
    @Inject
    ServerTime serverTime;
    /**
     * Created once on the first non-host, non-self bind and reused; its items are rebuilt from the
     * latest UserCard on each refresh.
     */
    private CardSettingDialog settingMenu;
    String reportTag;

    /**
     * Created on the first message tap and reused, with its fields overwritten each time.
     */
    ImMessageBean.SenderInfoBean senderInfo;
    /**
     * True only when the request carries a YiZhan entity and is a host card; it selects the
     * inflated header over normalCardHead.
     */
    private boolean isYiZhanCard;
    /**
     * Stays null until vsHeadYz is inflated, so the Yz view fields below are null until then as
     * well.
     */
    View headYzView;
    TextView tvReportHostYz;
    ImageView ivAuthYz;
    CircleImageView sdvUserHeadYz;
    TextView tvUserNameYz;
    TextView tvUidYz;
    ImageView ivSexYz;
    SimpleDraweeView sdvRankYz;
    SimpleDraweeView sdvTitleYz;
    SimpleDraweeView sdvBgYz;
    TextView tvOpenVipYz;
    private AreaTable areaResolver;
    SimpleDraweeView sdvHeadBgYz;
    @BindView(com.selterel.tga.R.id.vsHeadYz)
    ViewStub vsHeadYz;
    /**
     * Set in onCreate by comparing userId with the logged-in account's uid; stays false when no
     * account is cached.
     */
    boolean isSelf;

    /**
     * Replaced on every showUserCard; refreshCard and bindCardInfo return early while it is null.
     */
    UserCard userCard;
    CountdownHelper countdownHelper;

    /**
     * Derived from the label in setFollowText, not from the server status directly, and passed to
     * presenter.setSubscribed so the presenter knows the current state.
     */
    boolean followed;
    /**
     * Holds the viewer's own type (myUserType from showUserCard), not the card owner's;
     * hideSendGiftViews checks it.
     */
    UserType userType;
    boolean isStealthy;
    /**
     * Created in initData and handed to the settings dialog each time it is shown.
     */
    LinearLayoutManager layoutManager;
    /**
     * Writes the formatted count, and on host cards also posts a SubscribeEvent carrying the
     * count, room id as text, the delay flag and the numeric user id, so listeners outside the
     * card see the new fan count.
     */
    private void updateFansMount(int mount, boolean isDelay) {
        if (tvFansMount != null) {
            if (isHostCard) {
                EventBus.getDefault().post(new SubscribeEvent(1, new SubInfo(mount, roomId + "", isDelay, NumberUtil.parseInt(userId))));
            }
            tvFansMount.setText(NumberUtil.formatCount(mount));
        }
    }

    /**
     * Looks up the inflated header's views once, right after the ViewStub inflates, wires three of
     * them to onClick, then loads that header's images; nothing here runs again for the same
     * header.
     */
    private void bindHeadYzViews(View view) {
        tvReportHostYz = (TextView) view.findViewById(com.selterel.tga.R.id.tvReportHostYz);
        ivAuthYz = (ImageView) view.findViewById(com.selterel.tga.R.id.ivAuthYz);
        sdvUserHeadYz = (CircleImageView) view.findViewById(com.selterel.tga.R.id.sdvUserHeadYz);
        tvUserNameYz = (TextView) view.findViewById(com.selterel.tga.R.id.tvUserNameYz);
        tvUidYz = (TextView) view.findViewById(com.selterel.tga.R.id.tvUidYz);
        tvOpenVipYz = (TextView) view.findViewById(com.selterel.tga.R.id.tvOpenVipYz);
        ivSexYz = (ImageView) view.findViewById(com.selterel.tga.R.id.ivSexYz);
        sdvRankYz = (SimpleDraweeView) view.findViewById(com.selterel.tga.R.id.sdvRankYz);
        sdvTitleYz = (SimpleDraweeView) view.findViewById(com.selterel.tga.R.id.sdvTitleYz);
        sdvBgYz = (SimpleDraweeView) view.findViewById(com.selterel.tga.R.id.sdvBgYz);
        sdvHeadBgYz = (SimpleDraweeView) view.findViewById(com.selterel.tga.R.id.sdvHeadBgYz);
        tvOpenVipYz.setOnClickListener(this);
        tvReportHostYz.setOnClickListener(this);
        sdvTitleYz.setOnClickListener(this);
        loadYiZhanImages();
    }

    /**
     * Shared by both headers, which pass in their own views. The username is parsed as HTML. A
     * host card with room domain "abc" and userId "42" shows the room label, "abc", three spaces,
     * then "UID：42". A sex value of 1 shows the female icon, 2 the male icon, and anything else
     * hides the icon.
     */
    private void bindUserInfo(TextView tvUserName, TextView tvUid, ImageView ivSex) {
        if (userBean != null) {
            if (tvUserName != null && userBean.getUsername() != null) {
                tvUserName.setText(Html.fromHtml(userBean.getUsername()));
            }
            if (tvUid != null) {
                if (isHostCard) {
                    tvUid.setText("房间号：" + (userCard != null ? userCard.getRoomDomain() : "") + "   UID：" + userId);
                } else {
                    tvUid.setText("UID：" + userId);
                }
            }
            if (userBean.getSex() == 1) {
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setBackgroundResource(com.selterel.tga.R.drawable.img_female);
            } else if (userBean.getSex() == 2) {
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setBackgroundResource(com.selterel.tga.R.drawable.img_male);
            } else {
                ivSex.setVisibility(View.GONE);
            }
        }
    }

    UserBean userBean;

    /**
     * Returns quietly if any view is missing, which is how the Yz header's views behave before
     * inflation. The report entry shows only on another user's host card, and the verified badge
     * follows userCard.isCertified().
     */
    private void bindUserHead(CircleImageView CircleImageView, TextView tvReportHost, ImageView ivAuth) {
        if (CircleImageView == null || tvReportHost == null || ivAuth == null) return;
        if (userBean != null && userBean.getAvatar() != null) {
            loadAvatar(userBean.getAvatar(), CircleImageView);
        }
        tvReportHost.setVisibility(isHostCard && !isSelf ? View.VISIBLE : View.GONE);
        ivAuth.setVisibility(!userCard.isCertified() ? View.GONE : View.VISIBLE);
    }


    /**
     * Fetches the avatar resized to a 100 dp square, scales the bitmap, and then switches to the
     * UI thread through mContext before touching the view, because the result may arrive on
     * another thread.
     */
    private void loadAvatar(final String faceUrl, final CircleImageView avatarView) {
        ImageLoader2.fetchBitmap(faceUrl, new ResizeOptions(ScreenUtil2.getInstance().dip2px(100.0F), ScreenUtil2.getInstance().dip2px(100.0F)), new ImageLoader2.BitmapCallback(3, faceUrl) {
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }

            @Override
            protected void onSafeResultImpl(final Bitmap result) {
                if (result == null) {
                    return;
                }
                final Bitmap scaled = BitmapUtil2.scaleBitmap(result);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (scaled != null && avatarView != null) {
                            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            avatarView.setImageBitmap(scaled);
                        }
                    }
                });

            }
        });
    }


    /**
     * Posts only when PlayerDefaults.screenMode is 3, so other screen modes get no follow-change
     * event from the card.
     */
    private void postSpaceUpdate(boolean isFollow) {
        if (PlayerDefaults.screenMode == 3) {
            EventBus.getDefault().post(new UpdateUserSpaceEvent(true, isFollow, userId));
        }
    }

    /**
     * Result of an unfollow: resets the label to the not-followed text, which also clears
     * followed, and sends the new fan count with isDelay false.
     */
    @Override
    public void showFollowState(int fansMount) {
        setFollowText("关注");
        updateFansMount(fansMount, false);
        postSpaceUpdate(false);
        DialogHelper.showToastMessage(mContext, "取关成功");
    }

    /**
     * Result of a follow: sets the label from the returned status and sends the fan count with
     * isDelay true, unlike the unfollow path.
     */
    @Override
    public void showSubscribeResult(int subscribeStatus, int fansMount) {
        setFollowStatus(subscribeStatus);
        updateFansMount(fansMount, true);
        postSpaceUpdate(true);
        DialogHelper.showToastMessage(mContext, "关注成功");
    }

    /**
     * Forwards the kick to the presenter and reports a KICK_OUT event whose JSON extra has status
     * 0 and the target user id.
     */
    @Override
    public void onKickOut(int roomId, String targetUserId) {
        if (presenter != null) {
            presenter.kickOut(roomId, targetUserId);
            JSONObject extra = new JSONObject();
            JsonParams.putInt(extra, "status", 0);
            JsonParams.putString(extra, "target_user", targetUserId);
            EventReporter.reportEvent(EventReporter.Keys.KICK_OUT, extra.toString());
        }
    }

    @Override
    public void onMuteChanged(int roomId, String targetUserId, boolean mute) {
        if (presenter != null) {
            presenter.setBlocked(roomId, targetUserId, mute);
        }
    }

    @Override
    public void onManagerChanged(boolean isManager, int roomId, int targetUserId) {
        if (presenter != null) {
            presenter.setAdmin(isManager, roomId, targetUserId);
        }
    }

    /**
     * Returns without changing anything when any listed view, cardNeedInfo or userCard is null. It
     * starts from a baseline (location and description hidden, groups shown by host/self flags),
     * then fills in host-only or user-only parts, counts and location. Screen mode 1 runs last so
     * it can hide what earlier steps showed.
     */
    private void bindCardInfo() {
        if (ConnectivityUtils.isNull(cardNeedInfo, tvHostDesc, llHostBtns, llHostStatus1, llHostStatus2, vLine, llMyArea, llExArea, userCard, tvUserSelfSendGift, tvUserOtherSendGifts,
                tvHostSendGift)) {
            return;
        }
        tvUserLocation.setVisibility(View.GONE);
        tvHostDesc.setVisibility(View.GONE);
        llHostBtns.setVisibility(isHostCard ? View.VISIBLE : View.GONE);
        llMyArea.setVisibility(!isHostCard && isSelf ? View.VISIBLE : View.GONE);
        llExArea.setVisibility(!isHostCard && !isSelf ? View.VISIBLE : View.GONE);
        // Both status rows and the divider depend on live state: a host card that is not live
        // hides all three, while any non-host card keeps the divider.
        llHostStatus1.setVisibility(isHostCard && userCard.isLive() ? View.VISIBLE : View.GONE);
        llHostStatus2.setVisibility(isHostCard && userCard.isLive() ? View.VISIBLE : View.GONE);
        vLine.setVisibility(isHostCard && !userCard.isLive() ? View.GONE : View.VISIBLE);
        if (userCard.getMedal() != null && userCard.getMedal().getName() != null) {
            cardRenderer.showMedal(userCard.getMedal().getLevel(), userCard.getMedal().getName(), ivMedal);
        }
        if (isHostCard) {
            if (cardNeedInfo.getHostDisc() != null && !"".equals(cardNeedInfo.getHostDisc())) {
                tvHostDesc.setVisibility(View.VISIBLE);
                tvHostDesc.setLines(isYiZhanCard ? 1 : 2);
                tvHostDesc.setText(cardNeedInfo.getHostDisc());
            }
            if (tvTitle != null) {
                tvTitle.setText(cardNeedInfo.getLivingTitle() != null ? cardNeedInfo.getLivingTitle() : "");
            }
            if (userCard.isLive()) {
                // The start value is the device clock shifted by the server offset, so a device
                // time of 1,000,000 ms and an offset of 2,000 ms starts the timer from 1,002,000
                // against cardNeedInfo.getTime().
                if (countdownHelper != null) {
                    countdownHelper.start(cmHostTime, System.currentTimeMillis() + (serverTime == null ? 0 : serverTime.getServTimeDiff()), cardNeedInfo.getTime());
                }
                if (cardNeedInfo.getLocation() != null && !cardNeedInfo.getLocation().equals("")) {
                    tvHostLocation.setVisibility(View.VISIBLE);
                    tvHostLocation.setText(cardNeedInfo.getLocation());
                } else {
                    tvHostLocation.setVisibility(View.GONE);
                }
                if (cardNeedInfo.getPhoneType() != null && !cardNeedInfo.getPhoneType().equals("")) {
                    tvHostPhone.setVisibility(View.VISIBLE);
                    tvHostPhone.setText(cardNeedInfo.getPhoneType());
                } else {
                    tvHostPhone.setVisibility(View.GONE);
                }
            }

            // The send-gift button is always shown on host cards; follow and message are hidden on
            // your own card, and the home button text changes between your own page and someone
            // else's.
            if (!ConnectivityUtils.isNull(tvHostFollow, tvHostIm, tvHostSendGift, tvHostHome)) {
                tvHostSendGift.setVisibility(View.VISIBLE);
                if (isSelf) {
                    tvHostFollow.setVisibility(View.GONE);
                    tvHostIm.setVisibility(View.GONE);
                    tvHostHome.setText("我的主页");
                } else {
                    tvHostFollow.setVisibility(View.VISIBLE);
                    tvHostIm.setVisibility(View.VISIBLE);
                    tvHostHome.setText("主页");
                }
            }
        } else {
            if (!isSelf) {
                tvAtTa.setVisibility(cardNeedInfo.isChat() ? View.VISIBLE : View.GONE);
                vAtTa.setVisibility(cardNeedInfo.isChat() ? View.VISIBLE : View.GONE);
                // The send-gift entry appears only in screen modes 2 and 4; chat-related entries
                // follow cardNeedInfo.isChat().
                tvUserOtherSendGifts.setVisibility((PlayerDefaults.screenMode == 4 || PlayerDefaults.screenMode == 2) ? View.VISIBLE : View.GONE);
                vSendGift.setVisibility(cardNeedInfo.isChat() ? View.VISIBLE : View.GONE);
            } else {
                tvUserSelfSendGift.setVisibility((PlayerDefaults.screenMode == 4 || PlayerDefaults.screenMode == 2) ? View.VISIBLE : View.GONE);
            }
        }
        if (tvFansMount != null && tvFollowMount != null && userCard.getFollowInfo() != null) {
            tvFansMount.setText(NumberUtil.formatCount(userCard.getFollowInfo().getFansCount()));
            tvFollowMount.setText(NumberUtil.formatCount(userCard.getFollowInfo().getFollowsCount()));
            tvFansMount.setTextSize(12.0F);
            tvFollowMount.setTextSize(12.0F);

            // Runs only when follow info exists, so on a card without it the follow label keeps
            // whatever text it had before.
            setFollowStatus(userCard.getFollowStatus());
        }
        // Must run after the visibility assignments above, since it overrides them for stealthy
        // viewers.
        hideSendGiftViews();
        // A geocode of 0 is treated as no location, and the label stays hidden when the area table
        // has no name for the code.
        if (userBean != null && userBean.getGeocode() != 0 && areaResolver != null) {
            String area = areaResolver.labelOf(userBean.getGeocode());
            if (area != null && !"".equals(area)) {
                tvUserLocation.setText(area);
                tvUserLocation.setVisibility(View.VISIBLE);
            }
        }
        if (PlayerDefaults.screenMode == 1) {
            if (isHostCard) {
                if (llHostBtns != null) {
                    llHostBtns.setVisibility(View.GONE);
                }
            } else {
                if (vExUserHome != null && tvExUserHome != null) {
                    vExUserHome.setVisibility(View.GONE);
                    tvExUserHome.setVisibility(View.GONE);
                    if (llMyArea != null) {
                        llMyArea.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Hides gift, @ and related entries only when the card was opened in stealthy mode, is not a
     * host card, and the viewer's role maps to str_room_role_4; your own card loses only its
     * send-gift button.
     */
    private void hideSendGiftViews() {
        if(ConnectivityUtils.isNull(tvUserSelfSendGift, tvUserOtherSendGifts, vSendGift, tvAtTa, vAtTa)) return;
        if (isStealthy && !isHostCard && cardRenderer != null && cardRenderer.getRoleTextRes(userType) == com.selterel.tga.R.string.str_room_role_4) {
            if (isSelf) {
                tvUserSelfSendGift.setVisibility(View.GONE);
            } else {
                tvUserOtherSendGifts.setVisibility(View.GONE);
                vSendGift.setVisibility(View.GONE);
                tvAtTa.setVisibility(View.GONE);
                vAtTa.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Maps status 0, 1 and 2 to three labels; any other value leaves the label and followed
     * unchanged.
     */
    private void setFollowStatus(int status) {
        if (status == 0) {
            setFollowText("关注");
        } else if (status == 1) {
            setFollowText("已关注");
        } else if (status == 2) {
            setFollowText("互相关注");
        }
    }

    /**
     * The second and third labels count as followed. On another user's host card the host follow
     * button is updated and the method returns, so tvFollow is touched only on the other card
     * types.
     */
    private void setFollowText(String text) {
        if (text == null) {
            return;
        }
        followed = "已关注".equals(text) || "互相关注".equals(text);
        if (isHostCard && !isSelf && tvHostFollow != null) {
            tvHostFollow.setText(text);
            tvHostFollow.setBackgroundResource(followed ? com.selterel.tga.R.drawable.shape_sub_click_background : com.selterel.tga.R.drawable.shape_sub_background);
            return;
        }
        if (tvFollow != null) {
            tvFollow.setText(text);
            tvFollow.setTextColor(followed ? getResources().getColor(com.selterel.tga.R.color.button_bg) : getResources().getColor(com.selterel.tga.R.color.orange_color));
        }
    }

    /**
     * A redirectLocation of 2 also resets the follow label to the not-followed text, which clears
     * followed, before the message is shown.
     */
    @Override
    public void showError(String message, int redirectLocation) {
        if (redirectLocation == 2) {
            setFollowText("关注");
        }
        DialogHelper.showToastMessage(mContext, message);
    }

    @Override
    public void showToast(String message) {
        DialogHelper.showToastMessage(mContext, message);
    }

    /**
     * Returns at each null level (entity, then data) after handing the loading views to the
     * renderer. The card owner's type goes to the renderer, but the field keeps myUserType.
     * refreshCard must run before bindCardInfo, and the guard button given to the renderer is the
     * one in whichever header is visible.
     */
    @Override
    public void showUserCard(UserCardEntity userCardEntity, String rankIcon, UserType userType, UserType myUserType) {
        if (cardRenderer == null) return;
        cardRenderer.showLoadError(loadingAnimation, llLoading, llContext, "", ivError);
        if (userCardEntity == null) {
            return;
        }
        userCard = userCardEntity.getData();
        if (userCard == null) {
            return;
        }
        userBean = userCard.getUser();
        this.userType = myUserType;
        cardRenderer.bindUserCard(getView(), userCard, userType, rankIcon, sdvVip, ivGuard, sdvIsManager,
                lvUserGrade, lvHostGrade);
        refreshCard();
        bindCardInfo();
        cardRenderer.bindGuardButton(getView(), isYiZhanCard ? tvOpenVipYz : tvOpenVip, slideAnimation, userCard.isContinueGuard());
    }

    /**
     * Shows exactly one header. The ViewStub is inflated only on the first YiZhan bind, because a
     * stub can be inflated once; later calls reuse headYzView. Then the chosen header's views are
     * bound and the settings menu is rebuilt.
     */
    private void refreshCard() {
        if (userCard == null || getView() == null) {
            return;
        }
        if (normalCardHead != null) normalCardHead.setVisibility(isYiZhanCard ? View.GONE : View.VISIBLE);
        if (isYiZhanCard && vsHeadYz != null) {
            if (headYzView == null) {
                headYzView = vsHeadYz.inflate();
                bindHeadYzViews(headYzView);
            }
            headYzView.setVisibility(View.VISIBLE);
            bindUserHead(sdvUserHeadYz, tvReportHostYz, ivAuthYz);
            bindUserInfo(tvUserNameYz, tvUidYz, ivSexYz);
        } else {
            if (headYzView != null) headYzView.setVisibility(View.GONE);
            bindUserHead(sdvUserHead, tvReportHost, ivAuth);
            bindUserInfo(tvUserName, tvUid, ivSex);
        }
        setupSettingMenu();
    }

    /**
     * Relies on cardNeedInfo being non-null, which onCreate guarantees for any card that was not
     * dismissed. The rank and title images hide when their URLs are null. The title image is
     * 160×50 dp, the head background 182×232 dp, and the background is the screen width by 335 px.
     */
    private void loadYiZhanImages() {
        tvReportHostYz.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        YiZhanEntity entity = cardNeedInfo.getYiZhanEntity();
        if (entity == null) return;
        if (entity.getRankIcon() != null) {
            sdvRankYz.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(sdvRankYz, entity.getRankIcon(), new ResizeOptions(45, ScreenUtil2.dip2px(sdvBgYz.getContext(), 40.0F)));
        } else {
            sdvRankYz.setVisibility(View.GONE);
        }

        if (entity.getCardSeason() != null) {
            sdvTitleYz.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(sdvTitleYz, entity.getCardSeason(), new ResizeOptions(ScreenUtil2.dip2px(getActivity(), 160.0F), ScreenUtil2.dip2px(getActivity(), 50.0F)));
        } else {
            sdvTitleYz.setVisibility(View.GONE);
        }

        ImageLoader2.loadImage(sdvBgYz, entity.getCardBg(), new ResizeOptions(ScreenUtil2.getInstance().getScreenWidth(), 335));
        ImageLoader2.loadImage(sdvHeadBgYz, entity.getCardHeadIcon(), new ResizeOptions(ScreenUtil2.dip2px(sdvHeadBgYz.getContext(), 182.0F), ScreenUtil2.dip2px(sdvHeadBgYz.getContext(), 232.0F)));
    }

    /**
     * Host cards and your own card never show the settings button. Otherwise the items are rebuilt
     * from authority, block info and room role, and the button is hidden when that produces no
     * items, as for a viewer with no rights.
     */
    private void setupSettingMenu() {
        if (tvSetting != null) {
            if (isHostCard || isSelf) {
                tvSetting.setVisibility(View.GONE);
            } else {
                if (settingMenu == null) {
                    settingMenu = new CardSettingDialog(mContext, roomId, userId, reportTag);
                }
                settingMenu.buildItems(userCard.getAuthority(), userCard.getBlockInfo(), userCard.getRoomRole());
                if (settingMenu.getItems() == null || settingMenu.getItems().size() == 0) {
                    tvSetting.setVisibility(View.GONE);
                } else {
                    tvSetting.setVisibility(View.VISIBLE);
                    tvSetting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (settingMenu != null) {
                                settingMenu.show(layoutManager);
                            }
                        }
                    });
                    settingMenu.setListener(this);
                }
            }
        }
    }

    /**
     * Returns the injected presenter, so it is null if called before initInject has run.
     */
    @Override
    protected PresenterLifecycle createPresenter() {
        return providePresenter();
    }

    protected UserCardPresenter providePresenter() {
        return presenter;
    }

    /**
     * Called back by the settings dialog when an action finishes; it dismisses the card even if
     * state has been saved.
     */
    @Override
    public void onActionDone() {
        dismissAllowingStateLoss();
    }


    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_user_card;
    }

    /**
     * The renderer reads isSelf and isHostCard here, so those flags must already have been set by
     * onCreate.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        RoomCardOpener.openCardByName(reportTag, roomId, userId);
        areaResolver = new AreaTable();
        cardRenderer = new UserCardRenderer(mContext, isSelf, isHostCard);
    }

    /**
     * injectArgs runs before the component inject, on this same fragment instance.
     */
    @Override
    public void initInject() {
        QtUserCardFragment.injectArgs(this);
        initCommon().inject(this);
    }

    /**
     * Centers the dialog at 80 percent of the screen width; a 1080 px wide screen gives 864 px.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = (int) (ScreenUtil2.getInstance().getScreenWidth() * 0.8);
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * Every branch first needs a network connection, and taps within 400 ms of the previous one
     * are dropped. Follow, message, @, VIP and report need a login, and without one they open
     * login and stop. Most successful actions dismiss the card.
     */
    @Override
    @OnClick({2131756850, 2131756769, 2131756770, 2131756772, 2131756776, 2131756766, 2131756760, 2131756761,
            2131756767, 2131756774, 2131756762, 2131756763, 2131756853, 2131756854})
    public void onClick(View view) {
        if (!RxNetUtil.with(mContext).isConnected()) {
            DialogHelper.showToastMessage(mContext, mContext.getString(com.selterel.tga.R.string.net_error));
            return;
        }
        if (ClickThrottle.isFastClickWithin(400)) return;
        if (view.getId() == com.selterel.tga.R.id.tvOpenVip || view.getId() == com.selterel.tga.R.id.tvOpenVipYz) {
            if(!accountCache.isLogin()) {
                loginNavigator.gotoLogin(mContext, true);
                return;
            }
            // For non-host cards a logged-in tap here does nothing.
            if (isHostCard) {
                loginNavigator.openBuyGuardRoom(mContext, new GuardRoomInfo(userId, roomId, userBean == null ? "" : userBean.getAvatar()));
                dismissAllowingStateLoss();
            }
        } else if (view.getId() == com.selterel.tga.R.id.tvHostFollow || view.getId() == com.selterel.tga.R.id.tvFollow) {
            if(!accountCache.isLogin()) {
                loginNavigator.gotoLogin(mContext, true);
                return;
            }
            if (presenter != null && tvFollow != null) {
                // Passes the current followed state, not the desired one, so the presenter can
                // choose between following and unfollowing.
                presenter.setSubscribed(followed, userId);
            }
        }else if(view.getId() == com.selterel.tga.R.id.tvAtTa){ // at Ta
            if(!accountCache.isLogin()) {
                loginNavigator.gotoLogin(mContext, true);
                return;
            }
            if(userBean != null && userBean.getUsername() != null) {
                // Posts an "@username" result tagged with the room id, so a listener for that room
                // can insert the mention.
                ResultEvent result = new ResultEvent(true, "@" + userBean.getUsername());
                result.setIndex(roomId);
                EventBus.getDefault().post(result);
                dismissAllowingStateLoss();
            }
        } else if (view.getId() == com.selterel.tga.R.id.tvHostIm || view.getId() == com.selterel.tga.R.id.tvSendMsg) {
            if(!accountCache.isLogin()) {
                loginNavigator.gotoLogin(mContext, true);
                return;
            }
            // Builds the private-message target from the card's user; it stops if the user bean
            // has not loaded yet, and the grade and new grade both come from getNewGrade().
            if (senderInfo == null) {
                senderInfo = new ImMessageBean.SenderInfoBean();
            }
            if (userBean == null) return;
            senderInfo.setUid(NumberUtil.parseInt(userId));
            senderInfo.setUsername(userBean.getUsername());
            senderInfo.setGrade(userBean.getNewGrade());
            senderInfo.setNewGrade(userBean.getNewGrade());
            senderInfo.setAvatar(userBean.getAvatar());
            MyMessageDialogFragment.showPrivateMessageDialog(getActivity().getSupportFragmentManager(), false, senderInfo);
            dismissAllowingStateLoss();
        } else if (view.getId() == com.selterel.tga.R.id.tvHostHome || view.getId() == com.selterel.tga.R.id.tvExUserHome || view.getId() == com.selterel.tga.R.id.tvGoHome) {
            // Home-page taps need no login; only a known userId is required.
            if (userId == null) {
                return;
            }
            QtUserSpaceActivity.getInstance().setUserId(NumberUtil.parseInt(userId)).startFromFragment(this);
            dismissAllowingStateLoss();
        } else if (view.getId() == com.selterel.tga.R.id.tvUserSelfSendGift || view.getId() == com.selterel.tga.R.id.tvUserOtherSendGifts || view.getId() == com.selterel.tga.R.id.tvHostSendGift) {
            GiftArgs.Companion.sendUserInfo(getActivity(), userId, userBean == null ? "" : userBean.getUsername());
            EventReporter.reportEvent(EventReporter.Keys.SEND_GIFT, "");
            dismissAllowingStateLoss();
        } else if(view.getId() == com.selterel.tga.R.id.sdvTitleYz){
            if(cardNeedInfo != null && cardNeedInfo.getYiZhanEntity() != null) {
                WebViewActivity.open(mContext, null, cardNeedInfo.getYiZhanEntity().getTargetUrl(), "user_card_" + userId);
                dismissAllowingStateLoss();
            }

        } else if (view.getId() == com.selterel.tga.R.id.tvReportHost || view.getId() == com.selterel.tga.R.id.tvReportHostYz) {
            if(!accountCache.isLogin()) {
                loginNavigator.gotoLogin(mContext, true);
                return;
            }
            startActivity(new Intent(getActivity(), ReportActivity.class)
                    .putExtra(ApiParamKeys.roomId, roomId));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host activity as mContext; toasts, the dialog and the UI-thread hop all go
        // through it.
        mContext = getActivity();
    }

    /**
     * Applies the dialog style before anything else, so it is set even when the card is dismissed
     * right away for missing input.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, com.selterel.tga.R.style.UserCardFragmentDialog);
        if (cardNeedInfo == null || cardNeedInfo.getUserId() == null) {
            DialogHelper.showToastResId(mContext, com.selterel.tga.R.string.user_info_failed);
            dismissAllowingStateLoss();
            return;
        }
        isHostCard = cardNeedInfo.isHostCard();
        roomId = cardNeedInfo.getRoomId();
        userId = cardNeedInfo.getUserId();
        reportTag = cardNeedInfo.getReportTag();
        countdownHelper = new CountdownHelper();
        isStealthy = cardNeedInfo.isStealthy();
        isYiZhanCard = cardNeedInfo.getYiZhanEntity() != null && isHostCard;
        //判断名片是否为当前登录用户
        if (accountCache != null && accountCache.getUserAccount() != null) {
            isSelf = userId.equals(accountCache.getUserAccount().getUid());
        }
    }

    AnimationDrawable loadingAnimation;
    TranslateAnimation slideAnimation;

    /**
     * Runs on every resume, not only the first: it closes any open settings menu, clears the old
     * content back to the loading placeholder, and asks the presenter to load again after 300 ms.
     * The delayed task checks the view and presenter again because the card may be gone by then.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventReporter.reportPage("user_card_" + userId);
        if (getView() == null) {
            return;
        }
        if (settingMenu != null) {
            settingMenu.dismiss();
        }
        if (llLoading != null) llLoading.setVisibility(View.VISIBLE);
        if (llContext != null) llContext.setVisibility(View.GONE);
        if (ivError != null) ivError.setVisibility(View.GONE);
        resetViews();
        if (tvLoadError != null) {
            tvLoadError.setText("努力加载中...");
        }
        if (ivLoading != null) {
            ivLoading.setVisibility(View.VISIBLE);
            ivLoading.setImageResource(com.selterel.tga.R.drawable.img_loading_2);
        }
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null && presenter != null) {
                    presenter.loadUserCard(roomId, userId, isHostCard, isStealthy);
                }
            }
        }, 300);
    }

    /**
     * Clears the fields that identify the user so a reload never shows the previous user's data;
     * the Yz views are checked individually because they exist only after the stub inflates.
     */
    private void resetViews() {
        if (tvUserName != null)
            tvUserName.setText("");
        if (ivSex != null)
            ivSex.setBackgroundResource(0);
        if (tvUid != null)
            tvUid.setText("");
        if (tvOpenVip != null)
            tvOpenVip.setVisibility(View.GONE);
        if (tvSetting != null)
            tvSetting.setVisibility(View.GONE);
        if (tvReportHost != null)
            tvReportHost.setVisibility(View.GONE);

        if (sdvRankYz != null) sdvRankYz.setVisibility(View.GONE);
        if (tvUserNameYz != null) tvUserNameYz.setText("");
        if (ivSexYz != null) ivSexYz.setVisibility(View.GONE);
        if (tvOpenVipYz != null) tvOpenVipYz.setVisibility(View.GONE);
        if (tvUidYz != null) tvUidYz.setText("");
        if (tvReportHostYz != null) tvReportHostYz.setVisibility(View.GONE);
    }

    /**
     * Swaps in the animated loading drawable and keeps a reference so showUserCard and hideLoading
     * can hand it to the renderer.
     */
    @Override
    public void showLoading() {
        if (presenter == null || ivLoading == null) return;
        ivLoading.setImageDrawable(getResources().getDrawable(com.selterel.tga.R.drawable.resource_usercard_loading));
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        loadingAnimation.start();
    }

    /**
     * Without a renderer there is nothing to draw the error state into, so the card just closes.
     */
    @Override
    public void hideLoading() {
        if (cardRenderer == null) {
            dismissAllowingStateLoss();
            return;
        }
        cardRenderer.showLoadError(loadingAnimation, llLoading, tvLoadError, ivLoading, ivError);
    }

    /**
     * Shows the card only when online, not inside the 400 ms tap window, not already visible, and
     * no fragment tagged "user_card" exists, so a second card is never stacked on the first. Any
     * exception is caught and printed instead of thrown.
     */
    public void showIfAllowed(Context context) {
        try {
            if (!RxNetUtil.with(context).isConnected()) {
                DialogHelper.showToastMessage(context, context.getString(com.selterel.tga.R.string.net_error));
                return;
            }
            if (!ClickThrottle.isFastClickWithin(400) && context != null && !isVisible()) {
                if (context instanceof FragmentActivity) {
                    FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                    Fragment cardFragment = fm.findFragmentByTag("user_card");
                    Logger2.debug("======context name======" + context.getClass().getName());
                    if (cardFragment == null) {
                        show(fm, "user_card");
                        Logger2.debug("===show card====");
                    }
                } else {
                    Logger2.debug("----" + context.getClass().getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
