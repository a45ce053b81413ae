/*
 * Subscription list screen. Subscribed streams fill a two-column staggered grid, topped by a
 * header view and followed by a footer view whose own list (quickAdapter inside rvQuick) shows
 * recommended streams that can autoplay a preview. The presenter feeds data in through showStreams
 * and reports play state back through showRoomLoading, showRoomStatus and showStreamInfo. When a
 * scroll settles, the activity picks the recommended item nearest the screen centre and sends it
 * through onItemAction(3, ...), which asks the presenter to check the room. The shared state is
 * selectedIndex: the recommended item chosen for playback, or -1 for none. Recommended data index
 * i sits at footer adapter position i + 1, which is why notify and find calls add one.
 */
package com.selterel.tga.clean.hometab.tabSub;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.calvavel.ptrlayout.PtrState;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.clean.common.Room;
import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.report.JsonParams;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.selterel.tga.clean.navigation.room.RoomExtras;
import com.selterel.tga.clean.navigation.room.RoomNavigator;
import com.selterel.tga.clean.navigation.room.RoomParams;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.views.CommonContainer;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 关注列表Activity
 */

public class TabSubActivity extends MvpListActivity<Stream, ActivityInjector, SubscribeTabPresenter>
        implements TabSubFootView.ClickFootListener, SubscribeTabView {

    /**
     * Set in createAdapter; header and footer are attached to it in initData.
     */
    TabSubAdapter adapter;
    /**
     * Created in createLayoutManager and handed to the adapter's constructor in createAdapter.
     */
    StaggeredGridLayoutManager layoutManager;
    @Inject
    AppNavigator accountPresenter;
    @Inject
    AccountCache accountCache;
    @Inject
    ScreenUtil2 screenUtil;

    private TabSubFootView footView;
    private TabSubHeadView headView;
    /**
     * Lets onResume skip onDoubleClickTitle on the first resume and call it on every later one.
     */
    private boolean firstLaunch = true;//判断是否首次启动
    private String defaultVideoUrl = "http://mvvideo10.meitudata.com/5874df7a79900736.mp4";
    /**
     * Holds the cover passed to onImageResult, but only after a subscription change request has
     * actually been sent to the presenter.
     */
    private Bitmap cachedBitmap;
    /**
     * Sentinel for no selected item; resetPlayerStatus ignores it.
     */
    private final int noPosition = -1;
    /**
     * Data index of the recommended item last chosen for playback, or noPosition. It is cleared on
     * refresh and detach.
     */
    private int selectedIndex = -1;
    /**
     * Reused buffers for getLocationInWindow, so the scroll-idle scan allocates no arrays.
     */
    int[] firstLocation = new int[2];
    int[] secondLocation = new int[2];

    @Inject
    SubscribeTabPresenter presenter;


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Header and footer exist only if createAdapter already ran. Otherwise footView stays null
        // and isDataUnavailable stays true, which disables every footer feature.
        if (adapter != null) {
            headView = new TabSubHeadView(activity);
            adapter.setHeaderView(headView);
            headView.requestLineFocus();
            footView = new TabSubFootView(activity);
            adapter.setFooterView(footView);
            footView.setAdapterScreenUtil(screenUtil);
            footView.setSelfRelease(true);
        }
        Logger2.debug("______====________initData");
        if (presenter != null) {
            // The first load passes true, the same reset flag that onRefresh passes after an error
            // or empty state.
            presenter.refresh(true);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Near the bottom the footer pages in more recommendations. An item left in player
                // status 2 is then put back to 0, unless it is the last one, so its row redraws in
                // the initial state.
                if (isAtBottom() && !isDataUnavailable()) {
                    footView.appendNextPage();
                    // Requires more than three recommendations and a selectedIndex that is a
                    // valid, non-null entry before the status is read.
                    if (footView.quickAdapter.getData() != null && footView.quickAdapter.getData().size() > 3 && selectedIndex != -1 && footView.quickAdapter.getData().size() > selectedIndex && footView.quickAdapter.getData().get(selectedIndex) != null) {
                        if (selectedIndex != footView.quickAdapter.getData().size() - 1 && footView.quickAdapter.getData().get(selectedIndex).getPlayerStatus() == 2) {
                            footView.quickAdapter.getItem(selectedIndex).setPlayerStatus(0);
                            footView.quickAdapter.notifyItemChangedSafely(selectedIndex + 1);
                        }
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // No footer list, or a footer that is hidden or gone, means there is nothing to
                // autoplay.
                if (isDataUnavailable() || footView == null || !footView.isShown() || View.GONE == footView.getVisibility()) {
                    return;
                }
                // Runs only when scrolling stops and the footer list has more than one adapter
                // item.
                if (RecyclerView.SCROLL_STATE_IDLE == newState && getLastPosition() > 0 && footView.isShown()) {
                    // Best candidate so far as an adapter position. It starts at 1, the first data
                    // item, and is turned into a data index by subtracting one below.
                    int position = 1;
                    for (int i = 1; i < footView.quickAdapter.getItemCount(); i++) {
                        View view = footView.rvQuick.getLayoutManager().findViewByPosition(i);
                        if (view == null) {
                            // If any row in the range is not laid out, the whole selection is
                            // dropped for this scroll.
                            return;
                        }
                        view.getLocationInWindow(firstLocation);
                        int y1 = firstLocation[1];
                        // The row counts only if its bottom edge is still at or below the window
                        // top, that is, y1 is no less than minus its height.
                        if (y1 >= view.getHeight() * -1) {
                            // Rows whose top lies below 70% of the screen height are past the area
                            // of interest, so the scan ends there.
                            if (y1 > screenUtil.getScreenHeight() * 0.7) {
                                break;
                            }
                            Logger2.debug("======|||" + y1 + "|||" + i + "|||" + screenUtil.getScreenHeight() + "|||" + view.getHeight() * -1);
                            View view2 = footView.rvQuick.getLayoutManager().findViewByPosition(position);
                            if (view2 == null) {
                                return;
                            }
                            view2.getLocationInWindow(secondLocation);
                            int y2 = secondLocation[1];
                            Logger2.debug("___________" + y1 + "==" + view.getHeight() / 2 + "|||" + y2 + "==" + view2.getHeight() / 2 + "==" + screenUtil.getScreenHeight() / 2 + "===" + i + "===" + position);
                            // If the scan reaches the final adapter position, the last
                            // recommendation is chosen outright and the centre comparison is
                            // skipped.
                            if (i == getLastPosition()) {
                                if (footView.quickAdapter.getData() != null && footView.quickAdapter.getData().size() > 1) {
                                    onItemAction(3, false, footView.quickAdapter.getData().size() - 1, footView.quickAdapter.getData().get(footView.quickAdapter.getData().size() - 1), false);
                                }
                                return;
                            }
                            // Keeps the row whose vertical centre is nearest the screen centre.
                            // For example, with a 2000px screen (centre 1000), a 400px row at y
                            // 200 has its centre at 400, a distance of 600. A row at y 700 has its
                            // centre at 900, a distance of 100, so it becomes the new position.
                            if (Math.abs((view.getHeight() / 2 + y1) - screenUtil.getScreenHeight() / 2) < Math.abs((view2.getHeight() / 2 + y2) - screenUtil.getScreenHeight() / 2)) {
                                position = i;
                            }
                        }
                    }
                    if (footView.quickAdapter.getData() != null && footView.quickAdapter.getData().size() > position - 1) {
                        Logger2.debug("=============:" + position);
                        // Adapter position back to data index; action 3 means scroll-triggered
                        // autoplay.
                        onItemAction(3, false, position - 1, footView.quickAdapter.getData().get(position - 1), false);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps on the last adapter position or beyond are ignored, so getItem only receives
        // positions before it.
        if (adapter == null || adapter.getItemCount() - 1 <= position) {
            return;
        }
        Stream stream = adapter.getItem(position);
        onStreamSelected(stream, position, true);
    }


    private void onStreamSelected(Stream stream, int index, boolean isClosed) {
        if (!checkNetworkWithToast()) {
            return;
        }
        // Room and game are both dereferenced below for ids, so navigation stops when
        // ConnectivityUtils.isNull reports either of them.
        if (ConnectivityUtils.isNull(stream.getRoom(), stream.getGame())) {
            return;
        }

        RoomExtras builder = new RoomExtras();
        // The refresh event carries this screen's instance id, tying the event to this screen.
        builder.setRefreshEvent(new TabRefreshEvent(String.valueOf(getInstanceId())));

        // Falls back to the snapshot URL when the stream has no cover.
        String picUrl = TextUtils.isEmpty(stream.getCover()) ? stream.getSnapshot() : stream.getCover();
        builder.setCover(picUrl);//房间封面
        builder.setStreamId(stream.getRoom().getStream_id());
        builder.setFromTab(true);//是否从页卡主动跳转
        builder.setStreamType(stream.getRoom().getStream_type());
        RoomParams params = new RoomParams.Builder().context(activity).roomId(stream.getRoom().getId())
                .gameId("" + stream.getGame().getId())
                .extras(builder)
                .build();
        RoomNavigator.navigate(params);

        // The click report is sent only for grid taps (isClosed true). Calls that come from
        // onItemAction pass false and are not reported here.
        if (isClosed && !isDataUnavailable() && getLastPosition() > index &&
                adapter.getItem(index).getRoom() != null) {
            JSONObject object = new JSONObject();
            JsonParams.putInt(object, "select_index", index);
            JsonParams.putInt(object, "index", 1);
            JsonParams.putString(object, "roomid", (adapter.getItem(index)).getRoom().getId());
            EventReporter.report(EventReporter.Event.SUB_ROOM_CLICK, object.toString());
        }
    }

    private boolean checkNetworkWithToast() {
        if (!RxNetUtil.with(activity).isConnected()) {
            DialogHelper.showToastMessage(activity, activity.getString(R.string.net_error));
            return false;
        }
        return true;
    }

    @Override
    public void showStreams(TabSubStreams streams, boolean isDone) {
        Logger2.debug("______====________onLoadAllFinished:" + isDone);
        // Stops any running preview before the lists are rebuilt.
        if (!isDataUnavailable()) {
            footView.quickAdapter.stopPlayVideo();
        }
        hideLoading();
        showContent();
        // Failure is marked only once loading is done (isDone), so partial callbacks leave the
        // pull-to-refresh state alone.
        if (streams == null) {
            //数据为空
            if (isDone) {
                setTranslucentFlag(true);
                updatePtrState(PtrState.REFRESH_FAILURE);
            }
        } else {
            if (streams.getUnsubscribedStreams() == null && streams.getSubscribedStreams() == null) {
                if (isDone) {
                    setTranslucentFlag(true);
                    updatePtrState(PtrState.REFRESH_FAILURE);
                }
                return;
            }

            // A null subscribed list with an empty recommended list counts as an empty result, not
            // a failure.
            if (streams.getSubscribedStreams() == null && streams.getUnsubscribedStreams() != null && streams.getUnsubscribedStreams().size() == 0) {
                if (isDone) {
                    showEmpty(true);
                    updatePtrState(PtrState.REFRESH_SUCCESS);
                }
                return;
            }

            if (streams.getSubscribedStreams() != null && streams.getSubscribedStreams().size() == 0 &&
                    streams.getUnsubscribedStreams() != null && streams.getUnsubscribedStreams().size() == 0) {
                if (isDone) {
                    showEmpty(true);
                    updatePtrState(PtrState.REFRESH_SUCCESS);
                }
                return;
            }

            //setStreams
            if (streams.getSubscribedStreams() != null) {
                showList(streams.getSubscribedStreams(), isDone);
            } else if (isDone) {
                refreshLayout.refreshComplete(PtrState.REFRESH_SUCCESS);
                adapter.setData(new ArrayList<>());
            }

            if (streams.getUnsubscribedStreams() != null) {

                if (footView != null) {
                    footView.clearStreams();//第一屏时会清除正在播放的视频
                }
                if (adapter != null) {
                    adapter.showFooter();//显示推荐
                }
                if (footView != null) {
                    // The second argument tells the footer whether the user has at least one
                    // subscribed stream.
                    footView.setStreams(streams.getUnsubscribedStreams(), streams.getSubscribedStreams() != null && streams.getSubscribedStreams().size() > 0);
                }

            } else {
                if (footView != null) {
                    footView.clearStreams();//第一屏清除正在播放的视频
                }
                if (adapter != null) {
                    adapter.showFooter();//显示推荐
                }
                if (footView != null) {
                    // Without recommendations the footer is still shown, but only with its more
                    // button.
                    footView.showMoreButton();
                }
            }
            updatePtrState(PtrState.REFRESH_SUCCESS);

            //没有关注时自动播放第一个推荐
            if (((streams.getSubscribedStreams() == null || streams.getSubscribedStreams().size() == 0) &&
                    streams.getUnsubscribedStreams() != null && streams.getUnsubscribedStreams().size() > 0) && !isDataUnavailable() &&
                    footView.quickAdapter.getData() != null && footView.quickAdapter.getData().size() > 0) {
                // With no subscribed streams and at least one recommendation, the first
                // recommendation autoplays through the same path as a scroll selection.
                onItemAction(3, false, 0, footView.quickAdapter.getData().get(0), false);
            }

            if (headView != null) {
                headView.requestLineFocus();
                if (accountCache != null && accountCache.isLogin()) {
                    // Logged-in users see the header only when they have no subscribed streams;
                    // logged-out users always see it.
                    headView.setHeadVisible(streams.getSubscribedStreams() == null || streams.getSubscribedStreams().size() <= 0);
                } else {
                    headView.setHeadVisible(true);
                }
            }
        }
    }

    @Override
    public void showRoomLoading(int index, int status) {
        // getLastPosition() > index bounds the data index; the adapter position is index + 1.
        if (!isDataUnavailable() && getLastPosition() > index) {
            footView.quickAdapter.getItem(index).setPlayerStatus(status);
            footView.quickAdapter.notifyItemChangedSafely(index + 1);
        }
    }

    @Override
    public void showRoomStatus(boolean isLive, int index) {
        if (!isDataUnavailable() && getLastPosition() > index) {
            if (isLive) {
                // Player status 3 marks a live room and 4 a room that is not live.
                footView.quickAdapter.getItem(index).setPlayerStatus(3);
                footView.quickAdapter.notifyItemChangedSafely(index + 1);
            } else {
                footView.quickAdapter.getItem(index).setPlayerStatus(4);
                footView.quickAdapter.notifyItemChangedSafely(index + 1);
            }
        }
    }

    @Override
    public void showPageTitle(String title, int action, int position) {
        // Action 2 refreshes the follow button of the row at that position before the toast
        // appears.
        if (action == 2) {
            updateSubState(position, 0);
        }
        DialogHelper.showToastMessage(activity, title);
    }

    @Override
    public void showPageMessage(int action, String errorMsg) {
        DialogHelper.showToastMessage(activity, errorMsg);
    }

    @Override
    public void showStreamInfo(String streamUrl, int position, int type) {
        if (!isDataUnavailable()) {
            footView.setStreamPlaying(position, streamUrl, type);
        }
    }

    @Override
    public void showPageItems(int position, int page, int total) {
        // The page value is forwarded as the follow-state argument to updateSubState.
        updateSubState(position, page);
    }

    @Override
    public void showPageRange(int position, int action) {
        updateSubState(position, 0);
    }

    @Override
    public void onMoreClick() {
        if (!checkNetworkWithToast()) {
            return;
        }
        if (accountPresenter == null) {
            return;
        }
        // Logged-out users are sent to login instead of the subscription screen, and no click is
        // reported.
        if (!accountCache.isLogin()) {
            accountPresenter.gotoLogin(activity, true);
            return;
        }

        accountPresenter.openSubscription(activity);
        JSONObject object = new JSONObject();
        JsonParams.putInt(object, "select_index", 0);
        JsonParams.putInt(object, "index", 1);
        EventReporter.report(EventReporter.Event.SUB_MORE_CLICK, object.toString());
    }

    @Override
    public void onImageResult(int roomId, String domain, int position, Bitmap cover) {
        // Cleared first, so an attempt that stops at the network or login check leaves no stale
        // cover behind.
        cachedBitmap = null;
        if (!checkNetworkWithToast()) {
            return;
        }
        if (!accountCache.isLogin()) {
            accountPresenter.gotoLogin(activity, true);
            return;
        }
        if (presenter != null) {
            presenter.changeSubscription(roomId, domain, position);
            cachedBitmap = cover;
        }
    }

    @Override
    public void onDetached() {
        // Stops playback and forgets the selection whenever the footer list is available.
        if (!isDataUnavailable() && footView.quickAdapter != null) {
            footView.quickAdapter.stopPlayVideo();
            selectedIndex = noPosition;
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        if (footView != null) {
            // The footer's click callbacks (more, item actions, image results) are routed to this
            // activity.
            footView.setClickFootListener(this);
        }
    }

    private boolean isDataUnavailable() {
        // True when the footer, its list or its adapter is missing. Nearly every footer access is
        // gated on this.
        return footView == null || footView.rvQuick == null || footView.quickAdapter == null;
    }


    /**
     * 视频播放状态回调
     */
    @Override
    public void onItemAction(int actionType, boolean isReload, int position, Stream currentStream, boolean isOpening) {
        if (isDataUnavailable()) {
            return;
        }
        // Action 1 goes straight to the playback request. Action 2 opens the room when it cannot
        // be previewed. Action 3 is a scroll or auto selection that respects locks and the network
        // type. Any other value does nothing.
        switch (actionType) {
            case 1:
                break;
            case 2:
                if (!isDataUnavailable() && getLastPosition() > position) {
                    // While opening, an item already in player status 2 opens its room instead of
                    // starting a new preview.
                    if (isOpening && 2 == footView.quickAdapter.getItem(position).getPlayerStatus()) {
                        onStreamSelected(currentStream, position, false);
                        return;
                    }
                    if (footView.quickAdapter.getItem(position).getRoom() != null) {
                        Room room = footView.quickAdapter.getItem(position).getRoom();
                        // Locked or paid rooms cannot be previewed, so action 2 opens them; others
                        // fall through to the playback request.
                        if (room.isLockable() || room.getFee() > 0) {
                            onStreamSelected(currentStream, position, false);
                            return;
                        }
                        break;
                    }
                }
                // Out-of-range positions or items without a room end here without any request.
                return;
            case 3:
                if (currentStream != null && currentStream.getRoom() != null) {
                    Room room = currentStream.getRoom();
                    // Locked or paid rooms are never autoplayed. Only the selection moves, and the
                    // previous item's status is reset.
                    if (room.isLockable() || room.getFee() > 0) {
                        if (selectedIndex != position) {
                            resetPlayerStatus(selectedIndex);
                            selectedIndex = position;
                        }
                        return;
                    }
                }

                //非wifi网络时不自动播放视频
                if (!RxNetUtil.with(activity).isWifi()) {
                    //如果是3/4G网络，并且已经播放了视频，则使当前播放的关注信息更新为初始态
                    if (position != selectedIndex && selectedIndex != noPosition
                            && !isDataUnavailable() && getLastPosition() > selectedIndex) {
                        footView.quickAdapter.getItem(selectedIndex).setPlayerStatus(0);
                        footView.quickAdapter.notifyItemChangedSafely(selectedIndex + 1);
                    }
                    return;
                }
                break;
            default:
                return;
        }
        // A new request is made only for a reload, an action 1, or a different position, so
        // settling on the same item again starts nothing.
        if (presenter != null && currentStream != null && currentStream.getRoom() != null
                && (isReload || 1 == actionType || selectedIndex != position)) {
            resetPlayerStatus(selectedIndex);
            // A room id that cannot be parsed is sent as 0.
            presenter.checkRoomStatus(currentStream.getRoom().getDomain(), NumberUtil.parseInt(currentStream.getRoom().getId(), 0), position);
            selectedIndex = position;
            JSONObject object = new JSONObject();
            if (3 == actionType) {
                JsonParams.putString(object, "rec_alg_id", AppConfig.text);
                JsonParams.putString(object, "room", (currentStream.getRoom().getId()));
                EventReporter.report(EventReporter.Event.REC_ROOM_SCROLL_PLAY, object.toString());
            } else {
                if (RxNetUtil.with(activity).isWifi()) {
                    reportStreamShow(object, position, currentStream);
                } else {
                    // Off wifi, REC_ROOM_PLAY is reported only while the global AppConfig.enabled
                    // flag is true; clearing it limits this to once for the whole app.
                    if (AppConfig.enabled) {
                        AppConfig.enabled = false;
                        reportStreamShow(object, position, currentStream);
                    }
                }
            }
        }
    }


    private void resetPlayerStatus(int index) {
        // noPosition is skipped. Otherwise the presenter's use cases are released even when the
        // index is out of range for the footer list.
        if (presenter != null && index != noPosition) {
            presenter.releaseUseCases();
            if (!isDataUnavailable() && getLastPosition() > index) {
                // Exceptions from reading or notifying the item are printed and swallowed, so a
                // reset never breaks the caller.
                try {
                    Stream stream = footView.quickAdapter.getItem(index);
                    if (stream != null) {
                        stream.setPlayerStatus(0);
                        footView.quickAdapter.notifyItemChangedSafely(index + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void reportStreamShow(JSONObject object, int position, Stream currentStream) {
        JsonParams.putInt(object, "select_index", position);
        JsonParams.putInt(object, "index", 1);
        JsonParams.putString(object, "roomid", (currentStream.getRoom().getId()));
        JsonParams.putString(object, "rec_alg_id", AppConfig.text);
        EventReporter.report(EventReporter.Event.REC_ROOM_PLAY, object.toString());
    }


    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        // The refresh indicator is completed as failed before the loading view is shown again.
        updatePtrState(PtrState.REFRESH_FAILURE);
        showLoading(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (footView != null) {
            if (footView.quickAdapter != null) {
                // The player is released before the footer itself is released.
                footView.quickAdapter.releasePlayer();
            }
            footView.release();
            Logger2.info("footView被销毁了");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Puts the selected item back to status 0 but keeps selectedIndex.
        resetPlayerStatus(selectedIndex);
        if (!isDataUnavailable() && footView.quickAdapter != null) {
            footView.quickAdapter.stopPlayVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstLaunch) {           //判断是否初次启动
            onDoubleClickTitle();
        }
        firstLaunch = false;
    }


    /**
     * 更新订阅状态
     */
    private void updateSubState(int position, int versionChanged) {
        // The follow button can only be updated for a row that is in range and currently laid out;
        // position + 1 is its footer adapter position.
        if (isDataUnavailable() || getLastPosition() <= position) {
            return;
        }
        View view = footView.quickAdapter.getLayoutManager().findViewByPosition(position + 1);
        if (view == null) {
            return;
        }
        View button = view.findViewById(R.id.btnSubState);
        if (button != null) {
            footView.quickAdapter.updateFollowState((Button) button, versionChanged, footView.quickAdapter.getItem(position));
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The selection is cleared and the footer hidden until showStreams brings new data.
        selectedIndex = noPosition;
        if (!isDataUnavailable()) {
            if (footView.quickAdapter != null) {
                footView.quickAdapter.stopPlayVideo();
            }
            footView.setVisibility(View.GONE);
        }

        boolean shouldReset = false;
        // A reset load is requested only when the container currently shows the error or the empty
        // state.
        if (commonContainer != null && (commonContainer.getCurrentStatus() == CommonContainer.Status.ERROR
                || commonContainer.getCurrentStatus() == CommonContainer.Status.EMPTY)) {
            shouldReset = true;
        }
        if (presenter != null) {
            presenter.refresh(shouldReset);
        }
    }

    /**
     * 用来更新 PTR 的状态
     */
    private void updatePtrState(PtrState state) {
        // Completing is skipped when no refresh is in progress.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete(state);
        }
    }

    @Override
    public PresenterLifecycle createPresenter() {
        // Returns the injected presenter, so initComponent must have run first or this returns
        // null.
        return initListView();
    }

    @Override
    public void markLoadingMore() {
        super.markLoadingMore();
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected HeaderFooterAdapter<Stream> createAdapter() {
        adapter = new TabSubAdapter(activity, layoutManager, screenUtil);
        return adapter;
    }

    @Override
    public void initComponent() {
        getSdkComponent().inject(this);
    }

    private int getLastPosition() {
        // Returns 0 when the footer is unavailable, so every getLastPosition() > index check fails
        // for any index of 0 or more.
        return isDataUnavailable() ? 0 : footView.quickAdapter.getItemCount() - 1;
    }

    /**
     * 获得presenter
     */
    public SubscribeTabPresenter initListView() {
        return presenter;
    }

}
