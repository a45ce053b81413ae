/*
 * Checks that ImGetContactsUseCase reports more contacts to load when the server returns a full
 * page of 20. This must hold even though one contact in the page has no offline messages. Proxies
 * answer the service, shared store and local store, and the mapper maps to an empty list.
 */
package com.selterel.basedomain.biz.im;

import static org.junit.Assert.assertEquals;

import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.storage.ObjectStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The IM contact list pages through the server 20 contacts at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class ImGetContactsUseCaseTest {
    /**
     * The contacts the fake service returns, filled by the test before execute.
     */
    private final List<ImUserInfoBean> page = new ArrayList<>();
    /**
     * Each value passed to onHasMoreChanged, in order.
     */
    private final List<Boolean> hasMore = new ArrayList<>();

    /**
     * Returns false for methods declared to return boolean and null for the rest; a proxy
     * returning null for a primitive boolean would throw NullPointerException.
     */
    private final InvocationHandler nothing = (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null;
    private final ObjectStore shared = (ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(),
            new Class[]{ObjectStore.class}, nothing);
    /**
     * getImUserList emits the prepared page once, getSharedStore returns the inert store, and
     * every other method returns null.
     */
    private final ImService service = (ImService) Proxy.newProxyInstance(ImService.class.getClassLoader(),
            new Class[]{ImService.class}, (proxy, method, args) -> "getImUserList".equals(method.getName())
                    ? Observable.just(page) : "getSharedStore".equals(method.getName()) ? shared : null);
    private final ImLocalStore local = (ImLocalStore) Proxy.newProxyInstance(ImLocalStore.class.getClassLoader(),
            new Class[]{ImLocalStore.class}, nothing);
    /**
     * Mapping returns an empty list, so nothing reaches the local database through converted rows.
     */
    private final EntityMapper mapper = new EntityMapper() {
        @Override
        public List<ImUserInfo> convertImUserInfoBeanList(List<ImUserInfoBean> beanList) {
            return new ArrayList<>();
        }
    };

    @Test
    public void aFullPageAsksForMoreThoughSomeContactsHaveNoOfflineMessages() {
        // Twenty contacts with timestamps 100 down to 81; the first has 0 offline messages and the
        // other 19 have 1.
        for (int i = 0; i < 20; i++) {
            ImUserInfoBean user = new ImUserInfoBean();
            user.setTimestamp(100 - i);
            user.setOfflineMsgNum(i == 0 ? 0 : 1);
            page.add(user);
        }
        // The identity transformer keeps execution on the calling thread, so every callback has
        // run when execute returns.
        Observable.Transformer<Object, Object> now = o -> o;
        new ImGetContactsUseCase(local, mapper, service).execute(now, new ImGetContactsUseCase.ImGetContactsReq(),
                new ImGetContactsUseCase.ContactsCallback() {
                    @Override
                    public void onContactsCleared() {
                    }

                    @Override
                    public void onContactsLoaded(ImMessageBean.SenderInfoBean sender, List<ImUserInfoBean> users) {
                    }

                    @Override
                    public void onHasMoreChanged(boolean more) {
                        hasMore.add(more);
                    }
                });
        // Exactly one onHasMoreChanged call, carrying true, for a page of 20.
        assertEquals(1, hasMore.size());
        assertEquals(true, hasMore.get(0));
    }
}
