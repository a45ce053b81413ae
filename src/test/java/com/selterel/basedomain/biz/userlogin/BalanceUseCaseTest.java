package com.selterel.basedomain.biz.userlogin;

import static org.junit.Assert.assertEquals;

import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.common.UserService;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserInfoProfilesBean;
import com.selterel.tga.sdk.callback.GetBalanceCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The balance the SDK hands the host app's pleasure page: read from the user's profile, and -1
 * (the page retries) when the user info can't be had or holds no number.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceUseCaseTest {
    private Observable<UserInfoBean> answer;
    private final List<Long> heard = new ArrayList<>();

    /**
     * getUserInfo returns whatever answer holds when it is called. Other methods return null.
     */
    private final UserService service = (UserService) Proxy.newProxyInstance(UserService.class.getClassLoader(),
            new Class[]{UserService.class}, (proxy, method, args) -> "getUserInfo".equals(method.getName()) ? answer : null);

    private final Observable.Transformer<Long, Long> now = o -> o;

    private void ask(Observable<UserInfoBean> answer) {
        this.answer = answer;
        // The identity transformer runs the use case synchronously, so heard fills in the order of
        // the ask calls.
        new BalanceUseCase(service).execute(now, new BaseReqParameter(), (GetBalanceCallback) heard::add);
    }

    private static UserInfoBean userWithBalance(String balance) {
        UserInfoProfilesBean profiles = new UserInfoProfilesBean();
        profiles.setUserbalance(balance);
        UserInfoBean user = new UserInfoBean();
        user.setProfiles(profiles);
        return user;
    }

    @Test
    public void theProfilesBalanceOrMinusOneWhenItCantBeRead() {
        // "120" gives 120. An error, a non-number and a user with no profiles each give -1, with
        // one callback per ask.
        ask(Observable.just(userWithBalance("120")));
        ask(Observable.<UserInfoBean>error(new IOException("offline")));
        ask(Observable.just(userWithBalance("n/a")));
        ask(Observable.just(new UserInfoBean()));
        assertEquals(4, heard.size());
        assertEquals(120L, (long) heard.get(0));
        assertEquals(-1L, (long) heard.get(1));
        assertEquals(-1L, (long) heard.get(2));
        assertEquals(-1L, (long) heard.get(3));
    }
}
