/*
 * Checks that pollRankTop keeps polling after a failed request. The UserService proxy answers any
 * method with an error Observable on its first call and with the same rank object after that,
 * counting calls in an AtomicInteger.
 */
package com.selterel.basedomain.biz.sportroomv2;

import static org.junit.Assert.assertEquals;

import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.sportv2.SportMatchPopRankInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

/** The sports room's rank, polled every 3 seconds. */
@RunWith(RobolectricTestRunner.class)
public class GetSportRankTopListV2UseCaseTest {

    /** One failed rank request does not end the polling: the next tick's rank still comes. */
    @Test
    public void pollingGoesOnAfterAFailedRequest() {
        SportMatchPopRankInfo rank = new SportMatchPopRankInfo();
        AtomicInteger asked = new AtomicInteger();
        UserService service = (UserService) Proxy.newProxyInstance(UserService.class.getClassLoader(),
                new Class[]{UserService.class}, (proxy, method, args) -> asked.getAndIncrement() == 0
                        ? Observable.error(new IOException("timeout")) : Observable.just(rank));
        // The failed tick must come out as a null item rather than end the stream, so the first
        // two items are null, then rank. take(2) ends the polling. The 10-second timeout leaves
        // room for ticks 3 s apart, and fails the test instead of hanging if the second item never
        // comes. toBlocking waits on the test thread.
        assertEquals(Arrays.asList(null, rank), new GetSportRankTopListV2UseCase(service)
                .pollRankTop(new GetSportRankTopListV2UseCase.ReqParams(100), null)
                .take(2).timeout(10, TimeUnit.SECONDS).toList().toBlocking().single());
    }
}
