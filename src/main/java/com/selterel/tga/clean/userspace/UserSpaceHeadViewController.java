/*
 * Fills the header of a user space screen from a UserCardEntity. Taps on the clock-in button, the
 * live room row and the fan and follow counts become presenter calls, event reports and
 * navigation. bindViews must run before anything else, because it stores the Context and binds
 * every view field that the update methods write to. bindUserCard then caches the card, which
 * updateSignState and onViewClicked read back later. The presenter supplies the login state and
 * the viewer's own UserInfoBean; the UserInfoBean reference is taken once, in the constructor.
 * unbindViews releases the bindings, after which the view fields are null.
 */
package com.selterel.tga.clean.userspace;

import com.selterel.tga.sdk.SelteRelSdk;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.ClockInEntity;
import com.selterel.basedomain.entity.clean.UserCard;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.basedomain.entity.clean.common.FollowInfo;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;
import com.selterel.livecore.domain.error.BadgeResources;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.a.imageload.ImageLoadHelper;
import com.selterel.tga.clean.userspace.relation.QtRelationshipActivity;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.NumberUtil;
import com.selterel.views.CircleImageView;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.lastweekstarview.LastWeekStarView;
import com.selterel.views.level.LevelView;
import com.zalnera.selterel.R;

import java.util.Locale;

public class UserSpaceHeadViewController {

    @BindView(com.selterel.tga.R.id.ivBack)
    ImageView ivBack;
    @BindView(com.selterel.tga.R.id.ivSex)
    ImageView ivSex;
    @BindView(com.selterel.tga.R.id.sdvVip)
    SimpleDraweeView sdvVip;
    @BindView(com.selterel.tga.R.id.isCertificationIv)
    ImageView mIsCertificationHostIv;
    @BindView(com.selterel.tga.R.id.ivMedal)
    ImageView ivMedal;

    @BindView(com.selterel.tga.R.id.liveRoomGroup)
    View mLiveRoomGroup;
    @BindView(com.selterel.tga.R.id.liveRoomIconIv)
    ImageView mLiveRoomIconIv;
    @BindView(com.selterel.tga.R.id.liveRoomTitleTv)
    TextView mLiveRoomTitleTv;
    @BindView(com.selterel.tga.R.id.liveStateIv)
    ImageView mLiveStateIv;
    @BindView(com.selterel.tga.R.id.roomDescTv)
    TextView mRoomDescTv;
    @BindView(com.selterel.tga.R.id.liveRoomStateLayout)
    RelativeLayout mLiveRoomStateLayout;

    @BindView(com.selterel.tga.R.id.view_week_star)
    LastWeekStarView lastWeekStarView;
    @BindView(com.selterel.tga.R.id.lvHostGrade)
    LevelView lvHostGrade;
    @BindView(com.selterel.tga.R.id.lvUserGrade)
    LevelView lvUserGrade;
    @BindView(com.selterel.tga.R.id.tvUserName)
    TextView tvUserName;
    @BindView(com.selterel.tga.R.id.spaceAvatarIv)
    CircleImageView sdvHead;
    @BindView(com.selterel.tga.R.id.clockInLayout)
    LinearLayout mClockInLayout;
    @BindView(com.selterel.tga.R.id.clockInBtn)
    Button mClockInBtn;
    @BindView(com.selterel.tga.R.id.intimacyValue)
    TextView mIntimacyTv;
    @BindView(com.selterel.tga.R.id.fansTv)
    TextView mFansTv;
    @BindView(com.selterel.tga.R.id.followTv)
    TextView mFollowTv;


    /**
     * Supplies the login state, the viewer's user info and the clockIn action used by the click
     * handler.
     */
    private UserSpacePresenter userSpaceHost;
    private AppNavigator loginHelper;


    /**
     * The viewer's own info, compared by uid with the card's user to tell whether the screen shows
     * the viewer's own space.
     */
    private UserInfoBean userInfoBean;

    private Unbinder unbinder;
    private Context context;
    /**
     * The last card passed to bindUserCard. It is null until then: onViewClicked treats that as no
     * data, and updateSignState skips its visibility refresh.
     */
    private UserCardEntity cardEntity;


    /**
     * The user info reference is read here once, so if the presenter later replaces it, this
     * controller does not see the change.
     */
    public UserSpaceHeadViewController(UserSpacePresenter spaceHost, AppNavigator loginHelper) {
        userInfoBean = spaceHost.getUserInfoBean();
        this.userSpaceHost = spaceHost;
        this.loginHelper = loginHelper;
    }

    /**
     * When logged out, the row and button are shown but the intimacy text is INVISIBLE, so a tap
     * leads to login. When logged in, the row only becomes visible for a certified card with a
     * positive room id that is not the viewer's own. For example, logged in with roomId 0 takes
     * the first branch and makes the row INVISIBLE.
     */
    private void updateClockInVisibility(UserCard card, UserBean user) {
        // An empty viewer uid never counts as a match, so a viewer without a uid is never treated
        // as being on their own space.
        boolean isSelfSpace = !TextUtils.isEmpty(userInfoBean.getUid()) && userInfoBean.getUid().equals(user.getUid());
        int roomId = card.getRoomId();
        if (isSelfSpace || roomId <= 0 || !userSpaceHost.isLogin() || !card.isCertified()) {
            if (!userSpaceHost.isLogin()) {
                mClockInLayout.setVisibility(View.VISIBLE);
                mClockInBtn.setVisibility(View.VISIBLE);
                mIntimacyTv.setVisibility(View.INVISIBLE);
            } else {
                mClockInLayout.setVisibility(View.INVISIBLE);
            }
        } else if ((userSpaceHost.isLogin())) {
            if (userSpaceHost.isLogin() && card.isCertified()) {
                mClockInLayout.setVisibility(View.VISIBLE);
                mClockInBtn.setVisibility(View.VISIBLE);
                mIntimacyTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the diamond badge for the VIP type and loads it into sdvVip with size arguments 20 and
     * 20.
     */
    private void showVipIcon(int vipType) {
        ImageLoadHelper.loadImage(sdvVip, 20, 20, BadgeResources.Helper.getDiamondIcon(vipType));
    }

    /**
     * The unbinder is kept after unbinding, so a second call reaches ButterKnife's binding again,
     * and that binding throws IllegalStateException.
     */
    public void unbindViews() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 设置粉丝数
     *
     * @param num
     */
    public void setFansCount(int num) {
        // The count is formatted as a string, inserted into a string resource template and
        // rendered with Html.fromHtml, so any markup in the template takes effect.
        String fansCount = NumberUtil.formatCount(String.valueOf(num));
        // Needs the context set by bindViews; before that call this throws NullPointerException.
        String format = context.getString(com.selterel.tga.R.string.user_center_fans_string, fansCount);
        mFansTv.setText(Html.fromHtml(format));
    }

    public void bindViews(View view, Context activity) {
        context = activity;
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Codes 0 and 2 both show the button disabled with the already-clocked-in text; any other
     * code, for example 1, re-enables it with the clock_in text.
     */
    public void updateClockIn(final ClockInEntity clockInEntity) {
        if (clockInEntity.getCode() == 0 || clockInEntity.getCode() == 2) {
            mClockInBtn.setEnabled(false);
            mClockInBtn.setText(context.getString(com.selterel.tga.R.string.clock_in_already));
        } else {
            mClockInBtn.setEnabled(true);
            mClockInBtn.setText(context.getString(com.selterel.tga.R.string.clock_in));
        }
        // The intimacy text becomes visible here whatever the login state or card, overriding what
        // updateClockInVisibility set.
        mIntimacyTv.setVisibility(View.VISIBLE);
        mIntimacyTv.setText(NumberUtil.formatCount(clockInEntity.getIntimacy()));
    }

    /**
     * The card is cached before any checks, even when it is empty, so later clicks and sign
     * updates see the latest value. Nothing on screen changes unless the entity, its data and its
     * user all pass the ConnectivityUtils.isEmpty checks.
     */
    public void bindUserCard(UserCardEntity cardEntity) {
        this.cardEntity = cardEntity;
        if (!ConnectivityUtils.isEmpty(cardEntity)
                && !ConnectivityUtils.isEmpty(cardEntity.getData())) {
            final UserCard cardData = cardEntity.getData();
            if (!ConnectivityUtils.isEmpty(cardData.getUser())) {
                final UserBean userBean = cardData.getUser();
                final int roomId = cardData.getRoomId();

                //VIP 标识
                showVipIcon(cardData.getVipType());

                if (cardData.isCertified()) {
                    mIsCertificationHostIv.setVisibility(View.VISIBLE);
                } else {
                    mIsCertificationHostIv.setVisibility(View.GONE);
                }
                // Uses the card's certification and room id, plus the user uid, which is compared
                // with the viewer's.
                updateClockInVisibility(cardData, userBean);

                // A room id of 0 or less hides the whole live room group.
                if (roomId > 0) {
                    boolean isLive = cardData.isLive();
                    if (isLive) {
                        mLiveStateIv.setVisibility(View.VISIBLE);
                        // The cast expects liveStateIv to carry an AnimationDrawable, or it throws
                        // ClassCastException. Starting and stopping with the live flag keeps the
                        // indicator animating only while the room is live.
                        final AnimationDrawable anim = (AnimationDrawable) mLiveStateIv.getDrawable();
                        anim.start();
                    } else {
                        mLiveStateIv.setVisibility(View.GONE);
                        final AnimationDrawable anim = (AnimationDrawable) mLiveStateIv.getDrawable();
                        anim.stop();
                    }

                    // The static room icon and the live indicator never show together: a live room
                    // shows the indicator, any other state shows the icon.
                    mLiveRoomIconIv.setVisibility(isLive ? View.GONE : View.VISIBLE);
                    String roomTitle = cardData.getLiveTitle();
                    // The title is replaced only when the room is live and the title is non-empty;
                    // otherwise the previous text stays. setSelected(true) lets the TextView
                    // marquee scroll if its layout enables that.
                    if (isLive && !TextUtils.isEmpty(roomTitle)) {
                        mLiveRoomTitleTv.setText(roomTitle);
                        mLiveRoomTitleTv.setSelected(true);
                    }
                } else {
                    mLiveRoomGroup.setVisibility(View.GONE);
                }

                FollowInfo followInfo = cardData.getFollowInfo();
                // Missing follow info shows 0 for both counts instead of leaving the old values.
                int fansCount = followInfo != null ? followInfo.getFansCount() : 0;
                setFansCount(fansCount);
                int followCount = followInfo != null ? followInfo.getFollowsCount() : 0;
                setFollowCount(followCount);

                // Sex values 1 and 2 each pick a drawable; any other value, such as 0, hides the
                // icon.
                if (userBean.getSex() == 1) {
                    ivSex.setVisibility(View.VISIBLE);
                    ivSex.setBackgroundResource(com.selterel.tga.R.drawable.ic_user_xingbie_nv);
                } else if (userBean.getSex() == 2) {
                    ivSex.setVisibility(View.VISIBLE);
                    ivSex.setBackgroundResource(com.selterel.tga.R.drawable.ic_user_xingbie_nan);
                } else {
                    ivSex.setVisibility(View.GONE);
                }

                lvUserGrade.setLevel("user", userBean.getNewGrade());
                lvUserGrade.setVisibility(View.VISIBLE);
                // A room grade of 0 hides the host level, while the user level is always shown.
                lvHostGrade.setLevel("anchor", cardData.getRoomGrade());
                lvHostGrade.setVisibility(cardData.getRoomGrade() == 0 ? View.GONE : View.VISIBLE);

                String roomDesc = cardData.getRoomDesc();
                // An empty description leaves the previous text in place.
                if (!TextUtils.isEmpty(roomDesc)) mRoomDescTv.setText(Html.fromHtml(roomDesc));

                ivMedal.setVisibility(View.GONE);

                String userName = userBean.getUsername();
                // Names are rendered as HTML; a null or empty name clears the field.
                tvUserName.setText(TextUtils.isEmpty(userName) ? "" : Html.fromHtml(userName));
                tvUserName.setSelected(true);

                String head = userBean.getAvatar();
                // Decodes the avatar at 60dp square converted to pixels; on a screen with density
                // 3 this asks for about 180 by 180.
                ResizeOptions options = new ResizeOptions(ScreenUtil2.dip2px(context, 60.0F), ScreenUtil2.dip2px(context, 60.0F));
                ImageLoader2.fetchBitmap(head, options, new ImageLoader2.BitmapCallback(3, head) {
                    @Override
                    protected void onSafeResultImpl(final Bitmap bitmap) {
                        if (bitmap != null && sdvHead != null) {
                            // post moves the update onto the view's UI thread. sdvHead is checked
                            // again inside because unbindViews may have nulled it between the
                            // callback and the run.
                            sdvHead.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (sdvHead != null && bitmap != null) {
                                        sdvHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        sdvHead.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    }
                });

                lastWeekStarView.setStar(roomId, false, 1, com.selterel.tga.R.color.white);
            }
        }

    }

    /**
     * isIsCheckIn disables the button as already clocked in. The visibility and intimacy refresh
     * only run once bindUserCard has stored a card with data and a user; before that, only the
     * button changes.
     */
    public void updateSignState(SignHostInfoBean hostInfoBean) {
        if (hostInfoBean.isIsCheckIn()) {
            mClockInBtn.setEnabled(false);
            mClockInBtn.setText(context.getString(com.selterel.tga.R.string.clock_in_already));
        } else {
            mClockInBtn.setEnabled(true);
            mClockInBtn.setText(context.getString(com.selterel.tga.R.string.clock_in));
        }
        if (!ConnectivityUtils.isEmpty(cardEntity)
                && !ConnectivityUtils.isEmpty(cardEntity.getData())) {
            final UserCard cardData = cardEntity.getData();
            if (!ConnectivityUtils.isEmpty(cardData.getUser())) {
                final UserBean userBean = cardData.getUser();
                updateClockInVisibility(cardData, userBean);
                mIntimacyTv.setText(NumberUtil.formatCount(hostInfoBean.getIntimacy()));
            }
        }
    }

    /**
     * 设置关注数
     *
     * @param num
     */
    public void setFollowCount(int num) {
        // Follows the same path as setFansCount, using the follow template, and also needs the
        // context from bindViews.
        String followCount = NumberUtil.formatCount(String.valueOf(num));
        String format = context.getString(com.selterel.tga.R.string.user_center_follow_string, followCount);
        mFollowTv.setText(Html.fromHtml(format));
    }

    /**
     * status is a View visibility constant such as View.GONE. The null check skips calls made
     * after unbindViews has cleared the field.
     */
    public void setIntimacyVisibility(int status) {
        if (mIntimacyTv != null) {
            mIntimacyTv.setVisibility(status);
        }
    }

    /**
     * All four clickable views share this handler, and the switch picks the action by view id.
     */
    @OnClick({com.selterel.tga.R.id.clockInBtn, com.selterel.tga.R.id.liveRoomStateLayout, com.selterel.tga.R.id.fansTv, com.selterel.tga.R.id.followTv})
    public void onViewClicked(View view) {
        // 用户卡片尚未加载时按无数据处理
        final UserCard cardData = cardEntity != null ? cardEntity.getData() : null;
        switch (view.getId()) {
            case com.selterel.tga.R.id.clockInBtn:
                // The event report needs a loaded card user, but the clock-in, or the login
                // prompt, still goes ahead without one.
                if (cardData != null && cardData.getUser() != null)
                    EventReporter.report(cardData.getUser().getUid(), "{\"label\":\"check_in\"}");
                if (userSpaceHost.isLogin()) {
                    userSpaceHost.clockIn();
                } else {
                    loginHelper.gotoLogin(context, true);
                }
                break;
            case com.selterel.tga.R.id.liveRoomStateLayout:
                // Without a card, a toast is shown. With a card, the room opens by the card's room
                // id even if the user is missing. The report type is 1 when the room is live and 0
                // otherwise.
                if (cardData != null) {
                    if (cardData.getUser() != null) {
                        String extra = String.format(Locale.getDefault(), "{\"label\":\"jump_room\", \"type\":%d}", cardData.isLive() ? 1 : 0);
                        EventReporter.report(cardData.getUser().getUid(), extra);
                    }
                    SelteRelSdk.getInstance().gotoGameRoom(view.getContext(), cardData.getRoomId());
                } else DialogHelper.showToastText(context.getString(com.selterel.tga.R.string.user_info_invalid));
                break;
            case com.selterel.tga.R.id.fansTv:
                if (cardData != null && cardData.getUser() != null) {
                    String uid = cardData.getUser().getUid();
                    // fansTv opens the relationship screen for the shown uid with page type 0, and
                    // followTv opens it with page type 1.
                    QtRelationshipActivity.getInstance()
                            .setTargetUid(uid)
                            .setPageType(0)
                            .startActivity(context);
                } else DialogHelper.showToastText(context.getString(com.selterel.tga.R.string.user_info_invalid));
                break;
            case com.selterel.tga.R.id.followTv:
                if (cardData != null && cardData.getUser() != null) {
                    String uid = cardData.getUser().getUid();
                    QtRelationshipActivity.getInstance()
                            .setTargetUid(uid)
                            .setPageType(1)
                            .startActivity(context);
                } else DialogHelper.showToastText(context.getString(com.selterel.tga.R.string.user_info_invalid));
                break;
            default:
        }
    }
}
