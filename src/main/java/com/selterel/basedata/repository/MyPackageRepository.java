/*
 * Backpack operations for the current user. Every service method gets a UserApi service through
 * the shared packageApi helper and returns the API's observable directly, with no mapping, caching
 * or error handling in between. The extra ServerTime dependency is taken before the five
 * BaseRepository dependencies and kept in a field.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.UserApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.time.ServerTime;
import com.selterel.basedomain.common.BackpackService;
import com.selterel.basedomain.entity.clean.MyInStationMessageEntity;
import com.selterel.basedomain.entity.clean.MyPackageDetailEntity;
import com.selterel.basedomain.entity.clean.MyPackageEntity;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class MyPackageRepository extends BaseRepository implements BackpackService {

    private ServerTime remoteConfig;


    @Inject
    public MyPackageRepository(
            ServerTime remoteConfig, ApiClient apiClient, EntityMapper mapper, PreferenceStore preferences, AccountCache cache, HeaderMapInterceptor interceptor) {
        super(apiClient, mapper, preferences, cache, interceptor);
        this.remoteConfig = remoteConfig;
    }


    /**
     * Used by all four service methods; it calls createService on each use rather than holding the
     * result.
     */
    private UserApi packageApi() {
        return apiClient.createService(UserApi.class);
    }


    @Override
    public Observable<List<MyPackageEntity>> getPackageList() {
        return packageApi().getMyInventory();
    }

    @Override
    public Observable<MyPackageDetailEntity> getPackageDetail(int channelId, int goodId) {
        // The ids are forwarded unchecked in the same order, channel first and then goods.
        return packageApi().getMyPackage(channelId, goodId);
    }

    @Override
    public Observable<List<MyInStationMessageEntity>> getInStationMessages(long channelId) {
        // The channel id is a long here, while getPackageDetail takes an int.
        return packageApi().getLastMessages(channelId);
    }

    @Override
    public Observable<String> submitPackageAction(Object userId, Object authorId, Object channelId, Object contributorId, Object messageId, Object price, Object version) {
        // All seven arguments are typed Object, so the compiler checks neither their types nor
        // their order. Their order must match collectRoomView exactly. The String emitted is the
        // raw response, with no parsing.
        return packageApi().collectRoomView(userId, authorId, channelId, contributorId, messageId, price, version);
    }
}
