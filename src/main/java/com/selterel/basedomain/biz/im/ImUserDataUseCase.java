/*
 * Maps the state code on the request to a repository call that yields a single Boolean. Only DEL
 * with a user set calls checkBlocked on that user's uid; every other case yields false without
 * touching the repository. The subscriber logs the state and the result.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class ImUserDataUseCase extends BaseUseCase {

    @Inject
    public ImUserDataUseCase(ImService imUserDataRepository) {
        super(imUserDataRepository);
    }

    /**
     * The callback is passed through without a cast, unlike the request, which must be an
     * ImUserDataReq.
     */
    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return handleUserState((ImUserDataReq) reqParameter, callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return newUserDataSubscriber((ImUserDataReq) reqParameter, callback);
    }

    /**
     * req must be non-null, because its state is read before the switch; for example new
     * ImUserDataReq(DEL) without setImUserInfoBean gives just(false).
     */
    public Observable<Boolean> handleUserState(ImUserDataReq req, BaseCallback callback) {
        int state = req.getState();
        ImUserInfoBean operateInfoBean = req.getImUserInfoBean();
        Observable<Boolean> booleanObservable;
        switch (state) {
            case ImUserDataReq.DEL:
                if (operateInfoBean != null) {
                    long targetId = operateInfoBean.getUid();
                    // The uid of the user on the request is the only value passed to the
                    // repository.
                    booleanObservable = ((ImService) dataRepository).checkBlocked(targetId);
                } else {
                    booleanObservable = Observable.just(false);
                }
                break;

            default:
                booleanObservable = (Observable.just(false));
                break;
        }
        return booleanObservable;
    }

    /**
     * Only logs; a null req logs an empty state in place of the code.
     */
    public Subscriber<Boolean> newUserDataSubscriber(final ImUserDataReq req, final BaseCallback callback) {
        return new SafeSubscriber<Boolean>() {
            @Override
            public void onSafeNext(Boolean item) {
                super.onSafeNext(item);
                Logger2.debug("ImUserDataUseCase=="
                        + (req != null ? req.getState() : "") + "|" + item);
            }
        };
    }


    /**
     * State codes are plain ints, and DEL is the only one that handleUserState acts on.
     */
    public static class ImUserDataReq extends BaseReqParameter {
        public static final int DEL = 1;
        private int state;
        private ImUserInfoBean imUserInfoBean;

        public ImUserDataReq(int state) {
            this.state = state;
        }

        public ImUserInfoBean getImUserInfoBean() {
            return imUserInfoBean;
        }

        public int getState() {
            return state;
        }

        public void setImUserInfoBean(ImUserInfoBean imUserInfoBean) {
            this.imUserInfoBean = imUserInfoBean;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

}
