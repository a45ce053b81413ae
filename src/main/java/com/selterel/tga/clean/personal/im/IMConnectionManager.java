/*
 * Starts and stops the app-wide IM connection. connectIfLoggedIn reads the account cache and
 * passes the account to connect only for a logged-in user. connect packs a fixed server endpoint
 * and an auth body with a device tag and the numeric user id into IMData, then starts the
 * library's singleton manager. disconnect stops that manager and then releases the local message
 * store.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.basedomain.biz.im.ImLocalStore;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.calvavel.im.PluImManager;
import com.calvavel.im.data.AuthBody;
import com.calvavel.im.data.IMData;

import javax.inject.Inject;

@ApplicationScope
public class IMConnectionManager {

    private ImLocalStore messageCache;
    private AccountCache accountCache;

    @Inject
    public IMConnectionManager(ImLocalStore messageCache,AccountCache accountCache) {
        this.messageCache = messageCache;
        this.accountCache = accountCache;
    }

    public void connectIfLoggedIn() {
        if (accountCache.isLogin()) {
            connect(accountCache.getUserAccount());
        }

    }

    public void connect(UserInfoBean userInfoBean) {
        Logger2.debug("===========startIM");
        IMData data = new IMData();
        data.host = "imapi.service.example";
        data.port = 6667;

        AuthBody authBody = new AuthBody();
        authBody.device = "4";
        // The uid is held as a string on the account and is converted here to the int the auth
        // body takes.
        authBody.uid = NumberUtil.parseInt(userInfoBean.getUid());

        data.authBody = authBody;

        Logger2.debug("===============startIM" + data);
        PluImManager.getInstance().start(data);
    }

    public void disconnect() {
        Logger2.debug("====================stopIM");
        PluImManager.getInstance().stop();
        messageCache.release();
    }


}
