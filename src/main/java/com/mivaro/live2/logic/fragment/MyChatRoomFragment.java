/*
 * Hosts the chat room as a child fragment. newInstance flattens a LiveDetailEntity into a
 * ChatRommFragmentData holding the timestamp, match, section and group IDs, team logos and a
 * type-to-channel map, and stores it with the showChat flag in the arguments, which initView reads
 * back. onStart reuses a child already registered under the "大家聊" tag, or creates one and adds it.
 * A listener passed to setChatListener is stored and applied to the existing child and to any
 * child found or created later.
 */
package com.mivaro.live2.logic.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.sports.chat.entity.ChatRommFragmentData;
import com.mivaro.sports.chat.fragment.ChatRoomFragment;
import com.mivaro.sports.comment.util.LogUtil2;
import com.mivaro.sports.modulepublic.base.BaseFragment;

import java.util.HashMap;
import java.util.List;

public class MyChatRoomFragment extends BaseFragment {
    private ChatRommFragmentData chatData;
    private boolean showChat;
    private FragmentManager childFragmentManager;
    /**
     * Cached child fragment; it stays null until onStart finds or creates it.
     */
    ChatRoomFragment chatRoomFragment;
    /**
     * Kept so that a listener set before the child exists can still be attached in onStart.
     */
    private ChatRoomFragment.ChatRoomListener chatRoomListener;

    public static MyChatRoomFragment newInstance(LiveDetailEntity liveDetailEntity, boolean showChat) {
        MyChatRoomFragment myChatRoomFragment = new MyChatRoomFragment();
        Bundle args = new Bundle();
        ChatRommFragmentData chatRommFragmentData = new ChatRommFragmentData();
        // A null entity still yields a fragment, with an empty ChatRommFragmentData in its
        // arguments.
        if (liveDetailEntity != null) {
            chatRommFragmentData.timestamp = liveDetailEntity.timestamp;
            if (liveDetailEntity.sectionInfo != null) {
                chatRommFragmentData.sdspMatchId = liveDetailEntity.sectionInfo.sdspMatchId;
                chatRommFragmentData.sectionTitle = liveDetailEntity.sectionInfo.title;
                if (liveDetailEntity.sectionInfo.teamInfo != null) {
                    if (liveDetailEntity.sectionInfo.teamInfo.home != null) {
                        chatRommFragmentData.homeLogo = liveDetailEntity.sectionInfo.teamInfo.home.teamLogo;
                    }
                    if (liveDetailEntity.sectionInfo.teamInfo.guest != null) {
                        chatRommFragmentData.guestLogo = liveDetailEntity.sectionInfo.teamInfo.guest.teamLogo;
                    }
                }
                if (liveDetailEntity.sectionInfo.getLives() != null && !liveDetailEntity.sectionInfo.getLives().isEmpty()) {
                    // Takes the section ID from the first live entry only, when the list has
                    // at least one item.
                    chatRommFragmentData.sectionId = liveDetailEntity.sectionInfo.getLives().get(0).sectionId;
                }
            } else {
                LogUtil2.info("ljp", "    liveDetailEntity.sectionInfo is null!!!!!!!");
            }
            if (liveDetailEntity.chat != null && liveDetailEntity.chat.liveRoom != null) {
                List<LiveDetailEntity.Channel> channels = liveDetailEntity.chat.liveRoom.channels;
                chatRommFragmentData.groupId = liveDetailEntity.chat.liveRoom.group;
                // matchSupportData is read only when it is present.
                if (liveDetailEntity.matchSupportData != null) {
                    chatRommFragmentData.matchId = liveDetailEntity.matchSupportData.matchId;
                }
                // Keys are channel types and values are channel names. Null entries are skipped,
                // and when two channels share a type, the later one overwrites the earlier.
                HashMap<String, String> childMapData = new HashMap<String, String>();
                if (channels != null) {
                    for (LiveDetailEntity.Channel channel : channels) {
                        if (channel != null) {
                            childMapData.put(channel.type, channel.channel);
                        }
                    }
                }
                // channels is set only when both chat and liveRoom are present.
                chatRommFragmentData.channels = childMapData;
            }
        } else {
            LogUtil2.info("ljp", "    liveDetailEntity is null!!!!!!!");
        }
        // The class's simple name is the key, and initView uses the same key to read the data
        // back.
        args.putSerializable(ChatRommFragmentData.class.getSimpleName(), chatRommFragmentData);
        args.putBoolean("showChat", showChat);
        myChatRoomFragment.setArguments(args);
        return myChatRoomFragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_chat_room_fragment_layout;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        chatData = (ChatRommFragmentData) bundle.getSerializable(ChatRommFragmentData.class.getSimpleName());
        showChat = bundle.getBoolean("showChat");

    }

    public void setChatListener(ChatRoomFragment.ChatRoomListener listener) {
        chatRoomListener = listener;
        if (chatRoomFragment != null) {
            chatRoomFragment.setRoomListener(listener);
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Scrolls the chat to its end; does nothing until onStart has found or created the child
     * fragment.
     */
    public void isResumedState(){
        if (chatRoomFragment != null){
            chatRoomFragment.scrollListToBottom();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // No child is attached when the arguments held no chat data.
        if (chatData != null) {
            childFragmentManager = getChildFragmentManager();
            // After the activity is recreated, the child manager may already hold the child under
            // this tag, so it is looked up before a new one is made, and the stored listener is
            // attached to it.
            if (chatRoomFragment == null) {
                chatRoomFragment = (ChatRoomFragment) childFragmentManager.findFragmentByTag("大家聊");
                if (chatRoomFragment != null && chatRoomListener != null) {
                    chatRoomFragment.setRoomListener(chatRoomListener);
                }
            }
            if (chatRoomFragment == null) {
                chatRoomFragment = ChatRoomFragment.newInstance(chatData, showChat);
                if (chatRoomListener != null) {
                    chatRoomFragment.setRoomListener(chatRoomListener);
                }
                try {
                    // commitAllowingStateLoss lets the add go through even after state has been
                    // saved. On an exception, only the message is logged, and chatRoomFragment
                    // keeps the new instance, so a later onStart does not add another.
                    childFragmentManager.beginTransaction().add(R.id.my_chat_fragment, chatRoomFragment, "大家聊").commitAllowingStateLoss();
                } catch (Exception e) {
                    LogUtil2.debug("ljp", e.getMessage());
                }

            }
        }

    }
}
