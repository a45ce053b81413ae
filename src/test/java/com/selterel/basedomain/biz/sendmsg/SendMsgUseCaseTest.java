/*
 * Checks the send-frequency limit in SendMsgUseCase for a logged-in user. Four messages are sent
 * back to back to room 1. The first three must reach the service, and the fourth must fail with
 * CODE_FREQ without being sent. Proxies stand in for the account cache and the send service.
 */
package com.selterel.basedomain.biz.sendmsg;

import static org.junit.Assert.assertEquals;

import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.common.SendMsgService;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class SendMsgUseCaseTest {

    @Test
    public void aLoggedInNonVipUserSendsASecondMessageAndIsHeldBackOnTheFourthInASecond() {
        final int[] sent = {0};
        // isLogin answers true; every other account method answers a new, empty UserInfoBean.
        final AccountCache account = (AccountCache) Proxy.newProxyInstance(AccountCache.class.getClassLoader(),
                new Class[]{AccountCache.class}, (p, m, a) -> "isLogin".equals(m.getName()) ? (Object) true : new UserInfoBean());
        // Any service method other than getAccountCache counts as a send and completes at once
        // with no message.
        SendMsgService service = (SendMsgService) Proxy.newProxyInstance(SendMsgService.class.getClassLoader(),
                new Class[]{SendMsgService.class}, (p, m, a) -> {
                    if ("getAccountCache".equals(m.getName())) return account;
                    sent[0]++;
                    return Observable.empty();
                });
        SendMsgUseCase useCase = new SendMsgUseCase(service, new PollMsgEnricherProvider(null, null), null);
        // Each call is subscribed right away, so the four requests happen within the same short
        // span.
        useCase.sendMsg(new SendMsgUseCase.ReqParams(1, "hello"), null).subscribe(new TestSubscriber<PollMsgBean>());
        TestSubscriber<PollMsgBean> second = new TestSubscriber<>();
        useCase.sendMsg(new SendMsgUseCase.ReqParams(1, "again"), null).subscribe(second);
        // The second message must go through without an error.
        second.assertNoErrors();
        useCase.sendMsg(new SendMsgUseCase.ReqParams(1, "third"), null).subscribe(new TestSubscriber<PollMsgBean>());
        TestSubscriber<PollMsgBean> fourth = new TestSubscriber<>();
        useCase.sendMsg(new SendMsgUseCase.ReqParams(1, "fourth"), null).subscribe(fourth);
        // The fourth message's first error must be a SendException whose code is CODE_FREQ.
        assertEquals(SendMsgErrorCode.CODE_FREQ, ((SendException) fourth.getOnErrorEvents().get(0)).sendMsgErrorCode);
        // Three sends reached the service, so the refused fourth message made no service call.
        assertEquals(3, sent[0]);
    }
}
