package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.entity.FeedBean;
import com.selterel.basedomain.entity.clean.SubInfo;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 订阅信息：whether the signed-in user follows the room's host, and the host's fans count. A
 * signed-out user follows no one, and no request is made.
 */
public class GetSubInfoUseCase extends BaseUseCase<SocialService, GetSubInfoUseCase.ReqParams, GetSubInfoUseCase.SubInfoCallback, SubInfo> {

    @Inject
    public GetSubInfoUseCase(SocialService subRepository) {
        super(subRepository);
    }

    @Override
    public Observable<SubInfo> buildObservable(ReqParams req, SubInfoCallback callback) {
        // The caller's SubInfo is filled in place and emitted, so the callback gets the same
        // object the request carried. The request must hold a non-null SubInfo.
        final SubInfo subInfo = req.subInfo;
        if (!isLogin()) {
            // Signed out: only hasSub is set, to false. followStatus and subCount keep whatever
            // the caller put there.
            subInfo.setHasSub(false);
            return Observable.just(subInfo);
        }
        // The host is looked up by subInfo's user id, which must be set before the use case runs.
        return dataRepository.getFeedById(subInfo.getUserId())
                .map(new Func1<FeedBean, SubInfo>() {
                    @Override
                    public SubInfo call(FeedBean feedBean) {
                        // All three fields come from one FeedBean and overwrite what the caller
                        // set.
                        subInfo.setHasSub(feedBean.isFollow());
                        subInfo.setFollowStatus(feedBean.getFollowStatus());
                        subInfo.setSubCount(feedBean.getCount());
                        return subInfo;
                    }
                });
    }

    @Override
    public Subscriber<SubInfo> buildSubscriber(ReqParams req, final SubInfoCallback callback) {
        return new SafeSubscriber<SubInfo>() {
            @Override
            public void onSafeNext(SubInfo subInfo) {
                if (callback != null) {
                    callback.onSubInfo(subInfo);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // Errors pass through unchanged, and no SubInfo is emitted.
                    callback.onError(e);
                }
            }
        };
    }

    public interface SubInfoCallback extends BaseCallback {
        void onSubInfo(SubInfo subInfo);

        void onError(Throwable throwable);
    }

    public static class ReqParams extends BaseReqParameter {
        public SubInfo subInfo;

        public ReqParams(SubInfo subInfo) {
            this.subInfo = subInfo;
        }
    }
}
