/*
 * Sets whether one recorded video in a room is recommended, through
 * PlaybackService.setPlaybackState, and reports the result to a StickRecommendVideoCallback.
 * buildObservable and buildSubscriber cast the generic parameter and callback to this class's
 * RequestParam and StickRecommendVideoCallback, so other types cause a ClassCastException. The
 * subscriber treats response code 0 as success, any other code as a failure reported by the
 * server, and a null response or thrown error as an error.
 */
package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * description：置顶录播
 */

public class StickRecommendVideoUseCase extends BaseUseCase{

    @Inject
    public StickRecommendVideoUseCase(PlaybackService playbackService) {
        super(playbackService);
    }

    public Observable<BaseBean<Object>> stickVideo(final RequestParam param, final StickRecommendVideoCallback callback){
        // isRecommend goes to the service as given, so true and false requests use the same call;
        // the argument order is isRecommend, roomId, videoId.
        return ((PlaybackService)dataRepository).setPlaybackState(param.isRecommend, param.roomId, param.videoId);
    }

    public Subscriber<BaseBean<Object>> createSubscriber(final RequestParam param, final StickRecommendVideoCallback callback){
        return new SafeSubscriber<BaseBean<Object>>() {
            @Override
            public void onSafeNext(BaseBean<Object> data) {
                handleBean(data);
            }

            @Override
            public void onSafeError(Throwable e) {
                Logger2.logError(e);
                // A null callback is allowed: the error is still logged but not reported.
                if(callback != null){
                    callback.onError(e, param.mIsReload);
                }
            }

            public void handleBean(BaseBean<Object> bean){
                if(callback != null){
                    if(bean == null){
                        // Null data is reported like a thrown error, through onError with the
                        // request's reload flag.
                        callback.onError(new NullPointerException("data is null"), param.mIsReload);
                    }else if(bean.getCode() != 0){
                        callback.onStickFailed(bean.getCode(), bean.getMessage());
                    }else{
                        // Success echoes isRecommend and position from the request, not from the
                        // response; only code and message are read from the bean.
                        callback.onStickSucceeded(param.isRecommend, param.position);
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return stickVideo((RequestParam) parameter, (StickRecommendVideoCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((RequestParam) parameter, (StickRecommendVideoCallback) callback);
    }


    /**
     * Unlike the delete request, every field here is set through the constructor; the reload flag
     * read by the subscriber is inherited from BaseReqParameter.
     */
    public static class RequestParam extends BaseReqParameter{

        public boolean isRecommend;
        public int roomId;
        public int videoId;
        public int position;

        public RequestParam(boolean isRecommend, int roomId, int videoId, int position){
            this.isRecommend = isRecommend;
            this.roomId = roomId;
            this.videoId = videoId;
            this.position = position;
        }

    }

    /**
     * For each response one method runs: onStickSucceeded for code 0, onStickFailed with code and
     * message otherwise, onError for null data or a thrown error.
     */
    public interface StickRecommendVideoCallback extends BaseCallback {
        void onStickSucceeded(boolean isRecommend, int position);

        void onError(Throwable e, boolean reload);

        void onStickFailed(int code, String s);
    }
}
