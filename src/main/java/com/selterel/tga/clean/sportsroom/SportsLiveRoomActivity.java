/*
 * Runs a sports live room screen on top of the base live activity, adding club selection, PK match
 * state and a sports tab layout. The presenter calls back through the SportsRoomLiveView methods
 * with the match model, club info, skin, followers and room info. Most of these feed the inner
 * SportRoomController and the gift window, and the controller calls back into the activity to
 * switch rooms, open club panels or finish. Setup order matters: createPresenter injects the
 * presenter before it builds the controller, and setFullscreen builds the tab provider that
 * createFragments and createTitles read. Club names and room info reach the gift window through
 * sendGiftToRoom, which posts to the main handler and remembers the last club name.
 */
package com.selterel.tga.clean.sportsroom;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.basedomain.entity.clean.sport.SportSkinInfo;
import com.selterel.basedomain.event.TaskProgressEvent;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;
import com.selterel.livecore.gift.GiftArgs;
import com.selterel.tga.R;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.component.ActivityComponent;
import com.selterel.tga.clean.contributelist.ContributeListFactory;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.selterel.tga.clean.liveroom.LiveRoomView;
import com.selterel.tga.clean.liveroom.base.AbstractLiveMediaPlayerView;
import com.selterel.tga.clean.liveroom.base.BaseLiveActivity;
import com.selterel.tga.clean.liveroom.chatlist.ChatListFragment;
import com.selterel.tga.clean.sportsroom.view.SportSupportTeamDialogFragment;
import com.selterel.tga.clean.sportsroom.view.SportsLiveMediaPlayerView;
import com.selterel.tga.player.PlayerDefaults;
import com.selterel.tga.view.MyDialog;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.prinerex.andjump.api.PrineRex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportsLiveRoomActivity extends BaseLiveActivity implements
        SportsRoomLiveView {

    /**
     * Only assigned on the first setFullscreen call; createFragments, createTitles and
     * setGiftsVisibleForKeyboard dereference it, so they depend on that call having run.
     */
    private SportsTabProvider tabProvider;
    /**
     * The team picker built in hideAgainst; it is kept so a visible one can be dismissed before a
     * new one is shown.
     */
    private SportSupportTeamDialogFragment supportDialog;
    /**
     * The PK room dialog from showPkRoomDialog; an added one is dismissed before it is replaced.
     */
    private SportPkRoomOpenDialogFragment pkDialog;

    /**
     * Wrapper built in createRoomController; SportRoomController.enterRoom sends room changes
     * through it.
     */
    private LiveRoomView roomListener;

    @Inject
    SportsRoomPresenter presenter;

    /**
     * Assigned by the generated view binding; it must be bound before setTranslucentFlag,
     * showPkRoomDialog or setFullscreen run, since they use it directly.
     */
    @BindView(R.id.lay_down)
    SportsLiveMediaPlayerView liveMediaPlayerView;

    /**
     * Filled by QtSportsLiveRoomActivity.inject and overwritten by setLiveType; used for the
     * presenter, joins, task progress filtering and getRoomIdEntity.
     */
    @PrineRex
    int roomId;

    @PrineRex
    RoomStatus roomStatus;

    @PrineRex
    String roomAlias;

    /**
     * Starts as the injected value and is replaced by onRoomTitleReady; getRoomIdEntity copies it
     * on each call.
     */
    @PrineRex
    String domain;

    @PrineRex
    TabRefreshEvent tabRefreshEvent;

    /**
     * Latest model from showAgainst, set to null by hideLoading; showGuildViewIfNeeded reads it.
     */
    private SportAgainstModel againstModel;

    private boolean initialized = false;

    /**
     * Created in createPresenter(ActivityComponent) only after injection, because it needs the
     * presenter's use case; onDestroy null-checks it.
     */
    private SportRoomController sportRoomController;

    @Override
    protected void resetLiveState() {
        super.resetLiveState();
        if (getLiveBottomView() != null)
            getLiveBottomView().setBottomVisible(false);

        sportRoomController.release();
    }

    @Override
    protected String getInitialTitle() {
        return roomAlias;
    }

    @Override
    protected String getReportTag() {
        return "sport_window_room";
    }

    @Override
    public TabRefreshEvent getTabRefreshEvent() {
        return tabRefreshEvent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sports_room;
    }

    @Override
    protected int getFromType() {
        return 5;
    }

    /**
     * Wraps the base room controller and forwards every callback unchanged, except two: showError
     * opens the sport contribute list dialog, and onRefreshComplete asks the presenter to reload
     * data.
     */
    @Override
    protected LiveRoomView createRoomController() {
        final LiveRoomView liveRoomView = super.createRoomController();
        roomListener = new LiveRoomView() {

            @Override
            public void showLoading() {
                liveRoomView.showLoading();
            }

            @Override
            public void showRoomIndex(int index) {
                liveRoomView.showRoomIndex(index);
            }

            @Override
            public void showRoom(RoomIdEntity roomIdEntity) {
                liveRoomView.showRoom(roomIdEntity);
            }

            @Override
            public void showRefreshState(boolean isRefreshable) {
                liveRoomView.showRefreshState(isRefreshable);
            }

            @Override
            public boolean handleUrl(String url) {
                return liveRoomView.handleUrl(url);
            }

            @Override
            public void hideLoading() {
                liveRoomView.hideLoading();
            }

            @Override
            public void showError() {
                // getRoomIdEntity never returns null, so in practice liveRoomInfo decides; missing
                // base room info gives an empty user id.
                if (getRoomIdEntity() != null && liveRoomInfo != null) {
                    DialogFragment contributeDialog = ContributeListFactory.createSportContributeDialog(sportRoomController.getAgainstModel(), getRoomIdEntity().getRoomId(), liveRoomInfo.getBaseRoomInfo() == null ? ""
                            : liveRoomInfo.getBaseRoomInfo().getUserId());
                    if (contributeDialog != null && !contributeDialog.isAdded()) {
                        contributeDialog.show(getSupportFragmentManager(), "SportsLive");
                    }
                }
            }

            @Override
            public void onRefreshComplete() {
                presenter.refreshData();
            }
        };
        return roomListener;
    }

    /**
     * Returns the logo of the club whose data id equals roomId, otherwise club B's logo. It
     * returns empty when there is no model or either club is missing. Example: clubA id 12, clubB
     * id 30; roomId 12 gives A's logo, while roomId 30 or 7 gives B's.
     */
    public String showGuildViewIfNeeded() {
        if (ConnectivityUtils.isNull(againstModel)) return "";
        if (!ConnectivityUtils.isNull(againstModel.getClubA(), againstModel.getClubB())) {
            return againstModel.getClubA().getClubDataId() == roomId ? againstModel.getClubA().getLogo()
                    : againstModel.getClubB().getLogo();
        }

        return "";
    }

    /**
     * Instead of a loading indicator, the controller checks whether the room should switch.
     */
    @Override
    public void showLoading() {
        sportRoomController.checkRoomSwitch();
    }

    /**
     * Clearing the model through updateAgainstModel releases the controller, turns PK state off
     * and shows the bottom bar.
     */
    @Override
    public void hideLoading() {
        updateAgainstModel(null);
    }

    /**
     * Confirm dismisses the dialog and asks the presenter to open room details; cancel only
     * dismisses.
     */
    @Override
    public void showError() {
        MyDialog dialog = new MyDialog.Builder(this)
                .setLayoutRes(R.layout.sport_dialog_layout)
                .setMessage(getResources().getString(R.string.recharge_info))
                .setNegativeTextColor(getResources().getColor(R.color.light_gray_0_6))
                .setPositiveButton(R.string.confirm_dlg_btn_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.openRoomDetail();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Delegates to createPresenter(ActivityComponent), which injects the presenter and builds the
     * controller.
     */
    @Override
    @NonNull
    public BaseComponent createComponent(@NonNull ActivityComponent activityComponent) {
        return createPresenter(activityComponent);
    }

    @Override
    public void initComponent() {
        // Injection must run before super.initComponent so that roomId, roomAlias and the other
        // @PrineRex fields are set before the base class uses them.
        QtSportsLiveRoomActivity.inject(this);
        super.initComponent();
    }

    @Override
    protected void initData(Bundle mIntent) {
        // Turns translucency off, puts the bottom bar in sport mode, hands roomId to the
        // presenter, and loads user tasks in the gift view with from value 5.
        super.initData(mIntent);
        setTranslucentFlag(false);
        if (getLiveBottomView() != null) {
            getLiveBottomView().enableSportMode();
        }

        presenter.setRoomId(roomId);
        if (getGiftsView() != null) {
            getGiftsView().getUserTaskList();
            getGiftsView().setFrom(5);
        }
    }

    @Override
    public void showPollMsg(PollMsgBean pollMsgBean) {
        super.showPollMsg(pollMsgBean);
        // After the base handling, the message also goes to the chat list when page 0 holds one.
        if (getChatListFragment() != null) {
            getChatListFragment().showPollMsg(pollMsgBean);
        }
    }

    @Override
    public void showPollMsgWithIndex(PollMsgBean pollMsgBean, int index) {
        Logger2.debug("接收到送礼消息：" + pollMsgBean.getScores());
        // When the message carries a sport room id, its host name is replaced with the club name
        // the presenter maps to that id, before the base class handles it.
        if (!TextUtils.isEmpty(pollMsgBean.getSportRoomId()) && presenter != null) {
            pollMsgBean.setHostName(presenter.getClubName(NumberUtil.parseInt(pollMsgBean.getSportRoomId()).intValue()));
        }
        super.showPollMsgWithIndex(pollMsgBean, index);
    }

    @Override
    public void showRoomInfo(LiveRoomInfo roomInfo) {
        super.showRoomInfo(roomInfo);
        // The sport use case gets the host user id from the same base room info.
        if (presenter != null && roomInfo != null && roomInfo.getBaseRoomInfo() != null) {
            presenter.getSportRoomUseCase()
                    .setHostUserId(roomInfo.getBaseRoomInfo().getUserId());
            // liveRoomInfo is only replaced when a base room info is present; sendGiftToRoom
            // skips the gift window update while it is null.
            this.liveRoomInfo = roomInfo;
        }
    }

    @Override
    public void showRoomActivity(RoomActInfo info) {
        // Nothing happens without info or a chat list; a sports chat list also drops its activity
        // web view after showing the activity.
        if (info != null && getChatListFragment() != null) {
            getChatListFragment().showActivity(info);
            if (getChatListFragment() instanceof SportsChatListFragment) {
                ((SportsChatListFragment) getChatListFragment()).removeActWebView();
            }
        }
    }

    @Override
    public void showClubInfo(SportAgainstModel.ClubInfo clubInfo) {
        // Tells the controller, shows the success toast and turns translucency on. It then resets
        // the gift view to the current room with this club's data id and sends the club's room and
        // name to the gift window.
        sportRoomController.notifyClubInfo(clubInfo);

        showSupportToast(clubInfo);
        setTranslucentFlag(true);

        if (getGiftsView() != null) {
            getGiftsView().resetState();
            getGiftsView().setCurrentRoomId(String.valueOf(getRoomIdEntity().getRoomId()));
            getGiftsView().setSportClubId(clubInfo.getClubDataId() + "");
        }

        sendGiftToRoom(clubInfo.getRoomId(), clubInfo.getClubName());
    }

    @Override
    public void showClubState(SportAgainstModel.ClubInfo clubInfo, boolean state) {
        sportRoomController.notifyClubFollow(clubInfo, state);
    }

    @Override
    public void showAgainst(SportAgainstModel againstModel) {
        updateAgainstModel(againstModel);
    }

    @Override
    public void showSkin(SportSkinInfo sportSkinInfo) {
        // A null skin leaves the controller's current skin unchanged.
        if (sportSkinInfo != null) {
            sportRoomController.updateSkinInfo(sportSkinInfo);
        }
    }

    @Override
    protected void onRoomTitleReady(String string) {
        // The title becomes the domain that getRoomIdEntity copies.
        domain = string;
    }

    @Override
    public void showClubLogo(String price, final SportAgainstModel.ClubInfo clubInfo) {
        // Asks the user to confirm paying the price to change the supported club; on confirm the
        // presenter removes the club by its data id. Nothing is shown without a price or club.
        if (!TextUtils.isEmpty(price) && clubInfo != null) {
            String content = String.format("支付%s云币,更换支持球队", price);
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder(content);
            // The span skips the two leading characters and covers the price plus the two
            // characters after it; with price "30" it colors indices 2 to 6.
            priceBuilder.setSpan(new ForegroundColorSpan(0xFFFF7E00), 2, 2 + 2 + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            MyDialog dialog = new MyDialog.Builder(this)
                    .setLayoutRes(R.layout.sport_dialog_layout)
                    .setMessage(priceBuilder)
                    .setPositiveButton(R.string.confirm_dlg_btn_txt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            presenter.removeClub(clubInfo.getClubDataId());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();

            dialog.setCancelable(true);
            dialog.show();
        }
    }

    @Override
    public void showFollowers(List<Long> followers) {
        // A null list keeps the controller's previous follower ids; the log only records whether
        // the list was null.
        if (followers != null) {
            sportRoomController.setUserIds(followers);
        }
        Logger2.debug("比分信息：" + (followers == null));
    }

    @NonNull
    public SportsLiveRoomComponent createPresenter(@NonNull ActivityComponent activityComponent) {
        // The presenter must be injected before the controller is built, since the controller
        // takes the presenter's use case.
        SportsLiveRoomComponent component = activityComponent.sportsRoomComponent(new SportsRoomModule());
        component.inject(this);
        sportRoomController = new SportRoomController(this, presenter.getSportRoomUseCase());
        return component;
    }

    @Override
    public PresenterLifecycle createPresenter() {
        return initRoom();
    }

    @Override
    public void initPager() {
    }

    @Override
    public void setLiveType(int lType) {
        // Stored as roomId, so later joins and room id entities use this value.
        roomId = lType;
    }

    @Override
    public void hideClub(SportAgainstModel.ClubInfo clubInfo) {
        // Same gift view reset as showClubInfo, without the toast. It passes no club name, so in
        // PK rooms sendGiftToRoom falls back to the last remembered name.
        if (clubInfo != null) {
            sportRoomController.notifyClubInfo(clubInfo);
            if (getGiftsView() != null) {
                getGiftsView().resetState();
                getGiftsView().setCurrentRoomId(String.valueOf(getRoomIdEntity().getRoomId()));
                getGiftsView().setSportClubId(clubInfo.getClubDataId() + "");
            }
            setTranslucentFlag(true);
            sendGiftToRoom(clubInfo.getRoomId(), null);
        }
    }

    @Override
    public void hideAgainst(SportAgainstModel againstModel) {
        // The picker is only shown for a model with PK info, and a visible picker is replaced;
        // picking a club dismisses it and asks the presenter to select that club by data id.
        if (againstModel == null) return;
        if (againstModel != null && !againstModel.hasPkInfo()) return;
        if (supportDialog != null && supportDialog.isVisible()) {
            supportDialog.dismiss();
        }

        // Marks which room is current before the picker is built from the model.
        againstModel.setCurrentRoomId(roomId);
        supportDialog = SportSupportTeamDialogFragment.newInstance(againstModel);
        supportDialog.setSupportTeamListener(new SportSupportTeamDialogFragment.SupportTeamListener() {
            @Override
            public void onSupportTeam(SportAgainstModel.ClubInfo clubInfo) {
                supportDialog.dismiss();
                presenter.selectClub(clubInfo.getClubDataId());
            }
        });
        supportDialog.show(getSupportFragmentManager(), null);
    }

    public SportsRoomPresenter initRoom() {
        return presenter;
    }

    @Override
    public void highlightClub(SportAgainstModel.ClubInfo clubInfo) {
        // Like showClubInfo without the toast, but the gift window is updated before the
        // controller hears of the club.
        if (clubInfo != null) {

            setTranslucentFlag(true);

            if (getGiftsView() != null) {
                getGiftsView().resetState();
                getGiftsView().setCurrentRoomId(String.valueOf(getRoomIdEntity().getRoomId()));
                getGiftsView().setSportClubId(clubInfo.getClubDataId() + "");
            }

            sendGiftToRoom(clubInfo.getRoomId(), clubInfo.getClubName());
            sportRoomController.notifyClubInfo(clubInfo);
        }
    }

    /**
     * Posts to the main handler, so the update runs after the current message; the roomId
     * parameter hides the field of the same name.
     */
    private void sendGiftToRoom(final int roomId, final String clubName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stored before the room info check, so a later call without a name can still use
                // it even if this one sends nothing.
                if (!TextUtils.isEmpty(clubName)) {
                    lastClubName = clubName;
                }
                if (liveRoomInfo == null) {
                    return;
                }
                // Missing base room info sends an empty domain.
                String domain = liveRoomInfo.getBaseRoomInfo() != null ? liveRoomInfo.getBaseRoomInfo().getDomain() : "";
                // In a PK room, the given club name goes to the gift window, or lastClubName when
                // the name is empty; outside PK rooms null is sent.
                GiftArgs.Companion
                        .sendRoomInfo(SportsLiveRoomActivity.this,
                                roomId + "",
                                domain,
                                liveRoomInfo.getHostName(),
                                liveRoomInfo.hasPkInfo() ? (TextUtils.isEmpty(clubName) ? lastClubName : clubName) : null);
            }
        });
    }

    /**
     * True when this activity is on top and already shows the given room.
     */
    public static boolean isCurrentRoom(String roomKey, Context context) {
        // liveRoomId belongs to the base class. An empty key never matches.
        return !TextUtils.isEmpty(roomKey) && ActivityStack.isProcessRunning(SportsLiveRoomActivity.class.getName(), context)
                && roomKey.equals(String.valueOf(liveRoomId));
    }

    /**
     * Created while the activity is constructed, so it posts to that thread's looper, which for an
     * activity is the main thread.
     */
    private Handler mainHandler = new Handler();

    @Override
    public List<Fragment> createFragments() {
        // Reads the tab provider built in setFullscreen.
        return tabProvider.getFragmentList();
    }

    @Override
    protected void shareRoom(String t) {
        super.shareRoom(t);
    }

    /**
     * Held so setFullscreen can detach the previous listener before it adds a new one.
     */
    private ViewPager.SimpleOnPageChangeListener pageListener;

    /**
     * First pager fragment when it is a sports chat list, cached by setGiftsVisibleForKeyboard;
     * room info and task progress go to it.
     */
    private SportsChatListFragment sportsChatListFragment;

    /**
     * Runs when the controller auto-switches rooms. With the sport room open, any added PK dialog
     * is replaced by one for the controller's current match, and player controls are hidden;
     * watching from it refreshes the controller. Otherwise the player gets screen angle 1 and
     * visible controls.
     */
    private void showPkRoomDialog() {

        if (presenter.isSportRoomOpen()) {
            if (pkDialog != null && pkDialog.isAdded())
                pkDialog.dismissAllowingStateLoss();
            pkDialog = SportPkRoomOpenDialogFragment.newInstance(sportRoomController.getCurrentAgainst());
            pkDialog.setWatchListener(new SportPkRoomOpenDialogFragment.WatchListener() {
                @Override
                public void onWatch() {
                    sportRoomController.refresh();
                }
            });
            pkDialog.show(getSupportFragmentManager(), null);

            liveMediaPlayerView.setControlsVisible(false);
        } else {
            liveMediaPlayerView.changeScreenAngle(1);
            liveMediaPlayerView.setControlsVisible(true);
        }
    }

    /**
     * Last non-empty club name passed to sendGiftToRoom; setFullscreen clears it when room info
     * exists.
     */
    private String lastClubName = null;

    @Override
    protected void setTranslucentFlag(boolean val) {
        // Keeps the player view's window mode in step with the translucent flag.
        super.setTranslucentFlag(val);
        liveMediaPlayerView.trackWindowMode(val);
    }

    @Override
    public void showToastMessage(String msg) {
        ToastUtil2.showToastText(getApplicationContext(), msg);
    }

    /**
     * Switches the tab set for the given mode and rebuilds the fragments. The first fragment is
     * cached only when it is a sports chat list; otherwise the earlier cache stays.
     */
    public void setGiftsVisibleForKeyboard(boolean isVertical) {
        tabProvider.switchTabs(isVertical);
        List<Fragment> fragments = tabProvider.buildFragments();
        if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof SportsChatListFragment) {
            sportsChatListFragment = (SportsChatListFragment) fragments.get(0);
        }
    }

    /**
     * Rebuilds the pager for full or normal view. The old page listener is dropped first, so
     * repeated calls do not stack listeners. The tab provider must exist before the tabs are
     * rebuilt and super.initPager runs. Only after that are room info, pending task progress and
     * PK state pushed into the new chat fragment and gift window.
     */
    @Override
    public void setFullscreen(final boolean isFullView) {
        if (pageListener != null) {
            getViewPager().removeOnPageChangeListener(pageListener);
            pageListener = null;
        }
        if (tabProvider == null) {
            tabProvider = new SportsTabProvider(liveInputView, sportRoomController);
        }
        if (isFullView) {
            getTabLayout().setFixTabWidth(0.21f);
        } else {
            getTabLayout().setFixTabWidth(0);
        }

        // The page listener is only installed in full view.
        if (isFullView) {
            pageListener = new ViewPager.SimpleOnPageChangeListener() {
                int scrollState;

                // Tab 3 is acted on only once scrolling has settled. When the quiz on it needs a
                // login, the login page opens and the pager jumps back to tab 0; the PK tab visit
                // is reported either way.
                protected void handlePage(int position) {
                    if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                        if (position == 3) {
                            if (sportRoomController.isLive())
                                getViewPager().setCurrentItem(0);
                            if (isFullView)
                                EventReporter.reportPkTab(roomId);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    // The state is stored before handlePage, so a swipe onto tab 3 is handled once
                    // the state turns idle, using the current item.
                    scrollState = state;
                    handlePage(getViewPager().getCurrentItem());
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    handlePage(position);
                }
            };

            getViewPager().addOnPageChangeListener(pageListener);
        }

        setGiftsVisibleForKeyboard(isFullView);
        super.initPager();
        resetBottomView();

        liveMediaPlayerView.setSportRoomController(sportRoomController);

        // The new fragment gets the current room info and PK flag.
        if (sportsChatListFragment != null && liveRoomInfo != null) {
            sportsChatListFragment.updateRoomInfo(liveRoomInfo);
            sportsChatListFragment.setSportPK(liveRoomInfo.hasPkInfo());
        }

        // Replays task progress that arrived before a sports chat list existed.
        if (sportsChatListFragment != null && pendingProgress != null) {
            sportsChatListFragment.updateTaskProgress(pendingProgress);
        }

        // With room info present, the remembered club name is cleared and the gift window is reset
        // for the room's PK state.
        if (liveRoomInfo != null) {
            lastClubName = null;
            applyPkState(liveRoomInfo.hasPkInfo());
        }
    }

    /**
     * A null or invalid model releases the controller, while a valid one is posted on the default
     * EventBus. Either way the controller gets the model, PK state follows hasPkInfo (false for
     * null) and the bottom bar is shown.
     */
    private void updateAgainstModel(SportAgainstModel againstModel) {
        this.againstModel = againstModel;

        if (againstModel == null || !againstModel.isValid())
            sportRoomController.release();
        else
            EventBus.getDefault().post(againstModel);

        sportRoomController.updateRoomInfo(againstModel);
        applyPkState(againstModel != null && againstModel.hasPkInfo());
        setRoomListenerActive(againstModel);
    }

    /**
     * The model is not read; the bottom bar is made visible whenever there is one.
     */
    private void setRoomListenerActive(SportAgainstModel againstModel) {
        if (getLiveBottomView() != null)
            getLiveBottomView().setBottomVisible(true);
    }

    private void applyPkState(boolean isPk) {
        // Nothing happens without a gift view. Otherwise the view is reset to the current room and
        // translucency turns on. Room info is then re-sent with the field roomId and no club name.
        if (getGiftsView() != null) {
            // The gift window's from value is 4 in PK rooms and 5 otherwise, matching the 5 set in
            // initData.
            int from = isPk ? 4 : 5;
            getGiftsView().setFrom(from);
            getGiftsView().resetState();
            getGiftsView().setCurrentRoomId(String.valueOf(getRoomIdEntity().getRoomId()));
            setTranslucentFlag(true);
            sendGiftToRoom(roomId, null);
        }
    }

    @Override
    protected int getRoomTypeForJoin() {
        // The join room type is the room id.
        return roomId;
    }

    private void showSupportToast(SportAgainstModel.ClubInfo clubInfo) {
        // Shows a short centered toast with the club name; nothing is shown when the name is
        // empty.
        if (clubInfo != null && !TextUtils.isEmpty(clubInfo.getClubName())) {
            Toast toast = new Toast(this);
            TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.dark_toast_layout, null);
            toast.setView(view);

            String message = String.format(getString(R.string.toast_support_team_succ), clubInfo.getClubName());
            SpannableStringBuilder builder = new SpannableStringBuilder(message);
            // Everything from the seventh character to the end of the formatted message is
            // colored.
            builder.setSpan(new ForegroundColorSpan(0xFFFFCC00), 6, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.setText(builder);

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Only checkSendAuthority has logic: a gift send goes ahead only when the presenter's
        // checkPkAllowed returns true for the request; the other callbacks do nothing.
        getGiftsView().setOnSendGiftCallback(new PluGiftWindow.GiftWindowCallback() {

            @Override
            public void onWindowStatus(boolean isShowing) {

            }

            @Override
            public boolean checkSendAuthority(RoomItemReq req) {
                return presenter.checkPkAllowed(req);
            }

            @Override
            public void onVisible(boolean isVisible) {

            }

            @Override
            public void onEnvelopeStatus(boolean isShow) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller's room view is cleared after the base teardown.
        if (sportRoomController != null)
            sportRoomController.clearRoomView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes a process-wide static play state: 0 on pause and 2 on resume.
        PlayerDefaults.playState = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayerDefaults.playState = 2;
    }

    /**
     * Adapts the shared sport room presenter to this screen. Its hooks open the PK dialog, enter a
     * room through roomListener, and hand club selection and subscription to the injected
     * presenter. enterRoom relies on roomListener, which exists only after createRoomController.
     */
    private class SportRoomController extends BaseSportRoomPresenter {
        public SportRoomController(Context context, SportRoomUseCase sportRoomUseCase) {
            super(context, sportRoomUseCase);
        }

        @Override
        protected void autoSwitchRoom() {
            showPkRoomDialog();
        }

        @Override
        protected void enterRoom(RoomIdEntity roomIdEntity) {
            roomListener.showRoom(roomIdEntity);
        }

        @Override
        public void selectClub(SportAgainstModel.ClubInfo clubInfo) {
            Logger2.log("sportliveRoom joinSportRoom");
            SportsLiveRoomActivity.this.presenter.showClubPanel(clubInfo);
        }

        @Override
        public void updateClub(SportAgainstModel.ClubInfo clubInfo, boolean isSubscribe) {
            SportsLiveRoomActivity.this.presenter.subscribeClub(clubInfo, isSubscribe);
        }

        /**
         * An ended match closes this screen.
         */
        @Override
        protected void onMatchEnded() {
            finish();
        }
    }

    @Override
    protected RoomIdEntity getRoomIdEntity() {
        // Reuses one lazily created entity and refreshes its domain and roomId on every call, so
        // callers see current values and never get null.
        if (roomIdEntity == null) {
            roomIdEntity = new RoomIdEntity();
        }
        roomIdEntity.setDomain(domain);
        roomIdEntity.setRoomId(roomId);
        return roomIdEntity;
    }

    @Override
    public List<String> createTitles() {
        // Copies the provider's titles into a new mutable list.
        ArrayList<String> strings = new ArrayList<>();
        Collections.addAll(strings, tabProvider.getTitles());
        return strings;
    }

    private RoomIdEntity roomIdEntity;

    /**
     * Latest progress event received while no sports chat list existed.
     */
    private TaskProgressEvent pendingProgress;

    /**
     * Delivered on the main thread, and events for other rooms are dropped. Without a sports chat
     * list, the event is kept for setFullscreen to replay, and a later event overwrites an earlier
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRoomTaskProgress(TaskProgressEvent eProgress) {
        if (eProgress.getRoomId() != roomId || eProgress == null) {
            return;
        }

        if (sportsChatListFragment != null) {
            sportsChatListFragment.updateTaskProgress(eProgress);
        } else {
            pendingProgress = eProgress;
        }
    }

    @Override
    protected ChatListFragment getChatListFragment() {
        // Page 0 of the pager when it is a chat list, otherwise null, which callers check for.
        Fragment pagerFragment = getPagerFragment(0);
        if (pagerFragment instanceof ChatListFragment) {
            return (ChatListFragment) pagerFragment;
        }
        return null;
    }

    @Override
    protected AbstractLiveMediaPlayerView getMediaPlayerView() {
        return liveMediaPlayerView;
    }
}
