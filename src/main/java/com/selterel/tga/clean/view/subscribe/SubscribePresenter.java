/*
 * Drives a subscribe toggle for one user and room. The host fills userId, roomId, counts and flags
 * through the setters, and switchSubRoom picks subscribe or unsubscribe. Each use case listener
 * first updates the shared fields (hasSub, followStatus, subCount, requesting), then refreshes the
 * view and posts a SubscribeEvent on the default EventBus, but only while a view is attached.
 * requesting blocks another toggle until the running request's callback clears it, and getSubInfo
 * reports the same fields to callers.
 */
package com.selterel.tga.clean.view.subscribe;

import android.text.TextUtils;

import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.entity.clean.SubInfo;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.event.SubscribeEvent;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SubscribePresenter extends BasePresenter2<SubscribePresenter.SubscribeView> {

    private SubscribeUseCase subscribeUseCase;
    private UnSubscribeUseCase unsubscribeUseCase;
    private int userId, subCount;
    /**
     * successMessage starts empty, so the success toast falls back to the subscribe_success string
     * until a custom message is set.
     */
    private String roomId, successMessage = "";
    private boolean hasSub;
    private Object tag;
    /**
     * Set before a use case runs and cleared in each of its callbacks; while it is true,
     * switchSubRoom does nothing.
     */
    private boolean requesting;
    private String sourceTag;
    private boolean autoUnsubscribe = false;
    private String pendingAction;
    private SubInfo subInfo;
    private int followStatus;

    @Inject
    public SubscribePresenter(ActivityDeps context, SubscribeUseCase subscribeUseCase,
                              UnSubscribeUseCase unsubscribeUseCase) {
        super(context, subscribeUseCase, unsubscribeUseCase);
        this.subscribeUseCase = subscribeUseCase;
        this.unsubscribeUseCase = unsubscribeUseCase;
    }

    private void onSubscribeChanged(boolean hasSub) {

    }

    private void subscribe() {
        Logger2.log("subscribe");
        // Both a non-empty room id and a non-zero user id are needed; otherwise it returns without
        // setting requesting, so the next tap can try again.
        if (TextUtils.isEmpty(roomId) || userId == 0) {
            return;
        }
        requesting = true;
        recordRequest("sub");

        subscribeUseCase.execute(new SubscribeUseCase.ReqParams(userId,
                NumberUtil.parseInt(roomId)), new SubscribeUseCase.SubscribeListener() {
            @Override
            public void onSubscribed(int followStatus, int count) {
                Logger2.log("onSubSuccess");
                // These fields change even with no view attached, so getSubInfo shows the new
                // state afterwards.
                SubscribePresenter.this.followStatus = followStatus;
                requesting = false;
                hasSub = true;
                onSubscribeChanged(hasSub);
                if (isViewAttached()) {
                    Logger2.log("isViewAttached");
                    // setSubCount runs before postSubscribeEvent, so the event's SubInfo carries
                    // the count that updateSubCount just stored.
                    getView().setSubCount(updateSubCount(count));
                    getView().updateSubscribeState(true, true, SubscribePresenter.this.followStatus);
                    postSubscribeEvent(1);
                    String message = getContext().getResources().getString(R.string.subscribe_success);
                    if (!TextUtils.isEmpty(successMessage)) {
                        message = successMessage;
                    }
                    getView().showMessage(message);
                } else {
                    Logger2.log("not isViewAttached");
                }
            }

            @Override
            public void onSubscribeError(String mes, int code) {
                Logger2.log("onSubError");
                requesting = false;
                if (isViewAttached()) {
                    // Code -1000 always shows the sub_frequent text in place of the server
                    // message; any other code keeps the server message unless it is empty.
                    if (code == -1000) {
                        mes = getContext().getResources().getString(R.string.sub_frequent);
                    } else if (TextUtils.isEmpty(mes)) {
                        mes = getContext().getResources().getString(R.string.subscribe_error);
                    }

                    getView().showMessage(mes);
                }
            }
        });
    }

    /**
     * Builds a fresh SubInfo from the current fields rather than the cached one getSubInfo keeps
     * changing; the type argument goes into the event's count, while the subscriber count travels
     * in SubInfo.
     */
    private void postSubscribeEvent(int type) {
        SubscribeEvent event = new SubscribeEvent();
        event.setCount(type);
        SubInfo subInfo = new SubInfo();
        subInfo.setUserId(userId);
        subInfo.setHasSub(hasSub);
        subInfo.setSubCount(subCount);
        subInfo.setRoomId(roomId);
        subInfo.setTag(tag);
        event.setSubInfo(subInfo);
        EventBus.getDefault().post(event);
    }

    /**
     * A negative count leaves the stored value alone: with subCount 42, updateSubCount(-1) returns
     * 42, while updateSubCount(43) stores and returns 43.
     */
    private int updateSubCount(int count) {

        if (count >= 0) {
            this.subCount = count;
        }
        return this.subCount;
    }

    private void unsubscribe() {
        if (userId == 0) {
            return;
        }
        requesting = true;
        recordRequest("unsub");

        unsubscribeUseCase.execute(new UnSubscribeUseCase.ReqParams(userId), new UnSubscribeUseCase.UnSubscribeListener() {
            @Override
            public void onUnsubscribed(int followStatus, int count) {
                requesting = false;
                SubscribePresenter.this.followStatus = followStatus;
                hasSub = false;
                onSubscribeChanged(hasSub);
                if (isViewAttached()) {

                    getView().updateSubscribeState(true, false, SubscribePresenter.this.followStatus);

                    getView().setSubCount(updateSubCount(count));
                    postSubscribeEvent(1);
                }
            }

            @Override
            public void onUnsubscribeError(String mes, int code) {
                requesting = false;
                if (isViewAttached()) {
                    if (TextUtils.isEmpty(mes)) {
                        mes = getContext().getResources().getString(R.string.unsubscribe_error);
                    }

                    // Code 2 is treated as already unsubscribed: the state is reset to not
                    // subscribed with followStatus 0, an event is posted, and the error message is
                    // still shown. These changes happen only while a view is attached.
                    if (code == 2) {
                        SubscribePresenter.this.followStatus = 0;
                        hasSub = false;
                        getView().updateSubscribeState(true, false, 0);
                        postSubscribeEvent(1);
                    }
                    getView().showMessage(mes);
                }
            }
        });
    }

    private void recordRequest(String action) {
        int count = NumberUtil.parseInt(roomId, 0).intValue();
    }

    /**
     * Clears identity and counters, then calls release(). requesting, autoUnsubscribe and
     * successMessage are kept, so a request that is still running keeps blocking switchSubRoom
     * until its callback returns.
     */
    public void reset() {
        followStatus = 0;
        userId = 0;
        roomId = null;
        subCount = 0;
        hasSub = false;
        sourceTag = null;
        release();
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }

    /**
     * Returns one cached SubInfo that is refreshed from the fields on each call, so an object a
     * caller kept changes on the next call; tag is not copied in.
     */
    public SubInfo getSubInfo() {
        if (subInfo == null) {
            subInfo = new SubInfo();
        }
        subInfo.setFollowStatus(followStatus);
        subInfo.setUserId(userId);
        subInfo.setRoomId(roomId);
        subInfo.setSubCount(subCount);
        subInfo.setHasSub(hasSub);
        return subInfo;
    }


    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSourceTag(String source) {
        this.sourceTag = source;
    }

    public void setAutoUnsubscribe(boolean autoUnsubscribe) {
        this.autoUnsubscribe = autoUnsubscribe;
    }

    /**
     * When not logged in, it only prompts for login, and only if a view is attached. When logged
     * in and idle, it subscribes if hasSub is false and unsubscribes only if hasSub and
     * autoUnsubscribe are both true.
     */
    public void switchSubRoom() {
        Logger2.log("switchSubRoom");
        if (!isLogin()) {
            if (isViewAttached()) {
                getView().showLoginRequired();
            }
        } else if (!requesting) {
            if (hasSub) {
                if (autoUnsubscribe) {
                    unsubscribe();
                }
            } else {
                subscribe();
            }
        }
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public void setPendingAction(String action) {
        this.pendingAction = action;
    }

    public interface SubscribeView extends BaseView2 {
        void updateSubscribeState(boolean isControl, boolean hasSub, int followStatus);

        void showMessage(String message);

        void setSubCount(int subCount);

        void showLoginRequired();
    }
}
