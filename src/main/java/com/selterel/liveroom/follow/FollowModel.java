/*
 * Holds the follow state between the current user and one target user, and runs the follow,
 * unfollow and status-lookup network requests for it. Callers configure it with setUserId,
 * setRoomId and an optional listener, login check and local message queue, then call
 * loadFollowStat or switchFollow. Follow and unfollow share one isLoading flag, so only one of
 * them is in flight at a time, and both first require a logged-in account or else start a login
 * flow. Each successful change updates followStat and is broadcast to every registered
 * FollowStatObserver, and each request is kept in requestList so cancel can stop them all.
 */
package com.selterel.liveroom.follow;

import com.selterel.accountauth.AccountComponent;
import com.selterel.base.net.ComRequestList;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.follow.FollowCode;
import com.selterel.follow.FollowReq;
import com.selterel.follow.FollowResult;
import com.selterel.follow.FollowStat;
import com.selterel.follow.FollowStatReq;
import com.selterel.follow.UnFollowReq;
import com.selterel.pptvcomponent.IAuthorityCheck;
import com.selterel.tga.sdk.LoginSuccessAction;
import com.selterel.tga.sdk.SelteRelSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 关注逻辑model
 */

public class FollowModel {

    private ComRequestList requestList;
    private FollowStat followStat;
    private int roomId;
    private int userId;
    /**
     * Set when follow or unfollow sends a request, and cleared in its callbacks or by cancel;
     * while it is true, further follow and unfollow calls return immediately.
     */
    private boolean isLoading;
    private List<FollowStatObserver> observerList = new ArrayList<>();
    private IAuthorityCheck authorityCheck;
    private FollowListener followListener;
    private MsgQueue localMsgDispatcher;

    public FollowModel() {
        requestList = new ComRequestList();
        followStat = new FollowStat();
    }

    /**
     * Returns false after launching userLogin when no account is logged in, so the caller abandons
     * the current action; userLogin may retry it later.
     */
    private boolean checkLogin() {
        if (!isLogin()) {
            userLogin();
            return false;
        }
        return true;
    }

    private boolean isLogin() {
        return AccountComponent.getInstance().getAuthUserInfo().isLogin();
    }

    private void notifyFollowStat(FollowStat followStat) {
        for (FollowStatObserver observer : observerList) {
            observer.onFollowStatChanged(followStat);
        }
    }

    /**
     * 触发登陆模块
     */
    private void userLogin() {
        // Tries auto-login first; on success the user info is synced and switchFollow runs again,
        // so a follow tap made while logged out completes without a second tap. When auto-login
        // fails, the flow falls back to authorityCheck.userLogin if one was set, and otherwise
        // does nothing.
        SelteRelSdk.getInstance().goToCheckAutoLogin(new AutoLoginCheckUseCase.AutoLoginListener() {
            @Override
            public void onAutoLogin(boolean isLogined) {
                if (isLogined) {
                    SelteRelSdk.getInstance().getApi().autoSyncUserInfo(new LoginSuccessAction.SampleAction() {

                        @Override
                        public int getErrorCode() {
                            return -3;
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            switchFollow();
                        }
                    });
                } else {
                    if (authorityCheck != null) {
                        authorityCheck.userLogin();
                    }
                }
            }
        });
    }

    public void addFollowStatObserver(FollowStatObserver observer) {
        // The same observer instance is never added twice; distinct instances are all kept.
        if (!observerList.contains(observer)) {
            observerList.add(observer);
        }
    }

    public void cancel() {
        // Clearing the flag lets a new follow or unfollow start even though the cancelled request
        // never reported back.
        isLoading = false;
        if (requestList != null) {
            requestList.cancel();
        }
    }

    public void clearFollowStatObserver() {
        observerList.clear();
    }

    /**
     * 关注
     */
    public void follow() {
        if (isLoading || !checkLogin()) {
            return;
        }
        isLoading = true;

        FollowReq followReq = new FollowReq();
        followReq.setParams(new FollowReq.ReqParams(userId));
        followReq.execute(new FollowReq.RespCallback() {
            @Override
            public void onFollowError(Throwable error) {
                isLoading = false;
                if (followListener != null) {
                    // A transport failure is reported as code -1 with a null message, so listeners
                    // must handle a missing message.
                    followListener.onFollowError(-1, null);
                }
            }

            @Override
            public void onGetFollowResult(FollowResult followResult) {
                isLoading = false;
                int code = followResult.getCode();

                // 0 和 2 都视为已关注
                if (code == 0 || code == 2) {
                    // The fan count comes from the server result rather than a local increment;
                    // the same followStat object is mutated, so observers holding it see the
                    // change.
                    followStat.setFansCount(followResult.getFansCount());
                    followStat.setIsFollow(true);
                    notifyFollowStat(followStat);
                    if (followListener != null) {
                        followListener.onFollowSuccess(followStat);
                    }
                    // Queues a local follow message for this room, marked as sent by the current
                    // user, only when a dispatcher has been set.
                    if (localMsgDispatcher != null) {
                        PollMsgBean pollMsgBean = new PollMsgBean();
                        pollMsgBean.setType("follow");
                        pollMsgBean.setSendSelf(true);
                        localMsgDispatcher.enqueue(new LocalMessage(roomId, pollMsgBean));
                    }
                } else {
                    if (followListener != null) {
                        String errMsg = FollowCode.getMessage(true, code);
                        followListener.onFollowError(code, errMsg);
                    }
                }
            }
        });

        requestList.add(followReq);
    }

    public FollowStat getFollowStat() {
        return followStat;
    }

    public MsgQueue getLocalMsgDispatcher() {
        return localMsgDispatcher;
    }

    /**
     * 加载当前的关注状态
     */
    public void loadFollowStat() {
        // Does nothing when logged out, leaving the default FollowStat; errors are ignored, so the
        // previous state stays in place. Unlike follow, it neither checks nor sets isLoading.
        if (isLogin()) {
            FollowStatReq followStatReq = new FollowStatReq();
            followStatReq.setParams(new FollowStatReq.ReqParams(AccountComponent.getInstance().getAuthUserInfo().getUid(), userId));
            followStatReq.execute(new FollowStatReq.RespCallback() {
                @Override
                public void onGetFollowStatError(Throwable error) {
                }

                @Override
                public void onGetFollowStat(FollowStat resultFollowStat) {
                    // The server object replaces followStat, so observers and later getFollowStat
                    // calls see this new instance.
                    followStat = resultFollowStat;
                    notifyFollowStat(followStat);
                }

            });
            requestList.add(followStatReq);
        }
    }

    public void setAuthorityCheck(IAuthorityCheck authorityCheck) {
        this.authorityCheck = authorityCheck;
    }

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    /**
     * 替换当前的关注状态并通知观察者
     */
    public void setFollowStat(FollowStat followStat) {
        // A null argument is ignored and leaves the current state and the observers untouched.
        if (followStat != null) {
            this.followStat = followStat;
            notifyFollowStat(followStat);
        }
    }

    public void setLocalMsgDispatcher(MsgQueue localMsgDispatcher) {
        this.localMsgDispatcher = localMsgDispatcher;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void switchFollow() {
        // Only acts when not yet following; a tap while already following does nothing here, so
        // unfollowing must go through unfollow directly.
        if (!followStat.isIsFollow()) {
            follow();
        }
    }

    /**
     * 取消关注
     */
    public void unfollow() {

        if (isLoading || !checkLogin()) {
            return;
        }
        isLoading = true;

        UnFollowReq unFollowReq = new UnFollowReq();
        unFollowReq.setParams(new UnFollowReq.ReqParams(userId));
        unFollowReq.execute(new UnFollowReq.RespCallback() {
            @Override
            public void onFollowError(Throwable error) {
                isLoading = false;
                if (followListener != null) {
                    followListener.onUnFollowError(-1, null);
                }
            }

            @Override
            public void onGetFollowResult(FollowResult followResult) {
                isLoading = false;
                int code = followResult.getCode();
                // Unlike follow, only code 0 counts as success here; every other code goes to
                // onUnFollowError with the unfollow wording from FollowCode.
                if (code == 0) {
                    followStat.setFansCount(followResult.getFansCount());
                    followStat.setIsFollow(false);

                    notifyFollowStat(followStat);
                    if (followListener != null) {
                        followListener.onUnFollowSuccess(followStat);
                    }
                } else {
                    if (followListener != null) {
                        String errMsg = FollowCode.getMessage(false, code);
                        followListener.onUnFollowError(code, errMsg);
                    }
                }
            }
        });
        // Tracked so cancel can abort it together with any earlier requests.
        requestList.add(unFollowReq);

    }

    /**
     * Success callbacks receive the shared followStat after it has been updated and the observers
     * notified.
     */
    public interface FollowListener {
        void onFollowError(int errorCode, String msg);

        void onFollowSuccess(FollowStat followStat);

        void onUnFollowError(int errorCode, String msg);

        void onUnFollowSuccess(FollowStat followStat);
    }

    public interface FollowStatObserver {
        void onFollowStatChanged(FollowStat followStat);
    }
}
