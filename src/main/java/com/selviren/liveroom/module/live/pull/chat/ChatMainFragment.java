/*
 * Shows the live room's public chat list with a row of icon buttons and a popup menu for extra
 * actions. initView binds the views, attaches the chat adapter and builds the popup, applying the
 * room model's current red-point record at once. initEvents then maps each icon to an action
 * string that the presenter handles. The presenter pushes updates in through addOneMsg,
 * upDateUnRead and refreshRedPoint, so those methods rely on initView having run.
 */
package com.selviren.liveroom.module.live.pull.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.adpter.ChatListAdapter;
import com.selviren.liveroom.module.live.common.privatechat.record.Recent;
import com.selviren.liveroom.record.MoreRecord;
import com.selviren.liveroom.view.MorePopupWindow;

public class ChatMainFragment extends BaseMvpFragment<ChatMainFragPresenter> {
    private ListView mListView;
    private ChatListAdapter listAdapter;
    private ImageView mChatImg;
    private ImageView mPrivateChatImg;
    private ImageView mGuardImg;
    private ImageView mGiftImg;
    private ImageView mMoreImg;
    /**
     * Package-visible so the presenter can hide it after the private chat icon is tapped.
     */
    View mPrivateChatTipView;
    /**
     * Anchor view passed to the popup when it is shown.
     */
    View mMoreControl;
    View mMoreTip;

    private MorePopupWindow morePopupWindow;

    @Override
    protected void initArgs() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_room_chat_main, container, false);

        mChatImg = (ImageView) view.findViewById(R.id.room_chat);
        mPrivateChatImg = (ImageView) view.findViewById(R.id.room_privatechat);
        mGuardImg = (ImageView) view.findViewById(R.id.room_guard);
        mGiftImg = (ImageView) view.findViewById(R.id.room_gift);
        mPrivateChatTipView = view.findViewById(R.id.room_privatechat_tip);
        mListView = (ListView) view.findViewById(R.id.chat_list);

        mMoreControl = view.findViewById(R.id.pop_more_control);
        mMoreTip = view.findViewById(R.id.room_more_tip);
        mMoreImg = (ImageView) view.findViewById(R.id.room_activity_center);

        // The adapter is created per view and released in onDestroyView.
        listAdapter = new ChatListAdapter(getActivity(), false);
        mListView.setAdapter(listAdapter);

        morePopupWindow = new MorePopupWindow(getContext(), false);
        morePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Red-point state that exists before the view is built is applied here; later changes
        // arrive through the presenter's refresh event.
        if (RoomModel.getInstance().getRedPointHelper() != null) {
            refreshRedPoint(RoomModel.getInstance().getRedPointHelper().getMoreRecord());
        }

        return view;
    }

    @Override
    protected void initEvents() {
        addOnClickListener(mChatImg, "chat");
        addOnClickListener(mPrivateChatImg, "private_chat");
        addOnClickListener(mGuardImg, "guard");
        addOnClickListener(mGiftImg, "gift");
        addOnClickListener(mMoreImg, "activity_center");
        // Popup item clicks bypass the action strings: the activity item goes to the presenter's
        // clickActivity, and the task item broadcasts a custom event.
        if (morePopupWindow != null) {
            morePopupWindow.setOnItemClick(new MorePopupWindow.OnPopItemClick() {

                @Override
                public void clickActivity() {
                    presenter().clickActivity();
                }

                @Override
                public void clickTask() {
                    Event.dispatchCustomEvent("show_task_dialog");
                }
            });
        }
    }

    public void setListViewVisibily(int visibily) {
        mListView.setVisibility(visibily);
    }

    public void reloadView() {
        listAdapter.clearData();
    }

    public boolean isFullScreen() {
        return false;
    }

    protected void upDateUnRead() {
        // The tip shows only when at least one recent private message is unread and the filter
        // preference is off, and an absent preference counts as off. For example, 3 unread with
        // the flag false gives VISIBLE, while 0 unread gives GONE.
        mPrivateChatTipView.setVisibility(Recent.getRecentUnReadCount() > 0 && !YoyoExt.getInstance().getPreference().getBoolean("selterel_yoyo_private_tip_filter", false) ? View.VISIBLE : View.GONE);
    }


    public void updateNewLabel(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
    }

    public void addOneMsg(ChatMessageRecord chatMsg) {
        listAdapter.addOneData(chatMsg);
        mListView.setSelection(mListView.getBottom());
    }

    @Override
    public void onDestroyView() {
        // The adapter is destroyed and dropped before the base teardown, so a later initView
        // builds a fresh one.
        if (listAdapter != null) {
            listAdapter.destory();
            listAdapter = null;
        }
        super.onDestroyView();
    }

    public void showPop() {
        if (morePopupWindow != null) {
            morePopupWindow.show(mMoreControl);
        }
    }

    /**
     * Visibility is written only when it differs from the wanted state; a null view is ignored.
     */
    private void showRedPoint(View point, boolean isShow) {
        if (point == null) {
            return;
        }
        if (isShow) {
            if (point.getVisibility() != View.VISIBLE) {
                point.setVisibility(View.VISIBLE);
            }
        } else {
            if (point.getVisibility() != View.GONE) {
                point.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null record leaves both the tip and the popup unchanged.
     */
    public void refreshRedPoint(MoreRecord moreRecord) {
        if (moreRecord == null) {
            return;
        }
        showRedPoint(mMoreTip, moreRecord.isShowMoreTip());
        if (morePopupWindow != null) {
            morePopupWindow.handleMore(moreRecord);
        }
    }

}
