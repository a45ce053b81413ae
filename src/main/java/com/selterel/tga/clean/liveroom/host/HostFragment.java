/*
 * Shows the host profile header for a live room, with a replay video below it, and is driven by
 * EventBus events. A sticky LiveRoomInfo event stores the room, redraws the header through
 * refreshHeader and swaps in a VideoPlaybackFragment. refreshHeader pushes the room and user ids
 * into the presenter and then calls refresh(); the IHostView methods pass the entities they
 * receive on to HostHeadView. The dataBound flag is set once the ids are pushed and cleared by a
 * RefreshEvent, and it lets onUiVisible redraw when the fragment shows or has not yet bound the
 * current room. Playback load events toggle the replay area and whether the collapsing toolbar
 * scrolls away.
 */
package com.selterel.tga.clean.liveroom.host;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.YiZhanEntity;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.clockin.ClockInToast;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.component.FragmentComponent;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.event.RefreshEvent;
import com.selterel.tga.clean.event.SenderInfoEvent;
import com.selterel.tga.clean.userspace.playback.PlaybackVideoLoadEvent;
import com.selterel.tga.clean.userspace.playback.VideoPlaybackFragment;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.tga.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主播信息界面：及主播的相关画像等
 *
 */
public class HostFragment extends MvpFragment implements IHostView {
    /**
     * Assigned by HostFragment_ViewBinding and set back to null by its unbind, so this can be null
     * before binding or after unbinding; that is why most calls check it first.
     */
    @BindView(R.id.name_lab)
    HostHeadView hostHeadView;
    @BindView(com.selterel.tga.R.id.focusCrop)
    FrameLayout replayLayout;
    @BindView(R.id.cell_img)
    CollapsingToolbarLayout toolbarLayout;
    @Inject
    HostPresenter presenter;
    /**
     * The latest room from updateLiveRoom, kept so refreshHeader can redraw on a visibility change
     * without a new event.
     */
    private LiveRoomInfo liveRoomInfo;
    /**
     * True once refreshHeader has pushed the room ids to the presenter. switchLiveRoomEvent clears
     * it while attached, so the next onUiVisible call redraws even when the fragment is hidden.
     */
    private boolean dataBound;
    /**
     * Passed to presenter.setNotifyView in newPresenter; nothing in this class changes it from
     * true.
     */
    private boolean autoLoad = true;

    /**
     * Returns early until the view is attached and a room has arrived. Both updateLiveRoom and
     * onUiVisible call it, so whichever of them runs last does the bind.
     */
    private void refreshHeader() {
        if (!hasAttachView() || liveRoomInfo == null) {
            return;
        }
        if (hostHeadView != null) {
            hostHeadView.setData(liveRoomInfo);
        }
        BaseRoomInfo roomInfo = liveRoomInfo.getBaseRoomInfo();
        if (roomInfo != null) {
            // Presenter ids are set before refresh() so the refresh works on the current room; the
            // user id string goes through NumberUtil.parseInt.
            presenter.setRoomId(roomInfo.getId());
            presenter.setUserId(NumberUtil.parseInt(roomInfo.getUserId()));
            // Set only when base room info exists; a room without it leaves the flag false, so the
            // next onUiVisible retries.
            dataBound = true;
            // The click reads the liveRoomInfo field at tap time, so it follows the latest room. A
            // SenderInfoEvent with avatar, name and uid is posted only when isSelfHost says the
            // host is not the current user.
            hostHeadView.setNavigatorCallBack(new HostHeadView.NavigatorCallback() {
                @Override
                public void onNavigatorClick() {
                    if (presenter == null || liveRoomInfo == null) {
                        return;
                    }
                    // 主播信息
                    BaseRoomInfo roomInfo = liveRoomInfo.getBaseRoomInfo();
                    if (roomInfo != null) {
                        if (!presenter.isSelfHost(roomInfo.getUserId())) {
                            ImMessageBean.SenderInfoBean senderInfo = new ImMessageBean.SenderInfoBean();
                            senderInfo.setAvatar(liveRoomInfo.getBaseRoomInfo().getAvatar());
                            senderInfo.setUsername(liveRoomInfo.getBaseRoomInfo().getName());
                            senderInfo.setUid(liveRoomInfo.getBaseRoomInfo().getUserId());
                            EventBus.getDefault().post(new SenderInfoEvent(senderInfo));
                        }

                    }
                }
            });
            presenter.refresh();
        }
    }


    /**
     * Gets the chat injector from the fragment component and injects this fragment, which fills
     * the presenter field; newPresenter dereferences that field, so this must run before it.
     */
    public FragmentInjector buildComponent(@NonNull FragmentComponent fragmentComponent) {
        FragmentInjector fragmentInjector = fragmentComponent.chatComponent();
        fragmentInjector.inject(this);
        return fragmentInjector;
    }


    /**
     * Configures the injected presenter with autoLoad and returns that same instance instead of
     * building a new one.
     */
    protected HostPresenter newPresenter() {
        presenter.setNotifyView(autoLoad);
        return presenter;
    }

    @Override
    public void showYiZhan(YiZhanEntity yiZhanEntity) {
        //显示义战头像
        if (hostHeadView != null) {
            hostHeadView.setYiZhanEntity(yiZhanEntity);

        }
    }

    @Override
    public void showHostCard(HostCardInfo card) {
        //显示主播勋章信息
        if (hostHeadView != null) {
            hostHeadView.showUserBadge(card);
        }
    }

    @Override
    public void showSignState(SignInState signInState) {
        //显示签到状态
        if (hostHeadView != null) {
            hostHeadView.showSignInState(signInState);
        }
    }

    @Override
    public void showToast(String str) {
        DialogHelper.showToastText(str);
    }


    @Override
    public void updateSignState(SignInState signInState) {
        // A null state is ignored; otherwise ClockInToast shows the addIntimacy gained from the
        // clock-in.
        if (signInState == null) {
            return;
        }
        //更新签到状态
        ClockInToast.show(getActivity(), signInState.addIntimacy);
    }
    @Override
    protected PresenterLifecycle createPresenter() {
        return newPresenter();
    }

    @Override
    public String getLRTag() {
        return "";
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_host_layout;
    }

    @Override
    public BaseComponent initComponent(@NonNull FragmentComponent fragmentComponent) {
        return buildComponent(fragmentComponent);
    }

    @Override
    protected void initData() {
    }

    /**
     * Routes sign-in taps from the header to presenter.clockIn. hostHeadView is used here without
     * a null check, so it must already be bound.
     */
    @Override
    protected void initListener() {
        super.initListener();
        hostHeadView.setSignInCallBack(new HostHeadView.SignInCallback() {
            @Override
            public void onSignInClick() {
                //打卡
                presenter.clockIn();
            }
        });
    }

    @Subscribe
    public void onLoginSuccess(LoginEvent event) {
        // Only login events of type 0 reload the presenter; events of any other type are ignored.
        if (presenter != null && event.getType() == 0) {
            presenter.reload();
        }
    }

    @Subscribe
    public void onPlaybackVideoLoadEvent(PlaybackVideoLoadEvent event) {
        // Handles only reload events, and only while all three bound views exist.
        if (hostHeadView == null || replayLayout == null || toolbarLayout == null || event == null || !event.isReload) {
            return;
        }

        // The cast assumes toolbarLayout's parent is an AppBarLayout; any other parent would throw
        // ClassCastException.
        AppBarLayout.LayoutParams ctlParams = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();
        Logger2.log("PlaybackVideoLoadEvent" + event.toString());
        // A successful, non-empty load shows the replay area and its title and sets SCROLL |
        // EXIT_UNTIL_COLLAPSED so the toolbar scrolls off until collapsed. A failure or an empty
        // result hides both and clears the flags to 0, which keeps the toolbar fixed.
        if (event.isLoadSuccess && !event.isDataEmpty) {
            //重播加载回调
            hostHeadView.setReplayTitleVisible(true);
            replayLayout.setVisibility(View.VISIBLE);
            ctlParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            ctlParams.setScrollFlags(0);
            replayLayout.setVisibility(View.GONE);
            hostHeadView.setReplayTitleVisible(false);
        }
    }

    /**
     * Redraws when the fragment becomes visible, and also while hidden if the current room is not
     * yet bound, for example right after a room switch cleared dataBound.
     */
    @Override
    public void onUiVisible(boolean isVisible) {
        super.onUiVisible(isVisible);
        if (isVisible || !dataBound) {
            refreshHeader();
        }
    }

    @Subscribe
    public void switchLiveRoomEvent(RefreshEvent refreshEvent) {
        //切换房间时变为false
        if (hasAttachView()) {
            dataBound = false;
        }
    }

    /**
     * The sticky subscription delivers a room posted before this fragment registered. A null room
     * is ignored. Each non-null room replaces the stored one and redraws the header; when base
     * info exists, it also replaces the child in R.id.container with a new VideoPlaybackFragment
     * built from the room id, game and user id.
     */
    @Subscribe(sticky = true)
    public void updateLiveRoom(LiveRoomInfo liveRoomInfo) {
        if (liveRoomInfo != null) {
            this.liveRoomInfo = liveRoomInfo;
            refreshHeader();
            if (liveRoomInfo.getBaseRoomInfo() == null) {
                return;
            }
            // getBaseRoomInfo() is null-checked above, as in refreshHeader.
            VideoPlaybackFragment videoFragment = VideoPlaybackFragment.newInstance(liveRoomInfo.getBaseRoomInfo().getId(),
                    liveRoomInfo.getBaseRoomInfo().getGame(), liveRoomInfo.getBaseRoomInfo().getUserId(), true, true);
            // commitAllowingStateLoss lets the swap run even after state has been saved, in which
            // case it can be lost on restore. replace drops whatever fragment the container
            // already holds, so only one playback child remains.
            getChildFragmentManager().beginTransaction().replace(com.selterel.tga.R.id.container, videoFragment, "videoFrg").commitAllowingStateLoss();
        }
    }

}
