/*
 * Shows a list of video replays for a room or a user. The owner can pin or delete items from a
 * bottom dialog, any viewer can share them, and views and clicks are reported as stat events.
 * newInstance stores the arguments and onCreate reads them back. initData then configures the
 * refresh frame and asks the presenter for the first page, while onRefresh and onLoadMore ask
 * again with a true or false flag. The presenter replies through the PlaybackView callbacks, which
 * hide the progress dialog, patch the adapter's data in place and toast the outcome. Ownership is
 * recomputed from the presenter's user info each time it is needed, so it follows login changes.
 */
package com.selterel.tga.clean.userspace.playback;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.clean.PlaybackEntity;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.livearch.router.share.ShareParams;
import com.selterel.livearch.router.share.ShareRouter;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.component.FragmentInjector;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.view.ItemSpaceDecoration;
import com.selterel.tga.core.execution.ActionResponse;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

public class VideoPlaybackFragment extends MvpListFragment<PlaybackEntity.PlaybackItemEntity,
        FragmentInjector, PlaybackPresenter> implements PlaybackView, PlaybackAdapter.OnPlaybackItemListener {

    /**
     * createPresenter returns this field, so it stays null if the base class asks for the
     * presenter before initInject has run.
     */
    @Inject
    PlaybackPresenter presenter;
    private PlaybackAdapter playbackAdapter;
    private AlertDialog optionsDialog;
    private ProgressDialog loadingDialog;
    private Button pinTopButton;
    private Button deleteButton;
    private int roomId;
    private int gameId;
    private String uid;
    /**
     * This flag also chooses which of the two stat keys getRoomKey returns.
     */
    private boolean disableRefresh;
    /**
     * When true, the list is never treated as the viewer's own, even if uid matches the logged-in
     * user.
     */
    private boolean room;
    @BindView(com.selterel.tga.R.id.forbiddenLayout)
    RelativeLayout forbiddenLayout;
    @BindView(com.selterel.tga.R.id.forbiddenTipTV)
    TextView forbiddenTipTV;

    /**
     * roomId is set on the field directly as well as put in the bundle, so it is usable before
     * onCreate runs; the other values exist only once onCreate has read the arguments.
     */
    public static VideoPlaybackFragment newInstance(int roomId, int gameId, String uid,
                                                    boolean disableRefresh, boolean room) {
        VideoPlaybackFragment fragment = new VideoPlaybackFragment();
        fragment.setRoomId(roomId);
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        bundle.putInt("gameId", gameId);
        bundle.putString("uid", uid);
        bundle.putBoolean("disableRefresh", disableRefresh);
        bundle.putBoolean("room", room);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The list counts as owned only when the logged-in uid is non-empty, equals this list's uid,
     * and room mode is off. For example, with a current uid "42" and a list uid "42" the result is
     * true with room false and false with room true.
     */
    private boolean isOwnPlayback() {
        String currentUserId = presenter.getUserInfoBean().getUid();
        return !TextUtils.isEmpty(currentUserId) && currentUserId.equals(uid) && !room;
    }

    @NonNull
    private String getRoomKey() {
        // For example, roomId 7 gives "room_7" when refresh is disabled and "room_7_recordlist"
        // otherwise.
        String roomKey = disableRefresh ? "room_" + roomId : "room_" + roomId + "_recordlist";
        return roomKey;
    }

    private String[] getStatPaths() {
        // Returns a one-element array holding the owner path when isOwnPlayback holds and the
        // visitor path otherwise.
        return new String[]{isOwnPlayback() ? EventReporter.EventAction.OWNER_REPLAY : EventReporter.EventAction.VISITOR_REPLAY};
    }

    private void showLoadingDialog() {
        // The dialog is built once, on first use, and then reused for every later request.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setMessage(getString(R.string.onRequest));
        }

        // This check keeps a second request from calling show on a dialog that is already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    protected PlaybackPresenter createPresenter() {
        return initList();
    }

    @Override
    protected HeaderFooterAdapter<PlaybackEntity.PlaybackItemEntity> createAdapter() {
        // The typed adapter is kept in its own field so initData and the login handler can set
        // edit mode and the listener; layoutManager comes from the base class.
        playbackAdapter = new PlaybackAdapter(getContext(), R.layout.item_video_play_back_layout, layoutManager);
        return playbackAdapter;
    }

    @Override
    public String getLRTag() {
        // Unlike getRoomKey, this tag always carries the _recordlist suffix, whatever the value of
        // disableRefresh.
        String lrTag = "room_" + roomId + "_recordlist";
        Logger2.log(lrTag);
        return lrTag;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_playback_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        // isSelf is computed once here for the first request; later requests call isOwnPlayback
        // again.
        boolean isSelf = isOwnPlayback();
        // The list moves down with the pulled header (the frame's default, refreshAtTop off).
        content.setRefreshAtTop(false);
        content.setRefreshDisabled(disableRefresh);
        // Zero spacing on both axes, so the decoration adds no gap between items.
        getRecyclerView().addItemDecoration(new ItemSpaceDecoration(0.0F, 0.0F));
        // true is passed here and in onRefresh, and false only from onLoadMore.
        presenter.loadReplayList(isSelf, roomId, gameId, true);
        // Edit mode follows ownership, and the listener sends edit, share, bind and click
        // callbacks back to this fragment.
        playbackAdapter.setEditMode(isOwnPlayback());
        playbackAdapter.setListener(this);
    }

    @Override
    public void initInject() {
        initCommon().inject(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }


    protected PlaybackPresenter initList() {
        return presenter;
    }

    @Override
    public void addFootView() {
        // Every presenter callback starts with this guard, because a result can arrive after the
        // activity has gone or while it is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        hideLoadingDialog();
        // The footer and empty-hint callbacks both answer the same way: they hide the progress
        // dialog and show the network-error toast.
        DialogHelper.showToastById(R.string.network_exception_text);
    }

    @Override
    public void hasEmptyHint() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        hideLoadingDialog();
        DialogHelper.showToastById(R.string.network_exception_text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roomId = getArguments().getInt("roomId");
            gameId = getArguments().getInt("gameId");
            uid = getArguments().getString("uid");
            disableRefresh = getArguments().getBoolean("disableRefresh");
            room = getArguments().getBoolean("room");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent loginEvent) {
        // Only login event types 0 and 1 are handled; a null event or any other type is ignored.
        if (loginEvent == null ||
                (loginEvent.getType() != 0 && loginEvent.getType() != 1)) {
            return;
        }
        // The adapter can still be null here if the event arrives before createAdapter has run.
        if (playbackAdapter != null) {
            playbackAdapter.setEditMode(isOwnPlayback());
        }
        // The list is reloaded because ownership, and with it the owner or visitor request, may
        // have changed.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The base refresh runs first, and then the first page is requested with the flag set to
        // true.
        super.onRefresh();
        presenter.loadReplayList(isOwnPlayback(), roomId, gameId, true);
    }

    @Override
    public void onRecommendResult(boolean recommended, int position) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoadingDialog();
        // Pinning clears the flag on every other item first, so at most one item in the local list
        // stays recommended.
        if (recommended) {
            for (int i = 0; i < adapter.getRealItemCount(); i++) {
                if (adapter.getData().get(i).isRecommended()) {
                    adapter.getData().get(i).setRecommended(false);
                }
            }
        }

        // position must still be the item's index; nothing reorders the data between the dialog
        // click and this callback.
        PlaybackEntity.PlaybackItemEntity item = adapter.getData().get(position);
        item.setRecommended(recommended);
        if (recommended) {
            // The pinned item moves to the top. For example, pinning the item at index 3 puts it
            // at index 0 and shifts indices 0 to 2 down by one.
            adapter.getData().remove(position);
            adapter.getData().add(0, item);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            DialogHelper.showToastById(R.string.recommend_success);
        } else {
            adapter.notifyDataSetChanged();
            DialogHelper.showToastById(R.string.cancel_recommend_success);
        }
        // The server list is reloaded anyway, so the local reordering only lasts until that result
        // arrives.
        onRefresh();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onDeleteResult(int position) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        hideLoadingDialog();
        // Removing by position shifts every later item up by one; the toast follows the redraw.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        DialogHelper.showToastById(R.string.delete_success);
    }

    @Override
    public void onEditClick(final int position, final PlaybackEntity.PlaybackItemEntity item) {

        // Reports that the options dialog was opened, tagging the event with the item's video id.
        String statEdit = String.format(Locale.CHINA, "{\"label\":\"replay_set\",\"transid\":%d}", item.getVideoId());
        EventReporter.report(getRoomKey(), getStatPaths(), statEdit);

        // The dialog and its buttons are built once. Because the buttons are kept in fields, each
        // call can rebind their listeners to the current item and position.
        if (optionsDialog == null) {
            optionsDialog = new AlertDialog.Builder(getContext(), R.style.msg).create();
            View optionsView = View.inflate(getContext(), R.layout.dlg_edit_video_layout, null);
            optionsView.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionsDialog.dismiss();
                    EventReporter.report(getRoomKey(), getStatPaths(), "{\"label\":\"replay_set_cancel\"}");
                }
            });
            pinTopButton = (Button) optionsView.findViewById(R.id.pinTopBtn);
            deleteButton = (Button) optionsView.findViewById(R.id.deleteBtn);
            optionsDialog.setView(optionsView);
            Window optionsWindow = optionsDialog.getWindow();
            if (optionsWindow != null) {
                WindowManager.LayoutParams params = optionsWindow.getAttributes();
                // Anchors the dialog at the bottom; setLayout below stretches it to full width at
                // content height.
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                optionsWindow.setAttributes(params);
                optionsWindow.setWindowAnimations(R.style.bottom_dialog_anim_style);
                optionsWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                optionsWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // The pin button's label reflects the item's current recommended state.
        if (item.isRecommended()) {
            if (pinTopButton != null) {
                pinTopButton.setText(R.string.cancelPinTop);
            }
        } else {
            if (pinTopButton != null) {
                pinTopButton.setText(R.string.pinTop);
            }
        }
        // The listeners are replaced on every call, so a click always acts on the item the dialog
        // was last opened for.
        pinTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String statRecommend = String.format(Locale.CHINA,
                        "{\"label\":\"replay_set_rec\",\"transid\":%d,\"status\":%d}",
                        item.getVideoId(), item.isRecommended() ? 1 : 0);
                EventReporter.report(getRoomKey(), getStatPaths(), statRecommend);
                optionsDialog.dismiss();
                showLoadingDialog();
                // The request asks for the opposite of the current state, so the same button both
                // pins and unpins.
                presenter.stickRecommendVideo(!item.isRecommended(),
                        item.getRoomId(), item.getVideoId(), position);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String statDelete = String.format(Locale.CHINA, "{\"label\":\"replay_set_delete\",\"transid\":%d}", item.getVideoId());
                EventReporter.report(getRoomKey(), getStatPaths(), statDelete);
                optionsDialog.dismiss();
                showLoadingDialog();
                // The delete request takes the video id as a string.
                presenter.deleteVideos(item.getRoomId(), String.valueOf(item.getVideoId()), position);
            }
        });
        optionsDialog.show();
    }

    @Override
    public void onActionFailed(int errorCode, String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoadingDialog();
        DialogHelper.showToastText(message);
    }

    @Override
    public void onDeleteFailed(int errorCode, String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoadingDialog();
        DialogHelper.showToastText(message);
    }

    @Override
    public void onShareClick(int position, final PlaybackEntity.PlaybackItemEntity item) {
        // A null item is ignored, so no share sheet opens.
        if (item == null) {
            return;
        }
        ShareParams.ShareParamsBuilder builder = new ShareParams.ShareParamsBuilder();
        builder.setImgUrl(item.getCover());
        builder.setTitle(item.getTitle());
        builder.setRoomId(NumberUtil.valueOf(item.getRoomId(), "0"));
        builder.setGameId(NumberUtil.valueOf(item.getGameId(), "0"));
        builder.setVideoId(NumberUtil.valueOf(item.getVideoId(), "0"));
        builder.setDomain(item.getDomain());
        builder.setFragmentManager(getChildFragmentManager());
        // No scheduler is set, so the router call inside map runs on the subscribing thread;
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        Observable.just(builder.build())
                .map(new Func1<ShareParams, ActionResponse>() {
                    @Override
                    public ActionResponse call(ShareParams shareParams) {
                        ActionResponse actionResponse = ShareRouter.showForResult(activity, shareParams);
                        actionResponse.getData();
                        return actionResponse;
                    }
                })
                .compose(VideoPlaybackFragment.this.<ActionResponse>bindToLifecycle())
                .subscribe(new SafeSubscriber<ActionResponse>() {
                    @Override
                    public void onSafeNext(ActionResponse objectActionResponse) {
                        super.onSafeNext(objectActionResponse);
                        // Only a response code of 8 is reported, and the response's category
                        // becomes the type field.
                        if (objectActionResponse.getCode() == 8) {
                            int value = objectActionResponse.getCategory();
                            // Both branches send the same fields; only the label differs,
                            // depending on whether the viewer owns the list.
                            String statShare = isOwnPlayback() ?
                                    String.format(Locale.CHINA,
                                            "{\"label\":\"replay_rec\",\"transid\":%d,\"status\":%d,\"type\":%d}",
                                            item.getVideoId(), item.isRecommended()?1:0, value) :
                                    String.format(Locale.CHINA,
                                            "{\"label\":\"replay_set_rec\",\"transid\":%d,\"status\":%d,\"type\":%d}",
                                            item.getVideoId(), item.isRecommended()?1:0, value);
                            String roomKey = getRoomKey();
                            EventReporter.report(roomKey, getStatPaths(), statShare);
                        }
                    }
                });
    }

    @Override
    public int getTotalCount() {
        // Returns 0 before the adapter exists.
        return adapter == null ? 0 : adapter.getRealItemCount();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Stores the flag in the base class's hasMore field, which the base class uses for paging.
        this.hasMore = hasMore;
    }

    @Override
    public int getPageSize() {
        // Also divides the click position into a page number in onAdapterItemClick.
        return 10;
    }

    @Override
    public void updateForbiddenLayout(int forbiddenWordCount) {
        // Only the owner ever sees the forbidden-word banner.
        if (!isOwnPlayback()) {
            return;
        }
        // For example, a count of 3 shows the banner and a count of 0 hides it.
        forbiddenLayout.setVisibility(forbiddenWordCount > 0 ? View.VISIBLE : View.GONE);
        // The null check covers a view that unbind has cleared before the 2000 ms delay ends.
        forbiddenTipTV.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (forbiddenTipTV != null) {
                    forbiddenTipTV.setSelected(true);
                }
            }
        }, 2000);
    }

    @OnClick(R.id.closeIconIv)
    public void onViewClicked() {
        // Hides the banner until the next updateForbiddenLayout call shows it again.
        forbiddenLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Runs after the base load-more and requests the next page with the flag set to false.
        presenter.loadReplayList(isOwnPlayback(), roomId, gameId, false);
    }

    @Override
    public void onItemBound(int position, PlaybackEntity.PlaybackItemEntity item) {
        // This event uses the key transid_id and the REPLAY_ITEM_SHOW action rather than
        // getStatPaths.
        String statShow = String.format(Locale.CHINA,"{\"transid_id\":%d}",item.getVideoId());
        String lrTag = getRoomKey();
        EventReporter.report(lrTag, EventReporter.EventAction.REPLAY_ITEM_SHOW,statShow);
    }

    @Override
    public void onAdapterItemClick(View view, int position) {
        super.onAdapterItemClick(view, position);
        PlaybackEntity.PlaybackItemEntity item = adapter.getData().get(position);
        int videoId = item.getVideoId();
        int pageSize = getPageSize();
        // Pages count from zero. For example, position 23 with a page size of 10 gives page 2.
        int page = position / pageSize; //第几页
        String statClick = String.format(Locale.CHINA,"{\"label\":\"click_replay\",\"transid\":%d}",videoId);
        EventReporter.report(getRoomKey(), getStatPaths(), statClick);
        // Passes the page, the page size and ownership along with the video id.
        AppNavigator.openVideoFromNative(getActivity(), videoId, page, pageSize, isOwnPlayback());
    }
}
