package com.selterel.basedata.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.basedata.cache.AppDataStore;
import com.selterel.basedata.cache.CacheFacade;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.RoomSubscriptionService;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api2.ApiService;
import com.selterel.basedata.repository.user.cache.SubListCache;
import com.selterel.tga.data.AccountCacheImpl;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.net.HttpClientManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The subscribed rooms: the server's answer on 127.0.0.1 is parsed into ids and kept in the id
 * cache, which a later start reads back; a failed request is an error and keeps the cached ids.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribedIdsRepositoryTest {

    @Test
    public void theAnsweredIdsAreCachedAndAFailedRequestKeepsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpClientManager.init(app);
        AccountCache account = new AccountCacheImpl(app);
        // Backed by the app's real stores, so a fresh SubListCache below reads what the repository
        // wrote rather than an in-memory copy.
        CacheFacade store = new CacheFacade(AppDataStore.get(app), PrefsStore.getInstance(app));
        try (LocalHttpServer server = new LocalHttpServer()) {
            Map<Class<?>, String> hosts = new HashMap<>();
            hosts.put(RoomSubscriptionService.class, server.url("/"));
            ApiClient apiClient = new ApiClient(app, hosts, Collections.<Interceptor>emptySet(), new ApiService(account, null));
            SubscribedIdsRepository repository = new SubscribedIdsRepository(apiClient, new EntityMapper(account),
                    store, account, new SubListCache(store), null);

            // The comma-separated string becomes one id per entry, order kept: "11,12" gives
            // ["11", "12"].
            server.reply("/RoomSubscription/UserSubsciptionList", 200, "{\"subscribed\":\"11,12\"}");
            assertEquals(Arrays.asList("11", "12"), repository.getStringList().toBlocking().first());
            assertEquals(Arrays.asList("11", "12"), new SubListCache(store).getEntries());

            // A 500 with an empty body. toBlocking().first() rethrows the error as a
            // RuntimeException, caught below.
            server.reply("/RoomSubscription/UserSubsciptionList", 500, "");
            Throwable failure = null;
            try {
                repository.getStringList().toBlocking().first();
            } catch (RuntimeException e) {
                failure = e;
            }
            assertTrue(failure != null);
            // The failure leaves the ids cached from the earlier answer in place.
            assertEquals(Arrays.asList("11", "12"), new SubListCache(store).getEntries());
        }
    }
}
