/*
 * Loads a user's profile and passes each emitted profile to a UserInfoCallback, optionally
 * emitting the cached account before the network copy. loadUserInfo picks either a network-only
 * stream or a merge of disk and network, and buildTransformer subscribes on the IO scheduler and
 * observes on the main thread. The firstLoad field is shared across calls. It lengthens the
 * network delay and enables the disk read until a profile reaches a non-null callback, and after
 * that it stays false.
 */
package com.selterel.basedomain.biz;

import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.f.NotNullFilter;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.entity.UserInfoBean;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description：个人信息加载.
 */

public class PersonalUseCase extends BaseUseCase {

    /**
     * True from construction until a profile reaches a callback; it is read when a stream is
     * built, not when it runs.
     */
    private boolean firstLoad;

    @Inject
    public PersonalUseCase(UserService dataRepository) {
        super(dataRepository);
        firstLoad = true;
    }

    private Observable<UserInfoBean> loadFromNetwork(final PersonalReq req) {
        // Null profiles are filtered out, the avatar size is rewritten, and subscription waits 500
        // ms on the first load and 200 ms afterwards. For id 16266 the profile is written into the
        // account cache before it is emitted. The delay is fixed when this method runs, so
        // firstLoad at build time decides it.
        return ((UserService) dataRepository).getUserInfoById(req.with)
                .filter(new NotNullFilter<UserInfoBean>())
                .map(new Func1<UserInfoBean, UserInfoBean>() {
                    @Override
                    public UserInfoBean call(UserInfoBean userInfoBean) {
                        String url = userInfoBean.getAvatar();
                        // Dropping the last two characters and appending 100 swaps a two-digit
                        // size suffix: an avatar ending in /40 ends in /100 afterwards.
                        if (!TextUtils.isEmpty(url) && url.startsWith("http://q.qlogo.cn")) {
                            //QQ 头像
                            String replace = url.substring(0, url.length() - 2);
                            //末尾尺寸改为100
                            userInfoBean.setAvatar(replace + "100");
                        }
                        return userInfoBean;
                    }
                })
                .delaySubscription(firstLoad ? 500 : 200, TimeUnit.MILLISECONDS)
                .doOnNext(new Action1<UserInfoBean>() {
                    @Override
                    public void call(UserInfoBean userInfoBean) {
                        if (req.with == 16266) {
                            ((UserService) dataRepository).getAccountCache().updateAccountInfo(userInfoBean);
                        }
                    }
                });

    }

    private Observable<UserInfoBean> loadFromDisk(final boolean isFirst) {
        return Observable.create(new Observable.OnSubscribe<UserInfoBean>() {
            @Override
            public void call(Subscriber<? super UserInfoBean> subscriber) {
                // Outside the first load the disk source completes with no item, so a merged
                // stream then carries only the network result.
                if (!isFirst) {
                    subscriber.onCompleted();
                    return;
                }
                try {
                    // Whatever the cache returns, null included, is emitted; a failing read is
                    // logged and the stream still completes with no item.
                    UserInfoBean accountBean = ((UserService) dataRepository).getAccountCache().getUserAccount();
                    subscriber.onNext(accountBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        });

    }


    public Observable<UserInfoBean> loadUserInfo(PersonalReq req, UserInfoCallback callback) {

        if (req.loadDisk) {
            // merge subscribes to both sources together; the disk source emits at once while the
            // network one waits at least 200 ms, so a cached profile arrives first and onUserInfo
            // can run twice.
            return Observable.merge(loadFromDisk(firstLoad), loadFromNetwork(req));
        }
        return loadFromNetwork(req);
    }

    public Subscriber<UserInfoBean> createUserInfoSubscriber(PersonalReq req, final UserInfoCallback callback) {

        return new SafeSubscriber<UserInfoBean>(callback) {
            @Override
            public void onSafeNext(UserInfoBean userInfoBean) {
                super.onSafeNext(userInfoBean);
                if (callback != null) {
                    callback.onUserInfo(userInfoBean);
                    // Cleared only once a callback receives a profile, so a failed or
                    // callback-less first run keeps the longer delay and the disk read for the
                    // next call.
                    if (firstLoad) {
                        firstLoad = false;
                    }
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // UserInfoCallback declares no error method, so this override only logs.
                e.printStackTrace();
            }
        };

    }

    @Override
    public Observable buildObservable(BaseReqParameter req, BaseCallback callback) {
        return loadUserInfo((PersonalReq) req, (UserInfoCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return createUserInfoSubscriber((PersonalReq) req, (UserInfoCallback) callback);
    }

    @Override
    public Observable.Transformer<UserInfoBean, UserInfoBean> buildTransformer() {
        return new Observable.Transformer<UserInfoBean, UserInfoBean>() {
            @Override
            public Observable<UserInfoBean> call(Observable<UserInfoBean> request) {
                // observeOn with delayError true lets items already emitted reach the main thread
                // before the error is delivered.
                request = request.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread(), true);
                return request;
            }
        };
    }

    public interface UserInfoCallback extends BaseCallback {
        void onUserInfo(UserInfoBean userInfo);
    }

    public static class PersonalReq extends BaseReqParameter {
        /**
         * The id sent to getUserInfoById, and also compared with 16266 to decide the account-cache
         * update.
         */
        int with;
        boolean loadDisk;

        public PersonalReq(int with, boolean loadDisk) {
            this.with = with;
            this.loadDisk = loadDisk;
        }
    }

}
