/*
 * Deletes recorded videos from a room through PlaybackService and reports the outcome to a
 * DeleteVideoPlaybackCallback. The base use case gets the request from buildObservable and the
 * consumer from buildSubscriber. Both cast the generic parameter and callback to this class's own
 * RequestParam and DeleteVideoPlaybackCallback, so callers must pass those types or a
 * ClassCastException follows. A response code of 0 counts as success and any other code as a
 * failure reported by the server.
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
 * description：房间页，删除录播
 */

public class DeleteVideoPlaybackUserCase extends BaseUseCase{

    @Inject
    public DeleteVideoPlaybackUserCase(PlaybackService playbackService) {
        super(playbackService);
    }

    public Observable<BaseBean<Object>> deleteVideos(final RequestParam param, final DeleteVideoPlaybackCallback callback){
        // The cast assumes dataRepository holds the PlaybackService given to the constructor;
        // videoIds goes to the service as one String, exactly as the caller set it.
        return ((PlaybackService)dataRepository).submitPlayback(param.roomId, param.videoIds);
    }

    public Subscriber<BaseBean<Object>> createSubscriber(final RequestParam param, final DeleteVideoPlaybackCallback callback){
        return new SafeSubscriber<BaseBean<Object>>() {
            @Override
            public void onSafeNext(BaseBean<Object> data) {
                handleBean(data);
            }

            @Override
            public void onSafeError(Throwable e) {
                Logger2.logError(e);
                // A null callback is allowed: errors are still logged, but no result is reported
                // anywhere.
                if(callback != null){
                    callback.onError(e, param.mIsReload);
                }
            }

            public void handleBean(BaseBean<Object> bean){
                if(callback != null){
                    // A null bean is reported through onError with a NullPointerException, the
                    // same path as a thrown error, so the caller gets the reload flag in both
                    // cases.
                    if(bean == null){
                        callback.onError(new NullPointerException("data is null"), param.mIsReload);
                    }else if(bean.getCode() != 0){
                        callback.onDeleteFailed(bean.getCode(), bean.getMessage());
                    }else{
                        // position is never sent to the server; it is only echoed back to the
                        // callback on success.
                        callback.onDeleted(param.position);
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return deleteVideos((RequestParam) parameter, (DeleteVideoPlaybackCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((RequestParam) parameter, (DeleteVideoPlaybackCallback) callback);
    }

    /**
     * Public fields with no constructor, so callers set roomId, videoIds and position directly;
     * the reload flag read by the subscriber is inherited from BaseReqParameter.
     */
    public static class RequestParam extends BaseReqParameter{

        public int roomId;
        public String videoIds;
        public int position;
    }

    /**
     * For each response one method runs: onDeleted for code 0, onDeleteFailed with the server's
     * code and message otherwise, onError for null data or a thrown error.
     */
    public interface DeleteVideoPlaybackCallback extends BaseCallback {
        void onDeleted(int position);

        void onError(Throwable e, boolean reload);

        void onDeleteFailed(int code, String message);
    }
}
