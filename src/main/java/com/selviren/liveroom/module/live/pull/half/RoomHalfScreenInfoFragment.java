/*
 * Builds the half-screen room overlay: a host avatar, audience and fan counts, a follow button, a
 * tab bar tied to a three-page pager (chat, contribution rank, audience list), and an action panel
 * that fades in and out. Each clickable view is registered with a string tag that the presenter's
 * onClick matches, and the presenter calls the public setters here when room events arrive. Panel
 * visibility is kept in mActionPanelViewVisibile, and a runnable on mHandler hides the panel three
 * seconds after it is shown unless the shield popup is open. The effect icon combines two flags,
 * car and gift effects, and shows the closed icon when either is off.
 */
package com.selviren.liveroom.module.live.pull.half;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.ui.BaseFragment;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.audience.AudienceFragment;
import com.selviren.liveroom.module.live.common.contribution.RoomContributionFrag;
import com.selviren.liveroom.module.live.pull.chat.ChatMainFragment;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.utils.FormatUtil;
import com.selviren.liveroom.view.ShieldPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class RoomHalfScreenInfoFragment extends BaseMvpFragment<RoomHalfScreenInfoPresenter> {

    private SimpleDraweeView mHeadIconImg;
    private TextView mAudienceNum, mFansNum, mFollowText;
    private RadioGroup mRadioGroup;
    private ViewPager mViewPager;
    private View mVideoMaskView, mFansLayout;
    private ImageView mFullScreenImg, mCloseImg, mImageShare, mEffectImg;
    private RadioButton radioButtonFan;
    private List<BaseFragment> mFrags;
    private View mActionPanelView, mLayoutAboveVideo;
    private ShieldPopupWindow halfShieldPop;

    /**
     * Flips the stored flag. The presenter calls this when the video mask is tapped, so each tap
     * alternates between showing and hiding the panel.
     */
    public void controlActionPanelView() {
        controlActionPanelView(!mActionPanelViewVisibile);
    }

    /**
     * The flag is set before animating so that the auto-hide runnable and the popup dismiss
     * listener see the same state that the panel is moving toward.
     */
    public void controlActionPanelView(boolean show) {
        mActionPanelViewVisibile = show;
        if (mActionPanelViewVisibile) {
            showActionPanelView();
        } else {
            hideActionPanelView();
        }
    }

    public boolean getFollowed() {
        return mFollowed;
    }

    /**
     * Cancels any pending auto-hide so it cannot run a second fade after this one. At the end of
     * the fade, alpha is reset to fully opaque so the next show starts visible, and INVISIBLE
     * keeps the panel's layout space.
     */
    public void hideActionPanelView() {
        if (mActionPanelRunnable != null) {
            mHandler.removeCallbacks(mActionPanelRunnable);
        }
        Animation fop = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_out);
        fop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mActionPanelView.setAlpha(1.0f);
                mActionPanelView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mActionPanelView.startAnimation(fop);
    }

    @Override
    protected void initArgs() {
        // The list must exist before initView adds the three pages to it.
        mFrags = new ArrayList<>();
    }

    @Override
    protected void initEvents() {
        // These tags must match the strings in the presenter's onClick exactly, or the click does
        // nothing.
        addOnClickListener(mFollowText, "follow");
        addOnClickListener(mVideoMaskView, "actionPanel");
        addOnClickListener(mFullScreenImg, "fullScreen");
        addOnClickListener(mHeadIconImg, "card");
        addOnClickListener(mCloseImg, "back");
        addOnClickListener(mImageShare, "share");
        addOnClickListener(mEffectImg,"effect");
        // Maps the checked button id to its position in mRBIDs, and falls back to page 0 if the id
        // is not found. For example, checking room_ranklist gives index 1, reports the
        // contribution event, and shows page 1 without a scroll animation.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int index = 0;
                for (int i = 0; i < mRBIDs.length; i++) {
                    if (checkedId == mRBIDs[i]) {
                        index = i;
                        if (index == 0) {
                            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.chat_tab, "{\"label\":\"chat_tab\"}");
                        } else if (index == 1) {
                            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.contribution, "{\"label\":\"ranklist\"}");
                        }
                        break;
                    }
                }
                mViewPager.setCurrentItem(index, false);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step with swipes. Because this check fires
                // onCheckedChanged, swiping to a tab also sends that tab's report. mRBIDs must
                // keep the same length and order as mFrags.
                mRadioGroup.check(mRBIDs[position]);
                // Stores the page index in the shared model and broadcasts the change, so other
                // listeners can read the new index.
                RoomModel.getInstance().setPageIndexInHalf(position);
                Event.dispatchCustomEvent("room_half_screen_page_changed");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The popup is created in initView, so these listeners attach only if initView has already
        // run.
        if(halfShieldPop!=null){
            halfShieldPop.setPopupClick(new ShieldPopupWindow.onPopupClick() {
                @Override
                public void clickCar() {
                    Event.dispatchCustomEvent("switch_car_effect");
                }

                @Override
                public void clickGift() {
                    Event.dispatchCustomEvent("click_gift_effect_switch");
                }
            });
            // While the popup was open, the auto-hide runnable skipped hiding the panel, so
            // dismissing the popup hides it right away.
            halfShieldPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mActionPanelViewVisibile = false;
                    hideActionPanelView();
                }
            });
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_room_half_screen_info, null);
        setFitsSystemWindows(root, true);
        mLayoutAboveVideo = root.findViewById(R.id.room_video_above_layout);
        mActionPanelView = root.findViewById(R.id.room_action_panel);
        mVideoMaskView = root.findViewById(R.id.room_info_mask);

        mCloseImg = (ImageView) root.findViewById(R.id.room_back);
        mHeadIconImg = (SimpleDraweeView) root.findViewById(R.id.room_head_icon);
        mAudienceNum = (TextView) root.findViewById(R.id.room_audience_num);
        mFansNum = (TextView) root.findViewById(R.id.room_fans_num);
        mFollowText = (TextView) root.findViewById(R.id.room_follow);
        mFansLayout = root.findViewById(R.id.room_fans_layout);

        mRadioGroup = (RadioGroup) root.findViewById(R.id.room_bottom_radio);
        mViewPager = (ViewPager) root.findViewById(R.id.room_viewpager);
        mFullScreenImg = (ImageView) root.findViewById(R.id.room_fullscreen);
        radioButtonFan = (RadioButton) root.findViewById(R.id.room_audience);
        mImageShare = (ImageView) root.findViewById(R.id.room_share);
        mEffectImg = (ImageView) root.findViewById(R.id.effect_switch);
        // The page order chat, contribution, audience must match mRBIDs and the casts in
        // reloadView.
        mFrags.add(new ChatMainFragment());
        RoomContributionFrag contributionFrag = new RoomContributionFrag();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fullScreen", false);
        contributionFrag.setArguments(bundle);
        mFrags.add(contributionFrag);
        AudienceFragment audienceFragment = new AudienceFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("fullScreen", false);
        audienceFragment.setArguments(bundle1);
        mFrags.add(audienceFragment);
        mViewPager.setAdapter(new SimpleFragPagerAdapter(getChildFragmentManager(), mFrags));
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(mFrags.size());
        // The popup is built with the application context and sizes itself to its content.
        halfShieldPop = new ShieldPopupWindow(YoyoExt.getInstance().getApplicationContext(),false);
        halfShieldPop.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        halfShieldPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Guests and logged-out users see the follow button. Tapping it sends them to the login
        // prompt in the presenter's setFollow.
        if (YoyoExt.getInstance().getUserModel() == null || !YoyoExt.getInstance().getUserModel().isLogin()) {
            mFollowText.setVisibility(View.VISIBLE);
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLayoutAboveVideo.getLayoutParams();
        // The overlay is the default video height minus 8dp. For example, 600px at a density of 2
        // gives 600 − 16 = 584px.
        params.height = YoyoExt.getInstance().getVideoDefaultHeight() - Util.dp2px(getContext(), 8);
        mLayoutAboveVideo.setLayoutParams(params);

        // Applies the initial flag, which defaults to true. The panel therefore fades in and
        // starts its three-second auto-hide as soon as the view is built.
        controlActionPanelView(mActionPanelViewVisibile);
        // With the follow feature off, both the button and the fan count stay hidden, and
        // setFollowStatus leaves them untouched.
        if(!YoyoExt.getInstance().isOpenFollow()){
            mFollowText.setVisibility(View.GONE);
            mFansLayout.setVisibility(View.GONE);
        }
        return root;
    }

    private boolean mFollowed = false;
    private int[] mRBIDs = new int[]{R.id.room_publicchat, R.id.room_ranklist, R.id.room_audience};
    private Handler mHandler = new Handler();
    private Runnable mActionPanelRunnable;
    /**
     * Starts true, so the panel is visible on first display.
     */
    private boolean mActionPanelViewVisibile = true;
    /**
     * Both effect flags start on. The icon shows the closed state when either flag is false.
     */
    private boolean showCarEffect = true;
    private boolean showGiftEffect = true;

    @Override
    public void onDestroyView() {
        // Drops the pending auto-hide so it cannot animate views after they are destroyed.
        if (mActionPanelRunnable != null) {
            mHandler.removeCallbacks(mActionPanelRunnable);
        }
        super.onDestroyView();
    }

    public void reloadView() {
        // The casts depend on the page order built in initView. Afterwards the gift flag and its
        // popup text are reset to on.
        if (mFrags != null && mFrags.size() > 0) {
            ((ChatMainFragment) mFrags.get(0)).reloadView();
            ((RoomContributionFrag) mFrags.get(1)).reloadView();
            ((AudienceFragment) mFrags.get(2)).reloadView();
        }
        updateEffectView(true);
    }

    protected void setAudienceNum(int num) {
        // Appends "人观看" to the formatted count.
        mAudienceNum.setText(FormatUtil.formatUserNum(num) + "人观看");
    }

    /**
     * With the follow feature on, being followed shows the fan count and hides the button, and not
     * being followed does the reverse. With the feature off, only the flag is stored.
     */
    public void setFollowStatus(boolean status) {
        mFollowed = status;
        if(YoyoExt.getInstance().isOpenFollow()){
            if (mFollowed) {
                mFansLayout.setVisibility(View.VISIBLE);
                mFollowText.setVisibility(View.GONE);
                mFansNum.setText(FormatUtil.formatUserNum(RoomModel.getInstance().getFansNum()));
            } else {
                mFansLayout.setVisibility(View.GONE);
                mFollowText.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setRoomInfo(RoomInfoRecord roomInfo) {
        // The logo string is parsed into a Uri for the image loader.
        mHeadIconImg.setImageURI(Uri.parse(roomInfo.getLogo()));
        setAudienceNum(roomInfo.getOnlineCount());
    }

    public void setViewPagerCurItem(int pos) {
        mViewPager.setCurrentItem(pos);
    }

    /**
     * Each call cancels the old timer and posts a new one, so repeated shows push the hide back to
     * three seconds after the latest call.
     */
    public void showActionPanelView() {
        Animation fop = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_in);
        mActionPanelView.setVisibility(View.VISIBLE);
        mActionPanelView.startAnimation(fop);
        if (mActionPanelRunnable != null) {
            mHandler.removeCallbacks(mActionPanelRunnable);
        }
        // auto-hide the panel after a delay unless the shield popup is open
        mActionPanelRunnable = new Runnable() {
            @Override
            public void run() {
                // If the shield popup is showing, the panel stays up. The popup's dismiss listener
                // hides it later.
                if(halfShieldPop==null||!halfShieldPop.isShowing()){
                    mActionPanelViewVisibile = false;
                    hideActionPanelView();
                }
            }
        };
        mHandler.postDelayed(mActionPanelRunnable, 3 * 1000);
    }

    public void showShield(){
        if(halfShieldPop!=null){
            halfShieldPop.show(mEffectImg);
        }
    }

    /**
     * updateCarView and updateEffectView each set one flag, then recompute the shared icon. For
     * example, car on and gift off gives the closed icon, and the open icon appears only when both
     * are on.
     */
    public void updateCarView(boolean showEffect){
        if(halfShieldPop!=null) {
            halfShieldPop.setCarText(showEffect ? "屏蔽座驾特效" : "开启座驾特效");
        }
        showCarEffect = showEffect;
        if(!showCarEffect||!showGiftEffect){
            mEffectImg.setImageResource(R.mipmap.btn_half_effect_close);
        }else {
            mEffectImg.setImageResource(R.mipmap.btn_half_effect_open);
        }
    }

    public void updateEffectView(boolean showEffect){
        if(halfShieldPop!=null) {
            halfShieldPop.setGiftText(showEffect ? "屏蔽礼物特效" : "开启礼物特效");
        }
        showGiftEffect = showEffect;
        if(!showCarEffect||!showGiftEffect){
            mEffectImg.setImageResource(R.mipmap.btn_half_effect_close);
        }else {
            mEffectImg.setImageResource(R.mipmap.btn_half_effect_open);
        }
    }

    public void updateView() {
        // Reads the fan count from the shared model, not from event data.
        mFansNum.setText(FormatUtil.formatUserNum(RoomModel.getInstance().getFansNum()));
    }
}
