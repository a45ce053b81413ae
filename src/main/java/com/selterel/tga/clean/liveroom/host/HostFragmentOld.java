/*
 * Fills a host info panel from a LiveRoomInfo received over EventBus, with views found by id in
 * initData. updateLiveRoom stores the room and calls refreshRoom, which binds only once the view
 * is attached. onUiVisible rebinds when the fragment becomes visible or when a RefreshEvent has
 * cleared dataLoaded. A StringEvent updates the online-count label on its own through the
 * online_count format string.
 */
package com.selterel.tga.clean.liveroom.host;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.Broadcast;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.DaggerFragment;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.component.FragmentComponent;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.event.RefreshEvent;
import com.selterel.tga.event.StringEvent;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.views.lastweekstarview.LastWeekStarView;
import com.selterel.views.level.LevelView;

import org.greenrobot.eventbus.Subscribe;

public class HostFragmentOld extends DaggerFragment {

    /**
     * Filled by initData through findViewById and null before that, which is why bindRoomInfo
     * checks each view.
     */
    SimpleDraweeView avatarView;
    TextView nickNameView;
    LevelView levelView;
    TextView titleView;
    TextView onlineCountView;
    LinearLayout noticeLayout;
    TextView noticeView;
    LastWeekStarView weekStarView;

    /**
     * The latest room from updateLiveRoom, kept so a later onUiVisible can rebind it.
     */
    private LiveRoomInfo roomInfo;
    /**
     * Set by refreshRoom before binding and cleared by switchLiveRoomEvent; while false,
     * onUiVisible rebinds even when hidden.
     */
    private boolean dataLoaded;

    /**
     * Marks data as loaded before binding, so a room that lacks base info still counts as loaded.
     */
    private void refreshRoom() {
        if (!hasAttachView() || roomInfo == null) {
            return;
        }
        dataLoaded = true;
        bindRoomInfo(roomInfo);
    }

    private void showOnlineCount(String onlineCount) {
        // An empty count keeps the previous label; otherwise the text is put into the online_count
        // resource through String.format.
        if (TextUtils.isEmpty(onlineCount) || onlineCountView == null) {
            return;
        }
        String roomOnlineCount = String.format(getResources().getString(R.string.online_count), onlineCount);
        onlineCountView.setText(roomOnlineCount);
    }

    /**
     * Gets the chat injector from the fragment component and injects this fragment into it before
     * returning it.
     */
    public FragmentInjector buildComponent(@NonNull FragmentComponent fragmentComponent) {
        FragmentInjector fragmentInjector = fragmentComponent.chatComponent();
        fragmentInjector.inject(this);
        return fragmentInjector;
    }

    /**
     * A null room does nothing. The Broadcast title takes priority, and baseRoom.getBoardCastTitle
     * is used only when there is no Broadcast. The description is rendered as HTML, and its layout
     * is hidden when the description is empty.
     */
    public void bindRoomInfo(LiveRoomInfo room) {
        if (room != null) {
            Broadcast broadCast = room.getBroadcast();
            if (broadCast != null && titleView != null) {
                titleView.setText(broadCast.getTitle());
            }
            BaseRoomInfo baseRoom = room.getBaseRoomInfo();
            if (baseRoom != null) {
                String avatar = baseRoom.getAvatar();

                if (avatarView != null) {
                    avatarView.setVisibility(View.VISIBLE);
                    // Both sides are 64dp in pixels, e.g. 128px at density 2.0; ResizeOptions
                    // makes Fresco decode the avatar at about that size instead of full
                    // resolution.
                    int width = ScreenUtil2.getInstance().dip2px(64.0F);
                    int height = ScreenUtil2.getInstance().dip2px(64.0F);
                    ResizeOptions resizeOptions = new ResizeOptions(width, height);
                    ImageLoader2.loadImage(avatarView, avatar, resizeOptions);
                }
                if (nickNameView != null) {
                    nickNameView.setText(baseRoom.getName());
                }
                if (noticeLayout != null && noticeView != null) {
                    String desc = baseRoom.getDesc();
                    if (TextUtils.isEmpty(desc)) {
                        noticeLayout.setVisibility(View.GONE);
                    } else {
                        noticeView.setText(Html.fromHtml(desc));
                        noticeLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (broadCast == null && titleView != null) {
                    titleView.setText(baseRoom.getBoardCastTitle());
                }
                if (weekStarView != null) {
                    weekStarView.showWeekStars(baseRoom.getId(), false, 2, R.color.transparent);
                }
            }
            // The online count is formatted by NumberUtil; an empty result leaves the previous
            // text in place.
            String onLineCount = NumberUtil.formatCount(room.getOnlineCount());
            showOnlineCount(onLineCount);
            if (levelView != null) {
                levelView.setLevel(room.getRoomGrade());
            }
        }
    }

    @Override
    public String getLRTag() {
        return "";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_host_view;
    }

    @Subscribe
    public void getOnlineCount(StringEvent stringEvent) {
        // Live count updates arrive as plain text and skip the NumberUtil formatting used in
        // bindRoomInfo.
        String onlineCount = stringEvent.getText();
        showOnlineCount(onlineCount);
    }

    @Override
    public BaseComponent initComponent(@NonNull FragmentComponent fragmentComponent) {
        return buildComponent(fragmentComponent);
    }

    @Override
    protected void initData() {
        // getView() must be non-null here, so this has to run after the fragment's view is
        // created.
        View view = getView();
        avatarView = (SimpleDraweeView) view.findViewById(R.id.hostHeader);
        nickNameView = (TextView) view.findViewById(R.id.tvNickName);
        levelView = (LevelView) view.findViewById(R.id.levelview);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        onlineCountView = (TextView) view.findViewById(R.id.tvOnlineCount);
        noticeLayout = (LinearLayout) view.findViewById(R.id.llNotice);
        noticeView = (TextView) view.findViewById(R.id.tvNotice);
        weekStarView = (LastWeekStarView) view.findViewById(R.id.last_week_stars);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onUiVisible(boolean isVisible) {
        super.onUiVisible(isVisible);
        // Rebinds on becoming visible, and also while hidden when a room switch has cleared
        // dataLoaded.
        if (isVisible || !dataLoaded) {
            refreshRoom();
        }
    }

    @Subscribe
    public void switchLiveRoomEvent(RefreshEvent refreshEvent) {
        //切换房间时变为false
        if (hasAttachView()) {
            dataLoaded = false;
        }
    }

    /**
     * Unlike HostFragment this subscription is not sticky, so only rooms posted while it is
     * registered arrive; a null room is ignored.
     */
    @Subscribe
    public void updateLiveRoom(LiveRoomInfo liveRoomInfo) {
        if (liveRoomInfo != null) {
            this.roomInfo = liveRoomInfo;
            refreshRoom();
        }
    }
}
