/*
 * Runs an upgrade check that ends in one integer delivered to
 * UpgradeCheckCallback.onReceiveUpGrade. When isLogin() is true, PlaybackService's playback total
 * is fetched directly. Otherwise a stored OAuth user is first logged in through UserService, and
 * the playback total is fetched after that. Fixed negative codes replace the value when no stored
 * OAuth user exists, when the OAuth path fails, or when the stream errors. The base class holds
 * the PlaybackService as dataRepository, while the two extra services live in fields here.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.userlogin.OauthInfoUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.OauthUserInfo;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.entity.UserInfoBean;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UpgradeCheckUseCase extends BaseUseCase {

    private UserService userInfoRepository;

    private LocalStorageService oauthInfoStore;

    @Inject
    public UpgradeCheckUseCase(PlaybackService dataRepository, UserService userInfoRepository,
                               LocalStorageService oauthInfoStore) {
        super(dataRepository);
        this.userInfoRepository = userInfoRepository;
        this.oauthInfoStore = oauthInfoStore;
    }

    /**
     * Callers must pass an UpgradeCheckCallback; any other BaseCallback makes this cast throw
     * ClassCastException.
     */
    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return checkUpgrade(baseReqParameter, (UpgradeCheckCallback) baseCallback);
    }

    /**
     * 升级检测,未登录或登录失败没网不检查
     */
    public Observable<Integer> checkUpgrade(BaseReqParameter baseReqParameter,
                                            UpgradeCheckCallback baseCallback) {
        Observable<Integer> observable;
        // In the logged-in branch errors are not caught here, so they reach onSafeError and become
        // -100.
        if (isLogin()) {
            observable = ((PlaybackService) dataRepository).getPlaybackTotal();
        } else {
            // If either repository is missing, the stream fails with a NullPointerException, which
            // the subscriber below turns into -100.
            if (dataRepository != null && userInfoRepository != null) {
                OauthUserInfo oauthUser = oauthInfoStore.getOauthUser();
                if (oauthUser == null) {
                    // With no stored OAuth user the result is -101, and no network call is made.
                    observable = Observable.just(-101);
                } else {
                    OauthInfoUseCase.OauthInfoReq req = new OauthInfoUseCase.OauthInfoReq();
                    req.setOauthUserInfo(oauthUser);
                    // flatMap requests the playback total only after the OAuth login emits;
                    // onErrorReturn sits after both steps, so a failure in either one becomes -102
                    // instead of an error.
                    observable = userInfoRepository.loginByOauth(req).flatMap(new Func1<UserInfoBean, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(UserInfoBean userInfoBean) {
                            return ((PlaybackService) dataRepository).getPlaybackTotal();
                        }
                    }).onErrorReturn(new Func1<Throwable, Integer>() {
                        @Override
                        public Integer call(Throwable throwable) {
                            return -102;
                        }
                    });
                }
            } else {
                observable = Observable.error(new NullPointerException("Repository is null"));
            }
        }

        return observable;
    }

    /**
     * callback
     */
    public Subscriber<Integer> createSubscriber(BaseReqParameter baseReqParameter, final UpgradeCheckCallback baseCallback) {
        // The callback is captured by the anonymous subscriber rather than passed to
        // SafeSubscriber, so it is reached only through these two overrides.
        return new SafeSubscriber<Integer>() {
            @Override
            public void onSafeNext(Integer integer) {
                super.onSafeNext(integer);
                if (baseCallback != null) {
                    baseCallback.onReceiveUpGrade(integer);
                }
            }

            @Override
            public void onSafeError(Throwable throwable) {
                super.onSafeError(throwable);
                if (baseCallback != null) {
                    baseCallback.onReceiveUpGrade(-100);
                }
            }
        };
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return createSubscriber(baseReqParameter, (UpgradeCheckCallback) baseCallback);
    }

    public interface UpgradeCheckCallback extends BaseCallback {

        void onReceiveUpGrade(int result);

    }
}
