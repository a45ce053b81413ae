/*
 * Drives the subscription tab: a two-column grid of subscribed streams, a header hint view, and a
 * footer list of recommended streams that can play inline. The presenter loads data and answers
 * through the SubscribeTabView callbacks, chiefly showStreams, which fills both lists and may
 * start auto-play, and showRoomStatus or showRoomLoading, which set a footer item's player status.
 * playingIndex is the shared playback state; onItemAction, the scroll listener, stopPlayingAt and
 * the lifecycle hooks read or reset it. Footer data index i is redrawn at adapter position i + 1
 * throughout.
 */
package com.selterel.tga.clean.hometab.tabSub;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.calvavel.ptrlayout.PtrState;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.clean.common.Room;
import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.report.JsonParams;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.selterel.tga.clean.navigation.room.RoomExtras;
import com.selterel.tga.clean.navigation.room.RoomNavigator;
import com.selterel.tga.clean.navigation.room.RoomParams;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.views.CommonContainer;
import com.selterel.views.TitleBarView;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TabSubFragment extends MvpListFragment<Stream, FragmentInjector, SubscribeTabPresenter> implements TabSubFootView.ClickFootListener, SubscribeTabView {

    @Inject
    AppNavigator navigator;
    @Inject
    AccountCache accountCache;

    TabSubAdapter adapter;

    @Inject
    ScreenUtil2 screenUtil;

    @Inject
    SubscribeTabPresenter presenter;

    private TabSubFootView footView;
    /**
     * Set when onBaseCreateView receives an existing view, so onBaseOnActivityCreated skips a
     * second initData and initListener; it is cleared right after.
     */
    private boolean isViewReused;
    private TabSubHeadView headView;
    private String videoUrl = "http://mvvideo10.meitudata.com/5874df7a79900736.mp4";
    /**
     * Holds the bitmap from the last onImageResult that requested a subscription change; any other
     * outcome leaves it null.
     */
    private Bitmap cachedBitmap;

    private boolean isUserVisible;
    /**
     * -1 marks that no footer item is playing; stopPlayingAt ignores it.
     */
    private final int defaultPlayIndex = -1;
    /**
     * Data index of the footer item last chosen for playback; a locked or paid room can also be
     * stored here without playing.
     */
    private int playingIndex = defaultPlayIndex;
    /**
     * Assigned in createLayoutManager and passed to TabSubAdapter in createAdapter, so it is null
     * there unless createLayoutManager ran first.
     */
    StaggeredGridLayoutManager layoutManager;
    /**
     * Reused by the scroll listener as output buffers for getLocationInWindow; only element 1, the
     * y coordinate, is read.
     */
    int[] firstLocation = new int[2];
    int[] secondLocation = new int[2];

    /**
     * Returns the injected presenter rather than creating one.
     */
    @Override
    public PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    /**
     * 停止在某处的播放
     *
     * @param index
     */
    private void stopPlayingAt(int index) {
        // Presenter use cases are released even when the footer is not ready. Only the status
        // reset needs the footer list and an index below getLastIndex, and it redraws position
        // index + 1 because footer data index i sits at adapter position i + 1.
        if (null == presenter || -1 == index)
            return;
        presenter.releaseUseCases();
        if (isNotReady() || getLastIndex() <= index)
            return;
        try {
            Stream stream = footView.quickAdapter.getItem(index);
            if (null != stream) {
                stream.setPlayerStatus(0);
                footView.quickAdapter.notifyItemChangedSafely(index + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置下拉刷新状态
     *
     * @param ptrState
     */
    private void setRefreshState(PtrState ptrState) {
        // Completes only a refresh that is in progress; when content is not refreshing it does
        // nothing.
        if (null != content && content.isRefreshing()) {
            content.refreshComplete(ptrState);
        }
    }

    /**
     * 打开直播间并上报点击事件
     *
     * @param temp
     * @param index
     * @param isClick
     */
    private void reportStreamClick(Stream temp, int index, boolean isClick) {
        // Offline taps show a toast and return before navigation or reporting. When
        // ConnectivityUtils.isNull(room, game) returns true, the method also returns without
        // navigating or reporting.
        if (!checkNetworkAvailable())
            return;
        if (!ConnectivityUtils.isNull(temp.getRoom(), temp.getGame())) {
            final RoomExtras roomExtra = new RoomExtras();
            roomExtra.setRefreshEvent(new TabRefreshEvent(String.valueOf(getKey())));
            // Falls back to the snapshot when the stream has no cover.
            roomExtra.setCover(TextUtils.isEmpty(temp.getCover()) ? temp.getSnapshot() : temp.getCover());
            roomExtra.setStreamId(temp.getRoom().getStream_id());
            roomExtra.setFromTab(true);
            roomExtra.setStreamType(temp.getRoom().getStream_type());
            RoomNavigator.navigate(new RoomParams.Builder()
                    .context(activity)
                    .roomId(temp.getRoom().getId())
                    .gameId("" + temp.getGame().getId())
                    .extras(roomExtra)
                    .build());
        } else {
            return;
        }
        // isClick true means a tap in the subscribed grid, reported as SUB_ITEM_CLICK from
        // adapter; false means a recommended footer item, reported as REC_ITEM_CLICK from the
        // footer list with the algorithm id. Each branch first checks that the index is in range
        // for its own list.
        if (isClick) {
            if (null != adapter && adapter.getItemCount() > index && adapter.getItem(index).getRoom() != null) {
                JSONObject clickStreamJson = new JSONObject();
                JsonParams.putInt(clickStreamJson, "select_index", index);
                JsonParams.putInt(clickStreamJson, "index", 1);
                JsonParams.putString(clickStreamJson, "roomid", adapter.getItem(index).getRoom().getId());
                EventReporter.report(EventReporter.Event.SUB_ITEM_CLICK, clickStreamJson.toString());
            }

        } else {
            if (!isNotReady() && getLastIndex() > index && footView.quickAdapter.getItem(index).getRoom() != null) {
                JSONObject clickStreamJson = new JSONObject();
                JsonParams.putInt(clickStreamJson, "index", 1);
                JsonParams.putInt(clickStreamJson, "select_index", index);
                JsonParams.putString(clickStreamJson, "rec_alg_id", AppConfig.text);
                JsonParams.putString(clickStreamJson, "room_id", footView.quickAdapter.getItem(index).getRoom().getId());
                EventReporter.report(EventReporter.Event.REC_ITEM_CLICK, clickStreamJson.toString());
            }
        }
    }

    /**
     * 上报播放
     *
     * @param clickStreamJson
     * @param index
     * @param temp
     */
    private void reportStreamPlay(JSONObject clickStreamJson, int index, Stream temp) {
        // Fills the caller's JSON object and sends REC_ITEM_PLAY; temp must have a room, which
        // onItemAction checks before calling.
        JsonParams.putInt(clickStreamJson, "select_index", index);
        JsonParams.putInt(clickStreamJson, "index", 1);
        JsonParams.putString(clickStreamJson, "roomid", temp.getRoom().getId());
        JsonParams.putString(clickStreamJson, "rec_alg_id", AppConfig.text);//算法id
        EventReporter.report(EventReporter.Event.REC_ITEM_PLAY, clickStreamJson.toString());
    }

    /**
     * 更新按钮状态
     *
     * @param index
     * @param state
     */
    private void updateStreamButton(final int index, int state) {
        // Only a laid-out row can change: findViewByPosition returns null for positions not
        // currently attached, and then nothing happens. The state goes to updateFollowState
        // unchanged, 0 from showPageRange and showPageTitle, pageRange from showPageItems.
        if (isNotReady() || getLastIndex() <= index)
            return;
        View itemView = footView.quickAdapter.getLayoutManager().findViewByPosition(index + 1);
        if (null == itemView)
            return;
        View view = itemView.findViewById(R.id.btnSubState);
        if (null == view)
            return;
        footView.quickAdapter.updateFollowState((Button) view, state, footView.quickAdapter.getItem(index));
    }

    /**
     * Highest adapter position of the footer list, or 0 when it is not ready. Guards of the form
     * getLastIndex() <= index accept data indices below it: with 5 adapter items the result is 4,
     * so indices 0 to 3 pass.
     */
    private int getLastIndex() {
        return isNotReady() ? 0 : footView.quickAdapter.getItemCount() - 1;
    }

    /**
     * True while the footer view, its RecyclerView or its adapter is absent; most footer accesses
     * below are gated on it.
     */
    private boolean isNotReady() {
        return null == footView || null == footView.rvQuick || null == footView.quickAdapter;
    }

    /**
     * 检测是否连网
     *
     * @return boolean
     */
    private boolean checkNetworkAvailable() {
        // Shows the network error toast as a side effect when offline.
        boolean bResult = true;
        if (!RxNetUtil.with(activity).isConnected()) {
            DialogHelper.showToastMessage(activity, activity.getString(R.string.net_error));
            bResult = false;
        }

        return bResult;
    }

    @Override
    public void onMoreClick() {
        // Logged-out users go to login; logged-in users open the subscription page and
        // SUB_MORE_CLICK is reported. Returns early when offline or without a navigator.
        if (!checkNetworkAvailable()) {
            return;
        }
        if (null == navigator)
            return;
        if (!accountCache.isLogin()) {
            navigator.gotoLogin(activity, true);
        } else {
            navigator.openSubscription(activity);
            //上报
            JSONObject jsonObj = new JSONObject();
            JsonParams.putInt(jsonObj, "select_index", 0);
            JsonParams.putInt(jsonObj, "index", 1);
            EventReporter.report(EventReporter.Event.SUB_MORE_CLICK, jsonObj.toString());
        }
    }

    @Override
    public void onDetached() {
        if (isNotReady())
            return;
        if (footView.quickAdapter != null) {
            footView.quickAdapter.releasePlayer();
            playingIndex = defaultPlayIndex;
        }
    }

    @Override
    public void showPageRange(int pageStartIndex, int pageRange) {
        updateStreamButton(pageStartIndex, 0);
    }

    @Override
    public void showPageItems(int pageStartIndex, int pageRange, int pageIndex) {
        updateStreamButton(pageStartIndex, pageRange);
    }

    @Override
    public void showPageMessage(int pageStartIndex, String message) {
        DialogHelper.showToastMessage(activity, message);
    }

    @Override
    public void onImageResult(int status, String url, int index, Bitmap bitmap) {
        // Cleared first so every early return leaves no stale bitmap.
        cachedBitmap = null;
        if (!checkNetworkAvailable()) {
            return;
        }
        if (!accountCache.isLogin()) {
            navigator.gotoLogin(activity, true);
        } else if (null != presenter) {
            presenter.changeSubscription(status, url, index);
            cachedBitmap = bitmap;
        }

    }

    @Override
    public void onItemAction(int eventType, boolean isDouble, int index, Stream stream, boolean isClick) {
        // eventType 1 plays directly, 2 is a tap on a footer item, 3 is auto-play from showStreams
        // or the scroll listener; other values are ignored. Cases that break reach the shared play
        // block at the end, and cases that return do not play.
        if (isNotReady())
            return;
        switch (eventType) {
            case 1://正常播放
                // Type 1 always passes the play block's condition because it accepts 1 ==
                // eventType.
                break;
            case 2://点击播放事件
                if (isNotReady() || getLastIndex() <= index)
                    return;
                // A tapped item already at status 2 opens the room page instead of replaying.
                if (isClick && 2 == footView.quickAdapter.getItem(index).getPlayerStatus()) {//播放过后还是需要进行直播页跳转
                    reportStreamClick(stream, index, false);
                    return;
                } else if (null != footView.quickAdapter.getItem(index).getRoom()) {
                    Room room = footView.quickAdapter.getItem(index).getRoom();
                    // Free, unlocked rooms play in the list on tap; only locked or paid rooms open
                    // the room page.
                    if (!room.isLockable() && room.getFee() <= 0)
                        break;
                    reportStreamClick(stream, index, false);
                    return;
                }
                // Items without a room do nothing.
                return;
            case 3:
                // Locked or paid rooms are not auto-played: the previous item is stopped and this
                // index is recorded as playingIndex, so a later idle scroll landing on the same
                // item stops nothing more.
                if (null != stream && null != stream.getRoom()) {
                    Room room = stream.getRoom();
                    if (room.isLockable() || room.getFee() > 0) {//加锁或付费房间不播放
                        if (playingIndex != index) {
                            stopPlayingAt(playingIndex);
                            playingIndex = index;
                        }
                        return;
                    }
                }
                // On Wi-Fi, auto-play proceeds to the play block. On mobile data nothing starts;
                // if a different item was playing, its status is reset to 0 and its row redrawn.
                if (RxNetUtil.with(activity).isWifi()) {//wifi自动播放
                } else {//非wifi单元流量
                    if (index != playingIndex && playingIndex != defaultPlayIndex) {
                        if (isNotReady() || getLastIndex() <= playingIndex)
                            return;
                        footView.quickAdapter.getItem(playingIndex).setPlayerStatus(0);
                        footView.quickAdapter.notifyItemChangedSafely(playingIndex + 1);
                    }
                    return;
                }
                break;
            default:
                return;
        }
        // Replaying the index already in playingIndex is skipped unless the call is a double
        // action or type 1, so repeated idle scrolls over one item do not reload it. The previous
        // item is stopped first, then the presenter checks the room, whose answer arrives in
        // showRoomStatus; a room id that does not parse becomes 0.
        if (null != presenter && null != stream && null != stream.getRoom() && (isDouble || 1 == eventType || playingIndex != index)) {
            stopPlayingAt(playingIndex);
            presenter.checkRoomStatus(stream.getRoom().getDomain(), NumberUtil.parseInt(stream.getRoom().getId(), 0), index);
            playingIndex = index;
            //上报
            JSONObject clickStreamJson = new JSONObject();
            // Auto-play reports REC_AUTO_PLAY on every play.
            if (3 == eventType) {
                JsonParams.putString(clickStreamJson, "rec_alg_id", AppConfig.text);//算法id
                JsonParams.putString(clickStreamJson, "room", stream.getRoom().getId());
                EventReporter.report(EventReporter.Event.REC_AUTO_PLAY, clickStreamJson.toString());
            } else {
                // Manual plays report REC_ITEM_PLAY on every Wi-Fi play, but on mobile data only
                // while the static AppConfig.enabled is true; the first such report sets it to
                // false, which suppresses further mobile-data reports while it stays false.
                if (RxNetUtil.with(activity).isWifi())
                    reportStreamPlay(clickStreamJson, index, stream);
                else {//移动网络只上报一次
                    if (AppConfig.enabled) {
                        AppConfig.enabled = false;
                        reportStreamPlay(clickStreamJson, index, stream);
                    }

                }
            }
        }
    }

    @Override
    public void onAdapterItemClick(View view, int position) {
        // The last adapter position is excluded, and the position is used directly as the grid
        // item index.
        if (null != adapter && adapter.getItemCount() - 1 > position)
            reportStreamClick(adapter.getItem(position), position, true);
    }

    @Override
    public void showStreams(final TabSubStreams tabSubStreams, boolean isRefresh) {
        // Every result first releases the footer player and ends loading. Missing or empty results
        // stop here: on a refresh, a null result or both lists null shows the error page with a
        // failed refresh, and no subscriptions plus an empty recommendation list shows the empty
        // page with a successful refresh. On a load-more these cases return silently.
        Logger2.debug("______====________onLoadAllFinished:" + isRefresh);
        if (!isNotReady())
            footView.quickAdapter.releasePlayer();
        hideLoading();
        loadingMore = false;
        if (tabSubStreams == null) {
            if (isRefresh) {
                showError(true);
                setRefreshState(PtrState.REFRESH_FAILURE);
            }
            return;
        }
        if (tabSubStreams.getUnsubscribedStreams() == null && tabSubStreams.getSubscribedStreams() == null) {//都为null
            if (isRefresh) {
                showError(true);
                setRefreshState(PtrState.REFRESH_FAILURE);
            }
            return;
        }
        if (tabSubStreams != null && tabSubStreams.getSubscribedStreams() == null && tabSubStreams.getUnsubscribedStreams() != null && tabSubStreams.getUnsubscribedStreams().size() == 0) {//无关注主播，无推荐
            if (isRefresh) {
                showEmpty(true);
                setRefreshState(PtrState.REFRESH_SUCCESS);
            }
            return;
        }
        if (tabSubStreams != null && tabSubStreams.getSubscribedStreams() != null && tabSubStreams.getSubscribedStreams().size() == 0 && tabSubStreams.getUnsubscribedStreams() != null && tabSubStreams.getUnsubscribedStreams().size() == 0) {
            if (isRefresh) {
                showEmpty(true);
                setRefreshState(PtrState.REFRESH_SUCCESS);
            }
            return;
        }
        // A null subscription list on refresh clears the grid rather than keeping the old items.
        if (tabSubStreams.getSubscribedStreams() != null) {
            showList(tabSubStreams.getSubscribedStreams(), isRefresh);
        } else if (isRefresh) {
            content.refreshComplete(PtrState.REFRESH_SUCCESS);
            adapter.setData(new ArrayList<Stream>());
        }
        // The footer is rebuilt on each call. With recommendations it receives them plus whether
        // any subscriptions exist; without them it only shows its more button.
        if (tabSubStreams.getUnsubscribedStreams() != null) {
            if (null != footView)
                footView.clearStreams();
            if (null != adapter)
                adapter.showFooter();
            if (null != footView)
                footView.setStreams(tabSubStreams.getUnsubscribedStreams(), (null != tabSubStreams.getSubscribedStreams() && tabSubStreams.getSubscribedStreams().size() > 0));
        } else {
            if (null != footView)
                footView.clearStreams();
            if (null != adapter)
                adapter.showFooter();
            if (null != footView)
                footView.showMoreButton();
        }
        setRefreshState(PtrState.REFRESH_SUCCESS);
        // With no subscriptions and at least one recommendation loaded into the footer, the first
        // recommendation is offered for auto-play, which onItemAction starts only on Wi-Fi and for
        // free, unlocked rooms.
        if ((tabSubStreams.getSubscribedStreams() == null || tabSubStreams.getSubscribedStreams().size() == 0) && null != tabSubStreams.getUnsubscribedStreams() && tabSubStreams.getUnsubscribedStreams().size() > 0 && !isNotReady() && footView.quickAdapter.getData() != null && footView.quickAdapter.getData().size() > 0) {
            onItemAction(3, false, 0, footView.quickAdapter.getData().get(0), false);
        }
        if (null != headView) {
            headView.requestLineFocus();
            // Logged-in users see the header hint only when they have no subscriptions; logged-out
            // users always see it.
            if (null != accountCache && accountCache.isLogin()) {
                headView.setHeadVisible((tabSubStreams.getSubscribedStreams() != null && tabSubStreams.getSubscribedStreams().size() > 0) ? false : true);
            } else {
                headView.setHeadVisible(true);
            }
        }

    }

    @Override
    public void showPageTitle(String message, int status, int pageStartIndex) {
        // Status 2 also resets the follow button before the message is shown.
        if (2 == status)
            updateStreamButton(pageStartIndex, 0);
        DialogHelper.showToastMessage(activity, message);
    }

    @Override
    public void showRoomStatus(boolean isSuccess, int pageStartIndex) {
        // Answer to presenter.checkRoomStatus: success sets the item's player status to 3, failure
        // to 4, then its row is redrawn.
        if (isNotReady() || getLastIndex() <= pageStartIndex)
            return;
        if (isSuccess) {
            footView.quickAdapter.getItem(pageStartIndex).setPlayerStatus(3);
            footView.quickAdapter.notifyItemChangedSafely(pageStartIndex + 1);
        } else {
            footView.quickAdapter.getItem(pageStartIndex).setPlayerStatus(4);
            footView.quickAdapter.notifyItemChangedSafely(pageStartIndex + 1);
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns for the subscribed grid.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void showRoomLoading(int pageStartIndex, int status) {
        if (isNotReady() || getLastIndex() <= pageStartIndex)
            return;
        footView.quickAdapter.getItem(pageStartIndex).setPlayerStatus(status);
        footView.quickAdapter.notifyItemChangedSafely(pageStartIndex + 1);
    }

    @Override
    public void showStreamInfo(String stream, int status, int pageStartIndex) {
        // Hands the stream, its status and the footer index to the footer view.
        if (isNotReady())
            return;
        footView.setStreamPlaying(status, stream, pageStartIndex);
    }

    @Override
    protected HeaderFooterAdapter<Stream> createAdapter() {
        adapter = new TabSubAdapter(activity, layoutManager, screenUtil);
        return adapter;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (null != presenter) {
            presenter.loadMore();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (null != adapter) {
            headView = new TabSubHeadView(activity);
            adapter.setHeaderView(headView);
            headView.requestLineFocus();
            footView = new TabSubFootView(activity);
            adapter.setFooterView(footView);
            footView.setAdapterScreenUtil(screenUtil);
            footView.setSelfRelease(true);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play is chosen only when scrolling settles, the footer is shown and
                // visible, and it holds more than one adapter item.
                if (isNotReady() || null == footView || (!footView.isShown() || View.GONE == footView.getVisibility()) || newState != RecyclerView.SCROLL_STATE_IDLE || getLastIndex() <= 0 || !footView.isShown())
                    return;
                // Footer positions start at 1 here, matching data index 0; tempIndex holds the
                // best position found so far.
                int tempIndex = 1;
                for (int i = 1; i < footView.quickAdapter.getItemCount(); i++) {
                    View tempView = footView.rvQuick.getLayoutManager().findViewByPosition(i);
                    // A position with no view ends the search without playing anything.
                    if (null == tempView)
                        return;
                    tempView.getLocationInWindow(firstLocation);
                    int tempTop = firstLocation[1];
                    // Rows whose top lies more than their own height above the window top are off
                    // screen and skipped. The first row whose top is below 70% of the screen
                    // height ends the scan: on a 2000 px screen, a row at top 1500 stops it
                    // because 1500 > 1400.
                    if (tempTop < tempView.getHeight() * -1) {//不在屏幕中
                        continue;
                    } else if (tempTop > screenUtil.getScreenHeight() * 0.7) {
                        break;
                    }
                    Logger2.debug("======|||" + tempTop + "|||" + i + "|||" + screenUtil.getScreenHeight() + "|||" + tempView.getHeight() * -1);
                    View secondView = footView.rvQuick.getLayoutManager().findViewByPosition(tempIndex);
                    if (null == secondView)
                        return;
                    secondView.getLocationInWindow(secondLocation);
                    int secondTop = secondLocation[1];
                    Logger2.debug("___________" + tempTop + "==" + (tempView.getHeight() / 2) + "|||" + secondTop + "==" + (secondView.getHeight() / 2) + "==" + (screenUtil.getScreenHeight() / 2) + "===" + i + "===" + tempIndex);
                    // Reaching the last position auto-plays the last data item, when there are at
                    // least two, instead of the closest row.
                    if (i == getLastIndex()) {
                        if (null != footView.quickAdapter.getData() && footView.quickAdapter.getData().size() > 1)
                            onItemAction(3, false, footView.quickAdapter.getData().size() - 1, footView.quickAdapter.getData().get(footView.quickAdapter.getData().size() - 1), false);
                        return;
                    } else {
                        // Keeps whichever row's centre is nearer the screen centre. Example: on a
                        // 2000 px screen the centre is 1000; a row at top 800, height 400 has
                        // centre 1000 and distance 0, and beats a best row at top 200, height 400,
                        // centre 400, distance 600. Ties keep the earlier row.
                        tempIndex = Math.abs(tempTop + (tempView.getHeight() / 2) - (screenUtil.getScreenHeight() / 2)) < Math.abs(secondTop + (secondView.getHeight() / 2) - (screenUtil.getScreenHeight() / 2)) ? i : tempIndex;
                    }
                }
                // Converts the chosen position back to data index tempIndex - 1 before
                // auto-playing it.
                if (null == footView.quickAdapter.getData() || footView.quickAdapter.getData().size() <= tempIndex - 1)
                    return;
                Logger2.debug("=============:" + tempIndex);
                onItemAction(3, false, tempIndex - 1, footView.quickAdapter.getData().get(tempIndex - 1), false);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the tab is visible, each scroll asks the footer for its next page. The
                // item at playingIndex is reset from status 2 to 0 only when the list holds more
                // than three items and that item is not the last.
                if (getUserVisibleHint() && !isNotReady()) {
                    footView.appendNextPage();
                    if (null != footView.quickAdapter.getData() && footView.quickAdapter.getData().size() > 3 && playingIndex != defaultPlayIndex && footView.quickAdapter.getData().size() > playingIndex && null != footView.quickAdapter.getData().get(playingIndex) && playingIndex != footView.quickAdapter.getData().size() - 1 && footView.quickAdapter.getData().get(playingIndex).getPlayerStatus() == 2) {
                        footView.quickAdapter.getItem(playingIndex).setPlayerStatus(0);
                        footView.quickAdapter.notifyItemChangedSafely(playingIndex + 1);
                    }
                }

            }
        });
    }

    @Override
    public void initInject() {
        // Fills the @Inject fields through the component returned by initCommon.
        initCommon().inject(this);
    }

    @Override
    protected void initListener() {
        // footView is created in initData, which onBaseOnActivityCreated calls just before this,
        // so the click listener can be attached.
        super.initListener();
        if (null != footView)
            footView.setClickFootListener(this);
    }

    @Override
    public View onBaseCreateView(View view) {
        // A view passed in is reused as is, skipping inflation, binding, EventBus registration and
        // initView. For a new view, View.inflate with getLayout is used when getInflateView
        // returns null.
        View retView = null;
        if (null == view) {
            this.tagName = this.getClass().getSimpleName();
            this.getLRTag();
            this.activity = getActivity();
            retView = getInflateView();
            if (null == retView) {
                retView = View.inflate(getContext(), getLayout(), null);
            }
            ButterKnife.bind(this, retView);

            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            this.titleBar = (TitleBarView) retView.findViewById(R.id.titleBar);
            initView(retView);
        } else {
            this.isViewReused = true;
            retView = view;
        }
        // Removed from any previous parent so the caller can attach it again; Android throws when
        // adding a view that already has a parent.
        if (null != retView.getParent()) {
            ((ViewGroup) retView.getParent()).removeView(retView);
        }
        return retView;
    }


    @Override
    public void onBaseOnActivityCreated() {
        // Reused views keep their data and listeners, so initData and initListener run only for a
        // new view; the flag is then cleared for the next creation.
        if (!this.isViewReused) {
            this.initData();
            this.initListener();
        }
        this.isViewReused = false;
    }

    public SubscribeTabPresenter getPresenter() {
        return presenter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the footer player before releasing the footer view itself.
        if (null != footView) {
            if (null != footView.quickAdapter) {
                footView.quickAdapter.releasePlayer();
            }
            footView.release();
            Logger2.info("footView被销毁了");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the support Fragment's private mChildFragmentManager field through reflection
        // after detaching; if the field cannot be found or set, the failure is rethrown as an
        // unchecked exception.
        try {
            Field f1 = Fragment.class.getDeclaredField("mChildFragmentManager");
            f1.setAccessible(true);
            f1.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onErrorClick(View errorView) {
        super.onErrorClick(errorView);
        // Retrying from the error view refreshes with the error flag set.
        setRefreshState(PtrState.REFRESH_FAILURE);
        presenter.refresh(true);
    }

    @Override
    public void onPause() {
        // Stops the playing item and releases the footer player on every pause, including when
        // setUserVisibleHint hides the tab.
        super.onPause();
        stopPlayingAt(playingIndex);
        if (!isNotReady() && null != footView.quickAdapter)
            footView.quickAdapter.releasePlayer();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Playback state is cleared and the footer hidden before reloading. isError tells the
        // presenter whether the page currently shows the error, empty or default state rather than
        // a list.
        playingIndex = defaultPlayIndex;
        if (!isNotReady()) {
            if (null != footView.quickAdapter) {
                footView.quickAdapter.releasePlayer();
            }
            footView.setVisibility(View.GONE);
        }
        boolean isError = false;
        if (null != container && (container.getCurrentStatus() == CommonContainer.Status.ERROR || container.getCurrentStatus() == CommonContainer.Status.EMPTY || container.getCurrentStatus() == CommonContainer.Status.DEFAULT)) {
            isError = true;
        }
        if (null != presenter)
            presenter.refresh(isError);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible tab reruns onDoubleClickTitle when resumed.
        if (isUserVisible) {
            onDoubleClickTitle();
        }
    }

    @Override
    public void setMVPOnActivityCreated() {
        // Nothing to do when injection already supplied the presenter.
        if (null != presenter) {
            return;
        }
        presenter = getPresenter();
    }

    @Override
    public void setMVPonCreate() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the tab goes through onPause so playback stops; showing it calls
        // onDoubleClickTitle.
        isUserVisible = isVisibleToUser;
        if (!isVisibleToUser) {
            onPause();
        } else {
            onDoubleClickTitle();
        }
    }
}
