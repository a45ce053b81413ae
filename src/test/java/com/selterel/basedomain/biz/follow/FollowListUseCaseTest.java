package com.selterel.basedomain.biz.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selterel.basedomain.common.PPStreamService;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.basedomain.storage.ObjectStore;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.callback.GetFollowListCallback;
import com.selterel.tga.sdk.callback.GetPPFollowListCallback;
import com.selterel.tga.sdk.parameter.FollowListReqParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The follow list the personal page and the host app ask for: as JSON, as relations, and failing.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListUseCaseTest {
    private final List<String> asked = new ArrayList<>();
    /**
     * Set before each execute. Both service calls return whatever it holds at call time.
     */
    private Observable<String> answer;

    /**
     * getFollows records uid/start/max. The stores are never needed here and are null.
     */
    private final PPStreamService service = new PPStreamService() {
        @Override
        public Observable<String> getStreams(String sortBy, String type, int startIndex, int maxResults, int offline) {
            return answer;
        }

        @Override
        public Observable<String> getFollows(int uid, int startIndex, int maxResults) {
            asked.add(uid + "/" + startIndex + "/" + maxResults);
            return answer;
        }

        @Override
        public PreferenceStore getDataCache() {
            return null;
        }

        @Override
        public AccountCache getAccountCache() {
            return null;
        }

        @Override
        public ObjectStore getSharedStore() {
            return null;
        }
    };

    /**
     * Identity transformer: the use case runs on the calling thread, so results are in got as soon
     * as execute returns.
     */
    private final Observable.Transformer<String, String> now = o -> o;

    @Test
    public void answersTheJsonOrTheRelationsReadFromIt() {
        String json = "{\"total\":2,\"follows\":[{\"userID\":11,\"nickname\":\"a\",\"isLive\":true},{\"userID\":12,\"roomID\":5}]}";
        answer = Observable.just(json);
        FollowListUseCase useCase = new FollowListUseCase(service);
        List<Object> got = new ArrayList<>();
        // The same use case gives the raw JSON to a GetFollowListCallback and the parsed relations
        // to a GetPPFollowListCallback.
        useCase.execute(now, new FollowListReqParameter(7, 0, 100), new GetFollowListCallback() {
            @Override
            public void onGetFollowList(String userInfo) {
                got.add(userInfo);
            }

            @Override
            public void onFailure(Throwable e) {
                got.add(e);
            }
        });
        useCase.execute(now, new FollowListReqParameter(7, 0, 100), new GetPPFollowListCallback() {
            @Override
            public void onGetFollowList(List<RelationBean> list) {
                got.add(list);
            }

            @Override
            public void onFailure(Throwable e) {
                got.add(e);
            }
        });
        // FollowListReqParameter(7, 0, 100) reaches getFollows as uid 7, start 0, max 100.
        assertEquals("7/0/100", asked.get(0));
        assertEquals(json, got.get(0));
        // Unchecked cast. got holds the JSON at index 0 and the list at index 1.
        List<RelationBean> relations = (List<RelationBean>) got.get(1);
        assertEquals(2, relations.size());
        assertEquals(11, relations.get(0).userID);
        assertTrue(relations.get(0).isLive);
        // The second follow has only userID and roomID, and roomID is still read.
        assertEquals(5, relations.get(1).roomID);
    }

    @Test
    public void aFailedRequestOrABadAnswerIsAFailure() {
        List<Object> got = new ArrayList<>();
        GetPPFollowListCallback callback = new GetPPFollowListCallback() {
            @Override
            public void onGetFollowList(List<RelationBean> list) {
                got.add(list);
            }

            @Override
            public void onFailure(Throwable e) {
                got.add(e);
            }
        };
        FollowListUseCase useCase = new FollowListUseCase(service);
        answer = Observable.error(new IOException("offline"));
        useCase.execute(now, new FollowListReqParameter(7, 0, 10), callback);
        // Text that isn't JSON must also end in onFailure, not in onGetFollowList.
        answer = Observable.just("not json {");
        useCase.execute(now, new FollowListReqParameter(7, 0, 10), callback);
        // One callback per execute, both failures. The first keeps the service's own exception
        // message.
        assertEquals(2, got.size());
        assertEquals("offline", ((Throwable) got.get(0)).getMessage());
        assertTrue(got.get(1) instanceof Throwable);
    }
}
