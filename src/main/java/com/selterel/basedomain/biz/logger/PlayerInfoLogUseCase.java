/*
 * Uploads player information through PlayerLogService and reports the result to a
 * PlayerInfoLogCallback. buildObservable and buildSubscriber cast the generic request and callback
 * to PlayerLogInfoReq and PlayerInfoLogCallback, and the request goes to logPlayerInfo. Each
 * emitted PlayerLogInfo is forwarded to the callback's onLogged. PlayerLogInfoReq carries the
 * probed ip, the room id and the stream name or URL.
 */
package com.selterel.basedomain.biz.logger;

import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.PlayerLogService;
import com.selterel.basedomain.entity.clean.logger.PlayerLogInfo;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class PlayerInfoLogUseCase extends BaseUseCase {


    @Inject
    public PlayerInfoLogUseCase(PlayerLogService repository) {
        super(repository);
    }

    @Override
    public Observable<PlayerLogInfo> buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        // Passing any other request or callback type throws ClassCastException. A null callback
        // passes the cast and is checked later.
        return buildLogObservable(((PlayerLogInfoReq) parameter), (PlayerInfoLogCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter request, BaseCallback callback) {
        return buildLogSubscriber(((PlayerLogInfoReq) request), (PlayerInfoLogCallback) callback);
    }

    public Observable<PlayerLogInfo> buildLogObservable(final PlayerLogInfoReq req, final PlayerInfoLogCallback callback) {
        Observable<PlayerLogInfo> uploadObs = ((PlayerLogService) dataRepository).logPlayerInfo(req);
        return uploadObs;
    }

    public Subscriber<PlayerLogInfo> buildLogSubscriber(final PlayerLogInfoReq parameter, final PlayerInfoLogCallback callback) {
        return new SafeSubscriber<PlayerLogInfo>() {
            @Override
            public void onSafeNext(PlayerLogInfo info) {
                super.onSafeNext(info);
                // Neither a missing callback nor a null result counts as an error; either one
                // simply ends handling after SafeSubscriber's own onSafeNext.
                if (callback == null || info == null) {
                    return;
                }

                callback.onLogged(info);
            }
        };
    }

    public static class PlayerLogInfoReq extends BaseReqParameter {

        /**
         * 侦测ip
         */
        private String ip;
        /**
         * 直播间id
         */
        private int roomid;
        /**
         * streamName/streamUrl
         */
        private String streamUrl;

        public String getIp() {
            return ip;
        }

        public int getRoomid() {
            return roomid;
        }

        public String getStreamUrl() {
            return streamUrl;
        }

        public boolean isStreamUrl() {
            return !TextUtils.isEmpty(streamUrl) && streamUrl.contains("://");
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public void setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
        }
    }

    public interface PlayerInfoLogCallback extends BaseCallback {
        void onLogged(PlayerLogInfo playerLogInfo);
    }
}
