/*
 * Coordinates gift sending for one live room at a time through a process-wide singleton.
 * initRoomControl stores the room id, the local message queue and the message enricher.
 * initRoomGifts then binds the page's views, creates the room-item view model and wires every
 * listener, so it needs a FragmentActivity and non-null views. Sends from the list dialog, the
 * custom-number dialog, the combo widget and the gift envelope reach the view model with the
 * shared sendGiftCallback. On success the result becomes a local chat message on the queue; on
 * failure the error code becomes a toast. The selected gift, target user and window type are
 * mutable fields shared by all these callbacks, and releaseRoomGifts must run when the page is
 * destroyed.
 */
package com.selterel.gift;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.selterel.accountauth.AccountComponent;
import com.selterel.util.format.MoneyFormatter;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.BoxItem;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.basedomain.entity.clean.StealthyInfo;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.livecore.domain.entity.MedalEntity;
import com.selterel.livecore.domain.entity.StealthyEntity;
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
import com.selterel.pptvcomponent.IAuthorityCheck;
import com.selterel.tga.R;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownView;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserStealthly;
import com.selterel.tga.utils.RxUtils;
import com.selterel.tga.sdk.LoginSuccessAction;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.util.misc.ClickThrottle;
import com.selterel.report.DeviceInfo2;
import com.selterel.livearch.utils.ToastUtils2;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.basedomain.f.SafeSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 礼物管理类
 */

public class GiftComponent implements ResultCallback<GiftArgs> {

    /**
     * Window types stored in mWindowFrom. The code also tests a literal 5, which it treats like
     * TYPE_GIFT_WINDOW_LIVE_SPORT_V2 for the act flag and like the sport types for event
     * reporting.
     */
    public static final int TYPE_GIFT_WINDOW_SUIPAI = 0;
    public static final int TYPE_GIFT_WINDOW_LIVE = 1;
    public static final int TYPE_GIFT_WINDOW_LIVE_SPORT = 2;
    public static final int TYPE_GIFT_WINDOW_LIVE_SPORT_FUN = 3;
    public static final int TYPE_GIFT_WINDOW_LIVE_SPORT_V2 = 4;

    /**
     * Created lazily by getInstance and never reset, so the room state below outlives each page
     * until releaseRoomGifts clears it.
     */
    private static GiftComponent instance = null;
    /**
     * Current window type. It chooses the visible and act flags of built requests and the
     * reporting family in giftDaDianByType; initRoomGifts sets it back to TYPE_GIFT_WINDOW_LIVE.
     */
    private int mWindowFrom = 1;
    /**
     * Numeric room id used for requests, gift loading and the dialog header; it is 0 after
     * releaseRoomGifts.
     */
    private int roomId;
    /**
     * Held weakly so the singleton does not keep a destroyed activity reachable; callers read it
     * through get(), which may return null.
     */
    private WeakReference<Context> mContext;
    private ActivityComboView mActivityComboView;
    private RedEnvelopeView mRedEnvelopeView;
    private GiftEnvelopeView mGiftEnvelopeView;
    private CountdownView mCountdownView;
    private CustomNumInputDialog customNumInputDialog;
    private GiftListDialog giftListDialog;
    private GetRoomItemConfigs getRoomItemConfigs;
    private RoomGiftInterface roomInterface;
    private IAuthorityCheck authorityCheck;
    private CompositeSubscription mCompositeSubscription;

    /**
     * Supplies the flatMap stage in parseSendResult that adds user-type data to the outgoing gift
     * message, keyed by room id.
     */
    private PollMsgEnricherProvider mMsgUserTypeQuery;//增加用户类型到消息关联
    /**
     * Receives the LocalMessage built after each successful send; when it is null, successful
     * sends produce no chat message.
     */
    private MsgQueue mLocalMessageDispatcher;
    /**
     * sendGiftCallback is the single callback given to the view model for every send and is built
     * in initListener. sendGiftDialogListener is the list dialog's own callback; it is set only
     * when the dialog sends, and combo and success events are forwarded to it.
     */
    private GiftSendCallback sendGiftCallback;
    private GiftSendCallback sendGiftDialogListener;

    /**
     * If set, the auto-login success path in userLogin resends this request to the current target
     * user.
     */
    private RoomItemReq tempSendReq = null;

    /**
     * Last gift chosen in the dialog, the combo widget or the custom-number flow. A stock count of
     * 0 or more marks a stock gift, and its requests get code 1.
     */
    private Gifts selGift;

    private String roomDomain;
    private String hostName;
    private String clubName;
    private String targetUserName;
    /**
     * Target user for user gifts. Both values must be non-empty for sendUserOrRoomGift to address
     * a user; dismissGiftWindow clears them.
     */
    private String targetUserId;

    /**
     * Set only when enableGiftView is called with updateStatus true. While it is set, calls with
     * updateStatus false cannot show the envelopes.
     */
    private boolean isPureMode = false;


    /**
     * Timestamp state passed to ClickThrottle.isFastClick, so requests to show the dialog within
     * 300 ms of the last one are ignored.
     */
    public long[] showGiftClick = new long[2];

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads from both creating one.
     */
    public static GiftComponent getInstance() {
        if (instance == null) {
            synchronized (GiftComponent.class) {
                if (instance == null) {
                    instance = new GiftComponent();
                }
            }
        }
        return instance;
    }

    private GiftComponent() {
    }

    /**
     * Null or empty arguments keep the previous values. For example, an empty roomId leaves the
     * old id in place. Call it before initRoomGifts, which loads gifts for the stored roomId.
     */
    public void initRoomControl(String roomId, MsgQueue msgQueue, final PollMsgEnricherProvider enricherProvider) {
        if (!TextUtils.isEmpty(roomId))
            this.roomId = NumberUtil.parseInt(roomId);
        if (msgQueue != null)
            this.mLocalMessageDispatcher = msgQueue;
        if (enricherProvider != null) {
            this.mMsgUserTypeQuery = enricherProvider;
        }
    }

    /**
     * 初始化单个房间礼物控制类对象,应在页面初始化时进行调用,销毁页面时必须调用{@link #releaseRoomGifts}
     */
    public void initRoomGifts(Context ctx, ActivityComboView comboView, RedEnvelopeView redEnvelopeView,
                              GiftEnvelopeView giftEnvelopeView, CountdownView countdownView,
                              RoomGiftInterface roomGiftInterface) {

        // Any other context type leaves every field untouched, so the component stays unbound.
        if (ctx instanceof FragmentActivity) {
            mContext = new WeakReference<>(ctx);
            this.roomInterface = roomGiftInterface;
            mActivityComboView = comboView;
            mRedEnvelopeView = redEnvelopeView;
            mGiftEnvelopeView = giftEnvelopeView;
            mCountdownView = countdownView;
            customNumInputDialog = new CustomNumInputDialog();

            // The view model is scoped to the activity. observeEvents routes its GiftArgs events
            // to run(), and the first gift load uses the roomId set by initRoomControl.
            getRoomItemConfigs = ViewModelHelper.getViewModel((FragmentActivity) mContext.get(), GetRoomItemConfigs.class);
            if (getRoomItemConfigs != null) {
                getRoomItemConfigs.observeEvents(ctx, this);
                getRoomItemConfigs.loadRoomGifts(String.valueOf(roomId));
            }

            // setFrom reads mContext and the views, so it must run after they are assigned.
            // initListener dereferences the three envelope and combo views directly, so those
            // arguments must be non-null.
            setFrom(TYPE_GIFT_WINDOW_LIVE);
            initListener();
            updateDisplayMetrics();
        }
    }

    /**
     * With updateStatus true, the pure-mode flag follows the request: enable false turns it on and
     * hides both envelopes. With updateStatus false, pure mode forces enable to false. Showing
     * only turns GONE views VISIBLE. Hiding always hides the red envelope, but hides the gift
     * envelope only in pure mode.
     */
    public void enableGiftView(boolean enable, boolean updateStatus) {
        if (updateStatus) {
            isPureMode = !enable;
        } else {
            if (isPureMode) {
                enable = false;
            }
        }
        if (enable) {
            if (mRedEnvelopeView != null && mRedEnvelopeView.getVisibility() == View.GONE) {
                mRedEnvelopeView.setVisibility(View.VISIBLE);
            }
            if (mGiftEnvelopeView != null && mGiftEnvelopeView.getVisibility() == View.GONE) {
                mGiftEnvelopeView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRedEnvelopeView != null && mRedEnvelopeView.getVisibility() == View.VISIBLE) {
                mRedEnvelopeView.setVisibility(View.GONE);
            }
            if (mGiftEnvelopeView != null && mGiftEnvelopeView.getVisibility() == View.VISIBLE) {
                // Outside pure mode a disable request leaves the gift envelope visible.
                if (isPureMode) {
                    mGiftEnvelopeView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 释放单个房间礼物控制类对象,应在页面销毁时进行调用
     */
    public void releaseRoomGifts() {
        // Clearing the weak reference makes later mContext.get() calls return null, which
        // parseSendResult, dealSendException and the delayed dismiss check for.
        if (mContext != null)
            mContext.clear();
        roomId = 0;
        mLocalMessageDispatcher = null;
        mMsgUserTypeQuery = null;
        mActivityComboView = null;
        mRedEnvelopeView = null;
        mGiftEnvelopeView = null;
        mCountdownView = null;
        customNumInputDialog = null;
        giftListDialog = null;
        getRoomItemConfigs = null;
        roomInterface = null;
        authorityCheck = null;
        sendGiftCallback = null;
        sendGiftDialogListener = null;
        selGift = null;
        tempSendReq = null;
        roomDomain = null;
        hostName = null;
        clubName = null;
        targetUserName = null;
        targetUserId = null;
        // Pure mode is reset before the final enableGiftView call, so that call is not forced to
        // hide the views.
        isPureMode = false;

        enableGiftView(true, false);
        // Cancels the send-result pipelines gathered by addSubscription, so none of them runs
        // against the cleared state.
        unsubscribeSubscription();
    }

    /**
     * 设置验证机制
     */
    public void setAuthorityCheck(IAuthorityCheck authorityCheck) {
        this.authorityCheck = authorityCheck;
    }

    /**
     * 更新用户信息,在自动登录成功后进行调用
     */
    public void updateUserInfo() {
    }

    /**
     * 显示礼物窗口
     */
    public void showGiftWindow() {
        // Hides the combo widget while the list dialog is open; dismissGiftWindow shows it again.
        showOrDismissCombo(false, false);
        showGiftDialog();
    }


    /**
     * 关闭礼物窗口
     */
    public void dismissGiftWindow() {
        // Clears the selection and the target user, so the next opening starts as a room gift
        // unless run() action 2 supplies a user.
        selGift = null;
        targetUserName = null;
        targetUserId = null;
        showOrDismissCombo(true, false);
        dismissGiftDialog();
    }

    /**
     * Delegates to the countdown view and does nothing after releaseRoomGifts has cleared it.
     */
    public void prepareFireBox(int startNum, int endNum, CountdownView.OnCountdownFinishListener listener) {
        if (mCountdownView != null) {
            mCountdownView.startCountdown(startNum, endNum, listener);
        }
    }

    /**
     * 只刷新combo控件刷新
     *
     * @param visibility true挂件显示，false，挂件消失
     */
    public void showOrDismissCombo(boolean visibility, boolean withAnimation) {
        if (mActivityComboView != null) {
            mActivityComboView.setActViewVisibility(visibility ? View.VISIBLE : View.GONE, withAnimation);
        }
    }

    /**
     * 生成发送参数
     *
     * @param itemName   礼物名
     * @param itemNumber 数量
     * @param isCombo    是否combo
     * @param isVisible  是否可见
     */
    public RoomItemReq getSendParameter(String itemName, int itemNumber, boolean isCombo, boolean isVisible, boolean isAct) {
        // Defaults to "android". Two specific report app keys replace it with the numeric codes
        // "9" and "11", and with no context the default stays.
        String platform = "android";
        if (mContext.get() != null) {
            String marKey = DeviceInfo2.getReportAppKey(mContext.get());
            if (!TextUtils.isEmpty(marKey)) {
                if ("100006".equals(marKey)) {
                    platform = "9";
                } else if ("100008".equals(marKey)) {
                    platform = "11";
                }
            }
        }
        // Target fields are left null here; sendUserOrRoomGift fills them when a target user is
        // known.
        return new RoomItemReq(String.valueOf(roomId), itemName, itemNumber, isCombo
                , isVisible, isAct, null,
                null, null, platform);
    }

    /**
     * EventBus delivers this on the main thread. A type-0 login event with profile data closes the
     * dialog, so the balance that showGiftDialog reads on opening is read again next time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (event.getType() == 0 && event.getUserInfoBean() != null && event.getUserInfoBean().getProfiles() != null) {
            dismissGiftDialog();
        }
    }

    private void initListener() {
        // Sends the selected gift in the chosen quantity as a non-combo request. The visible flag
        // is on only for the sport-fun window, the act flag for SPORT_V2 or 5, and a stock gift
        // gets code 1.
        customNumInputDialog.setSendListener(new CustomNumInputDialog.SendClickListener() {
            @Override
            public void sendClick(int selNum) {
                if (selGift != null
                        && selGift.getName() != null) {
                    RoomItemReq sendParameter = getSendParameter(selGift.getName(), selNum, false, mWindowFrom == TYPE_GIFT_WINDOW_LIVE_SPORT_FUN, mWindowFrom == TYPE_GIFT_WINDOW_LIVE_SPORT_V2 || mWindowFrom == 5);
                    if (selGift.getStockGiftNum() >= 0)
                        sendParameter.setCode(1);
                    // Uses the stored target, so the custom count goes to the same user the dialog
                    // was addressing.
                    sendUserOrRoomGift(sendParameter, targetUserName, targetUserId);
                }
            }
        });
        // Shared result handler for every send path. The view model calls it, and it forwards to
        // the dialog's listener when one is set.
        sendGiftCallback = new GiftSendCallback() {
            @Override
            public void addComboByIOThread(int combo) {
                Logger2.info("SendResult---combo: " + combo);
                // Combo counts arrive from the view model's IO side and are only logged and passed
                // on.
                if (sendGiftDialogListener != null)
                    sendGiftDialogListener.addComboByIOThread(combo);
            }

            @Override
            public void onSendSuccess(RoomItemReq req, SendResult sendResult) {
                Logger2.info("SendResult---getResult: " + sendResult.getResult());
                // The result is parsed first so the toast and chat message happen even without a
                // selected gift. A balance popup appears only for cost type 1 with a positive
                // balance.
                parseSendResult(sendResult, req);
                if (selGift != null) {
                    if (selGift.getCostType() == 1 && sendResult.getBalance() > 0) {
                        GiftArgs.Companion.sendUserBalance(mContext.get(), MoneyFormatter.format(sendResult.getBalance(), false));
                    }


                    if (sendGiftDialogListener != null)
                        sendGiftDialogListener.onSendSuccess(req, sendResult);
                }
            }

            @Override
            public void onSendGiftFail(SendException exception) {
                Logger2.info("exception: " + exception.toString());
                // Every failure is turned into a toast, and possibly a login or recharge step, by
                // dealSendException.
                dealSendException(exception);
            }
        };

        // The gift envelope sends through sendGift, so its requests get the window's act flag and
        // no target user.
        mGiftEnvelopeView.setCallback(new GiftEnvelopeView.GiftEnvelopeCallback() {
            @Override
            public void onSendGift(@NotNull RoomItemReq req) {
                sendGift(req);
            }

            @Override
            public void onEnvelopeVisibleChange(boolean isOpen) {

            }

            @Override
            public boolean checkPer() {
                // Blocks the action and starts the login flow when the user is signed out.
                if (!AccountFacade.isLoggedIn()) {
                    userLogin();
                    return false;
                }

                // A signed-in user without a bound phone number gets a toast asking them to bind
                // one in the personal center, and the action is refused.
                if (AccountFacade.getUserInfo() != null && TextUtils.isEmpty(AccountFacade.getUserInfo().getPhoneNum())) {
                    ToastUtils2.showText(mContext.get(), "请去个人中心绑定手机");
                    return false;
                }
                return true;
            }

        });

        // Applies the same login and phone checks as the gift envelope before the red envelope
        // acts.
        mRedEnvelopeView.setCallback(new RedEnvelopeView.RedEnvelopeStatusCallback() {

            public void onOpenEnvelope(int code, double count) {

            }

            @Override
            public void onEnvelopeStatus(boolean open) {

            }

            @Override
            public boolean checkPer() {
                if (!AccountFacade.isLoggedIn()) {
                    userLogin();
                    return false;
                }
                if (AccountFacade.getUserInfo() != null && TextUtils.isEmpty(AccountFacade.getUserInfo().getPhoneNum())) {
                    ToastUtils2.showText(mContext.get(), "请去个人中心绑定手机");
                    return false;
                }
                return true;
            }

        });

        // The combo widget requires login only; it does not require a bound phone.
        mActivityComboView.setOnActivityGiftListener(new ComboView.ActivityGiftListener() {
            @Override
            public void onVisible(boolean visible) {

            }

            @Override
            public boolean checkSendAuthority() {
                if (!AccountFacade.isLoggedIn()) {
                    userLogin();
                    return false;
                }
                return true;
            }

            @Override
            public void sendGift(int quantity, boolean isCombo) {
                // Sends the widget's current gift; showOnlySendGift ignores a null gift and always
                // targets the room.
                Gifts activityCurrentGift = mActivityComboView.getCurrentGift();
                showOnlySendGift(activityCurrentGift, quantity, isCombo);
            }

            @Override
            public void onCustomNum() {
                // Selecting the widget's gift first makes the custom dialog's sendClick send this
                // gift rather than the one last chosen in the list.
                selGift = mActivityComboView.getCurrentGift();
                FragmentActivity activity = (FragmentActivity) mContext.get();
                if (customNumInputDialog != null && activity != null)
                    customNumInputDialog.show(activity.getSupportFragmentManager(), "custom_input_dialog");

            }
        });
    }

    /***
     * 赠送礼物
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGift(RoomItemReq req) {
        // Also an EventBus subscriber. Requests arriving here get the window's act flag and are
        // sent with empty targets, which makes them room gifts.
        req.setVisibleFlag(mWindowFrom == TYPE_GIFT_WINDOW_LIVE_SPORT_V2 || mWindowFrom == 5);
        sendUserOrRoomGift(req, "", "");
    }

    /**
     * Fills description with the target name and subtitle with the target id only when both are
     * non-empty; parseSendResult later reads the subtitle to attach the target user. Without the
     * view model the request is dropped silently.
     */
    private void sendUserOrRoomGift(RoomItemReq req, String targetUserName, String targetUserId) {
        if (!TextUtils.isEmpty(targetUserName) && !TextUtils.isEmpty(targetUserId)) {
            req.setDescription(targetUserName);
            req.setSubtitle(targetUserId);
            req.setEnabledFlag(null);
        }

        // 赠送库存礼物
        if (selGift != null && selGift.getStockGiftNum() >= 0) {
            req.setCode(1);
        }

        if (getRoomItemConfigs != null)
            getRoomItemConfigs.sendGift(req, sendGiftCallback);
    }


    /**
     * 解析赠送成功之后的结果
     */
    public void parseSendResult(final SendResult result, final RoomItemReq sendGiftReq) {
        // Returns at once if the activity is gone, so no toast and no chat message are produced.
        Context cxt = mContext.get();
        if (cxt == null) return;
        // Combo sends show no success toast, which avoids one toast per combo step.
        if (result.getProfiles().getCombo() <= 0) {//combo礼物时不显示提示文案
            ToastUtils2.showToast(cxt, R.string.send_gift_success);
        }

        // Runs on an IO thread: it updates the stored balance, converts the result to a
        // PollMsgBean, enriches it for the room, then enqueues it.
        Subscription sendSubscription = Observable.just(result)
                .map(new Func1<SendResult, PollMsgBean>() {
                    @Override
                    public PollMsgBean call(SendResult sendResult) {
                        if (sendResult != null && sendResult.getCostType() == 1) {
                            // The stored account balance is updated only for cost type 1 and is
                            // saved as text.
                            AccountFacade.updateBalance(String.valueOf(sendResult.getBalance()));
                        }
                        return convertMsg(sendResult, sendGiftReq);
                    }
                })
                .flatMap(mMsgUserTypeQuery.createEnricher(NumberUtil.parseInt(sendGiftReq.getRoomId())))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SafeSubscriber<PollMsgBean>() {
                    @Override
                    public void onSafeError(Throwable e) {
                        super.onSafeError(e);
                    }

                    @Override
                    public void onSafeNext(PollMsgBean msgBean) {
                        super.onSafeNext(msgBean);
                        // The dispatcher is read when the message is delivered, so a release
                        // between the send and its delivery drops the message.
                        if (mLocalMessageDispatcher != null && msgBean != null) {
                            // A non-empty subtitle means sendUserOrRoomGift addressed a user, so
                            // the message names that user as the target.
                            if (!TextUtils.isEmpty(sendGiftReq.getSubtitle())) {
                                UserBean targetBean = new UserBean();
                                targetBean.setUsername(sendGiftReq.getDescription());
                                targetBean.setUid(sendGiftReq.getSubtitle());
                                msgBean.setTargetUser(targetBean);
                            }
                            msgBean.setSendSelf(true);
                            // The room id comes from the request rather than the field, so the
                            // message goes to the room the gift was sent in even if the room has
                            // since changed.
                            final String roomId = String.valueOf(sendGiftReq.getRoomId());
                            LocalMessage msg = new LocalMessage(NumberUtil.parseInt(roomId), msgBean);
                            mLocalMessageDispatcher.enqueue(msg);
                        }
                    }
                });
        // Kept so releaseRoomGifts can cancel the pipeline.
        addSubscription(sendSubscription);
    }

    protected void addSubscription(Subscription subscription) {
        // RxUtils.ensureComposite supplies the composite to add to, which can replace the one
        // releaseRoomGifts unsubscribed.
        mCompositeSubscription = RxUtils.ensureComposite(mCompositeSubscription);
        mCompositeSubscription.add(subscription);
    }

    protected void unsubscribeSubscription() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Builds the "gift" chat message that the user's own client shows, merging the server result
     * with the request and the local account data.
     */
    private PollMsgBean convertMsg(SendResult sendResult, RoomItemReq request) {
        PollMsgBean bean = new PollMsgBean();
        bean.setType("gift");
        bean.setItemType(String.valueOf(request.getItemType()));
        bean.setSendSelf(true);

        MedalEntity medal = sendResult.getMedal();
        if (medal != null) {
            MedalBean medalBean = new MedalBean();
            medalBean.setDomain(medal.getDomain());
            medalBean.setFan(medal.getFan());
            medalBean.setLevel(medal.getLevel());
            medalBean.setName(medal.getName());
            medalBean.setRoomId(medal.getRoomId());
            bean.setMedal(medalBean);
        }

        SendResult.ProfilesEntity profile = sendResult.getProfiles();
        StealthyInfo stealthInfo = null;
        if (profile != null) {
            // Passing the sport room id through parseInt and back makes the stored value a plain
            // integer string.
            bean.setSportRoomId(NumberUtil.parseInt(profile.getSportRoomId()) + "");
            bean.setPoint(profile.getPoint());
            bean.setCombo(profile.getCombo());
            bean.setComboId(profile.getComboId());
            // Quantity comes from the request; for "flower" items it is later replaced by the
            // inventory count from the result.
            bean.setNumber(request.getQuantity());
            bean.setSale(profile.getSale());

            StealthyEntity stealthy = profile.getStealthy();
            if (stealthy != null) {
                stealthInfo = new StealthyInfo();
                stealthInfo.setAvatar(stealthy.getAvatar());
                stealthInfo.setHide(stealthy.isHide());
                stealthInfo.setNickname(stealthy.getNickname());
            }

            // Null box entries are skipped, and an empty list is set when the profile has no
            // boxes. The list is never null when a profile exists.
            List<BoxItem> items = new ArrayList<>();
            if (profile.getItemBox() != null) {
                for (SendResult.ProfilesEntity.BoxItem entity : profile.getItemBox()) {
                    if (entity != null) {
                        BoxItem item = new BoxItem();
                        item.setCount(entity.getCount());
                        item.setGiftUrl(entity.getGiftUrl());
                        item.setName(entity.getName());
                        item.setTitle(entity.getTitle());
                        items.add(item);
                    }
                }
            }
            bean.setBoxItems(items);
        }

        if (request.getItemType().equals("flower")) {
            bean.setNumber(sendResult.getInventory());
        }

        double balance = sendResult.getBalance();
        // Balance is recorded only for a successful result with a non-zero balance, and -1
        // replaces it unless the cost type is 1. For example, balance 120.5 with result 1 and cost
        // type 2 stores -1.
        if (balance != 0 && sendResult.getResult() == 1) {
            bean.setBalance(sendResult.getCostType() == 1 ? balance : -1);
        }
        int inventoryNum = sendResult.getInventory();
        // Inventory is recorded only when positive and the result is 1.
        if (inventoryNum > 0 && sendResult.getResult() == 1) {
            bean.setInventory(inventoryNum);
        }

        // The sender is the signed-in account. Stealth data from the server profile takes
        // precedence, and the account's own stealth data is used only when the profile has none.
        UserInfoBean userInfoBean = AccountFacade.getUserInfo();
        UserBean user = new UserBean();
        user.setUsername(userInfoBean.getUsername());
        user.setNewGrade(userInfoBean.getNewGrade());
        user.setUid(userInfoBean.getUid());
        user.setAvatar(userInfoBean.getAvatar());
        UserStealthly userStealthly = AccountFacade.getUserInfo().getStealthy();
        if (stealthInfo == null && userStealthly != null) {
            stealthInfo = new StealthyInfo();
            stealthInfo.setHide(userStealthly.isIsHide());
            stealthInfo.setNickname(userStealthly.getNickname());
            stealthInfo.setAvatar(userStealthly.getAvatar());
        }
        user.setStealthy(stealthInfo);
        // Profile values override the account's grade and add guard and VIP details as the server
        // reported them for this send.
        if (profile != null) {
            user.setGuardType(profile.getGuardType());
            user.setYearGuard(profile.isYearGuard());
            user.setViptype(profile.getVipType());
            user.setNewGrade(profile.getNewGrade());
        }
        bean.setUser(user);
        return bean;
    }

    private void updateDisplayMetrics() {
        if (mContext != null && mContext.get() != null) {
            DisplayMetrics dm = mContext.get().getResources().getDisplayMetrics();
            int screenHeight = dm.heightPixels;
            int screenWidth = dm.widthPixels;
        }
    }

    /**
     * Builds a detail string such as roomid:12,itemid:3,itemindex:2 for number 0 and index 2,
     * since the count appears only when positive and the index only when 0 or more. The window
     * type chooses the reporter family. Type 4 reports without detail, and type 7 reports the item
     * in every family.
     */
    private void giftDaDianByType(int roomId, int giftId, int number, int index, String giftName, int type) {
        StringBuilder sb = new StringBuilder();
        sb.append("roomid:").append(roomId);
        sb.append(",itemid:").append(giftId);
        if (number > 0)
            sb.append(",itemnum:").append(number);
        if (index >= 0)
            sb.append(",itemindex:").append(index);
        Logger2.debug("礼物列表打点：" + sb.toString() + "type: " + type);
        switch (mWindowFrom) {
            case TYPE_GIFT_WINDOW_SUIPAI:
                if (type == 1) {
                    EventReporter.reportSuipai(roomId, EventReporter.GiftStatKeys.SUIPAI_TYPE_1, sb.toString());
                } else if (type == 2) {
                    EventReporter.reportSuipai(roomId, EventReporter.GiftStatKeys.SUIPAI_TYPE_2, sb.toString());
                } else if (type == 4) {
                    EventReporter.reportSuipai(roomId, EventReporter.GiftStatKeys.SUIPAI_TYPE_4);
                } else if (type == 5) {
                    EventReporter.reportSuipai(roomId, EventReporter.GiftStatKeys.SUIPAI_TYPE_5, sb.toString());
                } else if (type == 6) {
                    EventReporter.reportSuipai(roomId, EventReporter.GiftStatKeys.SUIPAI_TYPE_6, sb.toString());
                } else if (type == 7) {
                    EventReporter.reportGiftItem(giftName, String.valueOf(giftId));
                }
                break;
            case TYPE_GIFT_WINDOW_LIVE:
                if (type == 1) {
                    EventReporter.reportLive(roomId, EventReporter.GiftStatKeys.LIVE_TYPE_1, sb.toString());
                } else if (type == 2) {
                    EventReporter.reportLive(roomId, EventReporter.GiftStatKeys.LIVE_TYPE_2, sb.toString());
                } else if (type == 4) {
                    EventReporter.reportLive(roomId, EventReporter.GiftStatKeys.LIVE_TYPE_4);
                } else if (type == 5) {
                    EventReporter.reportLive(roomId, EventReporter.GiftStatKeys.LIVE_TYPE_5, sb.toString());
                } else if (type == 6) {
                    EventReporter.reportLive(roomId, EventReporter.GiftStatKeys.LIVE_TYPE_6, sb.toString());
                } else if (type == 7) {
                    EventReporter.reportGiftItem(giftName, String.valueOf(giftId));
                }
                break;
            case TYPE_GIFT_WINDOW_LIVE_SPORT:
            case TYPE_GIFT_WINDOW_LIVE_SPORT_FUN:
            case TYPE_GIFT_WINDOW_LIVE_SPORT_V2:
            // The sport family has no branch for types 5 and 6, so those events are not reported
            // from sport windows.
            case 5:
                if (type == 1) {
                    EventReporter.reportSport(roomId, EventReporter.GiftStatKeys.SPORT_TYPE_1, sb.toString());
                } else if (type == 2) {
                    EventReporter.reportSport(roomId, EventReporter.GiftStatKeys.SPORT_TYPE_2, sb.toString());
                } else if (type == 4) {
                    EventReporter.reportSport(roomId, EventReporter.GiftStatKeys.SPORT_TYPE_4);
                } else if (type == 7) {
                    EventReporter.reportGiftItem(giftName, String.valueOf(giftId));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the dialog, then dismisses it 50 ms later on a Handler bound to the calling
     * thread's looper.
     */
    private void dismissGiftDialog() {
        if (giftListDialog != null) {
            giftListDialog.refresh();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checks again because releaseRoomGifts may have cleared the context or the
                    // dialog during the delay.
                    if (mContext.get() == null) {
                        return;
                    }

                    if (giftListDialog == null) {
                        return;
                    }

                    FragmentActivity activity = (FragmentActivity) mContext.get();
                    // Dismisses only a resumed dialog; dismissAllowingStateLoss avoids the
                    // exception a commit raises after the activity has saved its state.
                    if (giftListDialog.isResumed() && activity != null && activity.getFragmentManager() != null) {
                        giftListDialog.dismissAllowingStateLoss();
                    }
                }
            }, 50);
        }
    }

    private void updateGiftList(final String newRoomId) {
        if (getRoomItemConfigs != null) {
            getRoomItemConfigs.loadRoomGifts(newRoomId);
        }
    }

    /**
     * Handles view-model events; a null argument gives action 0 and falls to default. Action 1
     * updates room info, action 2 opens the dialog and action 3 refreshes the activity gifts. Each
     * case prints and swallows its exceptions.
     */
    @Override
    public void run(GiftArgs giftArgs) {
        Bundle args = null;
        int action = giftArgs == null ? 0 : giftArgs.getType();
        if (giftArgs != null) {
            args = giftArgs.getArgs();
        }
        switch (action) {
            case 1:
                try {
                    if (args == null) return;
                    String newRoomId = args.getString("roomId");
                    Logger2.info("execute---roomId：" + roomId + "---newRoomId：" + newRoomId);
                    // hostName is kept when the event has none, while clubName is always
                    // overwritten and may become null.
                    if (args.getString("hostName") != null)
                        hostName = args.getString("hostName");
                    clubName = args.getString("clubName");

                    // Reloads only on a real room change. With roomId 100, "100" does nothing
                    // here, while "205" sets roomId to 205, updates the domain and the envelope,
                    // and loads the new gift list.
                    if (newRoomId != null && !newRoomId.equals(String.valueOf(roomId))) {
                        roomId = NumberUtil.parseInt(newRoomId);
                        roomDomain = args.getString("roomDomain");
                        if (mGiftEnvelopeView != null)
                            mGiftEnvelopeView.setRoomId(roomId);
                        updateGiftList(newRoomId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    if (args == null) return;
                    String userId = args.getString("userId");
                    String userName = args.getString("userName");

                    // A target is taken only when both id and name are present; otherwise any
                    // previous target is kept.
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
                        targetUserName = userName;
                        targetUserId = userId;
                    }
                    showGiftWindow();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                //刷新礼物
                try {
                    if (args != null) {
                        // Passes the activity items to the combo widget, or null when the event
                        // carries no gift list.
                        RoomGifts gifts = (RoomGifts) args.get("roomGifts");
                        if (mActivityComboView != null) {
                            mActivityComboView.setPreActData(gifts == null ? null : gifts.getActivityItems());
                        }
                        Logger2.info(">>>>updateGiftsAction: " + gifts.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the list dialog, ignoring repeated requests within 300 ms and creating the dialog on
     * first use.
     */
    private void showGiftDialog() {
        if (ClickThrottle.isFastClick(showGiftClick, 300))
            return;

        FragmentActivity activity = (FragmentActivity) mContext.get();
        initGiftListDialog();
        if (giftListDialog != null && activity != null) {
            String userBalance = null;
            // The balance shown is formatted only when the user is signed in and the stored text
            // parses to 0 or more. For example, "12.5" is formatted, while "-1", empty text or
            // "abc" leave it null; the parse exception for "abc" is caught.
            if (AccountFacade.isLoggedIn()) {
                String originalBalance = AccountFacade.getUserInfo().getProfiles().getUserbalance();
                try {

                    if (!TextUtils.isEmpty(originalBalance)) {
                        double balanceValue = Double.valueOf(originalBalance);
                        if (balanceValue >= 0)
                            userBalance = MoneyFormatter.format(balanceValue, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    userBalance = null;
                }
            }
            giftListDialog.setRoomInfo(roomId + "", hostName, clubName, targetUserName, targetUserId, userBalance, mWindowFrom);

            // Shows only if not already added, so a second request does not add the fragment
            // twice.
            if (!giftListDialog.isAdded())
                giftListDialog.show(activity.getSupportFragmentManager(), "tag_gift_dialog");
        }
    }


    /**
     * Creates the dialog and its listener once; the instance is reused until releaseRoomGifts
     * clears it.
     */
    private void initGiftListDialog() {
        if (giftListDialog == null) {
            giftListDialog = GiftListDialog.Companion.newInstance();
            giftListDialog.setListener(new GiftListFragment.GiftDialogCallback() {
                @Override
                public void onGiftSelected(Gifts gift) {
                    selGift = gift;
                }

                @Override
                public void sendGift(RoomItemReq sendReq, Gifts selGift, GiftSendCallback giftSendCallback) {
                    if (getRoomItemConfigs != null) {
                        // Stores the gift and the target taken from the request's description and
                        // subtitle, so the custom-number flow reuses them. The dialog's request
                        // goes straight to the view model with sendGiftCallback, and the dialog's
                        // own callback is kept for forwarding.
                        GiftComponent.this.selGift = selGift;
                        targetUserName = sendReq.getDescription();
                        targetUserId = sendReq.getSubtitle();
                        sendGiftDialogListener = giftSendCallback;
                        getRoomItemConfigs.sendGift(sendReq, sendGiftCallback);
                    }
                }

                @Override
                public void dismissDialog() {
                    dismissGiftWindow();
                }

                @Override
                public boolean checkSendAuthority(RoomItemReq sendGiftReq) {
                    // The dialog's authority check always passes.
                    return true;
                }

                @Override
                public boolean checkLogin() {
                    if (!AccountFacade.isLoggedIn()) {
                        userLogin();
                        return false;
                    }
                    return true;
                }

                @Override
                public void goToRecharge() {
                    // A signed-out user is sent to login; otherwise the room host opens recharge
                    // with isGiftSending false.
                    if (!AccountComponent.getInstance().getAuthUserInfo().isLogin()) {
                        userLogin();
                    } else {
                        if (roomInterface != null) {
                            roomInterface.onChargeClick(false);
                        }
                    }
                }

                @Override
                public void showWindow(boolean showWindow) {
                    if (roomInterface != null) {
                        // Lets the room host react to the list dialog opening or closing.
                        roomInterface.onGiftListStatus(showWindow);
                    }
                }

                @Override
                public void showCustomDialog() {
                    Logger2.info("giftListDialog  ==  自定义数量");
                    FragmentActivity activity = (FragmentActivity) mContext.get();
                    if (customNumInputDialog != null && activity != null) {
                        // The custom-number dialog sends through initListener's sendClick, using
                        // the gift that onGiftSelected recorded.
                        customNumInputDialog.show(activity.getSupportFragmentManager(), "custom_input_dialog");
                    }
                }

                @Override
                public void giftDaDian(int roomId, int giftId, int number, int index, String giftName, int type) {
                    giftDaDianByType(roomId, giftId, number, index, giftName, type);
                }

                public void showInputMode() {

                }
            });
        }
    }

    /**
     * Builds the request from the window flags like the custom-number flow and sends it with null
     * targets, so the gift goes to the room.
     */
    public void showOnlySendGift(Gifts selGift, final int selNum, boolean isCombo) {
        if (selGift != null) {
            this.selGift = selGift;
            RoomItemReq parameter = getSendParameter(this.selGift.getName(), selNum, false, mWindowFrom == TYPE_GIFT_WINDOW_LIVE_SPORT_FUN, mWindowFrom == TYPE_GIFT_WINDOW_LIVE_SPORT_V2 || mWindowFrom == 5);
            sendUserOrRoomGift(parameter, null, null);
        }
    }

    /**
     * If an auto login is possible, it syncs the user info and then resends tempSendReq when one
     * is pending. Otherwise it hands off to authorityCheck, and nothing happens when none is set.
     */
    private void userLogin() {
        SelteRelSdk.getInstance().goToCheckAutoLogin(new AutoLoginCheckUseCase.AutoLoginListener() {
            @Override
            public void onAutoLogin(boolean isAutoLogin) {
                if (isAutoLogin) {
                    //自动登录
                    SelteRelSdk.getInstance().getApi().autoSyncUserInfo(new LoginSuccessAction.SampleAction() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            updateUserInfo();
                            if (tempSendReq != null) {
                                sendUserOrRoomGift(tempSendReq, targetUserName, targetUserId);
                            }
                        }

                        @Override
                        public int getErrorCode() {
                            return -2;
                        }
                    });
                } else {
                    //转跳登录
                    if (authorityCheck != null)
                        authorityCheck.userLogin();
                }
            }
        });
    }

    /**
     * Applies the window type's style to the combo widget. It sets the red envelope's dialog type
     * to 0 for the suipai window and 2 otherwise, and tells the gift envelope whether the screen
     * is in portrait. Reading the orientation needs a live mContext.
     */
    public void setFrom(final int windowFrom) {
        mWindowFrom = windowFrom;
        GiftWindowManager dispatcher = new GiftWindowManager();
        dispatcher.setStyle(windowFrom);
        if (mActivityComboView != null)
            mActivityComboView.setThemeDispatcher(dispatcher);
        if (mRedEnvelopeView != null) {
            mRedEnvelopeView.setDialogType(windowFrom == TYPE_GIFT_WINDOW_SUIPAI ? 0 : 2);
        }
        if (mGiftEnvelopeView != null)
            mGiftEnvelopeView.applyOrientation(mContext.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Maps the server's send error code to a toast. Code 3 also starts the login flow and code 6
     * also asks the room to open recharge. Nothing is shown once the activity is gone.
     */
    public void dealSendException(SendException exception) {
        Logger2.info("exception: " + exception.toString());
        Context cxt = mContext.get();
        if (cxt == null) return;
        switch (exception.getCode()) {
            case 3:
                ToastUtils2.showToast(cxt, R.string.no_login);
                userLogin();
                //登录
                break;
            case 7:
                ToastUtils2.showToast(cxt, R.string.lack_dou);
                //猎豆不足
                break;
            case 8:
                // Codes 8 and 9 show separate stock-shortage messages, the second for free gifts.
                ToastUtils2.showToast(cxt, R.string.lack_storage);
                break;
            case 9:
                ToastUtils2.showToast(cxt, R.string.lack_storage_for_free_gift);
                break;
            case 2:
                ToastUtils2.showToast(cxt, R.string.black_number);
                //黑名单号
                break;
            case 6:
                ToastUtils2.showToast(cxt, R.string.recharge_info);
                if (roomInterface != null) {
                    roomInterface.onChargeClick(false);
                }
                break;
            default://其他赠送异常
                ToastUtils2.showToast(cxt, R.string.send_fail);
                break;
        }
    }

    /**
     * Implemented by the room page. Every call in this class passes false for isGiftSending, and
     * the dialog's showWindow state is forwarded to onGiftListStatus.
     */
    public interface RoomGiftInterface {

        void onChargeClick(boolean isGiftSending);

        void onGiftListStatus(boolean show);
    }
}
