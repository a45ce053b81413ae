/*
 * Abstract base screen for a live room: it reads the room id from the launching intent, binds the
 * room's views and connects the player view, gift window, animation layers, barrage and tab pager
 * to the presenter. The presenter reports back through the show* and remove* methods, and EventBus
 * subscriber methods react to app-wide events such as login, rank changes and task actions. Some
 * calls depend on earlier ones: the room controller is created in initView before afterInit hands
 * it to the player view, and the barrage controller is built in afterInit before onPause and
 * onResume use it. finishRoom builds the pager and sets isDataLoaded, which decides whether
 * enterRoom resets the screen and enters the new room through the presenter. Fields such as
 * roomId, liveRoomInfo, isPlayerVisible and isBottomHidden hold the state that the callbacks
 * share.
 */
package com.selterel.tga.clean.liveroom.base;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calvavel.customtablayout.StripPagerTabLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.base.utils.ViewUtils;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.PrivateRoom;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.entity.clean.SubInfo;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.livecore.barrage.BarrageContainer;
import com.selterel.livecore.barrage.BarrageManager;
import com.selterel.livecore.live.admission.AdmissionNoticeViewModel;
import com.selterel.livecore.live.headline.HeadLineViewModel;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.clockin.ModelConverter;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.commonlive.ChatBarrageManager;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownView;
import com.selterel.tga.clean.commonlive.fireboxview.FireBoxBean;
import com.selterel.tga.clean.commonlive.giftview.SuperGift;
import com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.commonlive.roominfo.RoomInfoModel;
import com.selterel.tga.clean.contributelist.ContributeListFactory;
import com.selterel.tga.clean.contributelist.HideRedIcon;
import com.selterel.tga.clean.contributelist.RankItemWrapper;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.event.FollowEvent;
import com.selterel.tga.clean.event.LiveEvent;
import com.selterel.tga.clean.event.NoticeEvent;
import com.selterel.tga.clean.event.PauseEvent;
import com.selterel.tga.clean.event.RankListEvent;
import com.selterel.tga.clean.event.RankRefreshEvent;
import com.selterel.tga.clean.event.RefreshEvent;
import com.selterel.tga.clean.event.ResultEvent;
import com.selterel.tga.clean.event.SubscribeEvent;
import com.selterel.tga.clean.event.PollMessageEvent;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.selterel.tga.clean.liveroom.LiveActivityView;
import com.selterel.tga.clean.liveroom.LiveInputView;
import com.selterel.tga.clean.liveroom.LiveRoomPagerAdapter;
import com.selterel.tga.clean.liveroom.LiveRoomView;
import com.selterel.tga.clean.liveroom.chatlist.ChatListFragment;
import com.selterel.tga.clean.liveroom.dialog.QtKickOutDialog;
import com.selterel.tga.clean.liveroom.player.LivePlayer;
import com.selterel.tga.clean.liveroom.view.LiveMediaController;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerControl;
import com.selterel.tga.clean.sportsroom.SportsRoomPresenter;
import com.selterel.tga.clean.usercard.UserCardManager;
import com.selterel.tga.clean.view.inputview.GameBottomLiveView;
import com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout;
import com.selterel.tga.clean.view.share.PShareParams;
import com.selterel.tga.clean.view.subscribe.SubscribeBtn;
import com.selterel.tga.data.cache.SPStorageUtil;
import com.selterel.tga.util.ClickUtils;
import com.selterel.tga.event.IntValueEvent;
import com.selterel.tga.event.StringEvent;
import com.selterel.tga.sdk.LoginSuccessAction;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.SdkConfig;
import com.selterel.tga.sdk.callback.ShareCallback;
import com.selterel.tga.sdk.share.ShareStateEvent;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;
import com.selterel.views.network.NetworkFlowHint;
import com.zalnera.androidphone.R;
import com.mivaro.animation.SurfaceCallback;
import com.selviren.liveroom.module.live.common.auth.PrivateJoinFragment;
import com.selviren.liveroom.module.live.common.longdan.LongDanDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * C is the injected component type and T is the presenter, which must be both a PresenterLifecycle
 * and a BaseLiveView. The class acts as a LifecycleRegistryOwner by returning its own registry.
 * Subclasses supply the pager fragments and titles, the room id entity, the media player view and
 * the report tag.
 */
public abstract class BaseLiveActivity<C extends BaseComponent, T extends PresenterLifecycle & BaseLiveView> extends MvpActivity<C, T>
        implements LifecycleRegistryOwner, LiveActivityView {

    /**
     * Static, so every instance shares it. showRoomInfo sets it from the id in the base room info,
     * and it is kept apart from roomId, which comes from the intent.
     */
    protected static int liveRoomId;

    /**
     * showRoomInfo gives it a RoomInfoModel for each room, and onDestroy releases it.
     */
    @Inject
    UserCardManager userCardManager;
    /**
     * Parent view for barrage items. The BarrageContainer built in afterInit returns it and clears
     * its children when the barrage is destroyed.
     */
    @BindView(R.id.dismiss)
    RelativeLayout anim_barrage;
    @BindView(R.id.s_title)
    ViewPager viewPager;
    /**
     * 礼物操作
     */
    @BindView(com.selterel.tga.R.id.pull_out)
    PluGiftWindow giftsView;
    /**
     * Tab strip container. It is hidden when the player enters full screen and shown again when it
     * exits.
     */
    @BindView(R.id.no_screenslot)
    View llTabContainer;
    @BindView(com.example.ui.R.id.keyboard_number_text_three)
    GameBottomLiveView liveBottomView;
    @BindView(com.example.ui.R.id.keyboard_number_text_two)
    SubscribeBtn btnSub;
    @BindView(com.mivaro.data.R.id.bottom_view)
    StripPagerTabLayout tabLayout;
    @Inject
    AppNavigator appNavigator;
    /**
     * Not injected. afterInit creates it, and onPause, onResume and onAnimationChanged call it
     * without a null check, so they rely on afterInit having run.
     */
    BarrageManager barrageController;
    @Inject
    ChatBarrageManager chatBarrageManager;
    /**
     * Stays null until the first showRoomInfo call. shareRoom does nothing while it is null.
     */
    protected LiveRoomInfo liveRoomInfo;
    @Inject
    PreferenceStore preferenceStore;
    @BindView(R.id.both)
    LwfGLSurfaceLayout mJoinLwfLayout;
    @BindView(R.id.choice)
    LwfGLSurfaceLayout mLwfLayout;
    @BindView(com.selterel.tga.R.id.flex)
    RelativeLayout rlRootView;
    @BindView(com.selterel.tga.R.id.middle)
    SimpleDraweeView imgHead;
    @BindView(com.example.ui.R.id.key_j)
    View guildView;
    /**
     * The barrage container reads this array on each getFilterTypes call. onAnimationChanged swaps
     * it between empty and three type names, so the filter changes without rebuilding the barrage
     * manager.
     */
    private String[] barrageFilterTypes = new String[0];
    /**
     * Taken from the intent extra "roomId", which defaults to 0 when the extra is absent. It is
     * used for the page name, event reports, sharing and the bottom view.
     */
    private int roomId;
    /**
     * True while the input view has asked to hide the bottom bar. While it is set, page changes
     * and leaving full screen do not show the bottom bar again. resetBottomView clears it.
     */
    private boolean isBottomHidden;
    private LiveRoomView roomController;
    private boolean isKeyboardShowing;
    /**
     * False while the player is full screen. The gift-window visibility logic checks it so that
     * combo and gift-bar changes match the current mode.
     */
    protected boolean isPlayerVisible = true;
    private PrivateJoinFragment privateJoinFragment;
    /**
     * isKickedOut and kickedUserId are set together in showFollowState. onResume uses them to show
     * the kick-out dialog again when the user returns to the screen.
     */
    private boolean isKickedOut = false;
    private boolean isPrivateLocked = false;
    private long kickedUserId = 0L;
    /**
     * Holds at most 10 entries after showRankList or refreshRankData trims it.
     */
    private List<RankItem> rankList = new ArrayList<>();
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);


    @Override
    public void showLoadingDialog() {
        // The null action sends showLoginResult down its plain gotoLogin branch.
        showLoginResult((LoginSuccessAction.SampleAction) null);
    }

    /**
     * Clears the private-room lock, refreshes the chat list when it exists, and then asks the room
     * controller to reload. That reload resets the bottom bar and re-enters the current room while
     * keeping its state.
     */
    @Override
    public void hideLoadingDialog() {
        isPrivateLocked = false;
        if (getChatListFragment() != null && getChatListFragment().getChatListLayout() != null) {
            getChatListFragment().getChatListLayout().refresh();
        }
        if (roomController != null) {
            roomController.showLoading();
        }
    }

    private void showGuildViewIfNeeded() {
        // The overlay appears only when the stored flag check returns true. The key is overwritten
        // with false before the overlay is shown, and tapping the overlay hides it.
        if (preferenceStore != null && preferenceStore.checkFlag(this, "key_room_guild_4.1", false)) {
            preferenceStore.storeObject("key_room_guild_4.1", false);
            guildView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guildView.setVisibility(View.GONE);
                }
            });
            guildView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks one entry from the share_content string array at random. The array must not be empty,
     * because Random.nextInt(0) throws IllegalArgumentException.
     */
    private String pickShareTemplate() {
        String[] share = getResources().getStringArray(com.selterel.tga.R.array.share_content);
        String content = share[new Random().nextInt(share.length)];
        return content;
    }

    private void hideLoading() {
    }

    private RoomIdEntity parseRoomIdFromIntent(Intent intent) {
        // This also overwrites the roomId field, even when the caller later rejects the entity.
        roomId = intent.getIntExtra("roomId", 0);
        RoomIdEntity entity = new RoomIdEntity(roomId);
        return entity;
    }

    private void showKickOutDialog(long userId) {
        QtKickOutDialog.builder().time(userId).build().show(getFragmentManager(), "dialog");
    }

    private void loadRoomFromIntent(Intent intent) {
        RoomIdEntity entity = parseRoomIdFromIntent(intent);
        loadRoom(entity);
    }

    /**
     * Passes the entity's domain to the subclass title hook first, and then its numeric room id to
     * setLiveType.
     */
    private void loadRoom(RoomIdEntity entity) {
        onRoomTitleReady(entity.getDomain());
        setLiveType(entity.getRoomId());
    }

    private void initRoom() {
        loadRoomFromIntent(getIntent());
        // The check runs on the subclass's getRoomIdEntity(), not on the entity just parsed.
        // finish() does not return early, so initData continues after it.
        if (!getRoomIdEntity().isValid()) {
            ToastUtil2.showToast(this, com.selterel.tga.R.string.invalid_room_id);
            finish();
        }
    }

    /**
     * Returns "" for null or empty input. Names of up to 10 characters are returned unchanged. A
     * 13-character name becomes NumberUtil.truncate(name, 10) with "..." appended.
     */
    private String shortenName(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String output = input;
        if (input.length() > 10) {
            output = NumberUtil.truncate(input, 10);
            output += "...";
        }
        return output;
    }

    private ShareCallback shareCallback;
    /**
     * initData registers this callback and onDestroy unregisters it. After a successful share it
     * opens the gift window, unless the activity is already finishing.
     */
    private ShareStateEvent.ShareStateCallBack shareStateCallback = new ShareStateEvent.ShareStateCallBack() {
        @Override
        public void onSuccess() {
            if (!isFinishing()) {
                presenter.showGiftWindow();
            }
        }
    };
    /**
     * onErrorMessage steps titleIndex through the 12 positions of titleIndexes and wraps around:
     * from 11, adding 1 gives 12, which is past the last index, so it resets to 0.
     */
    private int titleIndex = 0;
    private int[] titleIndexes = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /**
     * Acts only in windowed (non-full-screen) mode while the first pager page is showing.
     * onKeyboardVisibilityChanged passes the opposite of the keyboard state, so an open keyboard
     * hides both the combo area and the gift bar.
     */
    private void setGiftsVisibleForKeyboard(boolean visible) {
        if (!isPlayerVisible) {
            return;
        }
        if (giftsView == null || viewPager == null || viewPager.getCurrentItem() != 0) {
            return;
        }
        this.giftsView.setActivityComboVisible(visible, true);
        this.giftsView.setGiftBarVisible(visible, false);
    }

    protected ViewPager getViewPager() {
        return viewPager;
    }

    protected PluGiftWindow getGiftsView() {
        return giftsView;
    }


    protected GameBottomLiveView getLiveBottomView() {
        return liveBottomView;
    }

    private LiveRoomPagerAdapter pagerAdapter;

    /**
     * Called from finishRoom. An offscreen limit of 4 keeps up to four pages on each side of the
     * current one alive. pagerAdapter stays null until this runs, so getPagerFragment needs it to
     * have run first.
     */
    protected void initPager() {
        List<Fragment> fragments = createFragments();
        List<String> titles = createTitles();
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new LiveRoomPagerAdapter(getSupportFragmentManager(), fragments, titles, this, com.selterel.tga.R.color.selector_tab_text_orange);
        viewPager.setAdapter(pagerAdapter);
        // Makes the visible tab count equal to the number of fragments, so every tab fits on the
        // strip.
        tabLayout.setVisibleTabCount(fragments.size());
        tabLayout.setViewPager(viewPager);
    }


    protected int getLayoutId() {
        return com.selterel.tga.R.layout.activity_live_clean;
    }

    @Override
    public LiveMediaPlayerControl getChatView() {
        return getMediaPlayerView();
    }

    public LivePlayer getLivePlayer() {
        // Returns null when the subclass has no player view yet. Callers such as showFollowState
        // and showPrivateRoom call stop() on the result without a null check.
        return getMediaPlayerView() == null ? null : getMediaPlayerView().getLivePlayer();
    }

    public void clearAnimations() {
        if (mLwfLayout != null) {
            mLwfLayout.stopAnimation();
        }
        if (mJoinLwfLayout != null) {
            mJoinLwfLayout.stopAnimation();
        }
    }

    /**
     * Refreshes the gift window and opens its dialog. onErrorHidden and task action 3 call it.
     */
    protected void pauseGifts() {
        if (giftsView != null) {
            giftsView.refreshAndShowDialog();
        }
    }

    /**
     * Closes the gift panel. onResetPlayer, the bottom bar's task button and task action 1 lead
     * here.
     */
    protected void resumeGifts() {
        if (giftsView != null) {
            giftsView.closeGiftPanel();
        }
    }

    @Override
    public void showMessageList() {
        LongDanDialog.createDialog().show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void setChatEnabled(boolean enabled) {
        // Opens the phone-binding prompt whatever flag is passed in.
        appNavigator.promptBindPhone(this, true);
    }

    /**
     * Puts the room UI back to its starting state before a different room is entered: follow
     * button, first page, bottom bar, both animation layers (stopped but left visible), gift
     * window and chat barrage.
     */
    protected void resetLiveState() {
        if (SdkConfig.isShowFollow && btnSub != null) {
            btnSub.resetState();
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
        resetBottomView();
        if (mJoinLwfLayout != null) {
            mJoinLwfLayout.stopAnimation();
            mJoinLwfLayout.setAnimVisible(true);
        }
        if (mLwfLayout != null) {
            mLwfLayout.stopAnimation();
            mLwfLayout.setAnimVisible(true);
        }
        if (giftsView != null) {
            giftsView.resetState();
        }
        chatBarrageManager.stopBarrage();
    }

    protected void resetBottomView() {
        // The flag is always cleared, but the bar is only made visible in portrait while the first
        // page is showing. Otherwise its visibility is left as it was.
        this.isBottomHidden = false;
        if (liveBottomView != null && isPortrait() && viewPager.getCurrentItem() == 0) {
            liveBottomView.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isPortrait() {
        // Logs the raw orientation value before comparing it with ORIENTATION_PORTRAIT.
        Logger2.debug(getResources().getConfiguration().orientation + "orientatition");
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    @Override
    public void showQuitDialog() {
        if (appNavigator != null) {
            // Opens the report screen for the current intent room id, not a quit dialog.
            appNavigator.openReport(this, roomId);
        }
    }

    protected int getFromType() {
        // Default value passed to giftsView.setFrom in afterInit. Subclasses may override it.
        return 1;
    }

    /**
     * Adapter that maps the player view's LiveRoomView calls onto the presenter and this activity.
     * initView creates it and afterInit hands it to the player view.
     */
    protected LiveRoomView createRoomController() {
        return new LiveRoomView() {
            @Override
            public void showLoading() {
                resetBottomView();
                // The true flag asks the presenter to re-enter the same room while keeping its
                // state. hideLoadingDialog and the network hint both reach this path.
                presenter.enterRoomKeepState(getRoomIdEntity(), true);
            }

            @Override
            public void showRoomIndex(int index) {

                presenter.setScreenMode(index);
            }

            @Override
            public void showRoom(RoomIdEntity entity) {
                enterRoom(entity);
            }

            @Override
            public void showRefreshState(boolean show) {
                if (presenter != null) {
                    presenter.setBarrageEnabled(show);
                }

            }

            @Override
            public boolean handleUrl(String url) {
                // An empty URL shows a toast and returns false, so the caller knows nothing was
                // done. Any other URL goes to presenter.onTitleChanged and returns true.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil2.showToast(BaseLiveActivity.this, com.selterel.tga.R.string.input_empty_toast);
                    return false;
                }
                presenter.onTitleChanged(url);
                return true;
            }

            @Override
            public void hideLoading() {
                presenter.startPlay();
            }

            @Override
            public void showError() {
                // With no room entity there is no room id for the contribution list, so nothing is
                // shown.
                if (getRoomIdEntity() == null) {
                    return;
                }

                // Falls back to an empty user id when no room info has arrived yet.
                String username = "";
                if (liveRoomInfo != null && liveRoomInfo.getBaseRoomInfo() != null) {
                    username = liveRoomInfo.getBaseRoomInfo().getUserId();
                }
                DialogFragment fragment = ContributeListFactory.createContributeDialog(getRoomIdEntity().getRoomId(), username);
                // Shows the contribution dialog only if the fragment is not already added, so the
                // same fragment is not shown twice.
                if (!fragment.isAdded()) {
                    fragment.show(getSupportFragmentManager(), "LiveAct");
                }
            }

            @Override
            public void onRefreshComplete() {
                if (presenter != null) {
                    presenter.stopPlay();
                }

            }
        };
    }

    public StripPagerTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public void showNoticeBanner(int type, int itemId, String domain) {
        // Packs the three arguments into a FireBoxBean for the main animation layer: type becomes
        // level, itemId becomes count and domain becomes boxId. Nothing is sent if the layer is
        // not bound.
        if (mLwfLayout != null) {
            FireBoxBean fireBoxBean = new FireBoxBean();
            fireBoxBean.level = type;
            fireBoxBean.count = itemId;
            fireBoxBean.boxId = domain;
            mLwfLayout.sendEvent(fireBoxBean);
        }
    }

    @Override
    public void showPollMsgAt(int type, PollMsgBean message) {
        Logger2.info("onSuperGiftEvent:" + type);
        // Routes by type. Type 5 is posted on the EventBus, type 6 goes to the main animation
        // layer and type 7 to the join layer. Other types, and messages that
        // ConnectivityUtils.isNull reports as absent, are ignored.
        if (!ConnectivityUtils.isNull(message)) {
            switch (type) {
                case 5:
                    EventBus.getDefault().post(new PollMessageEvent(type, message));
                    break;
                case 6:
                    if (mLwfLayout != null) {
                        mLwfLayout.sendEvent(new SuperGift(message));
                    }
                    break;
                case 7:
                    if (mJoinLwfLayout != null) {
                        mJoinLwfLayout.sendEvent(new SuperGift(message));
                    }
                    break;
            }
        }
    }

    @Override
    public void showFollowState(long userId, boolean kickoff) {
        Logger2.debug("kick out user");
        // Records the kick so that onResume can show the dialog again later. When kickoff is true,
        // the stream is also stopped.
        this.kickedUserId = userId;
        isKickedOut = true;
        showKickOutDialog(userId);
        if (kickoff) {
            getLivePlayer().stop();
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        Logger2.info("initData ");
        // Runs first so that roomId is set before the bottom bar and gift window receive it below.
        initRoom();
        // When SdkConfig.isShowFollow is set, the follow button is tagged for reports and shown.
        // Otherwise it is hidden.
        if (SdkConfig.isShowFollow) {
            btnSub.setReportTag(getReportTag());
            btnSub.setVisibility(View.VISIBLE);
        } else {
            btnSub.setVisibility(View.GONE);
        }
        liveBottomView.setRoomId(roomId);
        if (giftsView != null) {
            giftsView.setGiftBarVisible(true, false);
            giftsView.setCurrentRoomId(String.valueOf(roomId));
        }
        setTranslucentFlag(true);
        networkFlowHint = new NetworkFlowHint();
        // When the network hint fires and the presenter still has no room info, the room is loaded
        // through the room controller.
        networkFlowHint.setCallback(new Runnable() {
            @Override
            public void run() {
                if (presenter.getLiveRoomInfo() == null) {
                    roomController.showLoading();
                }
            }
        });

        // The share callback class comes from the SDK and is created through its no-arg
        // constructor. If that throws, the exception is caught and printed, and the share-state
        // callback is then never registered, because registration comes after it in the same try
        // block.
        Class shareCallBackClass = SelteRelSdk.getInstance().getShareCallBackClass();
        try {
            if (shareCallBackClass != null) {
                shareCallback = (ShareCallback) shareCallBackClass.newInstance();
            }
            ShareStateEvent.getInstance().register(shareStateCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void hideKeyboard(IBinder token) {
        Log.d("base", "hidekeyboard");
        // A null window token is ignored. Flag 0 hides the keyboard without the implicit-only or
        // not-always options.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, 0);
        }
    }


    @Override
    public void showNotification(Notifications.Notification msg) {
        if (ConnectivityUtils.isNull(msg, chatBarrageManager)) {
            return;
        }

        // Only the item types "summon" and "huanh2017" become gift barrages. Other notifications
        // are dropped.
        if ("summon".equals(msg.getItemType()) || "huanh2017".equals(msg.getItemType())) {
            SuperGift superGift = new SuperGift(msg);
            chatBarrageManager.sendGift(BaseLiveActivity.this, superGift);
        }
    }


    @Override
    public void showPollMsg(PollMsgBean message) {
        // Only "appbs" messages become chat barrages, but every message is passed on to the player
        // view when one exists.
        if ("appbs".equals(message.getItemType())) {
            chatBarrageManager.addBarrage(this, message, liveRoomInfo);
        }
        if (getMediaPlayerView() != null) {
            getMediaPlayerView().onPollMessage(message);
        }
    }

    @Override
    public void showPollMsgWithIndex(PollMsgBean message, int index) {
        if (giftsView != null) {
            giftsView.addComboGift(message, index);
        }
    }

    @Override
    public void showPollMsgForRoom(PollMsgBean msg, LiveRoomInfo liveRoomInfo) {
        chatBarrageManager.addRoomBarrage(msg, liveRoomInfo);
    }

    @Override
    public void showUserCard(UserBean user) {
        if (user != null) {
            // Converts the user into an admission notice and submits it to the view model that the
            // helper returns for this activity.
            ViewModelHelper.getViewModel(this, AdmissionNoticeViewModel.class).submit(ModelConverter.toAdmissionNotice(user));
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtil2.showToast(this, text);
    }

    protected abstract void setLiveType(int roomId);

    protected void onLiveStateChanged(boolean isShow) {
    }

    protected abstract ChatListFragment getChatListFragment();

    @Override
    public void showRoomInfo(LiveRoomInfo info) {
        if (info != null) {
            AppConfig.ResourceKeys.clearGiftKeys();
            // A sticky post keeps this room info as the latest event of its type, so EventBus
            // subscribers that register later still receive it.
            EventBus.getDefault().postSticky(info);
            presenter.initPlayer();
            // liveRoomInfo is assigned only after postSticky and initPlayer, so code that
            // runs synchronously inside those calls still sees the previous room info.
            liveRoomInfo = info;

            if (info != null) {
                onRoomTitleReady(info.getDomain());
            }
            BaseRoomInfo baseRoomInfo = info.getBaseRoomInfo();
            if (baseRoomInfo != null) {
                ImageLoader2.loadImage(imgHead, baseRoomInfo.getAvatar());
                // Updates the static liveRoomId that all instances share.
                liveRoomId = baseRoomInfo.getId();
            }
            if (liveBottomView != null && info.getBaseRoomInfo() != null) {
                liveBottomView.setGameId(info.getBaseRoomInfo().getGame());
                liveBottomView.setRoomId(info.getBaseRoomInfo().getId());
            }

            userCardManager.setLiveInfo(new RoomInfoModel(getReportTag(), info));

            // Every presenter except a SportsRoomPresenter also has its player reset after new
            // room info arrives.
            if (presenter != null && !(presenter instanceof SportsRoomPresenter)) {
                presenter.resetPlayer();
            }
        }
    }

    @Override
    public void showPrivateRoom(PrivateRoom room) {
        // A room the user has no permission for locks the screen: it stops the stream and player
        // and shows the join dialog. A permitted room, or a null room, unlocks it and lets the
        // stream run again.
        if (room != null && !room.hasPerm()) {
            isPrivateLocked = true;
            getMediaPlayerView().setStopStream(true);
            getLivePlayer().stop();
            showPrivateJoinDialog(room);
        } else {
            isPrivateLocked = false;
            getMediaPlayerView().setStopStream(false);
        }
    }

    @Override
    public void showRoomActivity(RoomActInfo roomActInfo) {
        if (getChatListFragment() != null) {
            getChatListFragment().showActivity(roomActInfo);
        }
    }

    /**
     * 进入房间
     */
    public void enterRoom(RoomIdEntity roomIdEntity) {
        // Ignores null, invalid entities and the room already shown. An accepted entity always
        // updates the title and live type. The UI reset, the RefreshEvent and presenter.enterRoom
        // happen only after finishRoom has set isDataLoaded, because before that finishRoom's own
        // loading call enters the room.
        if (roomIdEntity != null && roomIdEntity.isValid() && !roomIdEntity.equals(getRoomIdEntity())) {
            loadRoom(roomIdEntity);
            if (isDataLoaded) {
                resetLiveState();
                EventBus.getDefault().post(new RefreshEvent());
                presenter.enterRoom(roomIdEntity);
            }
        }
    }

    @Override
    public void showSubscribeInfo(SubInfo subInfo) {
        // Always posts a count of 0 with the info. updateSubEvent in this class subscribes to the
        // same event type and passes the info to the follow button.
        SubscribeEvent subscribeEvent = new SubscribeEvent();
        subscribeEvent.setCount(0);
        subscribeEvent.setSubInfo(subInfo);
        EventBus.getDefault().post(subscribeEvent);
    }

    @Override
    public void showLoginResult(LoginSuccessAction.SampleAction action) {
        // With no action the user is sent to a plain login. Otherwise the action is passed on so
        // it can run after a successful login.
        if (action == null) {
            appNavigator.gotoLogin(this, true);
        } else {
            appNavigator.gotoLoginWithAction(this, true, action);
        }
    }

    protected abstract void onRoomTitleReady(String url);

    protected void onKeyboardVisibilityChanged(boolean visible) {
        // An open keyboard hides the gift combo and gift bar, and a closed one shows them again,
        // within the limits checked in setGiftsVisibleForKeyboard.
        setGiftsVisibleForKeyboard(!visible);
    }

    @Override
    public void showRankList(boolean isRefresh, List<RankItem> rankItems) {
        // The first non-null entry's user id becomes AppConfig.ResourceKeys.giftKeyA, whether or
        // not this is a refresh.
        if (rankItems != null && rankItems.size() > 0 && rankItems.get(0) != null) {
            AppConfig.ResourceKeys.giftKeyA = rankItems.get(0).getUserId();
        }
        if (isRefresh) {
            // On a refresh the list is cut to the top 10. subList returns a view of the caller's
            // list, not a copy, and that view is stored and posted in a RankListEvent.
            if (rankItems.size() > 10) {
                rankItems = rankItems.subList(0, 10);
            }
            rankList = rankItems;
            EventBus.getDefault().post(new RankListEvent(rankItems));
        }
    }

    @Override
    protected boolean shouldHideKeyboard(View v, MotionEvent event) {
        // Only taps on an EditText are checked, and only vertically. For a field at window y 1500
        // with height 100, a tap at y 1550 returns false and keeps the keyboard, while y 1650
        // returns true.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initView() {
        // Keeps the screen on while the room is open. onPause clears the flag and onResume sets it
        // again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getLayoutId());
        // Must be created here, because afterInit passes roomController to the player view.
        roomController = createRoomController();
    }

    @Override
    public void removePollMsg(PollMsgBean pollMsgBean) {
        if (pollMsgBean == null) {
            return;
        }
        // Every message type except "shijiefeiping" and "appbs" is converted into a headline
        // model. A null message is ignored.
        if (!"shijiefeiping".equals(pollMsgBean.getItemType()) && !"appbs".equals(pollMsgBean.getItemType())) {
            ViewModelHelper.getViewModel(this, HeadLineViewModel.class).submit(ModelConverter.toHeadLineModel(pollMsgBean));
        }
    }

    protected void showPrivateJoinDialog(PrivateRoom room) {
        // A new join dialog is created only when none exists or the previous one is no longer
        // visible, so repeated private-room reports do not stack dialogs.
        if (privateJoinFragment == null || !privateJoinFragment.isVisible()) {
            privateJoinFragment = PrivateJoinFragment.create(getRoomTypeForJoin() + "", room.getRoomType() + "");
            privateJoinFragment.show(getSupportFragmentManager(), null);
        }
    }

    protected abstract int getRoomTypeForJoin();

    protected <F extends Fragment> F getPagerFragment(int position) {
        // An unchecked cast to the caller's expected fragment type. It needs pagerAdapter, which
        // initPager creates.
        return (F) pagerAdapter.findFragment(viewPager, position);
    }

    @Override
    public void showMessage(String msg) {
        // Posts the text as a StringEvent instead of showing it here.
        EventBus.getDefault().post(new StringEvent(msg));
    }

    protected abstract List<String> createTitles();

    protected abstract List<Fragment> createFragments();

    protected abstract String getInitialTitle();

    protected void shareRoom(String from) {
        // Needs both an SDK share callback and loaded room info. When the base room info is
        // missing, the share parameters carry only the room id.
        if (shareCallback != null && liveRoomInfo != null) {
            PShareParams info = new PShareParams();
            info.setRoomId(roomId);
            BaseRoomInfo baseRoomInfo = liveRoomInfo.getBaseRoomInfo();
            if (baseRoomInfo != null) {
                info.setUserId(baseRoomInfo.getUserId());
                info.setTitle(baseRoomInfo.getBoardCastTitle());
                // The shortened host name fills the format argument of a randomly chosen share
                // template.
                info.setRandomTitle(String.format(pickShareTemplate(), shortenName(baseRoomInfo.getName())));
                info.setAvatar(baseRoomInfo.getAvatar());
                info.setUserName(baseRoomInfo.getName());
                info.setDescription(baseRoomInfo.getDesc());
                info.setGameName(baseRoomInfo.getGameName());
                info.setDomain(baseRoomInfo.getDomain());
                // Uses the presenter's player state when a presenter exists, and otherwise the
                // online count stored in the room info.
                info.setOnlineCount(presenter != null ? presenter.getPlayerState() : liveRoomInfo.getOnlineCount());//people view count
            }
            shareCallback.onShareContent(this, info);
        }
    }

    protected void setTranslucentFlag(boolean translucent) {
        if (liveBottomView != null) {
            // Despite the name, this only switches the gift entry on the bottom bar.
            liveBottomView.setGiftVisible(translucent);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // The gift window gets the key first. If it handles the event, nothing else sees the key.
        if (giftsView != null && giftsView.handleBackKey(ev)) {
            return true;
        }

        // The first back-key press (down action, repeat count 0) is always consumed and never
        // reaches super. It goes to the player view unless ClickUtils.isFastClick(1000L) reports
        // it as a repeat. Leaving the screen therefore depends on the player view, for example
        // through onBackPressedFullScreen.
        if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK && ev.getAction() == KeyEvent.ACTION_DOWN && ev.getRepeatCount() == 0) {
            if (!ClickUtils.isFastClick(1000L)) {
                getMediaPlayerView().onBackPressed();
            }
            return true;
        }


        return super.dispatchKeyEvent(ev);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(LiveEvent liveEvent) {
        // Finishes the room only when the event's enabled flag is set.
        if (liveEvent.getEnabled()) {
            finish();
        }

    }

    @Override
    protected void afterInit() {
        super.afterInit();

        // Relies on initView having created roomController. The player view then drives the room
        // through the LiveRoomView adapter.
        getMediaPlayerView().setLiveRoomController(roomController);
        getMediaPlayerView().setLiveMediaPlayerViewCallback(new AbstractLiveMediaPlayerView.LiveMediaPlayerViewCallback() {
            @Override
            public void onFullscreenChanged(boolean visible) {
                // Only in full screen (isPlayerVisible false) does the player's
                // fullscreen-visibility signal control the gift combo.
                if (giftsView != null && !isPlayerVisible) {
                    giftsView.setActivityComboVisible(visible, true);
                }
            }

            @Override
            public void onErrorMessage(String from) {
                // After sharing, titleIndex moves forward by one and wraps to 0 after the last of
                // the 12 positions.
                shareRoom(from);
                titleIndex = titleIndex + 1;
                if (titleIndex > titleIndexes.length - 1) {
                    titleIndex = 0;
                }
                hideLoading();
            }

            @Override
            public void onEnterFullScreen() {
                // Going full screen hides the keyboard, tabs, pager and bottom bar, marks the
                // player as the only visible content, and posts FollowEvent(true).
                BaseLiveActivity.this.hideKeyboardIfEditing();
                onLiveStateChanged(false);
                if (giftsView != null) {
                    giftsView.setGiftBarVisible(true, false);
                }
                if (llTabContainer != null) {
                    llTabContainer.setVisibility(View.GONE);
                }
                if (viewPager != null) {
                    viewPager.setVisibility(View.GONE);
                }
                if (liveBottomView != null) {
                    liveBottomView.setVisibility(View.GONE);
                }
                isPlayerVisible = false;
                EventBus.getDefault().post(new FollowEvent(true));

                if (guildView != null && guildView.getVisibility() == View.VISIBLE) {
                    guildView.setVisibility(View.GONE);
                }
            }


            @Override
            public void onExitFullScreen() {
                if (llTabContainer != null) {
                    llTabContainer.setVisibility(View.VISIBLE);
                }

                if (viewPager != null) {
                    viewPager.setVisibility(View.VISIBLE);
                }

                // On exit, the bottom bar comes back only on the first page and only if the input
                // view has not hidden it. The gift combo and gift bar likewise follow whether page
                // 0 is showing.
                if (liveBottomView != null && viewPager != null && !isBottomHidden) {
                    liveBottomView.setVisibility(viewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
                }

                if (giftsView != null && viewPager != null) {
                    giftsView.setActivityComboVisible(viewPager.getCurrentItem() == 0, true);
                    giftsView.setGiftBarVisible(viewPager.getCurrentItem() == 0, false);
                }


                onLiveStateChanged(true);
                isPlayerVisible = true;
                EventBus.getDefault().post(new FollowEvent(false));
            }

            @Override
            public void onErrorHidden() {
                pauseGifts();
            }

            @Override
            public void onBackPressedFullScreen() {
                finish();
            }

            @Override
            public void onAnimationChanged(boolean isVisible) {
                if (mLwfLayout != null) {
                    mLwfLayout.setAnimVisible(isVisible);
                }

                if (giftsView != null) {
                    giftsView.setGiftBarVisible(isVisible, true);
                }

                // With animations on, the filter is empty and the barrage is shown. With them off,
                // three types are filtered and the barrage is hidden.
                if (isVisible) {
                    barrageFilterTypes = new String[0];
                    barrageController.show();
                } else {
                    // These strings must match the types that BarrageManager compares through
                    // getFilterTypes.
                    barrageFilterTypes = new String[]{"FJFP_TYPE", "DRAGON_TYPE", "SJFP_TYPE"};
                    barrageController.hide();
                }
            }

            @Override
            public void onVehicleEffectChanged(boolean show) {
                if (mJoinLwfLayout != null) {
                    mJoinLwfLayout.setAnimVisible(show);
                }
            }

            @Override
            public void onPlayError() {

                TabRefreshEvent event = getTabRefreshEvent();
                // Marks the tab refresh event finished when one is present.
                if (!ConnectivityUtils.isNull(event)) {
                    event.setFinish(true);
                }
            }

            @Override
            public void onResetPlayer() {
                resumeGifts();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page changes only affect the bottom bar and gift window in portrait. Landscape
                // layout is left to the full-screen callbacks.
                if (BaseLiveActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // The first page shows the bottom bar and any other page hides it, unless the
                    // input view has hidden the bar, in which case it stays hidden.
                    if (!isBottomHidden) {
                        if (position == 0) {
                            if (liveBottomView != null) {
                                liveBottomView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (liveBottomView != null) {
                                liveBottomView.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (giftsView != null) {
                        giftsView.setActivityComboVisible(position == 0, true);
                        giftsView.setGiftBarVisible(position == 0, false);
                    }
                }
            }
        });
        if (giftsView != null) {
            // Tells the gift window where it is used, using the subclass's from-type (1 by
            // default).
            this.giftsView.setFrom(getFromType());
        }
        // Assumes mLwfLayout is bound, since it is used here without a null check, unlike most
        // other uses.
        mLwfLayout.setAnimPlayListener(new LwfGLSurfaceLayout.FireBoxListener() {
            @Override
            public void onFireBoxCountDownStart(int type, int time) {
                // Starts the fire-box countdown in the gift window. When it ends, the animation
                // layer is told to resume.
                BaseLiveActivity.this.giftsView.setCountdown(type, time, new CountdownView.OnCountdownFinishListener() {
                    @Override
                    public void onFinish() {
                        if (mLwfLayout != null) {
                            Logger2.debug("onFireBoxCountDownStart-------- ---");
                            mLwfLayout.resumePresenter();
                        }
                    }
                });
            }

            @Override
            public boolean onFireBoxOpenCheck(final String key, final SurfaceCallback.ResultListener cb) {
                // A logged-in user may open the box at once. Otherwise the method returns false
                // and starts a login whose success action runs the same box animation with the
                // original key and result listener.
                if (AccountFacade.isLoggedIn()) {
                    return true;
                } else if (appNavigator != null) {
                    appNavigator.gotoLoginWithAction(BaseLiveActivity.this, true, new LoginSuccessAction.SampleAction() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            if (mLwfLayout != null) {
                                mLwfLayout.startAnimation(key, cb);
                            }
                        }
                    });
                }
                return false;
            }

            @Override
            public void onFireBoxQueueEnd() {

            }

            @Override
            public void onFireBoxOpen(RewardWithIndexBean result) {
                // Passes the rewards, or null when there is no result, to the navigator's
                // reward-result check.
                BaseLiveActivity.this.appNavigator
                        .checkRewardResultVisible(BaseLiveActivity.this.getSupportFragmentManager(), result == null ? null : result.getRewards());

                Logger2.debug("openBoxRequest---code:" + (result == null ? "null" : result.getCode()) + " ---rewards:" + (result == null ? "null" : result.getRewards()));
            }
        });
        liveBottomView.setCallBack(new GameBottomLiveView.GameBottomLiveCallback() {

            @Override
            public void onTaskClick() {
                resumeGifts();
            }


            @Override
            public void onGiftClick(View v) {
                // Gift-zone clicks are reported only when the report tag is "live_window_room".
                // The gift dialog opens in every case.
                if ("live_window_room".equals(getReportTag())) {
                    int roomId = BaseLiveActivity.this.roomId;
                    EventReporter.reportEvent(BaseLiveActivity.this.roomId, EventReporter.GiftStatKeys.GIFT_ZONE, "roomid:" + roomId + ",text:" + "gift_zone_click");
                }
                giftsView.refreshAndShowDialog();
            }
        });

        tabLayout.setOnPageChangedListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Tabs 0 to 2 send their own report. Tab 3 hides its red dot and stores false
                // under "guard_tab_point". Other positions do nothing.
                switch (i) {
                    case 0:
                        EventReporter.reportFirstTab(BaseLiveActivity.this.roomId);
                        break;
                    case 1:
                        EventReporter.reportSecondTab(BaseLiveActivity.this.roomId);
                        break;
                    case 2:
                        EventReporter.reportThirdTab(BaseLiveActivity.this.roomId);
                        break;
                    case 3:
                        pagerAdapter.hideTabPoint(i);
                        SPStorageUtil.saveBoolean(getApplicationContext(), "guard_tab_point", false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The container answers from live fields: filter types come from barrageFilterTypes and
        // views go into anim_barrage, so later changes to either apply without a new manager.
        barrageController = new BarrageManager(new BarrageContainer() {
            @Override
            public String[] getFilterTypes() {
                return barrageFilterTypes;
            }

            @Override
            public ViewGroup getContainer() {
                return anim_barrage;
            }

            @Override
            public void destroy() {
                anim_barrage.removeAllViews();
            }

            @Override
            @NonNull
            public Context getContext() {
                return anim_barrage.getContext();
            }
        });

        // Hands the barrage to the chat barrage manager. resetLiveState stops it and onDestroy
        // destroys it.
        chatBarrageManager.setBarrageView(barrageController);
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideChargeGuardAndRefresh(NoticeEvent event) {
        if (presenter != null) {
            // A NoticeEvent only asks the presenter to hide the keyboard.
            presenter.hideKeyboard();
        }
    }

    @Subscribe
    public void hideRedIcon(HideRedIcon hideRedIcon) {
        // Ignored until initPager has created the adapter.
        if (hideRedIcon == null || pagerAdapter == null) {
            return;
        }

        int position = hideRedIcon.getPosition();
        pagerAdapter.hideTabPoint(position);
        // Whichever position is hidden, the stored flag is always "contribution_tab_point".
        SPStorageUtil.saveBoolean(getApplicationContext(), "contribution_tab_point", false);
    }

    @Override
    public String getPageName() {
        // For room id 1234 this gives "room_1234". Before initRoom runs it gives "room_0".
        return "room_" + roomId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the SDK share callback so that share flows started from this screen
        // can finish.
        if (shareCallback != null) {
            shareCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onContributeChange(RankItemWrapper wrapper) {
        // A null wrapper or rank item, or a missing chat list, ends the method without posting.
        if (wrapper == null || wrapper.getRankItem() == null) {
            return;
        }

        ChatListFragment chatListFragment = getChatListFragment();
        if (chatListFragment == null)
            return;

        RankItem item = wrapper.getRankItem();
        if (item != null) {
            // Builds a poll message of type "top_rank" with the user copied from the rank item and
            // shows it in the chat list. The stealthy flag is copied only when it is set.
            PollMsgBean pollMsgBean = new PollMsgBean();
            UserBean user = new UserBean();
            user.setUsername(item.getUserName());
            user.setViptype(item.getVipType());
            user.setNewGrade(item.getNewGrade());
            user.setUid(item.getUserId());
            user.setAvatar(item.getAvatar());
            if (item.getStealthy() != null) {
                user.setStealthy(item.getStealthy());
            }
            pollMsgBean.setUser(user);
            pollMsgBean.setType("top_rank");
            chatListFragment.showPollMsg(pollMsgBean);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields after super.onCreate. They stay null until this runs.
        ButterKnife.bind(this);
    }

    private NetworkFlowHint networkFlowHint;

    @Override
    protected void onDestroy() {
        // Releases in order: user-info sync, both animation layers, player view, share-state
        // callback, keyboard listener, user card, bitmap cache, gift window, network hint and chat
        // barrage. super.onDestroy runs last.
        SelteRelSdk.getInstance().getApi().stopSyncUserInfo();
        if (mLwfLayout != null) {
            mLwfLayout.stopAnimation();
            mLwfLayout.release();
        }
        if (mJoinLwfLayout != null) {
            mJoinLwfLayout.stopAnimation();
            mJoinLwfLayout.release();
        }
        getMediaPlayerView().release();
        ShareStateEvent.getInstance().unregister(shareStateCallback);

        if (rlRootView != null) {
            // Removes the listener from the same root-view observer that finishRoom added it to.
            ViewUtils.removeOnGlobalLayoutListener(rlRootView.getRootView().getViewTreeObserver(), keyboardLayoutListener);
        }
        if (userCardManager != null) {
            userCardManager.release();
        }
        BitmapUtil2.getInstance().clearCache(3);
        if (giftsView != null) {
            giftsView.onDestroy();
        }
        if (networkFlowHint != null) {
            networkFlowHint.reset();
        }
        if (chatBarrageManager != null) {
            chatBarrageManager.destroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceVertical(PauseEvent pauseEvent) {
        LiveMediaPlayerControl liveMediaPlayerControl = getChatView();
        // Sets state 1 on the media controller, when the player view has one.
        LiveMediaController liveMediaController = liveMediaPlayerControl != null ? liveMediaPlayerControl.getLiveMediaController() : null;
        if (liveMediaController != null) {
            liveMediaController.setPlayerState(1);
        }
    }

    @Subscribe
    public void onGetRoomTaskAction(IntValueEvent event) {
        if (event == null) {
            return;
        }
        // Value 1 closes the gift panel. Value 2 shares with "live_full_room" in landscape and
        // "live_window_room" otherwise. Value 3 opens the gift dialog. Value 4 posts
        // ResultEvent(true) with the room id as its index, which this class's showInputEvent also
        // receives. Any other value is ignored.
        switch (event.getValue()) {
            case 1:
                if (giftsView != null) {
                    giftsView.closeGiftPanel();
                }
                break;
            case 2://分享当前房间

                shareRoom(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "live_full_room" : "live_window_room");
                break;
            case 3:

                pauseGifts();
                break;
            case 4: {
                ResultEvent resultEvent = new ResultEvent(true);
                resultEvent.setIndex(roomId);
                EventBus.getDefault().post(resultEvent);
                break;
            }
        }
    }

    @Subscribe
    public void onLoginSuccess(LoginEvent event) {
        // Only login events of type 0 restart the room. The order is to leave the room, then start
        // the player again, then hide the keyboard.
        if (presenter != null && event.getType() == 0) {
            presenter.leaveRoom();
            presenter.initPlayer();
            presenter.hideKeyboard();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Parsing updates roomId before enterRoom decides whether to act. A new intent for the
        // same room therefore changes nothing else.
        RoomIdEntity entity = parseRoomIdFromIntent(intent);
        enterRoom(entity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the screen sleep again and pauses the player, both animation layers and the barrage
        // while in the background.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getMediaPlayerView().moveToBackground();
        if (mJoinLwfLayout != null) {
            mJoinLwfLayout.pauseAnimation();
        }
        if (mLwfLayout != null) {
            mLwfLayout.pauseAnimation();
        }
        barrageController.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The resume work runs only for a valid room. Otherwise the keep-screen-on flag is set
        // again but the player, animations and barrage stay paused.
        if (getRoomIdEntity().isValid()) {
            barrageController.resume();
            getMediaPlayerView().moveToForeground();
            if (mJoinLwfLayout != null) {
                mJoinLwfLayout.restartAnimation();
            }
            if (!ConnectivityUtils.isNull(mLwfLayout)) {
                mLwfLayout.restartAnimation();
            }

            // Shows the kick-out dialog again on each resume once a kick has been recorded with a
            // non-zero user id.
            if (isKickedOut && kickedUserId != 0L) {
                showKickOutDialog(kickedUserId);
            }
            if (giftsView != null) {
                giftsView.refreshUserInfo();
            }
        }
    }

    protected abstract RoomIdEntity getRoomIdEntity();

    @Subscribe
    public void refreshRankData(RankRefreshEvent refreshEvent) {
        if (refreshEvent == null || rankList == null) {
            return;
        }

        // Adds the event's count to an existing entry for the same user. For example, user A with
        // count 5 and an event of 3 ends with 8. An unknown user is appended with the current
        // time.
        boolean hasOldEntity = false;
        if (rankList.size() > 0) {
            for (RankItem item : rankList) {
                if (item.getUserId().equals(refreshEvent.getUserId())) {
                    item.setCount(item.getCount() + refreshEvent.getCount());
                    hasOldEntity = true;
                    break;
                }
            }
        }
        if (!hasOldEntity) {
            RankItem item = new RankItem();
            item.setCount(refreshEvent.getCount());
            item.setNewGrade(refreshEvent.getNewGrade());
            item.setUserName(refreshEvent.getUserName());
            item.setUserId(refreshEvent.getUserId());
            item.setAvatar(refreshEvent.getAvatar());
            item.setTime(System.currentTimeMillis());
            rankList.add(item);
        }

        // Sorts by RankItem's natural order, keeps at most 10 entries and posts them as a refresh
        // through showRankList.
        Collections.sort(rankList);
        if (rankList.size() > 10) {
            rankList = rankList.subList(0, 10);
        }
        showRankList(true, rankList);
    }

    @Subscribe
    public void showInputEvent(ResultEvent resultEvent) {
        if (liveBottomView == null) {
            return;
        }
        if (resultEvent == null) {
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        boolean isPortait = orientation == Configuration.ORIENTATION_PORTRAIT;
        String category = resultEvent.getMessage();
        // In portrait the event's message opens the chat send dialog. In landscape it becomes the
        // player control's page tag instead.
        if (isPortait) {
            liveBottomView.showChatSendDialog(category);
        } else {
            LiveMediaPlayerControl control = getChatView();
            if (control != null) {
                control.setPageTag(category);
            }
        }
    }

    protected abstract AbstractLiveMediaPlayerView getMediaPlayerView();

    @Subscribe
    public void updateSubEvent(SubscribeEvent subscribeEvent) {
        // Only applied when the follow button is enabled for this SDK build.
        if (SdkConfig.isShowFollow && btnSub != null) {
            btnSub.setSubInfo(subscribeEvent.getSubInfo());
        }
    }

    protected abstract String getReportTag();

    /**
     * Input callbacks from the chat area that can switch rooms or hide the bottom bar.
     */
    protected LiveInputView liveInputView = new LiveInputView() {
        @Override
        public void showInputHint(String domain) {
            try {
                RoomIdEntity entity = new RoomIdEntity();
                // The domain must be a decimal room id. A non-numeric value throws
                // NumberFormatException, which is caught and printed, and no room is entered.
                entity.setRoomId(Integer.valueOf(domain));
                enterRoom(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void setInputVisible(boolean isVisible) {
            if (liveBottomView == null) {
                return;
            }
            // Passing true hides the bar and sets isBottomHidden. Passing false clears the flag
            // but shows the bar again only when the first page is showing.
            isBottomHidden = isVisible;
            if (isVisible) {
                liveBottomView.setVisibility(View.GONE);
            } else if (viewPager.getCurrentItem() == 0) {
                liveBottomView.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void refreshRoom() {
        if (getChatListFragment() != null) {
            // Resets the chat list's activity web view when the fragment exists.
            getChatListFragment().resetActWebView();
        }
    }

    @Override
    public void finishRoom() {
        Logger2.info("initData main");
        // Builds the pager first, then plays the subclass's initial URL when it has one and shows
        // it as a toast.
        initPager();
        String initialTitle = getInitialTitle();
        if (!TextUtils.isEmpty(initialTitle)) {
            presenter.showToast(initialTitle);
            getMediaPlayerView().playUrl(initialTitle);
        }

        rlRootView.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        // The first call loads the room through the controller and sets isDataLoaded. From then
        // on, enterRoom also resets the screen and enters rooms through the presenter.
        if (!isDataLoaded) {
            roomController.showLoading();
            isDataLoaded = true;
        }
        SelteRelSdk.getInstance().getApi().autoSyncInfo(this);
        showGuildViewIfNeeded();
    }

    /**
     * False until the first finishRoom call. It gates the reset-and-enter branch of enterRoom.
     */
    private boolean isDataLoaded;

    /**
     * Reports keyboard changes by comparing the screen height with the visible window height. With
     * a 1920 screen and a visible frame of 1100, the difference of 820 is more than 1920 / 3 =
     * 640, so the keyboard counts as shown.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //判断窗口可见区域大小
            Rect rect = new Rect();
            rlRootView.getRootView().getWindowVisibleDisplayFrame(rect);

            //获取屏幕的高
            int screenHeight = ScreenUtil2.getInstance().getScreenHeight();
            int heightDifference = screenHeight - rect.height();
            //当键盘的高超过某个界限值时，说明很可能键盘已经由收起变为弹出
            boolean isShow = heightDifference > (screenHeight / 3);
            // Only changes of state are passed on, so repeated layout passes with the same result
            // do not toggle the gift views again.
            if (isKeyboardShowing != isShow) {
                BaseLiveActivity.this.onKeyboardVisibilityChanged(isShow);
                isKeyboardShowing = isShow;
            }
        }
    };
}
