/*
 * Drives the subscription tab, where the followed streams form the subscribed part and home
 * streams the unsubscribed part, both collected in one TabSubStreams that is handed to the view.
 * refresh resets paging and, for a logged-in account, loads the first followed page; otherwise it
 * loads only home streams. A full first page of 30 or more lets loadMore fetch further followed
 * pages through the search use case, while a short or empty page switches to loading home streams.
 * checkRoomStatus asks whether a room is live and either reports its status or resolves a streamer
 * id or jump info through loadStreamInfo. Every callback checks isViewAttached before touching the
 * view.
 */
package com.selterel.tga.clean.hometab.tabSub;

import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetStreamInfoUseCase;
import com.selterel.basedomain.biz.HomeStreamUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.stream.SearchUseCase;
import com.selterel.basedomain.biz.stream.FollowStreamUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.SearchReqParameter;
import com.selterel.basedomain.entity.clean.HomeStream;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SubscribeTabPresenter extends TabSubPresenter<Stream, SubscribeTabView>
        implements SubscribeUseCase.SubscribeListener, UnSubscribeUseCase.UnSubscribeListener {
    /**
     * Index of the next followed page to request, turned into an offset of page * 30. It is set to
     * 1 after a full first page and advanced by setHasMore.
     */
    private int page;
    /**
     * Tells loadMore whether to ask for another followed page or to load home streams instead.
     */
    private boolean hasMore;
    /**
     * Replaced by each refresh, and all load callbacks write into it, so loads must follow a
     * refresh.
     */
    private TabSubStreams streamList;
    /**
     * Holds the FollowStreamUseCase that loads the first followed page; homeStreamsUseCase below
     * is the one that loads home streams.
     */
    private FollowStreamUseCase homeStreamUseCase;
    private SearchUseCase searchUseCase;
    private HomeStreamUseCase homeStreamsUseCase;
    private GetRoomStatusUseCase roomStatusUseCase;
    private GetStreamInfoUseCase streamInfoUseCase;

    /**
     * Passes the use cases to TabSubPresenter and keeps its own references to five of them. Each
     * place that uses these five checks for null first.
     */
    @Inject
    public SubscribeTabPresenter(ActivityDeps activityDeps,
                                 FollowStreamUseCase homeStreamUseCase,
                                 SearchUseCase searchUseCase,
                                 HomeStreamUseCase homeStreamsUseCase,
                                 SubscribeUseCase subscribeUseCase,
                                 UnSubscribeUseCase unSubscribeUseCase,
                                 GetRoomStatusUseCase roomStatusUseCase,
                                 GetStreamInfoUseCase streamInfoUseCase) {
        super(activityDeps, subscribeUseCase, unSubscribeUseCase,
                homeStreamUseCase, searchUseCase,
                subscribeUseCase, roomStatusUseCase, streamInfoUseCase);
        FollowStreamUseCase streamListUseCase = homeStreamUseCase;
        this.homeStreamUseCase = streamListUseCase;
        this.searchUseCase = searchUseCase;
        this.homeStreamsUseCase = homeStreamsUseCase;
        this.roomStatusUseCase = roomStatusUseCase;
        this.streamInfoUseCase = streamInfoUseCase;
    }

    private void loadFollowPage(final int page) {
        if (searchUseCase != null) {
            // Searches with type "follow", offset page * 30 and limit 30. For example, page 2
            // requests items 60 to 89.
            searchUseCase.execute(new SearchReqParameter("follow",
                    AppConfig.UnsetValues.unsetName,
                    AppConfig.UnsetValues.unsetAvatar,
                    page * 30,
                    30,
                    AppConfig.UnsetValues.unsetTag,
                    false), new SearchUseCase.SearchCallback() {
                @Override
                public void setHasMore(boolean isLoadNext) {
                    if (isViewAttached()){
                        getView().showLoading(isLoadNext);
                        // Advances page only when the callback reports more, so the next loadMore
                        // asks for the following offset. For example, page 1 becomes 2.
                        SubscribeTabPresenter.this.page = isLoadNext ? SubscribeTabPresenter.this.page + 1 : SubscribeTabPresenter.this.page;
                        hasMore = isLoadNext;
                    }
                }

                @Override
                public void showStreams(List<Stream> streams, boolean isLoadNext) {
                    if (isViewAttached()){
                        streamList.setSubscribedStreams(streams);
                        // A page of 30 or more is shown as is. A shorter or null page means the
                        // followed list has ended, so home streams are loaded to fill the tab,
                        // with isLoadNext false.
                        if (streams != null && streams.size() >= 30) {
                            getView().showStreams(streamList, isLoadNext);
                        } else {
                            loadHomeStreams(false);
                        }
                    }


                }

                @Override
                public void showError(Throwable throwable, boolean isLoadNext) {
                }
            });
        }

    }

    /**
     * 加载房间状态跳转请求接口
     */
    private void loadStreamInfo(Object target, final int position) {
        // Fetches jump info for target, which checkRoomStatus passes as the broadcast room id, and
        // gives it to the view with streamer id 0. On failure it reports status false, the same as
        // a failed room lookup.
        if (streamInfoUseCase != null) {
            streamInfoUseCase.execute(new GetStreamInfoUseCase.ReqParams(target), new GetStreamInfoUseCase.StreamInfoCallback() {
                @Override
                public void onStreamInfo(String streamInfo) {
                    if (isViewAttached()){
                        getView().showStreamInfo(streamInfo, position, 0);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isViewAttached()){
                        getView().showRoomStatus(false, position);
                    }
                }
            });
        }
    }

    /**
     * Loads home streams and shows streamList with isloadNext passed through. Even a null or empty
     * result still shows streamList, so the view receives any followed streams already stored.
     */
    private void loadHomeStreams(final boolean isloadNext) {
        AppConfig.text = "";

        Logger2.log("______====________loadAllCommend:" + isloadNext);
        if (homeStreamsUseCase != null) {
            homeStreamsUseCase.execute(new BaseReqParameter(),
                    new HomeStreamUseCase.HomeStreamCallback() {
                        @Override
                        public void onStreamsLoaded(List<HomeStream> homestreams) {
                          if (isViewAttached()){
                              // Only the first HomeStream group is used, as the unsubscribed
                              // streams.
                              if (homestreams != null && homestreams.size() > 0 && homestreams.get(0) != null) {
                                  streamList.setUnsubscribedStreams(homestreams.get(0).getStreams());
                                  getView().showStreams(streamList, isloadNext);
                              } else {
                                  getView().showStreams(streamList, isloadNext);
                              }
                          }


                        }
                    });
        }
    }

    /**
     * Loads the first followed page through FollowStreamUseCase. A result is accepted only when
     * its first group has id "0"; any other result leads to home streams being loaded instead.
     */
    private void loadFirstPage() {

        Logger2.log("______====________loadSubFirstPage:");
        if (homeStreamUseCase != null) {
            homeStreamUseCase.execute(new BaseReqParameter(), new FollowStreamUseCase.FollowStreamCallback() {

                @Override
                public void setFirstLoad(boolean isLoad) {

                }

                @Override
                public void showStreams(List<HomeStream> homeStreams, boolean isLoadNext) {
                    Logger2.log("______====________onSuccess:");
                    if (isViewAttached()){
                        if (homeStreams != null && homeStreams.size() > 0 && homeStreams.get(0) != null && "0".equals(homeStreams.get(0).getId())) {
                            List<Stream> streams = homeStreams.get(0).getStreams();
                            // The loading indicator is turned on only when the page is full,
                            // because only then can more followed pages follow.
                            getView().showLoading((streams != null && streams.size() >= 30));
                            if ((streams != null) && (streams.size() != 0)) {
                                // With 30 or more streams, page becomes 1, so the next loadMore
                                // asks for offset 30, and hasMore becomes true. With 1 to 29
                                // streams, they are kept and home streams are appended. With none,
                                // only home streams are loaded.
                                if (streams.size() >= 30) {
                                    Logger2.log("______====________onSuccess2:");
                                    SubscribeTabPresenter.this.page = 1;
                                    hasMore = true;
                                    streamList.setSubscribedStreams(streams);
                                    getView().showStreams(streamList, true);

                                } else if (streams.size() > 0 && streams.size() < 30) {
                                    Logger2.log("______====________onSuccess3:");
                                    streamList.setSubscribedStreams(streams);
                                    loadHomeStreams(true);

                                }
                            } else {
                                Logger2.log("______====________onSuccess1:");
                                loadHomeStreams(true);
                            }
                        } else {
                            // Null, empty or non-"0" results are routed through the one-argument
                            // callback, which ignores its list and loads home streams.
                            showStreams(new ArrayList<HomeStream>());
                        }
                    }

                }

                @Override
                public void showStreams(List<HomeStream> result) {
                    if (isViewAttached()){
                        loadHomeStreams(true);
                    }
                }
            });
        }

    }

    /**
     * Called for the next page. With hasMore it fetches the followed page at the current page
     * index; otherwise it reloads home streams with isLoadNext false.
     */
    public void loadMore() {
        Logger2.log("______====________loadMore:");
        if (hasMore) {
            loadFollowPage(page);
        } else {
            loadHomeStreams(false);
        }
    }


    /**
     * 检查房间是否直播
     *
     * @param link
     * @param roomId
     */
    public void checkRoomStatus(String link, int roomId, final int position) {
        // Does nothing if no view is attached. Otherwise it shows loading for the list item at
        // position and queries the room by roomId. position is carried through every callback so
        // the view can update that same item.
        if (isViewAttached()){
            getView().showRoomLoading(position, 1);
            RoomIdEntity roomIdentity = new RoomIdEntity();
            roomIdentity.setRoomId(roomId);
            if (roomStatusUseCase != null) {
                roomStatusUseCase.execute(new GetRoomStatusUseCase.ReqParams(roomIdentity, true), new GetRoomStatusUseCase.RoomInfoCallback() {
                    @Override
                    public void onGetRoomInfo(LiveRoomInfo liveRoomInfo) {
                      if (isViewAttached()){
                          // A null room info is handled exactly like a failed request.
                          if (liveRoomInfo == null) {
                              onGetRoomInfoError(new Throwable());
                              return;
                          }
                          //未开播
                          if (!liveRoomInfo.isLive()) {
                              getView().showRoomStatus(true, position);

                          } else {
                              // When html holds an Integer, it is used directly as the streamer id
                              // and no jump URL is needed. Otherwise a second request is made
                              // through loadStreamInfo with the broadcast's room id.
                              if (liveRoomInfo.getHtml() != null && liveRoomInfo.getHtml() instanceof Integer) {
                                  int streamId = (int) liveRoomInfo.getHtml();
                                  getView().showStreamInfo(null, position, streamId);
                              } else {
                                  loadStreamInfo(liveRoomInfo.getBroadcast().getRoomId(), position);
                              }
                          }
                      }

                    }

                    @Override
                    public void onGetRoomInfoError(Throwable throwable) {
                        if (isViewAttached()){
                            getView().showRoomStatus(false, position);
                        }

                    }
                });

            }


        }

    }

    public void refresh(boolean isShowLoading) {
        Logger2.log("______====________isShowLoading:" + isShowLoading);
        // streamList is replaced before the attach check, so even an early return below leaves a
        // fresh, empty list.
        streamList = new TabSubStreams();
        if (isShowLoading) {
            if (!isViewAttached()){
                return;
            }
            getView().showLoadingState(true);
        }

        // Paging restarts from zero. It is set to 1 only if the first followed page turns out to
        // be full.
        this.page = 0;
        this.hasMore = false;
        if (mAccountCache.isLogin()) {
            loadFirstPage();
        } else {
            loadHomeStreams(true);
        }

    }

    /**
     * Releases only the room status and stream info use cases; the others are left untouched here.
     */
    public void releaseUseCases() {
        if (roomStatusUseCase != null) {
            roomStatusUseCase.release();
        }
        if (streamInfoUseCase != null) {
            streamInfoUseCase.release();
        }

    }

}
