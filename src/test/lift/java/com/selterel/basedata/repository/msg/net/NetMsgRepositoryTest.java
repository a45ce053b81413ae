package com.selterel.basedata.repository.msg.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.ChatRoomApi;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api2.ApiService;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.data.AccountCacheImpl;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserType;
import com.selterel.tga.net.HttpClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import rx.Observable;

/**
 * The room's default message source: it polls the chat room api on 127.0.0.1, hands each message
 * of the answer to the room with the user's type filled in, and asks next from the answer's marks.
 */
@RunWith(RobolectricTestRunner.class)
public class NetMsgRepositoryTest {

    private static NetMsgRepository source(LocalHttpServer server) {
        Application app = RuntimeEnvironment.getApplication();
        HttpClientManager.init(app);
        AccountCache account = new AccountCacheImpl(app);
        UserTypeService types = (UserTypeService) Proxy.newProxyInstance(UserTypeService.class.getClassLoader(),
                new Class[]{UserTypeService.class}, (proxy, method, args) ->
                        "getUserType".equals(method.getName()) ? Observable.just(UserType.ROOM_MANAGER) : null);
        Map<Class<?>, String> hosts = new HashMap<>();
        hosts.put(ChatRoomApi.class, server.url("/"));
        ApiClient apiClient = new ApiClient(app, hosts, Collections.<Interceptor>emptySet(), new ApiService(account, null));
        return new NetMsgRepository(apiClient, new EntityMapper(account), new PollMsgEnricher(types, null));
    }

    @Test
    public void pollsTheRoomsMessagesAndGoesOnFromTheAnswersMarks() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            server.reply("/chatroom/msgsv2/100/0/0", 200, "{\"from\":5,\"next\":7,\"msgs\":["
                    + "{\"type\":\"chat\",\"msg\":{\"content\":\"hi\",\"user\":{\"uid\":\"9\",\"username\":\"fan\"}}}]}");

            NetMsgRepository source = source(server);
            List<PollMsgBean> shown = new ArrayList<>();
            source.showUserInfo(100, null, null, UserType.COMMON);
            source.requestData(shown::add);
            source.start();
            assertNotNull(server.take("/chatroom/msgsv2/100/0/0"));
            for (int i = 0; i < 250 && shown.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, shown.size());
            assertEquals("chat", shown.get(0).getType());
            assertEquals(UserType.ROOM_MANAGER, shown.get(0).getUser().getUserType());
            assertNotNull(server.take("/chatroom/msgsv2/100/5/7"));
            source.stop();
        }
    }

    @Test
    public void aFailedPollIsAskedAgainFromTheSameMarks() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            server.reply("/chatroom/msgsv2/100/0/0", 500, "busy");
            NetMsgRepository source = source(server);
            List<PollMsgBean> shown = new ArrayList<>();
            source.showUserInfo(100, null, null, UserType.COMMON);
            source.requestData(shown::add);
            source.start();
            assertNotNull(server.take("/chatroom/msgsv2/100/0/0"));
            assertNotNull(server.take("/chatroom/msgsv2/100/0/0"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, shown.size());
            source.stop();
        }
    }
}
