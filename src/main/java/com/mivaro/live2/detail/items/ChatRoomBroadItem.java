/*
 * A list item that shows the chat room gift ranking entry and, on tap, opens the gift billboard
 * screen. Binding makes the entry visible and records the holder's context. The click handler
 * later casts that context to a FragmentActivity to reach the shared LiveDetailViewModel. It then
 * passes the live room's group to the new screen as the "group" extra.
 */
package com.mivaro.live2.detail.items;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.logic.activity.GiftBillboardActivity;

/**
 * 聊天室礼物榜入口
 */
public class ChatRoomBroadItem extends BaseItem {
    /**
     * Set on every bind from the holder's view and read later by the click listener. It must
     * therefore be an activity that can host LiveDetailViewModel.
     */
    private Context mContext;

    @Override
    public int getLayoutId() {
        return R.layout.chatroom_prop_board;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ChatRoomBroadHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChatRoomBroadHolder) {
            mContext = holder.itemView.getContext();
            ((ChatRoomBroadHolder) holder).entryLayout.setVisibility(View.VISIBLE);
            ((ChatRoomBroadHolder) holder).rankingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view model is looked up at click time, not bind time, so the group comes
                    // from whatever entity the view model holds when the user taps.
                    LiveDetailViewModel viewModel = ViewModelProviders.of((FragmentActivity) mContext).get(LiveDetailViewModel.class);
                    LiveDetailEntity liveDetailEntity = viewModel.getLiveDetailEntity();
                    if (liveDetailEntity != null) {
                        // When chat or its live room is missing, the tap does nothing and no
                        // screen is opened.
                        if (liveDetailEntity.chat != null && liveDetailEntity.chat.liveRoom != null) {
                            String group = liveDetailEntity.chat.liveRoom.group;
                            Intent intent = new Intent(mContext, GiftBillboardActivity.class);
                            intent.putExtra("group", group);
                            mContext.startActivity(intent);
                        }
                    }

                }
            });
        }
    }

    private static class ChatRoomBroadHolder extends RecyclerView.ViewHolder {
        private TextView rankingText;
        private LinearLayout entryLayout;

        private ChatRoomBroadHolder(View itemView) {
            super(itemView);
            rankingText = (TextView) itemView.findViewById(R.id.tv_chat_room_ranking);
            entryLayout = (LinearLayout) itemView.findViewById(R.id.chatroom_entry);
        }
    }
}
