/*
 * Builds a list of integer ids from two repository calls joined with zip: getImTypes supplies the
 * list, and a lookup of the request's uid supplies one more integer that is appended when it is
 * non-zero. A uid that is empty or "0" skips getContactInfos and contributes 0. Errors in either
 * branch are replaced by 0 or by an empty list, so zip still receives one item from each side. The
 * subscriber forwards the resulting list to the callback.
 */
package com.selterel.basedomain.biz.im;

import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.entity.clean.ImContactInfo;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class ImOnlineUseCase extends BaseUseCase {


    @Inject
    public ImOnlineUseCase(ImService imUserListRepository) {
        super(imUserListRepository);
    }

    /**
     * Both arguments are cast, so only an ImOnlineReq and an OnlineCallback are accepted here.
     */
    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return loadOnlineUids((ImOnlineReq) reqParameter, (OnlineCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return newOnlineSubscriber((ImOnlineReq) reqParameter, (OnlineCallback) callback);
    }


    /**
     * req must be non-null, since its uid is read while the stream is built.
     */
    public Observable<List<Integer>> loadOnlineUids(ImOnlineReq req, OnlineCallback callback) {
        Observable<Integer> integerObservable = Observable.just(req.getUid())
                .map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String s) {
                        List<String> newList = new ArrayList<>();
                        if (!TextUtils.isEmpty(s) && !"0".equals(s))
                            newList.add(s);
                        return newList;
                    }
                }).flatMap(new Func1<List<String>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(List<String> s) {
                        // An empty list short-circuits to 0 without any repository call.
                        if (s.size() <= 0) {
                            return Observable.just(0);
                        } else {
                            // Errors from getContactInfos or from the mapping step become 0, which
                            // the zip step treats as nothing to add.
                            return ((ImService) dataRepository).getContactInfos(s)
                                    .map(new Func1<List<ImContactInfo>, Integer>() {
                                        @Override
                                        public Integer call(List<ImContactInfo> infos) {
                                            int playUid = 0;
                                            if (infos != null && infos.size() > 0) {
                                                ImContactInfo contactInfo = infos.get(0);
                                            }
                                            return playUid;
                                        }

                                    }).onErrorResumeNext(Observable.just(0));
                        }
                    }
                });

        // A failing type lookup becomes an empty list, so the result can still carry the uid's
        // integer on its own.
        Observable<List<Integer>> listObservable = ((ImService) dataRepository).getImTypes()
                .onErrorResumeNext(Observable.just(new ArrayList<Integer>()));
        return Observable
                .zip(integerObservable, listObservable, new Func2<Integer, List<Integer>, List<Integer>>() {
                    @Override
                    public List<Integer> call(Integer integer, List<Integer> integers) {
                        // Appends to the list that getImTypes emitted and returns that same list;
                        // for example types [1, 2] with 7 give [1, 2, 7], and with 0 they stay [1,
                        // 2].
                        if (integer != null && integer != 0) {
                            integers.add(integer);
                        }
                        return integers;
                    }
                });
    }


    /**
     * Only onSafeNext is overridden, so errors and completion are left to SafeSubscriber's own
     * handling.
     */
    public Subscriber<List<Integer>> newOnlineSubscriber(final ImOnlineReq req, final OnlineCallback callback) {
        return new SafeSubscriber<List<Integer>>() {
            @Override
            public void onSafeNext(List<Integer> item) {
                super.onSafeNext(item);
                if (callback != null)
                    callback.onOnlineUidsLoaded(item);
            }
        };
    }


    /**
     * The uid is held as a String, and an empty value or "0" means no contact lookup is made.
     */
    public static class ImOnlineReq extends BaseReqParameter {
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }


    public interface OnlineCallback extends BaseCallback {
        /**
         * Invoked when the id list has been loaded.
         */
        void onOnlineUidsLoaded(List<Integer> data);

    }
}
