package com.selterel.basedata.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.LiveService;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api2.ApiService;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.tga.data.AccountCacheImpl;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.net.HttpClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * The room's play addresses: the live server's answer on 127.0.0.1 becomes the default line's
 * definitions (lowest rate first), and the list is kept for the room in the url cache.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayUrlRepositoryTest {

    @Test
    public void theDefaultLinesDefinitionsAreReadAndCachedForTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpClientManager.init(app);
        AccountCache account = new AccountCacheImpl(app);
        Map<String, Object> cached = new HashMap<>();
        LocalStorageService urlCache = (LocalStorageService) Proxy.newProxyInstance(LocalStorageService.class.getClassLoader(),
                new Class[]{LocalStorageService.class}, (proxy, method, args) -> {
                    if ("saveDefinitions".equals(method.getName())) {
                        cached.put((String) args[0], args[1]);
                    }
                    return null;
                });
        try (LocalHttpServer server = new LocalHttpServer()) {
            Map<Class<?>, String> hosts = new HashMap<>();
            hosts.put(LiveService.class, server.url("/"));
            ApiClient apiClient = new ApiClient(app, hosts, Collections.<Interceptor>emptySet(), new ApiService(account, null));
            server.reply("/live/GetLivePlayUrl", 200, "{\"defaultLine\":1,\"playLines\":["
                    + "{\"lineType\":1,\"urls\":[{\"rateLevel\":2,\"securityUrl\":\"http://a.test/mid\"}]},"
                    + "{\"lineType\":2,\"urls\":[{\"rateLevel\":3,\"securityUrl\":\"http://b.test/high\"},"
                    + "{\"rateLevel\":1,\"securityUrl\":\"http://b.test/low\"}]}]}");
            LivePlayUrlRepository repository = new LivePlayUrlRepository(apiClient, new EntityMapper(account),
                    null, account, null, urlCache);

            DefinitionList list = repository.getDefinitionListCached(55, true).toBlocking().first();

            LocalHttpServer.Received asked = server.take("/live/GetLivePlayUrl");
            assertNotNull(asked);
            assertTrue(asked.path, asked.path.contains("roomId=55"));
            assertEquals(2, list.getDefinition().size());
            assertEquals("http://b.test/low", list.getDefinition().get(0).getUrl());
            assertEquals("http://b.test/high", list.getDefinition().get(1).getUrl());
            assertSame(list, cached.get("55"));
        }
    }
}
