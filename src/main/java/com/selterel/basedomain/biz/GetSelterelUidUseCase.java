package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.LZUid;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * The live rooms' uid of a user of the host app (looked up by the host's id).
 */
public class GetSelterelUidUseCase extends BaseUseCase<UserService, GetSelterelUidUseCase.UidReq, GetSelterelUidUseCase.UidCallback, LZUid> {

    /**
     * The storage service is taken for the injection graph only; the user service alone is kept,
     * as dataRepository.
     */
    @Inject
    public GetSelterelUidUseCase(UserService settings, LocalStorageService repository) {
        super(settings);
    }

    @Override
    public Observable<LZUid> buildObservable(UidReq req, UidCallback callback) {
        // thirdUid is the host app's id and goes to the service as given, with no check for null
        // or empty.
        return dataRepository.getLzUid(req.thirdUid);
    }

    @Override
    public Subscriber<LZUid> buildSubscriber(UidReq req, final UidCallback callback) {
        return new SafeSubscriber<LZUid>() {
            @Override
            public void onSafeNext(LZUid lzUid) {
                if (callback != null) {
                    // A null result reads as 0, the same value a failed request gives, so the
                    // callback cannot tell them apart.
                    callback.onUid(lzUid == null ? 0 : lzUid.getUid());
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // A failure is reported as 0, not as an error.
                    callback.onUid(0);
                }
            }
        };
    }

    public interface UidCallback extends BaseCallback {
        /**
         * @param uid 0 when there is none
         */
        void onUid(int uid);
    }

    public static class UidReq extends BaseReqParameter {
        private String thirdUid;

        public UidReq(String thirdUid) {
            this.thirdUid = thirdUid;
        }
    }
}
