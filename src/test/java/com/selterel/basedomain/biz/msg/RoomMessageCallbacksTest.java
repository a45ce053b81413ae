/*
 * Wires a MsgParserManager with real account and preference stores, a VipService proxy that
 * answers null to every call, and a room component proxy that records the name of each callback
 * method invoked on it. The test then enqueues poll messages and waits for those names to appear.
 * The recorded names show which room callbacks each message kind triggers and in what order. The
 * test polls the synchronized list with awaitHeard instead of blocking on the dispatch.
 */
package com.selterel.basedomain.biz.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selterel.basedata.cache.AppDataStore;
import com.selterel.basedata.cache.CacheFacade;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.common.MsgTypeIndex;
import com.selterel.basedomain.biz.msg.handler.MsgParserManager;
import com.selterel.basedomain.common.VipService;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.AccountCacheImpl;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The room's message kinds reach the room's handler for them: a world fly-screen gift shows as a
 * notice (and in its own room as a broadcast with a count update), a mission step as task progress.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMessageCallbacksTest {

    /**
     * Synchronized because dispatch may add names from a different thread than the one the test
     * reads from.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    private static PollMsgBean message(String json) throws Exception {
        // fromMsg builds the bean from the whole JSON object, type and msg included.
        return new PollMsgBean().fromMsg(new JSONObject(json));
    }

    /**
     * Waits at most 250 × 20 ms = 5 s for at least count calls. It returns quietly on timeout, so
     * the next assert fails and shows what was heard.
     */
    private void awaitHeard(int count) throws InterruptedException {
        for (int i = 0; i < 250 && heard.size() < count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void eachKindReachesTheRoomsHandlerForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountCache account = new AccountCacheImpl(app);
        PreferenceStore store = new CacheFacade(AppDataStore.get(app), PrefsStore.getInstance(app));
        VipService vip = (VipService) Proxy.newProxyInstance(VipService.class.getClassLoader(),
                new Class[]{VipService.class}, (proxy, method, args) -> null);
        HostMsgPresenter.MsgComponent room = (HostMsgPresenter.MsgComponent) Proxy.newProxyInstance(
                HostMsgPresenter.MsgComponent.class.getClassLoader(), new Class[]{HostMsgPresenter.MsgComponent.class},
                (proxy, method, args) -> {
                    // Object methods called on the proxy are answered by identity and are never
                    // recorded as callbacks, so they cannot spoil the expected lists.
                    switch (method.getName()) {
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "room";
                        default:
                            heard.add(method.getName());
                            return null;
                    }
                });
        // The last argument, Runnable::run, runs each task it is given at once on the thread that
        // hands it over.
        MsgParserManager manager = new MsgParserManager(account, new MsgTypeIndex(store), store, vip,
                new EntityMapper(account), Runnable::run);
        manager.setMsgCallback(room);
        // stopDispatch at the end of the test pairs with this call.
        manager.startDispatch();
        MsgConfig config = new MsgConfig();
        config.setEnabled(true);
        config.setVipType(100);
        config.setUserType(UserType.COMMON);

        // roomId 200 differs from the 100 used next. For this message only the notice is expected.
        manager.enqueueMsg(config, message("{\"type\":\"broadcastgift\",\"msg\":{\"itemType\":\"shijiefeiping\",\"roomId\":200}}"));
        awaitHeard(1);
        assertEquals("[onNotice]", heard.toString());

        heard.clear();
        // Three callbacks are expected in exactly this order, so the handler must call them in
        // sequence. heard was cleared first, so the earlier notice does not count.
        manager.enqueueMsg(config, message("{\"type\":\"broadcastgift\",\"msg\":{\"itemType\":\"shijiefeiping\",\"roomId\":100}}"));
        awaitHeard(3);
        assertEquals("[onNotice, onBroadcast, onCountUpdate]", heard.toString());

        heard.clear();
        manager.enqueueMsg(config, message("{\"type\":\"mh-step\",\"msg\":{\"roomId\":100}}"));
        awaitHeard(1);
        // Only contains is checked, so the step may trigger other callbacks as well as onGift.
        assertTrue(heard.toString(), heard.contains("onGift"));
        manager.stopDispatch();
    }

    @Test
    public void anOpenBoxWithoutRewardsIsReadWithNoRewards() throws Exception {
        // msg has no rewards field. getRewardList must give an empty list, not null, or isEmpty
        // would throw.
        assertTrue(message("{\"type\":\"mh-openbox\",\"msg\":{\"roomId\":100}}").getRewardList().isEmpty());
    }
}
