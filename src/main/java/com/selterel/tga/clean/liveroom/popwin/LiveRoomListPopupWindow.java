/*
 * Shows a right-edge side panel listing live rooms of one category, fetched through an injected
 * use case, and lets the user switch the player to a picked room. Each show starts loadRooms; a
 * successful result goes through showRoomList, which drops the current room, trims the list to one
 * page and attaches the adapter with a click listener. A row click runs enterRoom, which hands the
 * room id to the media controller, reports the click and closes the panel. The caller sets
 * excludeRoomId, category and fromPage before show; they are read while loading and on click.
 */
package com.selterel.tga.clean.liveroom.popwin;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.basedomain.biz.LiveRoomListUseCase;
import com.selterel.basedomain.entity.clean.DiscoverTabData;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.entity.clean.SuipaiStream;
import com.selterel.basedomain.entity.clean.common.Channel;
import com.selterel.tga.R;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.component.PopupInjector;
import com.selterel.tga.clean.liveroom.view.LiveMediaController;
import com.selterel.tga.view.popup.BasePopupWindow;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.CommonContainer;
import com.selterel.views.recycler.DividerDecoration;

import java.util.List;

import javax.inject.Inject;

public class LiveRoomListPopupWindow extends BasePopupWindow {

    @BindView(R.id.layout_progress)
    CommonContainer commonContainer;
    @BindView(com.zalnera.androidphone.R.id.auto_focus)
    RecyclerView recyclerView;
    @Inject
    public LiveRoomListUseCase liveRoomListUseCase;
    private LiveRoomListAdapter adapter;
    /**
     * Most rows shown; the request asks for one more so that a full page remains after the current
     * room is removed.
     */
    private final int pageSize = 15;
    /**
     * Room left out of the list; 0 means nothing is excluded.
     */
    private int excludeRoomId;
    private LiveMediaController roomSelectListener;
    private String category;
    /**
     * Page tag checked in enterRoom to pick which click event is reported; other values report
     * nothing.
     */
    private String fromPage;


    public LiveRoomListPopupWindow(Context context) {
        super(context);
        // The panel is 280dp wide, as tall as the screen, and uses the full-video right animation.
        setWidth(ScreenUtil2.getInstance().dip2px(280f));
        setHeight(ScreenUtil2.getInstance().getScreenHeight());
        setAnimationStyle(R.style.FullVideoRightAnimation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_room_list_popup_window;
    }

    public void setExcludeRoomId(int excludeRoomId) {
        this.excludeRoomId = excludeRoomId;
    }

    @Override
    public void initView(View parent) {
        ButterKnife.bind(this, parent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(context, 1f, Color.parseColor("#33FFFFFF")));
        // Created here but attached to the list only when data arrives in showRoomList.
        adapter = new LiveRoomListAdapter();
        // Tapping the error view simply runs the load again.
        commonContainer.setCommonView(new CommonContainer.ContainerListener() {
            @Override
            public void onErrorClick(View view) {
                loadRooms();
            }
        });
    }

    @Override
    protected void bindPresenter(PopupInjector injector) {
        super.bindPresenter(injector);
        injector.inject(this);
    }

    public void setRoomSelectListener(LiveMediaController listener) {
        this.roomSelectListener = listener;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void show(View anchorView) {
        // A fresh load starts on every show, before the panel is placed at the right edge; loading
        // uses views bound in initView and the use case injected in bindPresenter.
        super.show(anchorView);
        loadRooms();
        showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Holds the rows; setItems replaces the whole list, and a row click passes only its position
     * on.
     */
    public class LiveRoomListAdapter extends RecyclerView.Adapter<LiveRoomListAdapter.ViewHolder> {

        private List<SuipaiStream> items;
        private ItemClickListener itemClickListener;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_room_list, parent, false);
            return new ViewHolder(contentView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (items != null) {
                // The snapshot is requested resized to 60x60dp.
                ImageLoader2.loadImage(holder.imgLiveContent, items.get(position).getSnapshot(),
                        new ResizeOptions(ScreenUtil2.getInstance().dip2px(60f), ScreenUtil2.getInstance().dip2px(60f)));
                Channel room = items.get(position).getRoom();
                if (room != null) {
                    String title = room.getTitle();
                    // Empty titles are cleared; others are parsed as HTML, so markup in a title is
                    // rendered as styled text.
                    if (ConnectivityUtils.isNull(room) || TextUtils.isEmpty(title)) {
                        holder.tvLiveTitle.setText("");
                    } else {
                        holder.tvLiveTitle.setText(Html.fromHtml(title));
                    }
                }
                holder.tvOnlinePerson.setText(NumberUtil.formatCount(items.get(position).getViewers()));
                // The listener keeps the position from bind time, which matches the list because
                // showRoomList resets the adapter after each new list.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
            }
        }

        public void setItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setItems(List<SuipaiStream> items) {
            // Trims in place from the end down to pageSize entries; with 16 items the loop runs
            // once with i = 16 and removes the entry at index 15, leaving 15. Lists of 15 or fewer
            // are kept whole.
            if (items != null && items.size() >= (pageSize + 1)) {
                for (int i = items.size(); i > pageSize; i--) {
                    items.remove(items.get(i - 1));
                }
            }
            // The list is stored as given, so rooms in showRoomList and these items are one list.
            this.items = items;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(com.zalnera.selterel.R.id.challengeRewardEmptySwitcher)
            SimpleDraweeView imgLiveContent;
            @BindView(com.zalnera.selterel.R.id.mcRewardRCV)
            TextView tvLiveTitle;
            @BindView(com.zalnera.selterel.R.id.closeIv)
            TextView tvOnlinePerson;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Callback from a row to the popup carrying only the adapter position.
     */
    private interface ItemClickListener {
        void onItemClick(int position);
    }

    private void enterRoom(int position, List<SuipaiStream> rooms) {
        // Nothing happens without a listener or when the clicked stream has no room; the id is
        // parsed with 0 as fallback.
        if (roomSelectListener != null) {
            Channel room = rooms.get(position).getRoom();
            if (room != null) {
                int id = NumberUtil.parseInt(room.getId(), 0);
                RoomIdEntity roomIdEntity = new RoomIdEntity();
                roomIdEntity.setRoomId(id);
                roomSelectListener.setRoomId(roomIdEntity);
                // Only the two full-room page tags report a click: the live tag through the live
                // tracker, the sport tag through the sport tracker.
                if ("live_full_room".equals(fromPage)) {
                    EventReporter.trackLiveEvent(id, EventReporter.GiftStatKeys.LIVE_ROOM_LIST_CLICK,"roomid:"+id);
                } else if ("sport_full_room".equals(fromPage)) {
                    EventReporter.trackSportEvent(id, EventReporter.GiftStatKeys.SPORT_ROOM_LIST_CLICK, ",roomid:"+id);
                }

                if (adapter != null && adapter.getItemCount() > 0) {
                    dismiss();
                }
            }
        }
    }

    private void showRoomList(DiscoverTabData data) {
        // This list flows through removeExcludedRoom and setItems, which both change it in place,
        // so a clicked position indexes the same stream in enterRoom.
        final List<SuipaiStream> rooms = data.getStreams().getItems();
        commonContainer.setStatus(CommonContainer.Status.DEFAULT);
        adapter.setItems(removeExcludedRoom(excludeRoomId, rooms));
        // Setting the adapter on every load makes the list rebind all rows with the new data.
        recyclerView.setAdapter(adapter);
        // Replaced on each load so clicks resolve against the newest rooms list.
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                enterRoom(position, rooms);
            }
        });
    }

    private List<SuipaiStream> removeExcludedRoom(int excludeRoomId, List<SuipaiStream> items) {
        // 去掉自己本身的房间
        if (excludeRoomId != 0) {
            // Removes only the first stream whose room id matches, then stops; ids that fail to
            // parse count as 0 and never match, since 0 skips the loop.
            for (int i = 0; i < items.size(); i++) {
                SuipaiStream stream = items.get(i);
                if (excludeRoomId == NumberUtil.parseInt(stream.getRoom().getId(), 0)) {
                    items.remove(stream);
                    break;
                }
            }
        }
        return items;
    }

    private void loadRooms() {
        // The loading status appears only while nothing is shown, so a reload keeps the current
        // rows on screen.
        if (adapter == null || adapter.getItemCount() == 0) {
            commonContainer.setStatus(CommonContainer.Status.LOADING);
        }
        // Asks for pageSize + 1 = 16 streams in the current category; if the current room is among
        // them 15 remain, otherwise setItems cuts the 16th.
        liveRoomListUseCase.execute(new LiveRoomListUseCase.LiveRoomListReq("views", pageSize + 1, 0, category), new LiveRoomListUseCase.LiveRoomListCallback() {
            @Override
            public void onRoomList(DiscoverTabData data) {
                showRoomList(data);
            }

            @Override
            public void onLoadFailed(Throwable t) {
                // The error view appears only when the list is empty, so earlier results stay
                // visible after a failed reload.
                if (adapter == null || adapter.getItemCount() == 0) {
                    commonContainer.setStatus(CommonContainer.Status.ERROR);
                }
            }
        });
    }

}
