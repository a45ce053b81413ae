/*
 * Listens on the default EventBus for card events and private-message events and turns them into
 * dialogs. It registers itself in its constructor, and release unregisters it and drops the
 * context and room info. Card events need room info from setLiveInfo. A name equal to the room's
 * user id opens that user's full card with room details, and any other name opens a plain card for
 * the named user. Message events open the private message dialog, or the login screen when the
 * account is logged out.
 */
package com.selterel.tga.clean.usercard;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.YiZhanEntity;
import com.selterel.basedomain.entity.clean.CardNeedInfo;
import com.selterel.tga.clean.commonlive.roominfo.RoomInfoModel;
import com.selterel.tga.clean.event.SenderInfoEvent;
import com.selterel.tga.clean.event.YiZhanStateEvent;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.personal.message.MyMessageDialogFragment;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserType;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:    个人卡片dialog显示逻辑
 */

public class UserCardManager {

    private static final String TAG = UserCardManager.class.getSimpleName();

    private Context context;
    private AccountCache accountCache;
    private AppNavigator loginNavigator;
    private RoomInfoModel liveInfo;
    /**
     * Entity from the latest card event; only the room user's card carries it.
     */
    private YiZhanEntity cardEntity;
    private DialogInterface.OnDismissListener dismissListener;


    @Inject
    public UserCardManager(@ContextLevel Context context,
                           AppNavigator loginNavigator,
                           AccountCache accountCache) {
        this.context = context;
        this.loginNavigator = loginNavigator;
        this.accountCache = accountCache;
        // Because of this registration, every instance receives events from construction until
        // release is called.
        EventBus.getDefault().register(this);
    }


    private void showCard(CardNeedInfo cardNeedInfo) {
        if (context != null) {
            // After release the context is null, so no card is shown.
            QtUserCardFragment.getInstance().withCardNeedInfo(cardNeedInfo).newFragment().showIfAllowed(context);
        }
    }

    private void showCardForUser(String name, boolean visible, boolean skipCheck) {
        if (liveInfo == null) {
            return;
        }
        // The name is not null-checked here; the event handler skips empty names first. Example: a
        // name equal to the room's user id opens the room user's card, and the visible and
        // skipCheck values are dropped.
        if (name.equals(liveInfo.getUserId())) {
            showCurrentUserCard();
        } else {
            CardNeedInfo cardNeedInfo = new CardNeedInfo(
                    liveInfo.getRoomId(),
                    name,
                    liveInfo.getTag(),
                    visible);
            // The skipCheck flag from the event becomes the card info's stealthy flag.
            cardNeedInfo.setStealthy(skipCheck);
            showCard(cardNeedInfo);
        }
    }

    private void showCurrentUserCard() {
        if (liveInfo == null) {
            return;
        }
        showCard(new CardNeedInfo(
                liveInfo.getRoomId(),
                liveInfo.getUserId(),
                liveInfo.getTag(),
                liveInfo.getDescription(),
                liveInfo.getTitle(),
                liveInfo.getBeginTime(),
                liveInfo.getAddress(),
                liveInfo.getModel(),
                cardEntity));
    }

    /**
     * After release, both event handlers return at once because the context is null.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        this.context = null;
        this.liveInfo = null;
    }

    public void setLiveInfo(RoomInfoModel liveInfo) {
        this.liveInfo = liveInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFragmentDialog(YiZhanStateEvent event) {
        if (event == null || context == null) {
            return;
        }
        boolean skipCheck = event.getSkipCheck();
        UserType userType = accountCache.getUserAccount().getUserType();
        Logger2.log("userType" + userType);
        // Super manager and back-end manager account types get every card event; any other user
        // only gets events where skipCheck is false. Example: an ordinary user with skipCheck true
        // sees nothing.
        if (userType == UserType.SUPER_MANAGER ||
                userType == UserType.BACK_SUPER_MANAGER || userType == UserType.BACK_SUPER_ROOM_MANAGER ||
                !skipCheck) {
            // Stored before deciding which card to open, so a later card for the room user may
            // show this entity.
            cardEntity = event.getYiZhan();
            // A selected event always opens the room user's card; otherwise an empty name opens
            // nothing.
            if (event.getSelected()) {
                showCurrentUserCard();
            } else {
                String name = event.getName();
                boolean visible = event.getVisible();
                if (!TextUtils.isEmpty(name)) {
                    showCardForUser(name, visible, skipCheck);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showImDialog(SenderInfoEvent event) {
        if (event == null || context == null) {
            return;
        }
        // A fragment manager is needed for the dialog, so a context that is not a FragmentActivity
        // shows nothing.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        // Logged-out users are sent to login and the message dialog is not opened.
        if (!accountCache.isLogin()) {
            loginNavigator.gotoLogin(context, true);
            return;
        }
        MyMessageDialogFragment.showPrivateMessageDialog(activity.getSupportFragmentManager(), false, event.getSenderInfo()).setDismissListener(dismissListener);
    }


}
