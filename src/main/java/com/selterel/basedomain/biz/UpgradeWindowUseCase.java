/*
 * Decides once whether to show the update window and reports a positive answer through a callback.
 * checkWindowShown reads a flag from the PlaybackService data cache. If no flag is stored yet, it
 * asks whether playback is enabled and stores the flag on true, so later checks emit false.
 * buildSubscriber calls show only for true. Both overrides cast the callback, so it must be a
 * GetUpGradeWindowCallback or null.
 */
package com.selterel.basedomain.biz;

import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.sdk.callback.GetUpGradeWindowCallback;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Description：版本更新窗口显示
 */

public class UpgradeWindowUseCase extends BaseUseCase {

    /**
     * The cache key for the shown flag. Any non-empty value stored under it makes checkWindowShown
     * emit false.
     */
    private String showWindowKey = "key_show_window";

    @Inject
    public UpgradeWindowUseCase(PlaybackService playbackService) {
        super(playbackService);
    }


    public Observable<Boolean> checkWindowShown(BaseReqParameter parameter, final GetUpGradeWindowCallback callback) {
        return Observable.just(parameter)
                .flatMap(new Func1<BaseReqParameter, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(BaseReqParameter baseReqParameter) {
                        String shown = ((PlaybackService) dataRepository).getDataCache().getStringValue(showWindowKey);
                        // TextUtils.isEmpty treats both null and an empty string as not yet shown.
                        if (TextUtils.isEmpty(shown)) {
                            return ((PlaybackService) dataRepository).isPlaybackEnabled()
                                    .map(new Func1<Boolean, Boolean>() {
                                        @Override
                                        public Boolean call(Boolean b) {
                                            // The flag is written only on a true answer, so a
                                            // false answer leaves the check open. For example,
                                            // answers false, then true, then true emit false,
                                            // true, then false.
                                            if (b)
                                                ((PlaybackService) dataRepository).getDataCache().putObject(showWindowKey, "true");
                                            return b;
                                        }
                                    });
                        }

                        return Observable.just(false);
                    }
                });
    }



    public Subscriber<Boolean> createWindowSubscriber(BaseReqParameter parameter,final GetUpGradeWindowCallback callback) {

        return new SafeSubscriber<Boolean>() {
            @Override
            public void onSafeNext(Boolean aBoolean) {
                super.onSafeNext(aBoolean);
                // Needs both a non-null callback and a true value. False values still reach the
                // superclass but trigger nothing here.
                if(callback != null && aBoolean){
                    callback.show();
                }
            }
        };
    }


    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return checkWindowShown(parameter, (GetUpGradeWindowCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createWindowSubscriber(parameter, (GetUpGradeWindowCallback)callback);
    }
}
