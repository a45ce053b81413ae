/*
 * Picks the first source that gives an answer. It tries a play url given with the request, then a
 * String or Integer that EntityMapper parses out of the broadcast html, then the room's definition
 * list, taken from LocalStorageService or fetched through the RoomLiveService. Each answer is a
 * LiveStreamData whose type tells the caller which case it is, and whose request time counts from
 * the call to getLiveUrl. buildObservable runs getLiveUrl, and buildSubscriber hands its result or
 * error to the LiveUrlCallback.
 */
package com.selterel.basedomain.biz;

import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.common.TextProcessor;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.LiveStreamData;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 获取直播地址：a play url given with the request, or the address in the broadcast's html, plays
 * as it is (through the host resolver when dns is asked for); a stream id of another site is
 * handed on as such; else the room's definitions are fetched, from the stored copy when the
 * cache may be used, otherwise afresh after the delay the server needs to switch a stream.
 */
public class GetLiveUrlUseCase extends BaseUseCase<RoomLiveService, GetLiveUrlUseCase.ReqParams, GetLiveUrlUseCase.LiveUrlCallback, LiveStreamData> {
    private EntityMapper entityMapper;
    private TextProcessor liveRepository;
    private LocalStorageService userRepository;

    @Inject
    public GetLiveUrlUseCase(RoomLiveService streamRepository, EntityMapper entityMapper, TextProcessor liveRepository, LocalStorageService userRepository) {
        super(streamRepository);
        this.entityMapper = entityMapper;
        this.liveRepository = liveRepository;
        this.userRepository = userRepository;
    }

    public Observable<LiveStreamData> getLiveUrl(final ReqParams params) {
        // This is the start of each result's request time. In the definitions case the time is
        // taken when the list arrives, so it includes the fetch.
        final long start = System.currentTimeMillis();
        String playUrl = params.dnsPath;
        Object stream = null;
        // The html is parsed only when no play url was given; stream stays null otherwise.
        if (TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(params.broadcatHtml)) {
            stream = entityMapper.parseStreamHtml(params.broadcatHtml);
            if (stream instanceof String) {
                playUrl = (String) stream;
            }
        }
        if (!TextUtils.isEmpty(playUrl)) {
            LiveStreamData data = new LiveStreamData(LiveStreamData.TYPE_URL);
            // The resolver is asked only when useDns is set, and a null or empty answer falls back
            // to the url itself.
            String resolved = params.useDns ? liveRepository.process(playUrl) : null;
            data.url = TextUtils.isEmpty(resolved) ? playUrl : resolved;
            data.setRequestTime(System.currentTimeMillis() - start);
            return Observable.just(data);
        }
        // An Integer parsed from the html is passed on as its decimal string with TYPE_OTHER, so
        // 4321 becomes "4321".
        if (stream instanceof Integer) {
            LiveStreamData data = new LiveStreamData(LiveStreamData.TYPE_OTHER);
            data.url = String.valueOf(stream);
            data.setRequestTime(System.currentTimeMillis() - start);
            return Observable.just(data);
        }
        // Reached when there is no play url and no Integer stream id, including when the html was
        // absent or parsed to something else. The stored list is used only when cache is set and
        // the store holds one under the room id as a string; otherwise dataRepository is asked,
        // with the same cache flag.
        DefinitionList stored = params.cache ? userRepository.loadDefinitions(String.valueOf(params.roomId)) : null;
        Observable<DefinitionList> definitions = stored != null ? Observable.just(stored)
                : dataRepository.getDefinitionListCached(params.roomId, params.cache);
        return definitions.map(new Func1<DefinitionList, LiveStreamData>() {
            @Override
            public LiveStreamData call(DefinitionList definitionList) {
                LiveStreamData data = new LiveStreamData(LiveStreamData.TYPE_DEFINITIONS);
                data.setDefinitionList(definitionList);
                data.setRequestTime(System.currentTimeMillis() - start);
                return data;
            }
        });
    }

    /**
     * Forgets the definitions stored for the room.
     */
    public void clearRoom(int roomId) {
        // Uses the same string key as loadDefinitions in getLiveUrl, so the next cached request
        // has to fetch the room's list again.
        userRepository.removeDefinitions(String.valueOf(roomId));
    }

    @Override
    public Observable<LiveStreamData> buildObservable(ReqParams req, LiveUrlCallback callback) {
        return getLiveUrl(req);
    }

    @Override
    public Subscriber<LiveStreamData> buildSubscriber(ReqParams req, final LiveUrlCallback callback) {
        return new SafeSubscriber<LiveStreamData>() {
            @Override
            public void onSafeNext(LiveStreamData liveStreamData) {
                // With no callback, results and errors are dropped.
                if (callback != null) {
                    callback.onLiveUrl(liveStreamData);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }

    public interface LiveUrlCallback extends BaseCallback {
        void onLiveUrl(LiveStreamData liveStreamData);

        void onError(Throwable throwable);
    }

    public static class ReqParams extends BaseReqParameter {
        private int roomId;
        private String broadcatHtml;
        private String dnsPath;
        private boolean useDns;
        private boolean cache;

        public ReqParams(int roomId) {
            this.roomId = roomId;
        }

        public void setBroadcatHtml(String broadcatHtml) {
            this.broadcatHtml = broadcatHtml;
        }

        /**
         * A play url known beforehand; it is played as it is.
         */
        public void setDnsPath(String dnsPath) {
            this.dnsPath = dnsPath;
        }

        public void setUseDns(boolean useDns) {
            this.useDns = useDns;
        }

        public void setCache(boolean cache) {
            this.cache = cache;
        }

        @Override
        public String toString() {
            // broadcatHtml is left out of the text.
            return "ReqParams{roomId=" + roomId + ", dnsPath=" + dnsPath + ", useDns=" + useDns + ", cache=" + cache + "}";
        }
    }
}
