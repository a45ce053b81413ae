/*
 * Hosts the room's chat list with a task view and a task-tip view. onCreateView inflates them,
 * gives the list eight item binders, and observes the shared RoomViewModel so each room change
 * passes the room id and host id to the task views. Task-tip events arrive over EventBus between
 * onCreateView and onDestroyView; onDestroyView undoes that registration and releases the views.
 * As an ActWebView listener, it moves the chat list and advert image below the web view after a
 * page loads, and it passes room switches and collapse state to an optional input view.
 */
package com.selterel.liveroom;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selterel.base.utils.ViewUtils;
import com.selterel.basedomain.event.TaskTipEvent;
import com.selterel.chatbinder.AchievedTaskBinder;
import com.selterel.chatbinder.ChatMessageBinder;
import com.selterel.chatbinder.FollowBinder;
import com.selterel.chatbinder.GiftBinder;
import com.selterel.chatbinder.GuardBinder;
import com.selterel.chatbinder.OpenBoxBinder;
import com.selterel.chatbinder.TopRankBinder;
import com.selterel.chatbinder.WeekStarBinder;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.livecore.domain.model.RoomModel;
import com.selterel.livecore.live.advert.RoomAdvertImageView;
import com.selterel.livecore.live.room.RoomViewModel;
import com.selterel.lzroom.chatlist.ChatItemViewBinder;
import com.selterel.lzroom.chatlist.view.ChatItemProvider;
import com.selterel.lzroom.chatlist.view.ChatListView;
import com.selterel.tga.R;
import com.selterel.tga.clean.liveroom.LiveInputView;
import com.selterel.tga.clean.liveroom.webview.ActWebView;
import com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView;
import com.selterel.tga.clean.view.roomtast.RoomTaskView;
import com.selterel.utils.common.ScreenUtil2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class ChatFragment extends Fragment implements ActWebView.WebViewListener {

    private ChatListView chatListView;

    RelativeLayout chatListContainer;
    ActWebView actWebView;
    RoomAdvertImageView advertImageView;

    private RoomTaskView taskView;
    private RoomTaskTipMsgView taskTipView;

    /**
     * Null-checked before each use; while unset, room-switch and collapse callbacks have no
     * effect.
     */
    private LiveInputView webViewListener;


    /**
     * Adds a BELOW rule for the web view's id to the existing layout params of the chat list and
     * advert image, so both sit under the web view in their RelativeLayout. With no web view the
     * params stay as they are. The rule changes the params objects in place, so it takes effect on
     * the next layout of those views.
     */
    protected void layoutBelowWebView() {
        ActWebView webView = getActWebView();
        ChatListView chatListView = getChatListView();

        if (webView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatListView.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, webView.getId());

            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) getAdvertImageView().getLayoutParams();
            imageParams.addRule(RelativeLayout.BELOW, webView.getId());
        }
    }

    @Override
    public void onPageLoaded() {
        // Re-anchors the chat list and advert below the web view each time a page finishes
        // loading.
        layoutBelowWebView();
    }

    @Override
    public void onSwitchRoom(String s) {

        // The room id string from the web view goes straight through as the hint argument.
        if (webViewListener != null) {
            webViewListener.showInputHint(s);
        }
    }

    @Override
    public void onCollapse(boolean isCollapsed) {
        if (webViewListener != null) {
            // Inverted on the way through: a collapsed web view sends false, an expanded one sends
            // true.
            webViewListener.setInputVisible(!isCollapsed);
        }
    }

    @Override
    public void onClose() {

    }

    public ActWebView getActWebView() {
        return actWebView;
    }

    public RoomAdvertImageView getAdvertImageView() {
        return advertImageView;
    }

    public ChatListView getChatListView() {
        return chatListView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view to its container
        // itself.
        View view = inflater.inflate(R.layout.layout_chat_fragment_lz, container, false);
        chatListView = ViewUtils.findView(view, R.id.chatlist_layout);
        chatListContainer = ViewUtils.findView(view, R.id.rlChatlist);
        advertImageView = ViewUtils.findView(view, R.id.advert_image_btn);

        taskView = ViewUtils.findView(view, R.id.img_room_task);
        taskTipView = ViewUtils.findView(view, R.id.room_task_tip_view);

        // The list takes its renderers from this provider, one binder per message kind, so a new
        // message kind needs its binder added to this array.
        chatListView.setChatItemProvider(new ChatItemProvider(getContext()) {
            @NotNull
            @Override
            public ChatItemViewBinder<?>[] provideChatItems() {
                return new ChatItemViewBinder[]{
                        new ChatMessageBinder(),
                        new FollowBinder(),
                        new GiftBinder(),
                        new GuardBinder(),
                        new WeekStarBinder(),
                        new TopRankBinder(),
                        new AchievedTaskBinder(),
                        new OpenBoxBinder()
                };
            }
        });

        // Sizes the tip text to the full screen width.
        taskTipView.setTextViewWidth(ScreenUtil2.getInstance().getScreenWidth());

        taskTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskTipView != null) {
                    taskTipView.switchRoom();
                }
            }
        });

        // The activity is cast to LifecycleOwner for the observation, so hosting this fragment in
        // an activity that does not implement it throws ClassCastException here.
        ViewModelHelper.getViewModel(getActivity(), RoomViewModel.class).observe((LifecycleOwner) getActivity(), new ResultCallback() {
            public void onRoomChanged(RoomModel roomModel) {
                if (roomModel != null) {
                    taskView.bindRoom(roomModel.getRoomId(), true);
                    // The host id becomes a string by concatenation; for example, 3051 becomes
                    // "3051".
                    taskView.setUserId(roomModel.getHostId() + "");

                    taskTipView.setCurrentRoomId(roomModel.getRoomId());
                }
            }

            @Override
            public void run(Object roomModel) {
                // The untyped result is cast to RoomModel; a null result passes the cast and is
                // then skipped by the null check in onRoomChanged.
                onRoomChanged((RoomModel) roomModel);
            }
        });

        // Paired with the unregister in onDestroyView so each view lifetime holds one
        // registration; EventBus refuses to register a subscriber that is already registered.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (chatListView != null) {
            chatListView.clear();
        }
        if (taskTipView != null) {
            taskTipView.release();
            taskTipView.destroy();
        }
        if (taskView != null) {
            taskView.release();
        }
        // After this, task-tip events no longer reach a fragment whose views have been torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; the event is dropped if
     * the tip view was never created.
     */
    @Subscribe
    public void showRoomTaskTipMsgView(TaskTipEvent event) {
        if (taskTipView != null) {
            taskTipView.addTipEvent(event);
        }
    }

}
