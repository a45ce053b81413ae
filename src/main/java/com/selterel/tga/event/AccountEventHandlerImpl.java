/*
 * Sends account login, logout and refresh events from the SDK to observers registered on this
 * handler and to the shared EventBus; on login, AccountComponent's observers are told as well.
 * Login also opens the chat connection, and logout closes it after resetting the account cache.
 * Each event carries 0 on login, 1 on logout and -1 on refresh, and a refresh reaches registered
 * observers only.
 */
package com.selterel.tga.event;

import com.selterel.accountauth.AccountComponent;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.tga.clean.personal.im.IMConnectionManager;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.base.event.Event;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：SDK 登录／退出流程回调处理
 */

public class AccountEventHandlerImpl implements AccountEventHandler {

    /**
     * Keeps insertion order and holds no duplicates, since addObserver checks contains (by equals)
     * before adding; delivery follows registration order.
     */
    private List<AccountEventHandler.AccountUpdateObserver> observers = new LinkedList<>();

    private AccountCache accountCache;

    private IMConnectionManager chatManager;

    @Inject
    public AccountEventHandlerImpl(AccountCache accountCache, IMConnectionManager chatManager) {
        this.accountCache = accountCache;
        this.chatManager = chatManager;
    }

    /**
     * Each observer is called from a snapshot of the list in its own try, so an exception from one
     * observer is only logged and does not stop delivery to the observers after it.
     */
    private void notifyObservers(LoginEvent event) {
        // Iterating a copy lets an observer add or remove observers inside update without a
        // ConcurrentModificationException; such changes take effect from the next event.
        for (AccountEventHandler.AccountUpdateObserver obs : new ArrayList<>(observers)) {
            try {
                obs.update(event);
            } catch (Exception e) {
                Logger2.warn(e.getMessage());
            }
        }
    }

    @Override
    public void addObserver(AccountUpdateObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void setUserInfo(UserInfoBean userInfo) {
        // Local observers hear the login before AccountComponent and the bus do, the chat
        // connection opens only after every listener has run, and the room login custom event goes
        // out last.
        LoginEvent event = new LoginEvent(userInfo, 0);
        notifyObservers(event);
        AccountComponent.getInstance().notifyAllObserver(0);
        EventBus.getDefault().post(event);
        chatManager.connect(userInfo);
        Event.dispatchCustomEvent("action_room_login_success");
    }

    @Override
    public boolean isLoggedIn() {
        // Reports false when no cache was injected instead of throwing.
        return accountCache != null ? accountCache.isLogin() : false;
    }

    @Override
    public void logout() {
        // The cache is reset before anyone is told, so every listener of the logout event runs
        // after the account has been cleared.
        accountCache.getUserAccount().setLogin(false);
        accountCache.clearAccount();
        accountCache.release();

        LoginEvent event = new LoginEvent(1);
        notifyObservers(event);
        EventBus.getDefault().post(event);
        chatManager.disconnect();
    }

    @Override
    public void removeObserver(AccountUpdateObserver observer) {
        if (observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    @Override
    public void refresh() {
        notifyObservers(new LoginEvent(-1));
    }
}
