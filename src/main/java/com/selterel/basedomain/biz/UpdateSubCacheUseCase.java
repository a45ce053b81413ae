package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Keeps the cache of followed hosts up to date: fetched again on refresh() and on each login.
 */
public class UpdateSubCacheUseCase extends BaseUseCase<SocialService, BaseReqParameter, BaseCallback, List<Integer>> {

    @Inject
    public UpdateSubCacheUseCase(SocialService repository, AccountEventHandler eventHandler) {
        super(repository);
        // Registered in the constructor, so every successful login from then on refreshes the
        // cache. Other login event types are ignored.
        eventHandler.addObserver(new AccountEventHandler.AccountUpdateObserver() {
            @Override
            public void update(LoginEvent loginEvent) {
                if (loginEvent.getType() == LoginEvent.LOGIN_SUCCESS) {
                    refresh();
                }
            }
        });
    }

    /**
     * Fetches the followed hosts' ids, which the repository stores; nothing is fetched while
     * signed out.
     */
    public void refresh() {
        // Signed out, refresh() does nothing, so the cache keeps its last contents.
        if (isLogin()) {
            execute(new BaseReqParameter(), null);
        }
    }

    @Override
    public Observable<List<Integer>> buildObservable(BaseReqParameter req, BaseCallback callback) {
        return dataRepository.getFollowIds();
    }

    @Override
    public Subscriber<List<Integer>> buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        // Results and errors are not reported. A failed fetch is tried again only on the next
        // refresh() or login.
        return new SafeSubscriber<>();
    }
}
