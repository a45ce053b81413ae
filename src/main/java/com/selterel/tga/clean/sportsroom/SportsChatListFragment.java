/*
 * The chat list tab of a sports room, which also hosts a PK bar and keeps the web view and chat
 * list stacked beneath it. bindSportsManager supplies the SportsRoomView whose updates reach
 * pkStateListener, which attaches, hides or refreshes the PK bar. Room info and task progress may
 * arrive before the views exist, so they are cached in fields, posted through mainHandler, and
 * applied again in onActivityCreated. The listener is added in bindSportsManager and in
 * onActivityCreated, and removed in onDestroyView.
 */
package com.selterel.tga.clean.sportsroom;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.basedomain.event.TaskProgressEvent;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.liveroom.chatlist.ChatListFragment;
import com.selterel.tga.clean.liveroom.webview.ActWebView;
import com.selterel.tga.clean.sportsroom.view.EmptySportsRoomView;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.utils.log.Logger2;
import com.zalnera.androidphone.R;

public class SportsChatListFragment extends ChatListFragment {

    @BindView(R.id.app_size)
    RelativeLayout relativeLayout;

    /**
     * Null until a model with PK info attaches the bar; every show or hide checks it for null.
     */
    View pkView;
    private SportsRoomView sportsManager;
    private Handler mainHandler = new Handler();
    /**
     * Each callback checks hasAttachView, so updates that arrive after the view is detached leave
     * the views alone.
     */
    private com.selterel.tga.clean.sportsroom.view.SportsRoomView pkStateListener = new EmptySportsRoomView(){
        @Override
        public void setAgainstModel(SportAgainstModel sportAgainstModel) {
            super.setAgainstModel(sportAgainstModel);
            Logger2.debug("SportsChatListFragment---sport");
            if (hasAttachView())
                refreshPkView(sportAgainstModel);
        }

        @Override
        public void onRefresh() {
            super.onRefresh();
            if (hasAttachView() && pkView != null ) {
                pkView.setVisibility(View.GONE);
            }
        }

    };


    /**
     * Both the chat list and the advert view get the BELOW rule. The casts require their layout
     * params to be RelativeLayout params.
     */
    private void alignBelow(ChatListLayout chatListLayout, View viewAbove) {
        ((RelativeLayout.LayoutParams) chatListLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, viewAbove.getId());
        ((RelativeLayout.LayoutParams) getAdvertView().getLayoutParams()).addRule(RelativeLayout.BELOW, viewAbove.getId());
    }

    private SportRoomUseCase sportRoomConfig;

    public void setSportRoomConfig(SportRoomUseCase sportRoomConfig) {
        this.sportRoomConfig = sportRoomConfig;
    }

    private LiveRoomInfo liveRoomInfo;

    /**
     * The info is cached so onActivityCreated can apply it again. A null value clears the cache
     * and posts nothing.
     */
    public void updateRoomInfo(final LiveRoomInfo roomInfo) {
        liveRoomInfo = roomInfo;
        if (liveRoomInfo != null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateLiveRoom(roomInfo);
                }
            });
        }
    }


    /**
     * With PK info, the bar is attached into relativeLayout and the views are restacked beneath
     * it; otherwise any existing bar is hidden. Only pkStateListener calls this, and that listener
     * is registered only through sportsManager, so sportsManager is set here.
     */
    public void refreshPkView(SportAgainstModel sportAgainstModel) {
        if (sportAgainstModel != null) {
            if(sportAgainstModel.hasPkInfo()) {
                pkView = sportsManager.getPanel().attachPkBarView(relativeLayout);
                // The restack runs after the attach, so the layout rules point at the new pkView's
                // id.
                removeActWebView();
            }else{
                if (pkView != null) {
                    pkView.setVisibility(View.GONE);
                }
            }
        } else {

            if (pkView != null) {
                pkView.setVisibility(View.GONE);
            }
        }
    }

    private TaskProgressEvent taskProgress;

    /**
     * Progress is cached even when roomTaskView is null, and it is replayed in onActivityCreated
     * and whenever the tab becomes visible.
     */
    public void updateTaskProgress(final TaskProgressEvent event) {
        taskProgress = event;
        if (roomTaskView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    roomTaskView.setProgress(event);
                }
            });
        }
    }


    /**
     * A null manager is ignored, and the fragment keeps any manager it already had.
     */
    public void bindSportsManager(SportsRoomView sportsManager){
        if(sportsManager==null)
            return;
        this.sportsManager = sportsManager;
        setSportRoomConfig(sportsManager.getSportRoomModel());
        // tabHeight set here is what onResume reports.
        setTabHeight(sportsManager.getSportRoomModel().getTabHeight());
        sportsManager.addListener(pkStateListener);
    }

    @Override
    public void showLoading(boolean isLoading) {
        super.showLoading(isLoading);
        if (pkView != null) {
            // pkView is non-null only after refreshPkView has run, which needs sportsManager, so
            // sportsManager is set here.
            SportAgainstModel sportAgainstModel = sportsManager.getAgainstModel();
            boolean pk = sportAgainstModel != null && sportAgainstModel.hasPkInfo();
            // The bar shows only while loading with PK info. Loading without PK info, or not
            // loading at all, hides it.
            if (isLoading && pk) {
                pkView.setVisibility(View.VISIBLE);
            } else {
                pkView.setVisibility(View.GONE);

            }
        }
    }

    @Override
    protected void layoutBelowWebView() {
        removeActWebView();
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_sports_chatlist;
    }

    @Override
    protected void initData() {
        // The list type is set first, so it is already in place when the parent's initData runs.
        setChatListType(3);
        super.initData();
    }

    /**
     * Stacks the web view and the chat list below the PK view, whichever of them exist.
     */
    public void removeActWebView() {
        ActWebView actWebView = getActWebView();
        ChatListLayout chatListLayout = getChatListLayout();
        // When both views exist, the order is PK bar, then web view, then chat list and advert
        // view.
        if(pkView != null && actWebView != null ) {
            ((RelativeLayout.LayoutParams) actWebView.getLayoutParams()).addRule(RelativeLayout.BELOW, pkView.getId());
            alignBelow(chatListLayout, actWebView);
        }


        if (pkView != null && actWebView == null ) {
            alignBelow(chatListLayout, pkView);
        }

        if (pkView == null && actWebView != null) {
            alignBelow(chatListLayout, actWebView);
        }

        if (pkView == null && actWebView == null) {

        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adds the listener again in case the manager was bound before the view existed;
        // onDestroyView removes it.
        if (sportsManager != null) {
            sportsManager.addListener(pkStateListener);
        }
        // Applies cached values that may have arrived before the views were created.
        if (liveRoomInfo != null) {
            updateLiveRoom(liveRoomInfo);
        }
        if (taskProgress != null) {
            roomTaskView.setProgress(taskProgress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops PK callbacks once the view is gone.
        if (sportsManager != null) {
            sportsManager.removeListener(pkStateListener);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the page with the tab height taken from the sport room model.
        EventReporter.reportPage(tabHeight, EventReporter.GiftStatKeys.SPORTS_CHAT_LIST);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Showing the tab posts the cached progress again, so the task view is current once it is
        // visible.
        if (isVisibleToUser) {
            if (taskProgress != null) {
                updateTaskProgress(taskProgress);
            }
        }
    }
}
