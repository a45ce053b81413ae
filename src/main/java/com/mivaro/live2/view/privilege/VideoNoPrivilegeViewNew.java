/*
 * Shows an overlay on a video player when playback is refused for lack of rights, and offers
 * login, a single purchase, a package purchase or a ticket redemption. attatchTo hooks a player
 * callback, and for the listed error codes it builds a NoPrivilege with NEED_TO_BUY, re-adds this
 * view on top and disables the player. Attaching to a window registers PriceSubscriber on RxBus
 * and runs refreshPrivilege. That call either shows the paid panel, or replays a click made before
 * login and asks PriceStrategyApi for live or VOD prices. Price events reaching PriceSubscriber go
 * to updatePrices, which picks the package or single-buy panel and sets the buy button text, and
 * successful login or payment is broadcast on RxBus under tag_onbackpaymentorlogin.
 */
package com.mivaro.live2.view.privilege;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnera.androidphone.sport.api.PriceStrategyApi;
import com.zalnera.androidphone.sport.api.model.dip.DipLivePriceInfo;
import com.zalnera.androidphone.sport.api.model.dip.DipSellPolicy;
import com.zalnera.androidphone.sport.api.model.dip.DipVODPriceInfo;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;
import com.zalnera.androidphone.sport.utils.NetworkRequester;
import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.live.entity.NoPrivilegable;
import com.mivaro.live.entity.NoPrivilege;
import com.mivaro.live.entity.param.CheckLiveVipExpiredParam;
import com.mivaro.live.entity.param.CheckVodVipExpiredParam;
import com.mivaro.live.entity.result.CheckVipExpiredResult;
import com.mivaro.live2.utils.LivePaymentHelper;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.DeviceInfoService;
import com.mivaro.service.registry.api.DialogService;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.NoPrivilegeReason;
import com.mivaro.sport.player.PlayerStatusAdapter;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sport.player.view.IReusableVideoLayerView;
import com.mivaro.sport.player.view.VideoNoPrivilegeView;
import com.mivaro.sports.hw.player.R;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.network.RequestManager;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;
import com.mivaro.support.util.LiveDetailTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Subscription;

/**
 * - 若已登录且未购买，显示购买提示
 * - 若未登录，提示登录或购买
 */
public class VideoNoPrivilegeViewNew extends FrameLayout implements View.OnClickListener, IReusableVideoLayerView {
    /**
     * Context given to the constructor; tracker events use it, while dialogs and activity lookups
     * use getContext() instead.
     */
    private Context context;

    /**
     * Hint types passed to checkVipExpired; showExpiredHint uses them to choose the panel whose
     * expired notice appears, the package panel for 1 and the single-buy panel for 2.
     */
    private static final int MODE_BUY_SINGLE = 2;
    private static final int MODE_BUY_VIP = 1;

    /**
     * Value of pendingButtonId when no click is waiting for login.
     */
    private static final int PENDING_NONE = 0;

    private NoPrivilegable noPrivilegable;
    private String playId;

    private CheckBox reservationCheckBox;
    private long lastTime = 0L;
    /**
     * Registered on RxBus only while this view is attached to a window.
     */
    private PriceSubscriber priceSubscriber = new PriceSubscriber();
    /**
     * Id of the buy button clicked while logged out; refreshPrivilege replays that click once and
     * then resets this to PENDING_NONE.
     */
    private int pendingButtonId = PENDING_NONE;

    /**
     * Each entry still active is unsubscribed in onDetachedFromWindow.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    /**
     * Alternative panels; each show method sets which of them is visible.
     */
    private View singleBuyOneLayout;
    private View singleBuyVipLayout;
    private View xyBuyVipLayout;
    private View vipPayedLayout;
    private View countDownLayout;
    private TextView feedbackView;
    private TextView vipHintView;

    private String logTag = VideoNoPrivilegeView.class.getSimpleName();
    private BaseVideoModel videoModel;
    private SNVideoPlayerView playerView;

    /**
     * Records the statistics event, then runs the single purchase; onBuyOne sends logged-out users
     * to login first.
     */
    private View.OnClickListener buyOneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsUtils.onEvent("40000027", "播放详情页",getActivity());

            onBuyOne();
        }
    };

    /**
     * Records the statistics event, then takes the package path through handleBuyClick, which also
     * checks the privilege reasons.
     */
    private View.OnClickListener buyVipListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsUtils.onEvent("40000026", "播放详情页",getActivity());

            handleBuyClick(R.id.bt_buy_vip);
        }
    };
    /**
     * Kept so onDetachedFromWindow can disable its callback, which stops a late expiry result from
     * touching detached views.
     */
    RequestManager vipExpiredRequest;
    /**
     * Stored so that detachFrom removes the same callback instance that attatchTo added.
     */
    private PlayerStatusAdapter playerListener = null;

    /**
     * Inflates the layout with this view as root and caches its children; bindViews must run
     * before any show method, because those methods use the cached views.
     */
    public VideoNoPrivilegeViewNew(Context context) {
        super(context);
        this.context = context;
        bindViews(inflate(context, R.layout.player_fragment_video_no_privilege, this));
    }


    /**
     * Both XINYING_JUMP and NEED_TO_BUY request the live price strategy for the item id; any other
     * set of reasons requests nothing, so the buy button keeps its loading text.
     */
    private void openPurchasePage() {
        HashSet<NoPrivilegeReason> reason = noPrivilegable.getReason();


        if (reason.contains(NoPrivilegeReason.XINYING_JUMP)) {

            PriceStrategyApi.requestLivePriceStrategy(noPrivilegable.getId());

        } else if (reason.contains(NoPrivilegeReason.NEED_TO_BUY)) {
            PriceStrategyApi.requestLivePriceStrategy(noPrivilegable.getId());
        }
    }



    /**
     * Shows the package panel, wires both buttons and sets the single-buy button to loading until
     * prices arrive; the button is returned so updatePrices can hide it or put the price on it.
     */
    private TextView showVipLayout(boolean ticketHint, String ticketNum, String title, String price) {
        singleBuyOneLayout.setVisibility(GONE);
        singleBuyVipLayout.setVisibility(VISIBLE);
        xyBuyVipLayout.setVisibility(GONE);

        // Buttons are looked up inside the package panel, because the single-buy panel has its own
        // bt_buy_one.
        Button buyOne = (Button) singleBuyVipLayout.findViewById(R.id.bt_buy_one);
        buyOne.setOnClickListener(buyOneListener);
        Button buyVip = (Button) singleBuyVipLayout.findViewById(R.id.bt_buy_vip);
        buyVip.setOnClickListener(buyVipListener);
        buyOne.setText(R.string.loading);

        feedbackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                }
            }
        });

        // Logged-out users get a tappable login hint, while logged-in users get the expiry check
        // instead, so the expired notice can only appear after login.
        if (!isLoggedIn()) {

            singleBuyVipLayout.findViewById(R.id.tv_vip_login_hint).setVisibility(VISIBLE);
            singleBuyVipLayout.findViewById(R.id.tv_vip_login_hint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestLogin();
                }
            });
            TextView tvVipLogin = (TextView) singleBuyVipLayout.findViewById(R.id.tv_vip_login);
            tvVipLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            singleBuyVipLayout.findViewById(R.id.tv_vip_login_hint).setVisibility(GONE);
            checkVipExpired(noPrivilegable, MODE_BUY_VIP);
        }
        // The title passed on comes from the player's video model, so playerView must already be
        // set by attatchTo.
        showTicketHint(ticketHint, playId, isLiveVideo(), ticketNum, playerView.getVideoModel().title);
        return buyOne;
    }

    /**
     * Sends an expiry check for the item, choosing the live or VOD param by
     * noPrivilegable.isLive(); the result only reveals the notice selected by hintType, and
     * request errors leave the UI unchanged.
     */
    private void checkVipExpired(NoPrivilegable noPrivilegable, final int hintType) {
        IParams param = null;
        if (noPrivilegable.isLive()) {
            param = new CheckLiveVipExpiredParam(noPrivilegable.getId());
            param.setExtFlag2(true);
        } else {
            param = new CheckVodVipExpiredParam(noPrivilegable.getId());
            param.setExtFlag2(true);
        }

        // RequestManager gets its context from getActivity, which is null when the view's context
        // is not an Activity.
        vipExpiredRequest = new RequestManager(new ICallBackData() {
            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void resolveResultData(IResult result) {
                if (result instanceof CheckVipExpiredResult) {
                    CheckVipExpiredResult mResult = (CheckVipExpiredResult) result;
                    // Both conditions must hold, retCode "0" and expiredFlag "1"; for example,
                    // retCode "0" with expiredFlag "0" shows nothing.
                    if ("0".equals(mResult.retCode) && "1".equals(mResult.data.expiredFlag)) {
                        showExpiredHint(hintType);
                    }
                }
            }

            @Override
            public void onRequestError(VolleyError volleyError) {

            }
        }, false);
        vipExpiredRequest.request(param);
    }

    private void showExpiredHint(int hintType) {

        // Any other hintType value reveals nothing.
        switch (hintType) {
            case MODE_BUY_VIP:
                singleBuyVipLayout.findViewById(R.id.tv_vip_expired_hint).setVisibility(View.VISIBLE);
                break;
            case MODE_BUY_SINGLE:
                singleBuyOneLayout.findViewById(R.id.tv_vod_expired_hint).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the single-purchase panel with the feedback link hidden; the expiry check runs only
     * for logged-in users and targets this panel's notice.
     */
    private TextView showSingleBuyOne(boolean ticketHint, String ticketNum, String title, String price) {
        singleBuyOneLayout.setVisibility(VISIBLE);
        singleBuyVipLayout.setVisibility(GONE);
        xyBuyVipLayout.setVisibility(GONE);
        feedbackView.setVisibility(GONE);
        TextView titleView = (TextView) singleBuyOneLayout.findViewById(R.id.tv_big_title);

        Button buyOne = (Button) singleBuyOneLayout.findViewById(R.id.bt_buy_one);
        buyOne.setOnClickListener(buyOneListener);
        buyOne.setText(R.string.loading);
        if (isLoggedIn()) {
            checkVipExpired(noPrivilegable, MODE_BUY_SINGLE);
        }
        showTicketHint(ticketHint, playId, isLiveVideo(), ticketNum, playerView.getVideoModel().title);
        return buyOne;
    }

    /**
     * The ticket row sits in the package panel whichever buy panel is shown. It is clickable only
     * when ticketNum is non-empty, all digits and above zero: "3" gives the formatted use-ticket
     * text, underlined, and a click calls goToBuy, while "0", "" or "3a" hide the row.
     */
    private void showTicketHint(boolean ticketHint, final String playId, final boolean isLive, final String ticketNum, final String title) {
        if (!ticketHint) {
            singleBuyVipLayout.findViewById(R.id.ticket_hint).setVisibility(GONE);
        }
        singleBuyVipLayout.findViewById(com.zalnera.androidphone.sport.R.id.ticket_hint).setVisibility(VISIBLE);
        TextView tvTicket = (TextView) singleBuyVipLayout.findViewById(com.zalnera.androidphone.sport.R.id.tv_ticket);
        // The && order means parseInt only ever sees strings that passed isDigitsOnly; "-1" fails
        // that check and hides the row.
        if (!TextUtils.isEmpty(ticketNum) && (TextUtils.isDigitsOnly(ticketNum) && Integer.parseInt(ticketNum) > 0)) {
            tvTicket.setText(getContext().getString(com.zalnera.androidphone.sport.R.string.use_ticket_pay, ticketNum));
            tvTicket.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvTicket.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToBuy(playId, isLive, ticketNum, title);
                }
            });
        } else {
            singleBuyVipLayout.findViewById(R.id.ticket_hint).setVisibility(GONE);
        }
    }

    /**
     * A logged-in user goes straight to the exchange dialog. A logged-out user gets a login
     * request with code 1 and the dialog opens on success; a failed login does nothing, and a
     * missing PermissionRequester is only logged.
     */
    private void goToBuy(final String playId, final boolean isLive, final String ticketNum, final String title) {
        if (isLoggedIn()) {
            showTicketExchangeDialog(playId, isLive, ticketNum, title);
        } else {
            PermissionRequester permissionRequester = ServiceRegistry.getInstance().getService(PermissionRequester.class);
            if (null != permissionRequester) {
                // The cast requires getContext() to be an AppCompatActivity.
                permissionRequester.requestPermission((AppCompatActivity) getContext(), new PermissionRequester.PermissionRequest(1) {
                    @Override
                    public void onSuccess(int requestCode) {
                        showTicketExchangeDialog(playId, isLive, ticketNum, title);
                    }

                    @Override
                    public void onError(int requestCode) {

                    }
                });
            } else {
                LogUtils2.log(logTag, "goToBuy: ILoginService is null");
            }
        }
    }

    /**
     * LivePaymentHelper needs getContext() to be an Activity; a successful exchange broadcasts
     * tag_onbackpaymentorlogin on RxBus, and a failure shows a toast.
     */
    private void showTicketExchangeDialog(String playId, boolean isLive, String ticketNum, String title) {
        LivePaymentHelper dialog = new LivePaymentHelper((Activity) getContext());
        dialog.payCoupon(playId, true, ticketNum, title);
        dialog.setPaymentListener(new LivePaymentHelper.PaymentListener() {
            @Override
            public void onPaySuccess(String orderNum, boolean isLive) {
                RxBus.get().post("tag_onbackpaymentorlogin", "tag_onbackpaymentorlogin");
            }

            @Override
            public void onPayFailure(String orderNum, boolean isLive) {
                ToastUtils2.showToast("观赛券兑换失败");
            }
        });
    }

    /**
     * Leaves only the paid panel visible and also hides the countdown and feedback views;
     * refreshPrivilege uses it for items before live that are not a purchasable jump.
     */
    private void showPaidLayout() {
        singleBuyOneLayout.setVisibility(GONE);
        singleBuyVipLayout.setVisibility(GONE);
        xyBuyVipLayout.setVisibility(GONE);
        countDownLayout.setVisibility(GONE);
        vipPayedLayout.setVisibility(VISIBLE);
        feedbackView.setVisibility(GONE);
    }

    /**
     * isVip is true when updatePrices found a buy_package sell policy, and false from the error
     * handler, which therefore always gets the single-buy panel.
     */
    private TextView showBuyLayout(boolean isVip, boolean ticketHint, String ticketNum, String title, String price) {
        //修改ui显示
        return isVip ? showVipLayout(ticketHint, ticketNum, title, price) : showSingleBuyOne(ticketHint, ticketNum, title, price);
    }


    /**
     * VOD counterpart of openPurchasePage; it always requests the VOD price strategy for the item
     * id.
     */
    private void queryPurchaseStatus() {
        // 查询点播购买状态
        PriceStrategyApi.requestVodPriceStrategy(noPrivilegable.getId());
    }

    /**
     * Scans every sell policy. buy_package marks a package. A use_ticket type or use_sports_ticket
     * sellType supplies ticketNum, and the last match wins. A buy_vod item with buy_vod sellType
     * supplies the first entry of its price list.
     */
    private void updatePrices(ArrayList<DipSellPolicy> sellPolicy, String title) {
        DipSellPolicy.PriceInfo buyVodPriceInfo = null;
        String ticketNum = "";
        boolean isTicketUse = false;
        boolean isVip = false;
        for (DipSellPolicy sellPolicyItem : sellPolicy) {
            if ("buy_package".equalsIgnoreCase(sellPolicyItem.type)) {
                //订阅套餐
                isVip = true;
            }
            if ("use_ticket".equalsIgnoreCase(sellPolicyItem.type) || "use_sports_ticket".equalsIgnoreCase(sellPolicyItem.sellType)) {
                ticketNum = sellPolicyItem.ticketNum;
                isTicketUse = true;
            }

            if ("buy_vod".equalsIgnoreCase(sellPolicyItem.type) && "buy_vod".equalsIgnoreCase(sellPolicyItem.sellType)) {
               // A later matching buy_vod item replaces the earlier price only when its priceList
               // is non-empty; an empty list keeps the previous value.
               buyVodPriceInfo = sellPolicyItem.priceList.size() > 0 ? sellPolicyItem.priceList.get(0) : buyVodPriceInfo;
            }
        }

        TextView buyBtn = showBuyLayout(isVip, isTicketUse, ticketNum, title, buyVodPriceInfo == null ? "" : buyVodPriceInfo.price);
        // The package panel hides the single-buy button when there is no buy_vod price, or when
        // that price is "0" or empty; for example, policies [buy_package, buy_vod priced "0"]
        // leave only the package button.
        if(isVip ){
            if(buyVodPriceInfo != null){
                if("0".equals(buyVodPriceInfo.price) || TextUtils.isEmpty(buyVodPriceInfo.price)){
                    buyBtn.setVisibility(GONE);
                    return;
                }
            }else{
                buyBtn.setVisibility(GONE);
            }

        }

        // The price is truncated, not rounded: "12.9" parses to 12.9f, casts to 12 and formats as
        // "12 " before it goes into the button string.
        if (buyVodPriceInfo != null) {

            buyBtn.setEnabled(true);
            float price = SafeParser.parseFloat(buyVodPriceInfo.price);
            String priceText = String.format("%d ", (int) price);
            buyBtn.setText(getContext().getString(R.string.live_before_buy_single, priceText));
        }
    }

    /**
     * Requests login with pendingButtonId as the request code, and success broadcasts
     * tag_onbackpaymentorlogin; the pending click is replayed when refreshPrivilege next runs.
     */
    private void loginForPayment(int button) {
        PermissionRequester permissionRequester = ServiceRegistry.getInstance().getService(PermissionRequester.class);

        // Login is requested only from an AppCompatActivity context; otherwise the attempt is only
        // logged.
        if (null != permissionRequester && getContext() != null && AppCompatActivity.class.isInstance(getContext())) {
            LiveDetailTracker.trackEvent(context, "20000262");

            permissionRequester.requestPermission((AppCompatActivity) getContext(), new PermissionRequester.PermissionRequest(pendingButtonId) {
                @Override
                public void onSuccess(int requestCode) {
                    RxBus.get().post("tag_onbackpaymentorlogin", "tag_onbackpaymentorlogin");
                }

                @Override
                public void onError(int requestCode) {

                }
            });
        } else {
            LogUtils2.log(logTag, "ILoginService is null");
        }
    }

    /**
     * Acts only when the reasons include NEED_TO_BUY or XINYING_JUMP; logged-out users are sent to
     * login, and the button id is remembered for replay.
     */
    private void handleBuyClick(int buttonId) {
        HashSet<NoPrivilegeReason> reason = noPrivilegable.getReason();

        if (reason.contains(NoPrivilegeReason.NEED_TO_BUY) || reason.contains(NoPrivilegeReason.XINYING_JUMP)) {
            if (isLoggedIn()) {
                goToBuyVip();
            } else {
                pendingButtonId = buttonId;
                loginForPayment(pendingButtonId);
            }
        }
    }

    /**
     * Package purchase: live items use showDialog and VOD items use showConfirm; a missing
     * DialogService returns silently, and success broadcasts tag_onbackpaymentorlogin.
     */
    private void goToBuyVip() {
        DialogService service = ServiceRegistry.getInstance().getService(DialogService.class);
        if (service == null) return;
        if (isLiveVideo()) {
            service.showDialog((AppCompatActivity) getContext(), new DialogService.PayListener() {
                @Override
                public void onError() {
                    LogUtils2.log(logTag, "goToLivedBuyVip.onError");

                }

                @Override
                public void onSuccess() {
                    RxBus.get().post("tag_onbackpaymentorlogin", "tag_onbackpaymentorlogin");
                }
            });

        } else {

            service.showConfirm((AppCompatActivity) getContext(), new DialogService.PayListener() {
                @Override
                public void onError() {
                    LogUtils2.log(logTag, "goToVodBuyVip.onError");

                }

                @Override
                public void onSuccess() {
                    RxBus.get().post("tag_onbackpaymentorlogin", "tag_onbackpaymentorlogin");
                }
            });

        }
    }

    /**
     * A logged-out click stores bt_buy_one as pending before login, so refreshPrivilege can call
     * back into this method afterwards.
     */
    private void onBuyOne() {
            if (!isLoggedIn()) {
                pendingButtonId = R.id.bt_buy_one;
                loginForPayment(pendingButtonId);
            } else {
                goToPay();
            }

    }

    /**
     * Returns false while no player is attached.
     */
    private boolean isLiveVideo(){
        if(playerView != null){
            return playerView.getVideoModel().isLive;
        }
        return false;
    }

    /**
     * The single-purchase dialog carries playId and the player's title; live and VOD use different
     * DialogService methods, errors are ignored, and success broadcasts tag_onbackpaymentorlogin.
     */
    private void goToPay() {
        DialogService payService = ServiceRegistry.getInstance().getService(DialogService.class);

        if (payService == null) {
            LogUtils2.log(logTag, "IPayService is null");
        } else {
            if (isLiveVideo()) {
                payService.showDialogWithTitle((AppCompatActivity) getContext(), playId, playerView.getVideoModel().title, new DialogService.PayListener() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess() {
                        RxBus.get().post("tag_onbackpaymentorlogin", "tag_onbackpaymentorlogin");
                    }
                });
            } else {
                payService.showConfirmWithTitle((AppCompatActivity) getContext(), playId, playerView.getVideoModel().title, new DialogService.PayListener() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess() {
                        RxBus.get().post("tag_onbackpaymentorlogin", "tag_onbackpaymentorlogin");
                    }
                });
            }
        }
    }

    /**
     * Returns null when the view's context is not itself an Activity.
     */
    private Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    /**
     * Returns a shown, cancelable loading dialog that Back dismisses, or null when there is no
     * Activity or it is finishing; the key listener returns false, so Back handling continues
     * after it.
     */
    private LoadingDialog getLoadingDialog() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            final LoadingDialog dialog = new LoadingDialog(activity);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
            return dialog;
        }
        return null;
    }

    /**
     * Counts as logged out when no DeviceInfoService is registered.
     */
    private boolean isLoggedIn() {
        DeviceInfoService deviceInfoService = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
        if (deviceInfoService == null) return false;
        return deviceInfoService.isEnabled();
    }

    /**
     * Login entry used by the package panel's login hint; it uses request code 1, and success
     * broadcasts tag_onbackpaymentorlogin.
     */
    public void requestLogin() {
        PermissionRequester permissionRequester = ServiceRegistry.getInstance().getService(PermissionRequester.class);
        if (null != permissionRequester) {
            permissionRequester.requestPermission((AppCompatActivity) getContext(), new PermissionRequester.PermissionRequest(1) {
                @Override
                public void onSuccess(int requestCode) {
                    RxBus.get().post("tag_onbackpaymentorlogin", "tag_onbackpaymentorlogin");
                }

                @Override
                public void onError(int requestCode) {

                }
            });
        } else {
            LogUtils2.log(logTag, "ILoginService is null");
        }
    }

    /**
     * Caches the panel references and routes reservation, share and back clicks to this view's
     * onClick.
     */
    protected void bindViews(View view) {
        reservationCheckBox = (CheckBox) view.findViewById(R.id.cb_live_detail_reservation);
        vipHintView = (TextView) view.findViewById(R.id.tv_vip_hint);
        reservationCheckBox.setOnClickListener(this);
        view.findViewById(R.id.iv_share).setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);

        singleBuyOneLayout = view.findViewById(R.id.single_buy_one_layout);
        singleBuyVipLayout = view.findViewById(R.id.single_buy_vip_layout);
        xyBuyVipLayout = view.findViewById(R.id.xy_buy_vip_layout);
        vipPayedLayout = view.findViewById(R.id.vip_payed_layout);
        countDownLayout = view.findViewById(R.id.count_down_layout);
        feedbackView = (TextView) view.findViewById(R.id.tv_feedback);
    }

    /**
     * Does nothing until setNoPrivilegable has supplied data.
     */
    public void refreshPrivilege(boolean first) {
        if (noPrivilegable == null) {
            return;
        }

        HashSet<NoPrivilegeReason> reason = noPrivilegable.getReason();

        // Before live, the paid panel is shown unless the reasons also hold both XINYING_JUMP and
        // NEED_TO_BUY; for example, {BEFORE_LIVE, XINYING_JUMP} stops here, while {BEFORE_LIVE,
        // XINYING_JUMP, NEED_TO_BUY} goes on to pricing.
        if (reason.contains(NoPrivilegeReason.BEFORE_LIVE)) {
            if (!reason.contains(NoPrivilegeReason.XINYING_JUMP)) {
                showPaidLayout();
                return;
            }

            if (!reason.contains(NoPrivilegeReason.NEED_TO_BUY)) {
                showPaidLayout();
                return;
            }
        }

        reservationCheckBox.setVisibility(GONE);
        // Replays at most one click made before login; the xy package button id maps to the same
        // package path as bt_buy_vip.
        if (this.pendingButtonId == R.id.bt_buy_one) {
            this.onBuyOne();
            this.pendingButtonId = PENDING_NONE;

        } else if (this.pendingButtonId == R.id.bt_buy_vip ||
                this.pendingButtonId == R.id.bt_xy_buy_vip) {
            this.handleBuyClick(R.id.bt_buy_vip);
            this.pendingButtonId = PENDING_NONE;
        }

        // A price request is sent on every refresh that gets this far; the panel is built when the
        // matching price event reaches PriceSubscriber.
        if (noPrivilegable.isLive()) {
            openPurchasePage();
        } else {
            queryPurchaseStatus();
        }
    }

    /**
     * Keeps the player and its play id, then adds a callback that reacts to play-info error codes;
     * the callback instance is stored for detachFrom.
     */
    @Override
    public void attatchTo(final SNVideoPlayerView playerView) {
        this.playerView = playerView;
        playId = playerView.getPlayId();
        playerView.addPlayerCallback(playerListener = new PlayerStatusAdapter() {
            @Override
            public void onPlayInfoErrorCode(PPTVSdkError error, PPTVPlayInfo playInfo) {
                super.onPlayInfoErrorCode(error, playInfo);
                // The error code string is parsed as an int; code 0 only removes the overlay.
                int errorCode = Integer.valueOf(error.errorCode);
                switch (errorCode) {
                    case 0:
                        playerView.removeView(VideoNoPrivilegeViewNew.this);
                        break;
                    case 48301:
                    case 48302:
                    case 48303:
                    case 48304:
                    case 48306:
                    case 48399:
                    case 58301:

                        // For the listed codes, the view is removed first because a View can have
                        // only one parent. The new NoPrivilege is set before re-adding, because
                        // re-attachment runs onAttachedToWindow and refreshPrivilege, and index -1
                        // puts the overlay on top. The ids are then logged and the player is
                        // disabled.
                        playerView.removeView(VideoNoPrivilegeViewNew.this);
                        NoPrivilege noPrivilege = buildNoPrivilege(playerView);

                        setNoPrivilegable(noPrivilege);

                        playerView.addView(VideoNoPrivilegeViewNew.this, -1);
                        videoModel =  playerView.getVideoModel();

                        String errorMsg = " errorcode:"+errorCode;
                        String sectionId = " sectionid:"+videoModel.sectionId;
                        String channelId = " channelid:"+videoModel.channelId;
                        String videoId = " videoid:"+videoModel.videoId;

                        LogUtils2.trace("BasePlayerPresenter_Player" ,"提示用户付费"+errorMsg+sectionId+channelId+videoId);
                        playerView.disable();
                        break;
                }
            }
        });

    }

    /**
     * Builds a NoPrivilege whose only reason is NEED_TO_BUY, with a new VideoModel filled by
     * copyTo from the player's model and no live section; the fields are assigned again after the
     * constructor.
     */
    @NonNull
    private NoPrivilege buildNoPrivilege(SNVideoPlayerView playerView) {
        NoPrivilegeReason reason = NoPrivilegeReason.NEED_TO_BUY;
        HashSet<NoPrivilegeReason> noPrivilegeReasons = new HashSet<>();
        noPrivilegeReasons.add(reason);

        VideoModel model = new VideoModel();
        playerView.getVideoModel().copyTo(model);
        NoPrivilege noPrivilege = new NoPrivilege(model,null, noPrivilegeReasons);
        noPrivilege.videoModel = model;
        noPrivilege.liveSectionModel = null;
        noPrivilege.noPrivilegeReasons = noPrivilegeReasons;
        return noPrivilege;
    }

    /**
     * Removes the overlay and the callback added in attatchTo.
     */
    @Override
    public void detachFrom(SNVideoPlayerView playerView) {

        playerView.removeView(this);
        playerView.removePlayerCallback(playerListener);
    }

    /**
     * This registration pairs with the unregistration in onDetachedFromWindow; refreshPrivilege
     * then requests prices whose events need this registration.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxBus.get().register(priceSubscriber);
        refreshPrivilege(true);
    }

    /**
     * Back needs an Activity context; a share click is only broadcast on RxBus for another
     * component to handle.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            LiveDetailTracker.trackEvent(context, "20000266");
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.iv_share) {
            LiveDetailTracker.trackEvent(context, "20000263");
            RxBus.get().post("tag_share_click_livedetail_fragment","tag_share_click_livedetail_fragment");
        }
    }

    /**
     * Undoes the registration made in onAttachedToWindow and cancels pending work, so callbacks
     * cannot update a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(priceSubscriber);
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        if (vipExpiredRequest != null) {
            vipExpiredRequest.setCallbackEnabled(false);
        }
    }


    /**
     * RxBus subscriber; its methods run for events posted while the view is attached.
     */
    private class PriceSubscriber {
        @Subscribe
        public void getLivePrice(DipLivePriceInfo livePriceInfo) {
            updatePrices(livePriceInfo.sellPolicy, livePriceInfo.title);
        }


        @Subscribe
        public void getVODPrice(DipVODPriceInfo livePriceInfo) {
            if(TextUtils.equals(livePriceInfo.channelId,noPrivilegable.getId()) || TextUtils.equals( livePriceInfo.channelId,noPrivilegable.getId())){
                updatePrices(livePriceInfo.sellPolicy, livePriceInfo.title);
            }

        }


        /**
         * Error handler: falls back to the single-buy panel with no ticket row and a disabled
         * button. Code 108 shows the out-of-selling-period text and any other code shows the
         * load-failed text, then the error details are reported to BusinessStatistic.
         */
        @Subscribe(tags = {
                @Tag("ERROR_PRICE_STRATEGY")
        })
        public void handleDDPStrategyError(NetworkRequester.RequestError error) {
            TextView button = showBuyLayout(false, false, null, null, "");
            if (button != null) {
                if (error.code == 108) {
                    button.setText(R.string.ddp_section_id_out_of_selling_period);
                } else {
                    button.setText(R.string.load_failed);
                }
                button.setEnabled(false);
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1009, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, "getDDPStrategy error code : " + error.code + " body : " + error.body + " detail : " + error.detail);
            }


        }

    }


    /**
     * Must be called before refreshPrivilege can do anything; attatchTo sets it for the listed
     * error codes.
     */
    public void setNoPrivilegable(NoPrivilegable noPrivilegable) {
        this.noPrivilegable = noPrivilegable;
    }
}
