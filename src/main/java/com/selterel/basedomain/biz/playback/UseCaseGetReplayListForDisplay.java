/*
 * Loads one page of recorded videos for display and strips repeated videos before handing the page
 * to a ReplayListCallback. The anchor's list comes from getPlayback and the other list from
 * getPlaybackDetail. The map step calls processPlaybackEntity, which drops duplicates within the
 * page and any video id already delivered for the same mode, then remembers the ids it kept.
 * anchorVideoIds and normalVideoIds keep that history across calls on one instance, and a request
 * with the reload flag set clears its mode's history first, so paging should start with a reload.
 * totalCount is also instance state: the map step writes it and the subscriber reads it
 * afterwards.
 */
package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.entity.clean.PlaybackEntity;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UseCaseGetReplayListForDisplay extends BaseUseCase{

    /**
     * Video ids delivered since the last reload, one list per mode; each page adds its kept ids,
     * and only a reload request for that mode empties the list.
     */
    private List<Integer> anchorVideoIds = new ArrayList<>();
    private List<Integer> normalVideoIds = new ArrayList<>();

    /**
     * Item count of the last processed page before any removal; a null page leaves the previous
     * value in place.
     */
    private int totalCount;

    @Inject
    public UseCaseGetReplayListForDisplay(PlaybackService playbackService) {
        super(playbackService);
    }

    /**
     * Drops duplicate videos within the page and videos already delivered on earlier pages.
     */
    private PlaybackEntity processPlaybackEntity(PlaybackEntity entity, boolean reload, boolean isAnchor){
        // Clearing happens before the null check, so a reload that returns no data still resets
        // that mode's history.
        if(reload){
            if(isAnchor){
                anchorVideoIds.clear();
            }else{
                normalVideoIds.clear();
            }
        }

        if(entity == null || entity.getItems() == null){
            return null;
        }

        List<PlaybackEntity.PlaybackItemEntity> list = entity.getItems();
        // Counted before de-duplication, so onTotalCount reports the raw page size: a page with
        // ids [5, 7, 5, 9] gives 4 however many items remain.
        totalCount = list.size();

        List<PlaybackEntity.PlaybackItemEntity> removeList = new ArrayList<>();

        // The pairwise scan keeps the first occurrence of each id and marks the later ones;
        // removal waits until the scan ends so indices stay valid. Example: [5, 7, 5, 9] marks the
        // second 5, leaving [5, 7, 9].
        for (int i = 0; i < list.size(); i ++) {
            int id = list.get(i).getVideoId();
            for (int j = i + 1; j < list.size(); j ++) {
                PlaybackEntity.PlaybackItemEntity entity1 = list.get(j);
                if(id == entity1.getVideoId() && !removeList.contains(entity1)) {
                    removeList.add(entity1);
                }
            }
        }

        for(int i = 0; i < removeList.size(); i ++){
            list.remove(removeList.get(i));
        }

        removeList.clear();

        // The second pass drops items whose id was delivered on an earlier page of the same mode;
        // with history [9], the list [5, 7, 9] becomes [5, 7].
        if(isAnchor){
            for (int i = 0; i < anchorVideoIds.size(); i ++) {
                int id = anchorVideoIds.get(i);
                for (int j = 0; j < list.size(); j ++) {
                    PlaybackEntity.PlaybackItemEntity entity1 = list.get(j);
                    if(id == entity1.getVideoId() && !removeList.contains(entity1)) {
                        removeList.add(entity1);
                    }
                }
            }
        }else{
            for (int i = 0; i < normalVideoIds.size(); i ++) {
                int id = normalVideoIds.get(i);
                for (int j = 0; j < list.size(); j ++) {
                    PlaybackEntity.PlaybackItemEntity entity1 = list.get(j);
                    if(id == entity1.getVideoId() && !removeList.contains(entity1)) {
                        removeList.add(entity1);
                    }
                }
            }
        }

        for(int i = 0; i < removeList.size(); i ++){
            list.remove(removeList.get(i));
        }

        removeList.clear();

        // Kept ids join the history, so the example's history becomes [9, 5, 7] and a later page
        // loses any entries with id 5, 7 or 9.
        if(isAnchor){
            for (int i = 0; i < list.size(); i ++) {
                anchorVideoIds.add(list.get(i).getVideoId());
            }
        }else{
            for (int i = 0; i < list.size(); i ++) {
                normalVideoIds.add(list.get(i).getVideoId());
            }
        }

        return entity;
    }

    public Observable<PlaybackEntity> getReplayList(final RequestParam param, final ReplayListCallback callback){
        // isAnchor picks both the service call and the id history that processPlaybackEntity uses,
        // so the two modes are never filtered against each other.
        if(param.isAnchor){
            return ((PlaybackService)dataRepository).getPlayback(param.pageIndex, param.pageSize, param.gameId, param.roomId)
                    .map(new Func1<PlaybackEntity, PlaybackEntity>() {
                        @Override
                        public PlaybackEntity call(PlaybackEntity entity) {
                            return processPlaybackEntity(entity, param.mIsReload, param.isAnchor);
                        }
                    });
        }else{
            return ((PlaybackService)dataRepository).getPlaybackDetail(param.pageIndex, param.pageSize, param.gameId, param.roomId)
                    .map(new Func1<PlaybackEntity, PlaybackEntity>() {
                        @Override
                        public PlaybackEntity call(PlaybackEntity entity) {
                            return processPlaybackEntity(entity, param.mIsReload, param.isAnchor);
                        }
                    });
        }
    }

    public Subscriber<PlaybackEntity> createSubscriber(final RequestParam param, final ReplayListCallback callback){
        return new SafeSubscriber<PlaybackEntity>() {
            @Override
            public void onSafeNext(PlaybackEntity data) {
                handleEntity(data);
            }

            @Override
            public void onSafeError(Throwable e) {
                Logger2.logError(e);
                if(callback != null){
                    callback.onError(e, param.mIsReload);
                }
            }

            public void handleEntity(PlaybackEntity entity){
                if(callback != null){
                    // A null page from processPlaybackEntity arrives here as normal data and is
                    // turned into a NullPointerException reported through onError.
                    if(entity == null || entity.getItems() == null){
                        callback.onError(new NullPointerException("data is null"), param.mIsReload);
                    }else{
                        // Three callbacks run in this order for each page: the filtered items, the
                        // forbidden replay count, then the pre-filter count stored by the map
                        // step.
                        callback.onItemsLoaded(entity.getItems(), param.mIsReload);
                        callback.onForbiddenReplays(entity.getForbiddenRepalys());
                        callback.onTotalCount(totalCount);
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return getReplayList((RequestParam) parameter, (ReplayListCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((RequestParam) parameter, (ReplayListCallback) callback);
    }

    /**
     * Public fields set directly by callers; isAnchor selects the source and history list, and the
     * reload flag inherited from BaseReqParameter resets that history.
     */
    public static class RequestParam extends BaseReqParameter{
        public boolean isAnchor;
        public int pageIndex;
        public int pageSize;
        public int gameId;
        public int roomId;
    }

    public interface ReplayListCallback extends BaseCallback {
        void onItemsLoaded(List<PlaybackEntity.PlaybackItemEntity> itemEntities, boolean reload);

        void onForbiddenReplays(int forbiddenRepalys);

        void onError(Throwable e, boolean reload);

        void onTotalCount(int totalCount);
    }
}
