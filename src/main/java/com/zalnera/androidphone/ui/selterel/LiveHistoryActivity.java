/*
 * Shows the user's viewing history from the SelteRelSdk API in a two-column grid, split into a
 * living tab and a not-living tab. onCreate builds the views and calls loadHistory, which shows
 * the loading view and queries all history. QueryHistoryCallback sorts the returned items into
 * livingRooms and notLivingRooms and shows the living rooms or the empty view. Tab clicks swap the
 * adapter between the two lists, the no-network view retries the load, and the clear icon opens a
 * confirm dialog whose delete call empties both lists. Both callbacks hold the activity weakly and
 * act only while it exists and is not finishing.
 */
package com.zalnera.androidphone.ui.selterel;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.callback.DelViewHistoryCallBack;
import com.selterel.tga.sdk.callback.ViewHistoryCallBack;
import com.selterel.tga.sdk.data.ViewHistoryData;
import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.selterel.adapter.LiveHistoryAdapter;
import com.zalnera.androidphone.ui.selterel.views.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveHistoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The text and underline of each tab, which onClick recolours and shows or hides.
     */
    private TextView livingText;
    private TextView notLivingText;
    private View livingIndex;
    private View notLivingIndex;

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private LiveHistoryAdapter adapter;

    /**
     * Filled by QueryHistoryCallback and emptied by DeleteHistoryCallback; the adapter is handed
     * one of these lists directly.
     */
    private List<SelteRelRoomModel.RoomItemModel> livingRooms = new ArrayList<SelteRelRoomModel.RoomItemModel>();
    private List<SelteRelRoomModel.RoomItemModel> notLivingRooms = new ArrayList<SelteRelRoomModel.RoomItemModel>();

    private TitleBar titleBar;
    private View loadingView;
    /**
     * noNetView and emptyView stay null until first needed, then are inflated from their
     * ViewStubs.
     */
    private View noNetView;
    private View emptyView;
    private View contentView;

    private void initViews(){
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        String title=getIntent().getStringExtra("TITLE");
        // Falls back to the default title resource when the extra is missing or empty.
        if(!TextUtils.isEmpty(title)){
            titleBar.setText(title);
        } else {
            titleBar.setText(R.string.live_history_title);
        }
        titleBar.setRightImage(R.drawable.ic_live_history_clear, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveHistoryClearDialog deleteDialog= new LiveHistoryClearDialog(LiveHistoryActivity.this, new LiveHistoryClearDialog.OnClearListener() {
                    @Override
                    public void onClear() {
                        // An empty id array is sent together with true, and the result comes back
                        // through DeleteHistoryCallback.
                        String[] roomIds={};
                        SelteRelSdk.getInstance().getApi().delViewHistory(true,roomIds,new DeleteHistoryCallback(LiveHistoryActivity.this));
                    }
                });
                deleteDialog.show();
            }
        });
        // The clear icon stays hidden until the query finds living rooms.
        titleBar.setRightImageViewVisibility(View.GONE);

        loadingView=findViewById(R.id.category_loading);
        contentView=findViewById(R.id.contentView);
        livingText = (TextView) findViewById(R.id.livingTabText);
        livingIndex = findViewById(R.id.livingTabIndex);
        findViewById(R.id.livingTab).setOnClickListener(this);
        notLivingText = (TextView) findViewById(R.id.notLivingTabText);
        notLivingIndex = findViewById(R.id.notLivingTabIndex);
        findViewById(R.id.notLivingTab).setOnClickListener(this);

        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager=new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        // Two columns with 2 dp of spacing, converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,DisplayUtil.dip2px(this,2.0)));
        adapter=new LiveHistoryAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void showNoNetView(){
        // The first call inflates the stub, which puts the view in the layout already visible;
        // later calls only show it. A ViewStub can inflate only once, which is why the view is
        // kept in the field.
        if(noNetView!=null){
            noNetView.setVisibility(View.VISIBLE);
        } else  {
            noNetView=((ViewStub) findViewById(R.id.noNetViewStub)).inflate();
            // Routes this view's clicks to onClick, whose retry branch handles the
            // channel_list_layout_no_net id.
            noNetView.setOnClickListener(this);
        }
    }

    private void showEmptyView(){
        if(emptyView!=null){
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // On first use the stub is inflated and the shared empty layout gets the
            // history-specific image and tip.
            emptyView=((ViewStub) findViewById(R.id.emptyViewStub)).inflate();
            ((ImageView)emptyView.findViewById(R.id.no_data_image)).setImageResource(R.drawable.live_history_empty);
            ((TextView)emptyView.findViewById(R.id.text)).setText(R.string.live_history_empty_tip);
        }
    }

    private void loadHistory(){
        // Resets to the loading state, hiding the no-network view and the content.
        loadingView.setVisibility(View.VISIBLE);
        if(noNetView!=null)
            noNetView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        // Without a network the no-network view replaces the loading view, and the query below is
        // issued either way.
        if(!NetworkUtils.isNetworkAvailable(this)){
            loadingView.setVisibility(View.GONE);
            showNoNetView();
        }
        SelteRelSdk.getInstance().getApi().queryAllViewHistory(new QueryHistoryCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.livingTab:{
                notLivingText.setTextColor(getResources().getColor(R.color.live_history_tab_text_unselected));
                notLivingIndex.setVisibility(View.GONE);
                livingText.setTextColor(getResources().getColor(R.color.live_history_tab_text_selected));
                livingIndex.setVisibility(View.VISIBLE);
                // An empty tab hides the grid and shows the empty view; otherwise the empty view
                // is hidden and the adapter gets that tab's list.
                if(livingRooms.isEmpty()){
                    recyclerView.setVisibility(View.GONE);
                    showEmptyView();
                }else
                {
                    if(emptyView!=null){
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter.setItems(livingRooms);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.notLivingTab:{
                livingText.setTextColor(getResources().getColor(R.color.live_history_tab_text_unselected));
                livingIndex.setVisibility(View.GONE);
                notLivingText.setTextColor(getResources().getColor(R.color.live_history_tab_text_selected));
                notLivingIndex.setVisibility(View.VISIBLE);
                if(notLivingRooms.isEmpty()){
                    recyclerView.setVisibility(View.GONE);
                    showEmptyView();
                } else {
                    if(emptyView!=null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter.setItems(notLivingRooms);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            }
            // The no-network view's click reloads the whole history.
            case R.id.channel_list_layout_no_net:{
                loadHistory();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_history);
        initViews();
        loadHistory();
    }

    /**
     * Static, and holding the activity weakly, so that a pending SDK callback does not keep a
     * destroyed activity alive.
     */
    private static class QueryHistoryCallback implements ViewHistoryCallBack{
        private WeakReference<LiveHistoryActivity> activityRef;

        public QueryHistoryCallback(LiveHistoryActivity activity){
            this.activityRef=new WeakReference<LiveHistoryActivity>(activity);
        }

        @Override
        public void onError(Throwable throwable) {
            if(activityRef.get()!=null&&!activityRef.get().isFinishing()){
                // On error only the loading view is hidden; the content view stays hidden.
                activityRef.get().loadingView.setVisibility(View.GONE);
                LogUtils.error("query live history error",throwable);
            }
        }

        @Override
        public void onSuccess(ViewHistoryData viewHistoryData) {
            if(activityRef.get()!=null&&!activityRef.get().isFinishing()){
                activityRef.get().loadingView.setVisibility(View.GONE);
                if(viewHistoryData!=null) {
                    List<ViewHistoryData.Items> items=viewHistoryData.getItemsList();
                    if(items!=null) {
                        for(ViewHistoryData.Items item:items){
                            // Null items, and items whose screenshot equals the fixed placeholder
                            // address, are skipped.
                            if(item!=null&&!("http://img.plures.net/live/screenshots/NonePic/none1.jpg".equals(item.getLiveScreenPic()))) {
                                SelteRelRoomModel.RoomItemModel room=new SelteRelRoomModel.RoomItemModel();
                                room.roomId=item.getRoomId();
                                room.gameId=item.getGameId();
                                room.image=item.getLiveScreenPic();
                                room.title=item.getRoomName();
                                room.isLive=item.isLive();
                                // isLive decides which tab list the room goes into. Rooms are
                                // added to the lists already held, and nothing here clears them
                                // first.
                                if(room.isLive) {
                                    activityRef.get().livingRooms.add(room);
                                } else {
                                    activityRef.get().notLivingRooms.add(room);
                                }
                            }
                        }
                    }
                }
                // After the query the grid shows the living list, and the clear icon appears only
                // when that list has rooms. For example, a history with only not-living rooms
                // leaves the empty view showing and the icon hidden.
                if(activityRef.get().livingRooms.isEmpty()){
                    activityRef.get().recyclerView.setVisibility(View.GONE);
                    activityRef.get().showEmptyView();
                } else {
                    if(activityRef.get().emptyView!=null) {
                        activityRef.get().emptyView.setVisibility(View.GONE);
                    }
                    activityRef.get().adapter.setItems(activityRef.get().livingRooms);
                    activityRef.get().recyclerView.setVisibility(View.VISIBLE);
                    activityRef.get().titleBar.setRightImageViewVisibility(View.VISIBLE);
                }
                // The content is revealed in both branches.
                activityRef.get().contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    private static class DeleteHistoryCallback implements DelViewHistoryCallBack{
        private WeakReference<LiveHistoryActivity> activityRef;

        public DeleteHistoryCallback(LiveHistoryActivity activity){
            this.activityRef=new WeakReference<LiveHistoryActivity>(activity);
        }

        @Override
        public void onState(boolean success) {
            if(activityRef.get()!=null&&!activityRef.get().isFinishing()){
                // A false result leaves the screen unchanged.
                if(success){
                    // Both lists are emptied, and the grid is hidden and the empty view shown,
                    // rather than refreshing the adapter.
                    activityRef.get().livingRooms.clear();
                    activityRef.get().notLivingRooms.clear();
                    activityRef.get().recyclerView.setVisibility(View.GONE);
                    activityRef.get().showEmptyView();
                    activityRef.get().titleBar.setRightImageViewVisibility(View.GONE);
                }
            }
        }
    }
}
