/*
 * Hosts a live room's gift area: a combo banner, red and gift envelopes, a countdown, an activity
 * combo bar and a task list, and routes every gift send. Sends start in the gift list dialog, the
 * custom-number dialog, the activity combo view, the gift envelope or an EventBus post. All of
 * them reach itemConfigs.sendGift with the one shared sendResultListener. That listener reports to
 * giftPresenter, then passes combo counts to either outerSendListener or mActivityComboView,
 * chosen by activityGiftMode. The callbacks share selectedGift, userName, userId, pendingGift and
 * fromType. Room, target-user and activity-item updates arrive through handleGiftEvent.
 */
package com.selterel.tga.clean.commonlive.giftwindow;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.ui.R;
import com.selterel.base.utils.ToastUtil;
import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.RoomGifts;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.usecase.callback.GiftSendCallback;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;
import com.selterel.livecore.gift.GetRoomItemConfigs;
import com.selterel.livecore.gift.GiftArgs;
import com.selterel.livecore.gift.cutom.CustomNumInputDialog;
import com.selterel.livecore.gift.dialog.GiftListDialog;
import com.selterel.livecore.gift.envelope.giftenvelope.GiftEnvelopeView;
import com.selterel.livecore.gift.envelope.moneyenvelope.RedEnvelopeView;
import com.selterel.livecore.gift.giftdialog.GiftListFragment;
import com.selterel.livecore.gift.sendwindow.ComboView;
import com.selterel.livecore.gift.sendwindow.activity.ActivityComboView;
import com.selterel.livecore.gift.window.GiftWindowManager;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownView;
import com.selterel.tga.clean.commonlive.giftview.ComboGiftView;
import com.selterel.tga.clean.commonlive.giftview.GiftBannerData;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.event.FollowEvent;
import com.selterel.tga.clean.view.roomtaskview.RoomTaskView;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.sdk.LoginSuccessAction;
import com.selterel.util.format.MoneyFormatter;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.util.misc.ClickThrottle;
import com.selviren.liveroom.utils.Constants;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * The three interfaces each have a role. LifecycleObserver receives the hooks at the end of the
 * class. ResultCallback.run is what initView hands to GiftArgs.loadConfigs. UserTaskView is the
 * presenter's target for task data.
 */
public class PluGiftWindow extends DaggerFrameLayout implements LifecycleObserver, ResultCallback, GiftSendPresenter.UserTaskView {
    /**
     * These views are bound from the layout ids, so most uses null-check them. initListeners
     * dereferences several of them directly.
     */
    @BindView(R.id.key_s)
    ComboGiftView mComboGiftView;

    @BindView(R.id.key_f)
    RedEnvelopeView mRedEnvelopeView;

    @BindView(R.id.key_d)
    GiftEnvelopeView mGiftEnvelopeView;

    @BindView(R.id.key_h)
    CountdownView mCountdownView;

    @BindView(R.id.key_a)
    ActivityComboView mActivityComboView;

    @BindView(R.id.key_g)
    RoomTaskView mRoomTaskView;

    /**
     * Filled by bindPresenter through the ViewInjector, so it is null until injection.
     * sendComboGift, loginAction, the custom-number listener and refreshRoomState call it without
     * a null check.
     */
    @Inject
    GiftSendPresenter giftPresenter;

    @Inject
    AppNavigator accountNavigator;

    /**
     * The single internal result callback handed to every itemConfigs.sendGift call. It is created
     * inside initListeners and stays null until that code is reached.
     */
    private GiftSendCallback sendResultListener;
    /**
     * Two time slots used by ClickThrottle.isFastClick to drop repeated opens of the gift dialog
     * within 300 ms.
     */
    public long[] clickTimes = new long[2];
    /**
     * Looked up in initView. An ACTION_DOWN on it is routed to closeTopPanel.
     */
    private RelativeLayout fullPanel;
    /**
     * Supplied by the gift list dialog on each of its sends. It receives send success always, and
     * combo counts only while activityGiftMode is false.
     */
    private GiftSendCallback outerSendListener;
    /**
     * Host callback set through setOnSendGiftCallback. While it is null, the dialog and
     * activity-combo authority checks pass and status notifications are dropped.
     */
    private GiftWindowCallback sendGiftCallback;
    private CustomNumInputDialog customNumDialog;
    /**
     * Target user for a send, taken from a handleGiftEvent type 2 bundle or from the dialog's
     * request. applyGiftParams copies it into a request only when both name and id are non-empty.
     * resetSendState and resetState clear it.
     */
    private String userName;
    private String userId;
    private String roomDomain;
    /**
     * Entry context, defaulting to 1 and changed by setFrom. In reportGiftClick, 0, 1 and 2 to 5
     * select the tier, room and show report families. When requests are built, 3 and 4-or-5 become
     * the last two flags of buildSendReq.
     */
    private int fromType = 1;
    private boolean portrait = true;
    /**
     * True when the dialog's last request carried enabledFlag TRUE. loginAction then resends that
     * gift once login succeeds.
     */
    private boolean pendingGift;
    /**
     * Once sendComboGift sets this, addComboByIOThread sends combo counts to mActivityComboView
     * instead of outerSendListener. A send from the gift list dialog sets it back to false.
     */
    private boolean activityGiftMode = false;
    /**
     * envelopeShowing and comboShowing together gate onEnvelopeStatus, so the host only hears a
     * change from whichever of the two is alone. For example, if the combo banner is showing and
     * the red envelope opens, nothing is sent. When the envelope then closes, nothing is sent
     * either. Only when the combo queue empties does the host get false.
     */
    private boolean envelopeShowing = false;
    /**
     * Sticky hide set only by a forced setGiftBarVisible call. While true, non-forced calls
     * cannot show the combo views again. resetState clears it.
     */
    private boolean envelopeHidden = false;
    private boolean comboShowing = false;

    /**
     * Last gift chosen. The custom-number dialog and loginAction send it. onSendSuccess needs it
     * to report a balance and reach outerSendListener. applyGiftParams reads its stock count.
     */
    private Gifts selectedGift;
    /**
     * ViewModel fetched for this context. It loads room gifts and performs sends.
     */
    private GetRoomItemConfigs itemConfigs;
    /**
     * Created lazily by ensureGiftDialog, then reused for the life of the view.
     */
    private GiftListDialog giftListDialog;
    private String hostName;
    private String clubName;
    /**
     * Set only from handleGiftEvent type 1, so it stays 0 until a room event arrives.
     * showGiftDialog passes it as a string.
     */
    private int roomId;
    private LifecycleRegistry lifecycleRegistry;


    public PluGiftWindow(Context context) {
        this(context, null);
    }

    public PluGiftWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance, right
     * after the superclass constructor.
     */
    public PluGiftWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * Builds a detail string and reports it under the event family picked by fromType. itemnum is
     * appended only if above 0 and itemindex only if 0 or more. For example, roomid 12, itemid 5,
     * itemnum 0 and itemindex 2 give "roomid:12,itemid:5,itemindex:2". Type 4 reports without the
     * string. Type 3 and any fromType outside 0 to 5 report nothing.
     */
    private void reportGiftClick(int roomid, int itemid, int itemnum, int itemindex, String title, int type) {
        StringBuilder sb = new StringBuilder();
        sb.append("roomid:").append(roomid);
        sb.append(",itemid:").append(itemid);
        if (itemnum > 0) {
            sb.append(",itemnum:").append(itemnum);
        }
        if (itemindex >= 0) {
            sb.append(",itemindex:").append(itemindex);
        }
        Logger2.info("礼物列表打点：" + sb.toString() + "type: " + type);
        switch (fromType) {
            case 0:
                if (type == 1) {
                    EventReporter.reportTierEvent(roomid, EventReporter.GiftStatKeys.TIER_SEND, sb.toString());
                } else if (type == 2) {
                    EventReporter.reportTierEvent(roomid, EventReporter.GiftStatKeys.TIER_RECHARGE, sb.toString());
                } else if (type == 4) {
                    EventReporter.reportTierEvent(roomid, EventReporter.GiftStatKeys.TIER_DETAIL);
                } else if (type == 5) {
                    EventReporter.reportTierEvent(roomid, EventReporter.GiftStatKeys.TIER_CLICK, sb.toString());
                } else if (type == 6) {
                    EventReporter.reportTierEvent(roomid, EventReporter.GiftStatKeys.TIER_DISMISS, sb.toString());
                } else if (type == 7) {
                    EventReporter.reportGiftItemEvent(title, "" + itemid);
                }
                break;
            case 1:
                if (type == 1) {
                    EventReporter.reportRoomEvent(roomid, EventReporter.GiftStatKeys.ROOM_SEND, sb.toString());
                } else if (type == 2) {
                    EventReporter.reportRoomEvent(roomid, EventReporter.GiftStatKeys.ROOM_RECHARGE, sb.toString());
                } else if (type == 4) {
                    EventReporter.reportRoomEvent(roomid, EventReporter.GiftStatKeys.ROOM_DETAIL);
                } else if (type == 5) {
                    EventReporter.reportRoomEvent(roomid, EventReporter.GiftStatKeys.ROOM_CLICK, sb.toString());
                } else if (type == 6) {
                    EventReporter.reportRoomEvent(roomid, EventReporter.GiftStatKeys.ROOM_DISMISS, sb.toString());
                } else if (type == 7) {
                    EventReporter.reportGiftItemEvent(title, "" + itemid);
                }
                break;
            // In the show family, types 5 and 6 produce no event.
            case 2:
            case 3:
            case 4:
            case 5:
                if (type == 1) {
                    EventReporter.reportShowEvent(roomid, EventReporter.GiftStatKeys.SHOW_SEND, sb.toString());
                } else if (type == 2) {
                    EventReporter.reportShowEvent(roomid, EventReporter.GiftStatKeys.SHOW_RECHARGE, sb.toString());
                } else if (type == 4) {
                    EventReporter.reportShowEvent(roomid, EventReporter.GiftStatKeys.SHOW_DETAIL);
                } else if (type == 7) {
                    EventReporter.reportGiftItemEvent(title, "" + itemid);
                }
                break;
        }
    }


    /**
     * Two things are copied in before the send. Name and id go in only when both are non-empty,
     * and the enabled flag is then set to a null Boolean. A selected gift with a stock count of 0
     * or more sets code 1. The null arguments from sendComboGift and the empty strings from
     * sendGift(RoomItemReq) both skip the user fields. When itemConfigs is null, nothing is sent
     * and no callback fires.
     */
    private void applyGiftParams(RoomItemReq req, String userName, String userId) {
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userId)) {
            req.setDescription(userName);
            req.setSubtitle(userId);
            req.setEnabledFlag((Boolean) null);
        }
        if (selectedGift != null && selectedGift.getStockGiftNum() >= 0) {
            req.setCode(1);
        }
        if (null != itemConfigs) {
            itemConfigs.sendGift(req, sendResultListener);
        }
    }

    /**
     * Reloads the gift list for the new room, then points the presenter at it and refetches that
     * room's user tasks.
     */
    private void switchRoom(String newRoom) {
        if (itemConfigs != null) {
            itemConfigs.loadRoomGifts(newRoom);
        }
        if (giftPresenter != null) {
            giftPresenter.setRoomId(newRoom);
            giftPresenter.loadUserTasks(true);
        }
    }

    /**
     * Order of setup: release flag, lifecycle registration when the context owns a
     * LifecycleRegistry, dialogs and the ViewModel, then listeners. GiftArgs.loadConfigs is handed
     * this view as the ResultCallback whose run casts its data to GiftArgs.
     */
    private void initView() {
        setSelfRelease(true);
        if (getContext() instanceof LifecycleRegistryOwner) {
            this.lifecycleRegistry = ((LifecycleRegistryOwner) getContext()).getLifecycle();
            this.lifecycleRegistry.addObserver(this);
        }
        portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        fullPanel = (RelativeLayout) findViewById(com.selterel.tga.R.id.fullPanel);
        customNumDialog = new CustomNumInputDialog();
        itemConfigs = ViewModelHelper.getViewModel(getContext(), GetRoomItemConfigs.class);
        GiftArgs.Companion.loadConfigs(getContext(), this);
        // An exception anywhere in initListeners is only printed, and every registration after the
        // failing line is skipped. This includes sendResultListener if the failure comes before
        // it.
        try {
            initListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recomputes portrait from the display size, replacing the configuration-based value set
        // above.
        updateLayoutOrientation();
    }

    /**
     * Creates one dialog with one listener per view. Its callbacks write the shared send state
     * that sendResultListener and loginAction later read.
     */
    private void ensureGiftDialog() {
        if (giftListDialog == null) {
            giftListDialog = GiftListDialog.Companion.newInstance();
            giftListDialog.setListener(new GiftListFragment.GiftDialogCallback() {
                @Override
                public boolean checkSendAuthority(RoomItemReq req) {
                    if (sendGiftCallback != null) {
                        return sendGiftCallback.checkSendAuthority(req);
                    }
                    return true;
                }

                @Override
                public void showCustomDialog() {
                    Logger2.debug("giftListDialog  ==  自定义数量");
                    FragmentActivity activity = (FragmentActivity) getContext();
                    if (customNumDialog != null && activity != null) {
                        customNumDialog.show(activity.getSupportFragmentManager(), "custom_input_dialog");
                    }
                }

                @Override
                public void goToRecharge() {
                    openRecharge();
                }

                @Override
                public void showWindow(boolean window) {
                    if (sendGiftCallback != null) {
                        sendGiftCallback.onWindowStatus(window);
                    }
                }

                @Override
                public void sendGift(RoomItemReq req, Gifts gift, GiftSendCallback resultListener) {
                    if (null != itemConfigs) {
                        selectedGift = gift;
                        // A null enabled flag counts as false here.
                        pendingGift = Boolean.TRUE.equals(req.getEnabledFlag());
                        userName = req.getDescription();
                        userId = req.getSubtitle();
                        outerSendListener = resultListener;
                        activityGiftMode = false;
                        itemConfigs.sendGift(req, sendResultListener);
                    }
                }

                @Override
                public boolean checkLogin() {
                    if (!AccountFacade.isLoggedIn()) {
                        requireLogin(loginAction);
                        return false;
                    }
                    return true;
                }

                @Override
                public void onGiftSelected(Gifts gift) {
                    selectedGift = gift;
                }

                @Override
                public void giftDaDian(int roomid, int itemid, int itemnum, int itemindex, String title, int type) {
                    reportGiftClick(roomid, itemid, itemnum, itemindex, title, type);
                }

                @Override
                public void dismissDialog() {
                    resetSendState();
                }
            });
        }
    }

    /**
     * Closes at most one panel, in priority order. A ready activity combo goes first, then a
     * visible task view. It returns whether anything was closed, which lets the back key and
     * fullPanel touches be consumed only when they acted.
     */
    private boolean closeTopPanel() {
        if (null != mActivityComboView && mActivityComboView.isComboReady()) {
            mActivityComboView.dismissCombo();
            return true;
        }
        if (isTaskViewShown()) {
            closeGiftPanel();
            return true;
        }
        return false;
    }

    /**
     * A tap within 300 ms of the previous open is dropped. Balance is filled only when the user is
     * logged in and the presenter reports 0 or more; otherwise null is passed. isAdded keeps a
     * second show from stacking the same fragment.
     */
    private void showGiftDialog() {
        if (ClickThrottle.isFastClick(clickTimes, 300)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) getContext();
        ensureGiftDialog();
        if (giftListDialog == null || activity == null) {
            return;
        }
        String balance = null;
        if (AccountFacade.isLoggedIn() && giftPresenter != null) {
            double currency = giftPresenter.getUserBalance();
            if (currency >= 0) {
                balance = MoneyFormatter.format(currency, false);
            }
        }
        giftListDialog.setRoomInfo(roomId + "", hostName, clubName, userName, userId, balance, fromType);
        if (!giftListDialog.isAdded()) {
            giftListDialog.show(activity.getSupportFragmentManager(), "tag_gift_dialog");
        }
    }


    /**
     * The gift state is reset right away. The actual dismiss waits 50 ms and happens only if the
     * dialog is still resumed. dismissAllowingStateLoss avoids a crash when the state has already
     * been saved.
     */
    private void dismissGiftDialog() {
        if (giftListDialog != null) {
            giftListDialog.refresh();
            // new Handler() binds to the calling thread's looper, so this must run on a looper
            // thread, normally the main thread. The Runnable re-reads giftListDialog when it
            // fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null && giftListDialog != null) {
                        FragmentActivity activity = (FragmentActivity) getContext();
                        if (giftListDialog.isResumed() && activity != null
                                && activity.getFragmentManager() != null) {
                            giftListDialog.dismissAllowingStateLoss();
                        }
                    }
                }
            }, 50);
        }
    }

    /**
     * 动态更新布局的纵向和横向
     */
    private void updateLayoutOrientation() {
        // Orientation comes from pixel size, not the configuration. 1080 by 1920 counts as
        // portrait, and a square screen counts as landscape because the test is strict.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;
        portrait = widthPixels < heightPixels;

        if (mRoomTaskView != null) {//任务列表
            RelativeLayout.LayoutParams originRTL = (RelativeLayout.LayoutParams) mRoomTaskView.getLayoutParams();
            // layoutParamsFor may return null, in which case the task view keeps its current
            // params.
            RelativeLayout.LayoutParams finalRTL = mRoomTaskView.layoutParamsFor(originRTL, portrait);
            if (finalRTL != null) mRoomTaskView.setLayoutParams(finalRTL);
        }
    }

    /**
     * Both branches open recharge with Constants.roomType. When logged out, it is deferred until
     * login succeeds.
     */
    private void openRecharge() {
        if (!AccountFacade.isLoggedIn()) {
            requireLogin(new LoginSuccessAction.SampleAction(getContext()) {
                @Override
                public int getErrorCode() {
                    return -1000;
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (null != accountNavigator) {
                        accountNavigator.openRecharge(getContext(), Constants.roomType);
                    }
                }
            });
        } else {
            if (null != accountNavigator) {
                accountNavigator.openRecharge(getContext(), Constants.roomType);
            }
        }
    }

    @Override
    @NonNull
    public BaseComponent createComponent(@NonNull LayoutComponent component) {
        return bindPresenter(component);
    }

    public void setCountdown(int resourceId, int time, CountdownView.OnCountdownFinishListener countdownFinishListener) {
        if (mCountdownView != null) {
            mCountdownView.startCountdown(resourceId, time, countdownFinishListener);
        }
    }

    /**
     * 赠送连击
     */
    public void addComboGift(PollMsgBean giftMsg, int fromType) {
        switch (fromType) {
            case 1:
                if (null != giftMsg && null != mComboGiftView) {
                    mComboGiftView.addGift(new GiftBannerData(giftMsg));
                }
                break;
        }
    }

    /**
     * Switching activityGiftMode on sends later combo counts to mActivityComboView. The combo
     * count becomes the request's number, the third buildSendReq flag is false, and no target user
     * is attached. A null gift returns before any state changes.
     */
    public void sendComboGift(Gifts selectedGift, int combo, boolean openSpecial) {
        if (selectedGift == null) {
            return;
        }
        this.activityGiftMode = true;
        this.selectedGift = selectedGift;
        RoomItemReq req = giftPresenter.buildSendReq(this.selectedGift.getName(), combo, false, fromType == 3,
                fromType == 4 || fromType == 5);
        applyGiftParams(req, null, null);
    }

    @Override
    public void run(Object data) {
        handleGiftEvent((GiftArgs) data);
    }

    /**
     * A null event maps to type 0 and does nothing. Type 1 carries room info, type 2 the target
     * user and a request to open the dialog, and type 3 activity items. Any exception inside is
     * printed and swallowed.
     */
    public void handleGiftEvent(GiftArgs giftEvent) {
        int type = giftEvent == null ? 0 : giftEvent.getType();
        Bundle bundle = giftEvent == null ? null : giftEvent.getArgs();
        try {
            switch (type) {
                case 1:
                    if (null != bundle) {
                        String str = bundle.getString("roomId");
                        Logger2.debug("execute---roomId：" + roomId + "---newRoomId：" + str);
                        // hostName is kept when the bundle lacks it, but clubName is always
                        // overwritten, even with null.
                        if (bundle.getString("hostName") != null) {
                            hostName = bundle.getString("hostName");
                        }
                        clubName = bundle.getString("clubName");
                        // The switch runs only when the id changes. With roomId 0, "123" parses to
                        // 123 and calls switchRoom("123"); a second "123" is skipped.
                        if (str != null && !str.equals(String.valueOf(roomId))) {
                            roomId = NumberUtil.parseInt(str);
                            roomDomain = bundle.getString("roomDomain");
                            if (mGiftEnvelopeView != null) {
                                mGiftEnvelopeView.setRoomId(roomId);
                            }
                            switchRoom(str);
                        }
                    }
                    break;
                case 2:
                    if (null != bundle) {
                        // Name and id are replaced only as a pair. If either is empty, the
                        // previous target stays.
                        if (!TextUtils.isEmpty(bundle.getString("userId")) && !TextUtils.isEmpty(bundle.getString("userName"))) {
                            userName = bundle.getString("userName");
                            userId = bundle.getString("userId");
                        }
                        // isAttachedToWindow exists only from KitKat on, so older devices always
                        // open the dialog and newer ones only while attached.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isAttachedToWindow()) {
                            refreshAndShowDialog();
                        }
                    }
                    break;
                case 3:
                    if (null != bundle) {
                        // A missing entry passes null activity items to the combo view.
                        RoomGifts roomGifts = (RoomGifts) bundle.get("roomGifts");
                        if (mActivityComboView != null) {
                            mActivityComboView.setPreActData(roomGifts != null ? roomGifts.getActivityItems() : null);
                        }
                        Logger2.debug(">>>>updateGiftsAction: " + roomGifts);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until accountNavigator is injected.
     */
    public void requireLogin(LoginSuccessAction.SampleAction action) {
        if (null != accountNavigator) {
            accountNavigator.gotoLoginWithAction(getContext(), true, action);
        }
    }

    @Override
    public void showUserTasks(boolean success, UserTaskDataList data) {
        if (mRoomTaskView != null) {
            mRoomTaskView.setTaskData(success, data);
        }
    }

    public void setActivityComboVisible(boolean isVisible, boolean isCloseSpecial) {
        if (null != mActivityComboView) {
            mActivityComboView.setActViewVisibility(isVisible ? VISIBLE : GONE, isCloseSpecial);
        }
    }


    /**
     * Runs after a login that checkLogin, the activity combo's authority check or refreshRoomState
     * started. With a pending dialog gift, it sends one of the selected gift to the stored user,
     * then clears the send state. The request is built before resetSendState clears that state.
     * Otherwise the request only goes through the host's checkSendAuthority and nothing is sent
     * here.
     */
    private LoginSuccessAction.SampleAction loginAction = new LoginSuccessAction.SampleAction() {
        @Override
        public int getErrorCode() {
            return -2;
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            if (null != selectedGift) {

                RoomItemReq req = giftPresenter.buildSendReq(selectedGift.getName(), 1, true,
                        fromType == 3, fromType == 4 || fromType == 5);
                if (pendingGift) {
                    applyGiftParams(req, userName, userId);
                    resetSendState();
                } else {
                    if (null != sendGiftCallback) {
                        if (!sendGiftCallback.checkSendAuthority(req)) {
                            return;
                        }
                    }
                }
            }
            // Reached on every path except the early return, where pendingGift is already false.
            pendingGift = false;
        }
    };

    /**
     * Only BACK with ACTION_DOWN can be consumed, and only when closeTopPanel closed something.
     * ACTION_UP and other keys return false.
     */
    public boolean handleBackKey(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: {
                boolean isEventKeyDown = event.getAction() == KeyEvent.ACTION_DOWN;
                return isEventKeyDown && closeTopPanel();
            }
        }
        return false;
    }

    @NonNull
    public ViewInjector bindPresenter(@NonNull LayoutComponent component) {
        ViewInjector viewInjector = component.viewInjector();
        viewInjector.inject(this);
        return viewInjector;
    }

    /**
     * Host callbacks. onVisible comes from the activity combo. checkSendAuthority comes from the
     * dialog, loginAction and the activity combo, which passes a null request. onEnvelopeStatus
     * comes from the envelope and combo tracking, and onWindowStatus from the dialog and the task
     * view.
     */
    public interface GiftWindowCallback {
        void onVisible(boolean status);

        boolean checkSendAuthority(RoomItemReq req);

        void onEnvelopeStatus(boolean show);

        void onWindowStatus(boolean show);
    }


    /**
     * A non-forced call can hide the bar but cannot show it while the sticky flag is set. The gift
     * envelope is hidden only while envelopeHidden is true. For example, (false, false) with no
     * sticky flag hides the combo and red envelope views but leaves the gift envelope visible.
     * Only GONE and VISIBLE are toggled, so INVISIBLE views stay as they are.
     */
    public void setGiftBarVisible(boolean visible, boolean isForce) {
        if (isForce) {
            envelopeHidden = !visible;
        } else {
            if (envelopeHidden) {
                visible = false;
            }
        }
        if (visible) {
            if (mComboGiftView != null && mComboGiftView.getVisibility() == GONE) {
                mComboGiftView.setVisibility(VISIBLE);
            }
            if (mRedEnvelopeView != null && mRedEnvelopeView.getVisibility() == GONE) {
                mRedEnvelopeView.setVisibility(VISIBLE);
            }
            if (mGiftEnvelopeView != null && mGiftEnvelopeView.getVisibility() == GONE) {
                mGiftEnvelopeView.setVisibility(VISIBLE);
            }
        } else {
            if (mComboGiftView != null && mComboGiftView.getVisibility() == VISIBLE) {
                mComboGiftView.setVisibility(GONE);
            }
            if (mRedEnvelopeView != null && mRedEnvelopeView.getVisibility() == VISIBLE) {
                mRedEnvelopeView.setVisibility(GONE);
            }
            if (mGiftEnvelopeView != null && mGiftEnvelopeView.getVisibility() == VISIBLE && envelopeHidden) {
                mGiftEnvelopeView.setVisibility(GONE);
            }
        }
    }

    /**
     * Unlike handleBackKey, every BACK down reaching this view is consumed. It always resets the
     * send state and reopens the bars, and child views never receive it. BACK up and other keys go
     * to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            resetSendState();
            closeGiftPanel();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public PresenterLifecycle init() {
        return getGiftPresenter();
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_gifts_view;
    }


    public void getUserInfo() {
        if (null != giftPresenter) {
            giftPresenter.loadPersonalInfo(new PersonalUseCase.UserInfoCallback() {
                @Override
                public void onUserInfo(UserInfoBean userInfoBean) {

                }
            });
        }
    }

    /**
     * Does nothing before the presenter is injected.
     */
    public void getUserTaskList() {
        if (null != giftPresenter) {
            giftPresenter.loadUserTasks(true);
        }
    }

    public GiftSendPresenter getGiftPresenter() {
        return giftPresenter;
    }

    /**
     * Registration order matters. The views are used without null checks, and a failure stops
     * every later registration, so sendResultListener at the fourth step exists only if the task
     * view and fullPanel are present.
     */
    protected void initListeners() {
        customNumDialog.setSendListener(new CustomNumInputDialog.SendClickListener() {
            @Override
            public void sendClick(int num) {
                if (selectedGift != null && selectedGift.getName() != null) {
                    RoomItemReq req = giftPresenter.buildSendReq(selectedGift.getName(), num, false, fromType == 3,
                            fromType == 4 || fromType == 5);
                    if (selectedGift.getStockGiftNum() >= 0) {
                        req.setCode(1);
                    }
                    applyGiftParams(req, userName, userId);
                }
            }
        });

        mRoomTaskView.setOnGiftListViewCallback(new RoomTaskView.RoomTaskCallback() {
            @Override
            public void onWindowStatus(boolean isVisible) {
                if (sendGiftCallback != null) {
                    sendGiftCallback.onWindowStatus(isVisible);
                }
            }

            @Override
            public void loadTaskData() {
                if (giftPresenter != null) {
                    giftPresenter.loadUserTasks(true);
                }
            }
        });

        // Only ACTION_DOWN can be consumed, and only when a panel was closed. Other touches pass
        // through.
        fullPanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return closeTopPanel();
                }
                return false;
            }
        });

        sendResultListener = new GiftSendCallback() {
            @Override
            public void onSendSuccess(RoomItemReq req, SendResult result) {
                Logger2.debug("SendResult---getResult: " + result.getResult());
                if (null != giftPresenter) {
                    giftPresenter.onGiftSent(result, req);
                }
                if (null == selectedGift) {
                    return;
                }
                if (selectedGift.getCostType() == 1 && result.getBalance() > 0) {
                    //发送成功更新余额
                    GiftArgs.Companion.sendUserBalance(getContext(), MoneyFormatter.format(result.getBalance(), false));
                }
                if (outerSendListener != null) {
                    outerSendListener.onSendSuccess(req, result);
                }
            }


            @Override
            public void addComboByIOThread(int combo) {
                Logger2.debug("SendResult---combo: " + combo);
                if (activityGiftMode) {
                    if (mActivityComboView != null && combo >= 0) {
                        mActivityComboView.setComboNum(combo);
                    }
                } else {
                    if (outerSendListener != null) {
                        outerSendListener.addComboByIOThread(combo);
                    }
                }
            }

            @Override
            public void onSendGiftFail(SendException exception) {
                Logger2.debug("exception: " + exception.toString());
                if (null != giftPresenter) {
                    giftPresenter.handleSendError(exception);
                }
            }
        };

        mGiftEnvelopeView.setCallback(new GiftEnvelopeView.GiftEnvelopeCallback() {
            @Override
            public boolean checkPer() {
                if (!AccountFacade.isLoggedIn()) {
                    accountNavigator.gotoLogin(mContext, true);
                } else {
                    if (AccountFacade.getUserInfo() != null && TextUtils.isEmpty(AccountFacade.getUserInfo().getPhoneNum())) {
                        ToastUtil.showToast(mContext, "请去个人中心绑定手机");
                    } else {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onEnvelopeVisibleChange(boolean visible) {
            }

            @Override
            public void onSendGift(@NotNull RoomItemReq sendReq) {
                sendGift(sendReq);
            }
        });

        mRedEnvelopeView.setCallback(new RedEnvelopeView.RedEnvelopeStatusCallback() {
            @Override
            public void onEnvelopeStatus(boolean show) {
                envelopeShowing = show;
                if (sendGiftCallback != null) {
                    if (show && !comboShowing) {
                        sendGiftCallback.onEnvelopeStatus(true);
                    } else if (!show && !comboShowing) {
                        sendGiftCallback.onEnvelopeStatus(false);
                    }
                }
            }

            @Override
            public boolean checkPer() {
                if (!AccountFacade.isLoggedIn()) {
                    accountNavigator.gotoLogin(mContext, true);
                } else {
                    if (AccountFacade.getUserInfo() != null && TextUtils.isEmpty(AccountFacade.getUserInfo().getPhoneNum())) {
                        ToastUtil.showToast(mContext, "请去个人中心绑定手机");
                    } else {
                        return true;
                    }
                }
                return false;
            }
        });

        mComboGiftView.setOnComboGiftViewListener(new ComboGiftView.ComboGiftListener() {
            @Override
            public void onGiftAdded() {
                // The host hears a change only while no red envelope is showing.
                comboShowing = true;
                if (sendGiftCallback != null && !envelopeShowing) {
                    sendGiftCallback.onEnvelopeStatus(true);
                }
            }

            @Override
            public void onQueueEmpty() {
                comboShowing = false;
                if (sendGiftCallback != null && !envelopeShowing) {
                    sendGiftCallback.onEnvelopeStatus(false);
                }
            }
        });

        mActivityComboView.setOnActivityGiftListener(new ComboView.ActivityGiftListener() {
            @Override
            public void sendGift(int comboCount, boolean openSpecial) {
                if (sendGiftCallback == null || sendGiftCallback.checkSendAuthority(null)) {
                    Gifts currentGift = mActivityComboView.getCurrentGift();
                    sendComboGift(currentGift, comboCount, openSpecial);
                }
            }

            @Override
            public void onVisible(boolean status) {
                if (sendGiftCallback != null) {
                    sendGiftCallback.onVisible(status);
                }
            }

            @Override
            public boolean checkSendAuthority() {
                if (!AccountFacade.isLoggedIn()) {
                    requireLogin(loginAction);
                    return false;
                }
                return true;
            }

            @Override
            public void onCustomNum() {
                selectedGift = mActivityComboView.getCurrentGift();
                FragmentActivity activity = (FragmentActivity) getContext();
                if (customNumDialog != null && activity != null) {
                    customNumDialog.show(activity.getSupportFragmentManager(), "custom_input_dialog");
                }
            }
        });
    }

    /**
     * Hides the activity combo bar before opening the dialog. resetSendState and closeGiftPanel
     * show it again.
     */
    public void refreshAndShowDialog() {
        setActivityComboVisible(false, false);
        showGiftDialog();
    }

    /**
     * The task-entry report fires even when logged out. A logged-out user is routed to login, and
     * a logged-in one gets the task list shown with fresh data.
     */
    public void refreshRoomState() {
        EventReporter.reportTaskEntry(NumberUtil.valueOf(roomId, ""));
        if (!AccountFacade.isLoggedIn()) {
            requireLogin(loginAction);
        } else {
            this.updateLayoutOrientation();
            if (mRoomTaskView != null) {
                mRoomTaskView.show();
            }
            setActivityComboVisible(false, false);
            giftPresenter.loadUserTasks(true);
        }
    }

    public void refreshUserInfo() {
        if (AccountFacade.isLoggedIn()) {
            getUserInfo();
        }
    }

    /**
     * Clears the target user and selected gift but leaves pendingGift and activityGiftMode as they
     * were.
     */
    public void resetSendState() {
        selectedGift = null;
        userName = null;
        userId = null;
        setActivityComboVisible(true, false);
        dismissGiftDialog();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (mRoomTaskView != null) {
            mRoomTaskView.switchErrorView(portrait);
        }

        if (null != mActivityComboView) {
            mActivityComboView.refreshData();
        }

        if (mRedEnvelopeView != null) {
            mRedEnvelopeView.changeOrientation(portrait);
        }

        if (mComboGiftView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mComboGiftView.getLayoutParams();
            mComboGiftView.adjustLayoutParams(params, portrait, fromType);
            if (params != null) {
                mComboGiftView.setLayoutParams(params);
            }
        }
    }

    /**
     * Called only when initView registered this view with the context's lifecycle. Each hook is
     * empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }


    @Override
    protected void onDetachedFromWindow() {
        if (null != mComboGiftView) {
            mComboGiftView.releaseResources();
        }
        if (null != mCountdownView) {
            mCountdownView.release();
        }
        if (giftListDialog != null) {
            giftListDialog.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onDirectionEvent(FollowEvent event) {
        if (event != null) {
            if (mRoomTaskView != null) {
                mRoomTaskView.switchErrorView(!event.getEnabled());
            }
            portrait = !event.getEnabled();
            GiftArgs.Companion.sendDirection(getContext(), event.getEnabled());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent loginEvent) {
        // Only type 0 is handled. The dialog closes only when the event carries profiles, but
        // tasks reload for every type 0 event.
        if (loginEvent.getType() == 0) {
            if (loginEvent.getUserInfoBean() != null && loginEvent.getUserInfoBean().getProfiles() != null) {
                dismissGiftDialog();
            }
            if (giftPresenter != null) {
                giftPresenter.loadUserTasks(true);
            }
        }
    }

    /**
     * 发送礼物
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGift(RoomItemReq req) {
        req.setVisibleFlag(fromType == 4 || fromType == 5);
        applyGiftParams(req, "", "");
    }

    /**
     * 礼物面板下的布局展示状态
     * 当面板关闭的时候就把布局显示出来
     */
    public void closeGiftPanel() {
        setActivityComboVisible(true, false);
        if (null != mRoomTaskView) {
            mRoomTaskView.setWindowVisible(true);
        }
    }

    /**
     * An INVISIBLE task view counts as not shown.
     */
    public boolean isTaskViewShown() {
        return mRoomTaskView != null && mRoomTaskView.getVisibility() == View.VISIBLE;
    }

    /**
     * envelopeHidden is cleared before setGiftBarVisible(true, false); otherwise that non-forced
     * call could not show the views. The presenter's room ids become empty strings.
     */
    public void resetState() {
        userName = null;
        userId = null;
        envelopeHidden = false;
        setGiftBarVisible(true, false);
        if (mComboGiftView != null) {
            mComboGiftView.pause();
            mComboGiftView.resume();
        }
        if (mRedEnvelopeView != null) {
            mRedEnvelopeView.init();
        }
        if (mCountdownView != null) {
            mCountdownView.release();
        }
        if (mGiftEnvelopeView != null) {
            mGiftEnvelopeView.init();
        }
        if (mActivityComboView != null) {
            mActivityComboView.reset();
        }
        if (giftPresenter != null) {
            giftPresenter.setRoomId("");
            giftPresenter.setSportRoomId("");
        }
    }


    /**
     * Updates only the presenter. roomId, the gift list and the envelope are not changed, unlike a
     * handleGiftEvent type 1.
     */
    public void setCurrentRoomId(String roomId) {
        if (giftPresenter != null) {
            giftPresenter.setRoomId(roomId);
        }
    }

    /**
     * A new GiftWindowManager is built on each call. Orientation is read from the configuration.
     * The red envelope dialog type is 0 for from 0 and 2 for any other value.
     */
    public void setFrom(int from) {
        this.fromType = from;
        GiftWindowManager themeMgr = new GiftWindowManager();
        themeMgr.setStyle(from);
        if (mActivityComboView != null) {
            mActivityComboView.setThemeDispatcher(themeMgr);
        }
        if (mRoomTaskView != null) {
            mRoomTaskView.setFrom(from);
            mRoomTaskView.applyColors();
        }
        if (mComboGiftView != null) {
            mComboGiftView.setFrom(from);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mComboGiftView.getLayoutParams();
            lp = mComboGiftView.adjustLayoutParams(lp, getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, from);
            if (lp != null) {
                mComboGiftView.setLayoutParams(lp);
            }
        }
        if (mRedEnvelopeView != null) {
            mRedEnvelopeView.setDialogType(from == 0 ? 0 : 2);
        }
        if (mGiftEnvelopeView != null) {
            mGiftEnvelopeView.applyOrientation(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Passing null makes authority checks pass and drops host notifications.
     */
    public void setOnSendGiftCallback(GiftWindowCallback sendGiftCallback) {
        this.sendGiftCallback = sendGiftCallback;
    }

    /**
     * Passes the id to both the presenter and the task view; no gift reload happens.
     */
    public void setSportClubId(String sportClubId) {
        if (giftPresenter != null) {
            giftPresenter.setSportRoomId(sportClubId);
        }
        if (mRoomTaskView != null) {
            mRoomTaskView.setSportClubId(sportClubId);
        }
    }
}
