/*
 * Coordinates one live room screen. The constructor sets up the follow model and share reporting,
 * starts account sync, and may show a one-time guide overlay. initRoomStatus stores the room id
 * and fetches the room info. On response, the info goes to the event bus, the room view model, the
 * online-count request, the follow model, the registered ILiveRoomInfo listeners, the view history
 * and the share helper. Each network request is kept in baseReqList so onDestroy can cancel it
 * while undoing the registrations. Both setLocalMsgDispatch and initRoomStatus call
 * GiftComponent.initRoomControl, so the second of the two calls is the one that passes both the
 * room id and the dispatcher.
 */
package com.selterel.liveroom.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.accountauth.AccountComponent;
import com.selterel.accountauth.observer.AccountObservable;
import com.selterel.base.net.BaseReq;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.userlogin.AccountInfoUseCase;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.follow.FollowStat;
import com.selterel.gift.GiftComponent;
import com.selterel.livearch.utils.ToastUtils2;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.livecore.live.chatinput.ChatSendAction;
import com.selterel.livecore.live.room.RoomViewModel;
import com.selterel.liveroom.convert.EntityConverter;
import com.selterel.liveroom.follow.FollowModel;
import com.selterel.liveroom.model.GetLiveRoomInfoReq;
import com.selterel.liveroom.model.LiveRoomInfoBean;
import com.selterel.liveroom.model.SendMsgReq;
import com.selterel.liveroom.share.ShareHelper;
import com.selterel.onlinelist.OnlineCountRequest;
import com.selterel.pptvcomponent.IAuthorityCheck;
import com.selterel.pptvcomponent.LzSdkMgr;
import com.selterel.tga.R;
import com.selterel.tga.clean.clockin.ModelConverter;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.share.ShareStateEvent;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomControlImpl implements LiveRoomControl {
    private Context context;
    private int roomId;
    private FollowModel followModel;
    private MsgQueue localMessageDispatcher;
    private IAuthorityCheck authorityCheck;
    private LiveRoomInfoBean liveRoomInfoBean;
    private LiveRoomMsgListener liveRoomMsgListener;
    private PollMsgEnricherProvider msgUserTypeQuery;
    private ShareHelper shareHelper;
    /**
     * Listeners added through register; they stay until onDestroy clears them.
     */
    private List<ILiveRoomInfo> liveRoomInfos = new ArrayList<>();
    /**
     * Every request started here is added so onDestroy can cancel it.
     */
    private List<BaseReq> baseReqList = new ArrayList<>();
    private ViewGroup rootView;
    private IPageChangeListener pageChangeListener;
    private IShareListener shareListener;
    private AccountObservable.AccountObserver accountUpdateObserver = new AccountObservable.AccountObserver() {
        @Override
        public void update(int loginStatus) {
            // Only status 0 reloads the follow state; any other status is ignored.
            if (loginStatus == 0) {
                followModel.loadFollowStat();
            }
        }
    };
    private ShareStateEvent.ShareStateCallBack shareStateCallBack = new ShareStateEvent.ShareStateCallBack() {
        @Override
        public void onSuccess() {
            // Reports the share using the current roomId and the signed-in user's uid as a string;
            // it fires until onDestroy unregisters the callback.
            SelteRelSdk.getInstance().getApi().reportShareAfterMission(roomId, String.valueOf(AccountComponent.getInstance().getAuthUserInfo().getUid()));
        }
    };

    private SendMsgReq.RspComCallback sendMsgCallback;

    public LiveRoomControlImpl(Context context) {
        this.context = context;
        initFollowModel(context);
        ShareStateEvent.getInstance().register(shareStateCallBack);

        // autoSyncInfo needs an Activity, so a plain Context skips it, while the user-info
        // callback below is registered in both cases.
        if (context instanceof Activity) {
            SelteRelSdk.getInstance().getApi().autoSyncInfo((Activity) context);
        }
        SelteRelSdk.getInstance().getApi().autoSyncUserInfoCallback(new AccountInfoUseCase.AccountInfoCallback() {
            @Override
            public void onSuccess() {
                Logger2.log("login Success - gift onResume");
                GiftComponent.getInstance().updateUserInfo();
            }

            @Override
            public void onErrorCode(int code) {

            }
        });
        if (context instanceof Activity) {
            // The overlay is attached to the first child of the content frame; if the frame has no
            // children, rootView stays null and no guide is shown.
            ViewGroup rootView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            if (rootView.getChildCount() > 0) {
                this.rootView = (ViewGroup) rootView.getChildAt(0);
                // Show the follow guide overlay while the flag is set, then clear the flag
                if (PrefsStore.getBoolean(context, "key_room_guild_4.1", false)) {
                    // Clearing the flag before inflating means the overlay appears at most once,
                    // even if inflation or attaching fails.
                    PrefsStore.putBoolean(context, "key_room_guild_4.1", false);
                    // It is inflated with no parent, so addView supplies full-screen MATCH_PARENT
                    // params.
                    View mView = LayoutInflater.from(context).inflate(R.layout.layout_guide_game_follow, null);
                    mView.setVisibility(View.VISIBLE);
                    this.rootView.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap only hides the overlay with GONE; the view stays in the
                            // hierarchy.
                            v.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    @Override
    public SendMsgReq.RspComCallback getSendMsgCallBack() {
        return sendMsgCallback;
    }

    @Override
    public void sendMsg(String message, SendMsgReq.RspComCallback callback) {
        // Each call replaces the previous callback; the send itself goes through ChatSendAction,
        // and whoever handles the result reads the callback back through getSendMsgCallBack.
        this.sendMsgCallback = callback;
        ChatSendAction.factory.sendText(context, 0, message);
    }

    @Override
    public void setPageChangeListener(IPageChangeListener mPageChangeListener) {
        this.pageChangeListener = mPageChangeListener;
    }

    @Override
    public void setShareListener(IShareListener mShareListener) {
        this.shareListener = mShareListener;
    }

    @Override
    public void onPageSelected(int position) {
        // With no listener set, page selections are dropped.
        if (pageChangeListener != null)
            pageChangeListener.onPageSelected(position);
    }

    @Override
    public void toShare() {
        if (shareListener != null)
            shareListener.toShare();
    }

    @Override
    public void clickGift() {
        GiftComponent.getInstance().showGiftWindow();
    }


    @Override
    public void register(ILiveRoomInfo liveRoomInfo) {
        // No duplicate check, so a listener registered twice is notified twice per event. Only
        // listeners present when a response arrives are notified; later ones can read getRoomInfo
        // instead.
        liveRoomInfos.add(liveRoomInfo);
    }


    @Override
    public void setLiveRoomMsgListener(LiveRoomMsgListener msgListener) {
        liveRoomMsgListener = msgListener;
    }

    /**
     * Replaces the model made in the constructor; the new model gets no follow listener from this
     * class, and gets the dispatcher or authority check only if they are set afterwards.
     */
    public void setFollowModel(FollowModel mFollowModel) {
        followModel = mFollowModel;
    }


    @Override
    public void setLocalMsgDispatch(MsgQueue localMessageDispatcher, PollMsgEnricherProvider userTypeQuery) {
        this.localMessageDispatcher = localMessageDispatcher;
        this.msgUserTypeQuery = userTypeQuery;
        // If called before initRoomStatus, roomId is still 0, so the gift component is set up with
        // "0" until initRoomStatus runs.
        GiftComponent.getInstance().initRoomControl(String.valueOf(roomId), this.localMessageDispatcher, userTypeQuery);

        if (followModel != null) {
            followModel.setLocalMsgDispatcher(this.localMessageDispatcher);
        }
    }

    private void initFollowModel(final Context context) {
        followModel = new FollowModel();
        followModel.setFollowListener(new FollowModel.FollowListener() {
            @Override
            public void onFollowSuccess(FollowStat followStat) {
            }

            @Override
            public void onFollowError(int code, String errorMsg) {
                // A null or empty server message falls back to the generic network-error string,
                // so the toast is never blank.
                String str = TextUtils.isEmpty(errorMsg) ? context.getResources().getString(R.string.net_error) : errorMsg;
                ToastUtils2.showShortText(context, str);
            }

            @Override
            public void onUnFollowSuccess(FollowStat followStat) {
            }

            @Override
            public void onUnFollowError(int code, String errorMsg) {
                String str = TextUtils.isEmpty(errorMsg) ? context.getResources().getString(R.string.net_error) : errorMsg;
                ToastUtils2.showShortText(context, str);
            }
        });
    }

    @Override
    public void initRoomStatus(int roomId) {
        // Stored before the request because the response handlers and the share report read
        // roomId.
        this.roomId = roomId;

        GiftComponent.getInstance().initRoomControl(String.valueOf(roomId), localMessageDispatcher, msgUserTypeQuery);
        BaseReq request = LzSdkMgr.getLiveRoomData(roomId, new GetLiveRoomInfoReq.LiveRoomCallback() {
            @Override
            public void onResponse(LiveRoomInfoBean mLiveRoomInfoBean) {
                // Posted as sticky so subscribers that register after the response still receive
                // the latest room info; this happens before the bean is cached below.
                EventBus.getDefault().postSticky(EntityConverter.toLiveRoomInfo(mLiveRoomInfoBean));
                liveRoomInfoBean = mLiveRoomInfoBean;
                // The view model is updated first, then the online count request starts, the
                // follow state loads, listeners are told, and the share data is set last.
                initRoomViewModel(mLiveRoomInfoBean);
                getLinePersonCount(mLiveRoomInfoBean);
                loadFollowStat(mLiveRoomInfoBean);
                updateRoomStatusSuccess(mLiveRoomInfoBean);
                initShareInfo(mLiveRoomInfoBean);
            }

            @Override
            public void onFail(Exception exception) {
                updateRoomStatusFail();
            }
        });
        // The account observer is registered here rather than in the constructor, so login changes
        // only reload follow state once a room is being set up.
        AccountComponent.getInstance().registerObserver(accountUpdateObserver);
        baseReqList.add(request);
    }

    /**
     * Does nothing when the info or its base room info is missing, so the follow model keeps
     * whatever state it had.
     */
    private void loadFollowStat(final LiveRoomInfoBean roomInfoBean) {
        if (roomInfoBean != null) {
            LiveRoomInfoBean.BaseRoomInfoBean baseRoomInfo = roomInfoBean.getBaseRoomInfo();
            if (baseRoomInfo != null) {
                int userId = baseRoomInfo.getUserId();
                followModel.setUserId(userId);
                followModel.setRoomId(roomId);
                // Seeds the fan count from the room's subscribe count so the model has a value
                // before loadFollowStat returns.
                FollowStat followStat = new FollowStat();
                followStat.setFansCount(baseRoomInfo.getSubscribeCount());
                followModel.setFollowStat(followStat);

                followModel.loadFollowStat();
            }
        }
    }

    private void getLinePersonCount(LiveRoomInfoBean mLiveRoomInfoBean) {

        OnlineCountRequest onlineCountRequest = new OnlineCountRequest();
        // The request is keyed by roomId; lastCount starts from the count in the room info when
        // there is one, otherwise it keeps the params' default.
        OnlineCountRequest.OnlineCountParams onlineCountParams = new OnlineCountRequest.OnlineCountParams(roomId);
        if (mLiveRoomInfoBean != null) {
            onlineCountParams.lastCount = mLiveRoomInfoBean.getOnlineCount();
        }
        onlineCountRequest.setParams(onlineCountParams);
        onlineCountRequest.execute(new OnlineCountRequest.OnlineCountCallback() {
            @Override
            public void onGetOnlineCount(int count) {
                // Each non-null registered listener gets the same count.
                for (ILiveRoomInfo liveRoomInfo : liveRoomInfos) {
                    if (liveRoomInfo != null) {
                        liveRoomInfo.onGetLinePersonCount(count);
                    }
                }
            }
        });

        // Added after execute so onDestroy can cancel it even while it is still running.
        baseReqList.add(onlineCountRequest);
    }

    private void initShareInfo(LiveRoomInfoBean roomInfoBean) {
        // The singleton is fetched once and then reused; each room-info response overwrites its
        // data.
        if (shareHelper == null) {
            shareHelper = ShareHelper.getInstance();
        }
        shareHelper.setData(roomInfoBean);
    }

    private void initRoomViewModel(LiveRoomInfoBean mLiveRoomInfoBean) {
        // The view model is looked up from the context; if none is found, the room model is simply
        // not submitted.
        RoomViewModel roomViewModel = ViewModelHelper.getViewModel(context, RoomViewModel.class);
        if (roomViewModel != null) {
            roomViewModel.submit(ModelConverter.toLiveRoomInfoModel(mLiveRoomInfoBean));
        }
    }

    private void updateRoomStatusSuccess(LiveRoomInfoBean liveRoomInfoBean) {
        if (liveRoomInfoBean != null) {
            LiveRoomInfoBean.BroadcastBean broadcast = liveRoomInfoBean.getBroadcast();
            // Broadcasting counts as on only when the flag is set, a broadcast object exists and
            // its HTML is non-empty. For example, isIsBroadcasting true with html "" reports
            // false.
            if (liveRoomInfoBean.isIsBroadcasting() && broadcast != null && !TextUtils.isEmpty(broadcast.getHtml())) {
                if (liveRoomMsgListener != null)
                    liveRoomMsgListener.onBroadcastStatChanged(true);
            } else {
                if (liveRoomMsgListener != null)
                    liveRoomMsgListener.onBroadcastStatChanged(false);
            }

            // Listeners hear about success only after the broadcast state has been pushed.
            for (ILiveRoomInfo liveRoomInfo : liveRoomInfos) {
                if (liveRoomInfo != null) {
                    liveRoomInfo.onGetLiveRoomInfoSuccess(liveRoomInfoBean);
                }
            }

            //保存直播观看历史
            ViewHistory viewHistory = new ViewHistory();
            LiveRoomInfoBean.BaseRoomInfoBean roomInfoBean = liveRoomInfoBean.getBaseRoomInfo();
            // The screenshot is always recorded; the id, domain, game, title, avatar and name are
            // filled only when base room info exists, otherwise the history entry is saved without
            // them.
            viewHistory.setLiveScreenPic(liveRoomInfoBean.getRoomScreenshot());
            if (roomInfoBean != null) {
                viewHistory.setRoomId(roomInfoBean.getId());
                viewHistory.setRoomDomain(roomInfoBean.getDomain());
                viewHistory.setFeedGameId(roomInfoBean.getGame());
                viewHistory.setRoomDesc(roomInfoBean.getBoardCastTitle());
                viewHistory.setRoomLogo(roomInfoBean.getAvatar());
                viewHistory.setRoomName(roomInfoBean.getName());
            }

            SelteRelSdk.getInstance().getApi().saveViewHistory(viewHistory);
        }
    }

    private void updateRoomStatusFail() {
        // Each non-null listener is told of the failure; no retry is made here.
        for (ILiveRoomInfo liveRoomInfo : liveRoomInfos) {
            if (liveRoomInfo != null) {
                liveRoomInfo.onGetLiveRoomInfoFail();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes what the constructor and initRoomStatus set up: the share callback, user-info
        // sync, the follow model's work, the listeners, the account observer, the pending requests
        // and the room gifts.
        ShareStateEvent.getInstance().unregister(shareStateCallBack);
        SelteRelSdk.getInstance().getApi().stopSyncUserInfo();
        roomId = 0;
        if (followModel != null) {
            followModel.cancel();
        }
        if (liveRoomInfos != null) {
            liveRoomInfos.clear();
        }
        if (LzSdkMgr.getManagerCache() != null) {
            LzSdkMgr.getManagerCache().release(roomId);
        }
        AccountComponent.getInstance().removeObserver(accountUpdateObserver);

        if (baseReqList != null) {
            // Each tracked non-null request is cancelled, including ones that have already
            // finished.
            for (BaseReq baseReq : baseReqList) {
                if (baseReq != null) {
                    baseReq.cancel();
                }
            }
        }
        GiftComponent.getInstance().releaseRoomGifts();
    }

    @Override
    public FollowModel getFollowModel() {
        return followModel;
    }

    @Override
    public LiveRoomInfoBean getRoomInfo() {
        return liveRoomInfoBean;
    }


    @Override
    public void setAuthCheck(IAuthorityCheck check) {
        // The same check is passed to the gift component and the follow model. followModel is used
        // without a null check here, so it must still be set.
        authorityCheck = check;
        GiftComponent.getInstance().setAuthorityCheck(authorityCheck);
        followModel.setAuthorityCheck(authorityCheck);
    }
}
