/*
 * Drives the search suggestion screen through SearchView2, and every callback first checks that a
 * view is still attached. loadHomeStreams fetches the home stream list and hands the first group's
 * streams to the inherited loadData. searchAssociationalWords fetches suggestion words and
 * highlights the returned keyword in them. checkRoomStatus asks for a room's status and either
 * reports it directly or chains into loadStreamInfo, keying each view update by the item's
 * position. releaseUseCases releases the two room-related use cases.
 */
package com.selterel.tga.clean.search;

import android.text.SpannableStringBuilder;

import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetStreamInfoUseCase;
import com.selterel.basedomain.biz.HomeStreamUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.search.GetSearchAssociationalWordsUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.clean.HomeStream;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.tga.clean.hometab.tabSub.TabSubPresenter;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.utils.common.NumberUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Description：搜索提示presenter2
 */
public class SearchPresenter2 extends TabSubPresenter<Stream, SearchView2> {

    /**
     * These are kept in addition to being passed to the superclass so this class can call them
     * directly; all except searchWordsUseCase are null-checked before use.
     */
    private HomeStreamUseCase homeStreamUseCase;
    private GetStreamInfoUseCase streamInfoUseCase;
    private GetRoomStatusUseCase roomStatusUseCase;
    private GetSearchAssociationalWordsUseCase searchWordsUseCase;

    @Inject
    public SearchPresenter2(ActivityDeps activityDeps, SubscribeUseCase subscribeUseCase,
                            UnSubscribeUseCase unSubscribeUseCase, GetSearchAssociationalWordsUseCase searchWordsUseCase,
                            HomeStreamUseCase homeStreamUseCase, GetRoomStatusUseCase roomStatusUseCase,
                            GetStreamInfoUseCase streamInfoUseCase) {
        super(activityDeps, subscribeUseCase, unSubscribeUseCase, homeStreamUseCase,
                roomStatusUseCase, streamInfoUseCase, searchWordsUseCase);

        this.homeStreamUseCase = homeStreamUseCase;
        this.roomStatusUseCase = roomStatusUseCase;
        this.streamInfoUseCase = streamInfoUseCase;
        this.searchWordsUseCase = searchWordsUseCase;
    }

    /**
     * Success reports the info with code 0 and an error calls showRoomState with false, both keyed
     * by the given position.
     */
    private void loadStreamInfo(Object o, final int position) {
        if (streamInfoUseCase != null) {
            GetStreamInfoUseCase.ReqParams reqParams = new GetStreamInfoUseCase.ReqParams(o);
            streamInfoUseCase.execute(reqParams, new GetStreamInfoUseCase.StreamInfoCallback() {
                /**
                 * 请求直播间信息回调
                 *
                 * @param html_info 直播间信息
                 */
                @Override
                public void onStreamInfo(String html_info) {
                    if (isViewAttached()) getView().showStreamInfo(html_info, position, 0);
                }

                @Override
                public void onError(Throwable e) {
                    if (isViewAttached()) getView().showRoomState(false, position);
                }
            });
        }
    }

    public void loadHomeStreams() {
        // Clears the static AppConfig.text field, which is state shared with other code, before
        // any request is made.
        AppConfig.text = "";
        if (isViewAttached()) getView().showLoadingState(true);
        if (homeStreamUseCase != null) {
            homeStreamUseCase.execute(new BaseReqParameter(), new HomeStreamUseCase.HomeStreamCallback() {
                /**
                 * 首页直播列表回调
                 *
                 * @param streams 直播间列表
                 */
                @Override
                public void onStreamsLoaded(List<HomeStream> streams) {
                    if (!isViewAttached()) return;
                    // Only the first HomeStream group is used; a null or empty list, or a first
                    // group without streams, shows the empty state, e.g. three groups whose first
                    // has no streams still counts as empty.
                    if (streams == null
                            || streams.size() == 0
                            || streams.get(0).getStreams() == null
                            || streams.get(0).getStreams().size() == 0) {
                        getView().showEmptyState(true);
                        return;
                    }
                    getView().showEmptyState(false);
                    // The true flag is forwarded to the inherited loadData together with the first
                    // group's streams.
                    loadData(true, streams.get(0).getStreams());
                }
            });
        }
    }

    /**
     * s must be non-null, and searchWordsUseCase is used without a null check, so it must have
     * been injected.
     */
    public void searchAssociationalWords(CharSequence s) {
        GetSearchAssociationalWordsUseCase.AssociationalWordsParam param =
                new GetSearchAssociationalWordsUseCase.AssociationalWordsParam();
        param.keyWords = s.toString();
        searchWordsUseCase.execute(param, new GetSearchAssociationalWordsUseCase.AssociationalWordsCallback() {
            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                if (isViewAttached())
                    getView().showError(e, isNetWorkError);
            }

            @Override
            public void onSuccess(List<String> words, String keyWords, boolean isSucceeded) {
                if (!isViewAttached()) return;
                // Highlights with the keyWords returned by the callback rather than the s passed
                // in, so the highlighting matches the response it arrived with.
                List<SpannableStringBuilder> sequences = NumberUtil.highlightWords(words, keyWords);
                getView().showAssociationalWords(sequences, keyWords, isSucceeded);
            }

            @Override
            public void onCodeError(int code, String message) {
                if (isViewAttached())
                    getView().showSearchHint(code, message);
            }
        });
    }

    /**
     * 请求直播间房间信息
     *
     * @param contentType    直播间类型
     * @param contentID      直播间id
     * @param recyclerViewID 直播间位置
     */
    public void checkRoomStatus(String contentType, int contentID, final int recyclerViewID) {
        if (!isViewAttached()) return;
        // Marks the item as loading before the request; the later callbacks replace that state for
        // the same recyclerViewID.
        getView().showRoomLoading(recyclerViewID, 1);
        final RoomIdEntity roomId = new RoomIdEntity();
        roomId.setRoomId(contentID);
        if (roomStatusUseCase != null) {
            GetRoomStatusUseCase.ReqParams reqParams = new GetRoomStatusUseCase.ReqParams(roomId, true);
            roomStatusUseCase.execute(reqParams, new GetRoomStatusUseCase.RoomInfoCallback() {
                /**
                 * 请求直播间信息回调
                 *
                 * @param roomInfo 直播间信息
                 */
                @Override
                public void onGetRoomInfo(LiveRoomInfo roomInfo) {
                    if (!isViewAttached()) return;
                    // A null result is routed through the error path, so it ends in
                    // showRoomState(false, ...).
                    if (roomInfo == null) onGetRoomInfoError(new Throwable());
                    else if (!roomInfo.isLive()) {
                        // A room that reports not live is passed to showRoomState with true,
                        // unlike the false used on errors.
                        getView().showRoomState(true, recyclerViewID);
                    } else if (roomInfo.getHtml() != null && roomInfo.getHtml() instanceof Integer) {
                        int num = (int) roomInfo.getHtml();
                        getView().showStreamInfo(null, recyclerViewID, num);
                    } else {
                        loadStreamInfo(roomInfo.getBroadcast().getRoomId(), recyclerViewID);
                    }
                }

                @Override
                public void onGetRoomInfoError(Throwable e) {
                    if (isViewAttached()) getView().showRoomState(false, recyclerViewID);
                }
            });
        }
    }

    /**
     * Only the room status and stream info use cases are released here; the home stream and
     * suggestion use cases are left as they are.
     */
    public void releaseUseCases() {
        if (roomStatusUseCase != null)
            roomStatusUseCase.release();
        if (streamInfoUseCase != null)
            streamInfoUseCase.release();
    }
}
