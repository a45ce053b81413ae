/*
 * Drives the playback list screen. It loads replay pages through the list use case and hands the
 * results to the ListPresenter base, and it runs delete and pin/recommend actions, passing each
 * outcome to the PlaybackView when one is attached. Two flags keep at most one action and one load
 * outstanding at a time; a call made while its flag is set is dropped, not queued. Each callback
 * clears its flag whether or not the view is attached. Load results and errors are also posted on
 * the default EventBus as PlaybackVideoLoadEvent.
 */
package com.selterel.tga.clean.userspace.playback;

import com.selterel.basedomain.biz.playback.DeleteVideoPlaybackUserCase;
import com.selterel.basedomain.biz.playback.StickRecommendVideoUseCase;
import com.selterel.basedomain.biz.playback.UseCaseGetReplayListForDisplay;
import com.selterel.basedomain.entity.clean.PlaybackEntity;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PlaybackPresenter extends ListPresenter<PlaybackEntity.PlaybackItemEntity, PlaybackView> {

    private UseCaseGetReplayListForDisplay replayListUseCase;
    private DeleteVideoPlaybackUserCase deleteVideoUseCase;
    private StickRecommendVideoUseCase stickRecommendUseCase;

    /**
     * Shared by deleteVideos and stickRecommendVideo, so a pending delete also blocks a stick and
     * a pending stick also blocks a delete.
     */
    private boolean actionInFlight = false;
    /**
     * Set when a load request goes out; the first callback of any kind from the list use case
     * clears it.
     */
    private boolean loadInFlight = false;


    @Inject
    public PlaybackPresenter(ActivityDeps activityDeps, UseCaseGetReplayListForDisplay replayListUseCase,
                             DeleteVideoPlaybackUserCase deleteVideoUseCase,StickRecommendVideoUseCase stickRecommendUseCase) {
        // The use cases are handed to the base class and also kept in fields here for the calls
        // below.
        super(activityDeps, replayListUseCase, deleteVideoUseCase,stickRecommendUseCase);

        this.replayListUseCase = replayListUseCase;
        this.deleteVideoUseCase = deleteVideoUseCase;
        this.stickRecommendUseCase = stickRecommendUseCase;
    }

    /**
     * position is sent with the request and comes back through the callbacks, so the view can
     * update that row.
     */
    public void deleteVideos(int roomId, String videoIds, int position){
        if(actionInFlight) {
            return;
        }

        actionInFlight = true;

        DeleteVideoPlaybackUserCase.RequestParam param = new DeleteVideoPlaybackUserCase.RequestParam();
        param.roomId = roomId;
        param.videoIds = videoIds;
        param.position = position;

        deleteVideoUseCase.execute(param, new DeleteVideoPlaybackUserCase.DeleteVideoPlaybackCallback() {
            @Override
            public void onDeleted(int position) {
                actionInFlight = false;

                if(isViewAttached()) {
                    getView().onDeleteResult(position);
                }
            }

            @Override
            public void onDeleteFailed(int position, String msg) {
                actionInFlight = false;

                if(isViewAttached()) {
                    getView().onDeleteFailed(position, msg);
                }
            }

            @Override
            public void onError(Throwable e, boolean networkError) {
                actionInFlight = false;

                if(isViewAttached()) {
                    getView().hasEmptyHint();
                }
            }
        });
    }

    /**
     * isStick selects pinning or unpinning; the callback returns that flag and the position so the
     * view can update the matching row.
     */
    public void stickRecommendVideo(boolean isStick, int position, int roomId, int gameId){
        if(actionInFlight) {
            return;
        }

        actionInFlight = true;

        StickRecommendVideoUseCase.RequestParam param = new StickRecommendVideoUseCase.RequestParam(isStick,position,roomId,gameId);

        stickRecommendUseCase.execute(param, new StickRecommendVideoUseCase.StickRecommendVideoCallback() {

            @Override
            public void onStickFailed(int pos, String msg) {
                actionInFlight = false;

                if(isViewAttached()) {
                    getView().onActionFailed(pos, msg);
                }
            }

            @Override
            public void onError(Throwable e, boolean networkError) {
                actionInFlight = false;

                if(isViewAttached()) {
                    getView().addFootView();
                }
            }

            @Override
            public void onStickSucceeded(boolean isStick ,int pos) {
                actionInFlight = false;

                if(isViewAttached()) {
                    getView().onRecommendResult(isStick,pos);
                }
            }
        });
    }

    public void loadReplayList(boolean isAnchor, int roomId, int gameId, boolean isReload) {
        if(loadInFlight) {
            return;
        }

        loadInFlight = true;

        // The request is built and sent only while a view is attached, because getView() is used
        // for the loading state and for the paging inputs.
        if(isViewAttached()) {
            UseCaseGetReplayListForDisplay.RequestParam param = new UseCaseGetReplayListForDisplay.RequestParam();
            param.mIsReload = isReload;
            param.gameId = gameId;
            param.roomId = roomId;
            param.isAnchor = isAnchor;
            // dataHelper comes from the base class and gives the page index for a reload or for
            // the next page, plus a fixed page size.
            param.pageIndex = dataHelper.getPageIndex(isReload);
            param.pageSize = dataHelper.getPageSize();

            getView().showLoading(isReload);
            replayListUseCase.execute(param,new UseCaseGetReplayListForDisplay.ReplayListCallback() {

                @Override
                public void onItemsLoaded(List<PlaybackEntity.PlaybackItemEntity> itemList, boolean isReload) {
                    loadInFlight = false;

                    // The event's third flag is true for an empty page, and it is always true on
                    // error.
                    EventBus.getDefault().post(new PlaybackVideoLoadEvent(true, isReload, itemList.isEmpty()));
                    // loadData in the base class merges or replaces the list according to
                    // isReload.
                    loadData(isReload, itemList);
                }

                @Override
                public void onError(Throwable e, boolean isReload) {
                    loadInFlight = false;

                    EventBus.getDefault().post(new PlaybackVideoLoadEvent(false, isReload, true));
                    onLoadError(e, isReload);
                }

                @Override
                public void onTotalCount(int count) {
                    // onTotalCount and onForbiddenReplays also clear loadInFlight, so whichever
                    // callback arrives first reopens loading.
                    loadInFlight = false;

                    if(isViewAttached()) {
                        // hasMore is true when the reported count is at least the view's
                        // getTotalCount value: count 20 against 15 gives true, and 10 against 15
                        // gives false.
                        boolean hasMore = count >= getView().getTotalCount();
                        getView().setHasMore(hasMore);
                    }
                }

                @Override
                public void onForbiddenReplays(int count) {
                    loadInFlight = false;

                    if(isViewAttached()) {
                        getView().updateForbiddenLayout(count);
                    }
                }
            });
        }
    }
}
