/*
 * Implements ExchangeService by forwarding each call straight to an ExCoinService endpoint, with
 * no mapping, caching or error handling of its own. Each method returns the endpoint's Observable
 * unchanged, so nothing is requested until a caller subscribes.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.ExCoinService;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.entity.DragonPeasBean;
import com.selterel.basedomain.entity.ExCoinTokenEntity;
import com.selterel.basedomain.entity.ExchangeCoinEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.common.ExchangeService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

import rx.Observable;

public class ExchangeRepository extends BaseRepository implements ExchangeService {
    @Inject
    public ExchangeRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore config,
                              AccountCache accountCache, HeaderMapInterceptor interceptor) {
        super(apiClient, entityMapper, config, accountCache, interceptor);
    }

    /**
     * Creates the service from the shared ApiClient on every call instead of keeping one in a
     * field; every method below goes through it.
     */
    private ExCoinService getService() {
        return apiClient.createService(ExCoinService.class);
    }

    @Override
    public Observable<DragonPeasBean> getDragonPeas() {
        return getService().receiveDailyReward();
    }

    /**
     * Method names here and on ExCoinService do not line up one to one; this one passes
     * rechargeStatus to getPasswordStatus, so trace requests by the forwarded call rather than by
     * name.
     */
    @Override
    public Observable<BaseBean<Object>> getExchangeStatus(int rechargeStatus) {
        return getService().getPasswordStatus(rechargeStatus);
    }

    @Override
    public Observable<BaseBean<ExCoinTokenEntity>> getExCoinToken(String verificationCode) {
        return getService().verifyVcode(verificationCode);
    }

    @Override
    public Observable<BaseBean<ExchangeCoinEntity>> exchangeCoin(String token, long dragon) {
        // token and dragon go to the exchange endpoint as given; no range or null checks happen
        // here.
        return getService().exchange(token, dragon);
    }

    @Override
    public Observable<BaseBean<Object>> submitExchange(String token, String password) {
        return getService().resetPassword(token, password);
    }

    @Override
    public Observable<BaseBean<Object>> getExchangeResult() {
        return getService().sendResetMessage();
    }

    @Override
    public Observable<ExchangeCoinEntity> getExchangeInfo() {
        return getService().getXcoinInfo();
    }
}
