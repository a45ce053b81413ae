/*
 * Live-room screen built on BaseLiveActivity. initComponent fills the @PrineRex fields, injects
 * the presenter and configures it, while the overrides supply fragments, titles, the presenter,
 * the room entity and the player view. The four tabs are chat, host, ranking and VIP seats, and
 * the fragments are created in the same order as tabTitles. roomId2 serves as the room id, the
 * join room type and the chat tab height, and setLiveType can overwrite it. Poll messages and room
 * activity are forwarded to the chat fragment once it exists.
 */
package com.selterel.tga.clean.liveroom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import butterknife.BindView;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.lzroom.tab.distinguished.DistinguishedFragment;
import com.selterel.tga.R;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.contributelist.halfscreencontribute.RankTabFragment;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.selterel.tga.clean.liveroom.base.AbstractLiveMediaPlayerView;
import com.selterel.tga.clean.liveroom.base.BaseLiveActivity;
import com.selterel.tga.clean.liveroom.chatlist.ChatListFragment;
import com.selterel.tga.clean.liveroom.host.HostFragment;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerView;
import com.selterel.tga.player.PlayerDefaults;
import com.prinerex.andjump.api.PrineRex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class LiveActivity extends BaseLiveActivity {

    @PrineRex
    String roomTag;

    @Inject
    LiveRoomPresenter presenter3;
    @PrineRex
    String domain;
    @PrineRex
    int roomId2;
    @PrineRex
    boolean fullScreen;
    @PrineRex
    TabRefreshEvent tabRefreshEvent;
    @BindView(R.id.lay_down)
    LiveMediaPlayerView liveMediaPlayerView;

    ChatListFragment chatFragment;
    private RankTabFragment rankFragment;
    private RoomIdEntity roomIdEntity;
    /**
     * The order must match createFragments. LiveRoomPagerAdapter also puts its badges on index 2
     * and index 3.
     */
    private String tabTitles[] = new String[]{"聊天", "主播", "排行榜","贵宾席"};

    /**
     * Returns true only when streamerId is non-empty, the ActivityStack process check passes, and
     * streamerId equals liveRoomId as text. For example, "1024" matches a liveRoomId of 1024.
     */
    public static boolean isLiveRunning(String streamerId, Context context) {
        return !TextUtils.isEmpty(streamerId) && ActivityStack.isProcessRunning(LiveActivity.class.getName(), context) && streamerId.equals(String.valueOf(liveRoomId));


    }


    @Override
    public void initComponent() {
        // The PrineRex arguments must be filled before the presenter is configured, because
        // fullScreen and roomId2 are read right after.
        QtLiveActivity.injectArgs(this);
        getSdkComponent().inject(this);
        // fullScreen is passed on as the presenter's subscribe setting.
        presenter3.setNeedSubscribe(fullScreen);
        presenter3.setRoomType("live_full_room");
        // Page name built from the room id; for example, roomId2 123 gives "room_123".
        pageName= String.format("room_%s",roomId2);
    }

    @Override
    public void showPollMsg(PollMsgBean pollMsgBean) {
        // The base class receives every poll message; the chat fragment also receives it once
        // createFragments has made one.
        if (chatFragment == null) {
            super.showPollMsg(pollMsgBean);
        } else {
            super.showPollMsg(pollMsgBean);
            chatFragment.showPollMsg(pollMsgBean);
        }
    }

    @Override
    public void showRoomActivity(RoomActInfo roomActInfo) {
        if (chatFragment != null) {
            chatFragment.showActivity(roomActInfo);
        }
    }

    @Override
    protected void onRoomTitleReady(String title) {
        // Stored as domain, which getRoomIdEntity copies into the room entity.
        domain = title;
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        super.onKeyboardVisibilityChanged(keyboardVisible);
        // chatFragment exists only after createFragments, hence the null check.
        if (chatFragment != null) chatFragment.onSportPKChanged(keyboardVisible);
    }

    @Override
    protected String getReportTag() {
        return "live_window_room";
    }

    @Override
    protected ChatListFragment getChatListFragment() {
        return chatFragment;
    }

    @Override
    public void setLiveType(int priority) {
        // Overwrites roomId2, which later feeds getRoomTypeForJoin and getRoomIdEntity; pageName
        // keeps its earlier value.
        roomId2 = priority;

    }



    public LiveRoomPresenter initRoom() {
        return presenter3;
    }

    @Override
    public List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();

        chatFragment = new ChatListFragment();
        chatFragment.setChatListType(1);
        chatFragment.setCallback(liveInputView);
        chatFragment.setTabHeight(roomId2);

        HostFragment hostfragment = new HostFragment();
        rankFragment = new RankTabFragment();

        fragments.add(chatFragment);
        fragments.add(hostfragment);
        fragments.add(rankFragment);
        fragments.add(new DistinguishedFragment());


        return fragments;
    }

    @Override
    protected int getRoomTypeForJoin() {
        return roomId2;
    }

    @Override
    public PresenterLifecycle createPresenter() {
        return initRoom();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the shared PlayerDefaults.playState, which onResume sets back to 4.
        PlayerDefaults.playState = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayerDefaults.playState = 4;
    }

    @Override
    public List<String> createTitles() {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, tabTitles);
        return list;
    }

    @Override
    protected RoomIdEntity getRoomIdEntity() {
        if (roomIdEntity == null) {
            roomIdEntity = new RoomIdEntity();
        }
        roomIdEntity.setDomain(domain);
        roomIdEntity.setRoomId(roomId2);
        return roomIdEntity;
    }

    @Override
    protected String getInitialTitle() {
        return roomTag;
    }

    @Override
    public TabRefreshEvent getTabRefreshEvent() {
        return tabRefreshEvent;
    }

    @Override
    public void refreshRoom() {
        if (chatFragment != null) {
            chatFragment.resetActWebView();
        }
    }

    @Override
    protected AbstractLiveMediaPlayerView getMediaPlayerView() {
        return liveMediaPlayerView;
    }
}
