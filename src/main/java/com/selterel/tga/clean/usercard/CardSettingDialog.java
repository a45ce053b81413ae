/*
 * Shows a bottom-anchored dialog listing the actions the viewer may take on another user's card.
 * buildItems must run before show, because show does nothing while the item list is null.
 * buildItems picks the entries from the viewer's authority, the target's block info and the
 * target's manager status. A tapped row is matched by its label text after a network check. The
 * matching action calls the CardSettingListener and reports a stat event through RoomCardOpener,
 * after which the dialog is dismissed and onActionDone fires.
 */
package com.selterel.tga.clean.usercard;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.basedomain.entity.clean.common.Authority;
import com.selterel.basedomain.entity.clean.common.BlockInfo;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.R;
import com.selterel.tga.player.PlayerDefaults;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.NumberUtil;
import com.selterel.views.recycler.adapter.BaseAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 个人卡片设置dialog
 */

public class CardSettingDialog implements BaseAdapter2.OnItemClickListener {

    private Context context;
    //弹窗内所有选项
    private List<String> items;
    /**
     * The dialog is created on the first show and reused afterwards, so later shows only rebuild
     * the list adapter.
     */
    private Dialog dialog;
    private RecyclerView recyclerView;
    private CardSettingListener listener;
    private CardSettingAdapter adapter;
    /**
     * Target user id kept as a string; it is parsed to an int only when a manager change is sent
     * to the listener.
     */
    private String targetId;
    private int roomId;
    private String roomType;

    public CardSettingDialog(Context context, int roomId, String userId, String roomType) {
        this.context = context;
        this.roomId = roomId;
        this.targetId = userId;
        this.roomType = roomType;
    }

    public List<String> getItems() {
        return items;
    }

    public void show(RecyclerView.LayoutManager layoutManager) {
        if (context == null || items == null) {
            return;
        }
        // The dialog, its content view and its window settings are set up once; a second show call
        // reuses them as they are.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.UserCardSettingDialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_card_setting, null);
            dialog.setContentView(view);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                // Full width combined with bottom gravity makes the dialog span the bottom edge of
                // the screen. setAttributes is called so the changed width takes effect.
                dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
            }
        }
        // A new adapter is built on every show, so items rebuilt by buildItems between two shows
        // appear. The same layout manager goes to both the list and the adapter.
        recyclerView = (RecyclerView) dialog.findViewById(R.id.rcvCardSettingList);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CardSettingAdapter(context, items, layoutManager);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        dialog.show();
    }

    @Override
    public void onAdapterItemClick(View view, int position) {
        // When offline, a tap only shows the network error toast; the dialog stays open and no
        // listener method runs.
        if (!RxNetUtil.with(context).isConnected()) {
            DialogHelper.showToastMessage(context, context.getString(R.string.net_error));
            return;
        }
        // A position past the last item is ignored without dismissing. Example: with items [举报,
        // 禁言], position 1 mutes and position 2 does nothing.
        if (adapter != null && adapter.getSettingCount() > position) {
            // Actions are chosen by label text, so these literals must exactly match the strings
            // added in buildItems.
            if ("举报".equals(adapter.getItem(position))) {
                showReportSuccess();
            } else if ("踢出房间".equals(adapter.getItem(position))) {
                kickOutUser();
            } else if ("禁言".equals(adapter.getItem(position))) {
                setMuteState(true);
            } else if ("取消禁言".equals(adapter.getItem(position))) {
                setMuteState(false);
            } else if ("取消管理".equals(adapter.getItem(position))) {
                // The flag is true when removing manager status and false when granting it;
                // setManagerState passes it on unchanged.
                setManagerState(true);
            }else if ("设置管理".equals(adapter.getItem(position))) {
                setManagerState(false);
            }
            // Any in-range tap that passed the network check ends here, whether or not its label
            // matched an action.
            dismissAndNotify();
        }
    }

    /**
     * The list always starts with report. Kick and mute entries need their authority flag to equal
     * 1 and the current room type not to be 3, and mute also needs non-null block info. An expired
     * time of 0 or less adds 禁言, and a positive one adds 取消禁言. With manager authority, isManager 0
     * adds 设置管理 and 2 adds 取消管理; other values add nothing. A null authority leaves only report.
     */
    public void buildItems(Authority authority, BlockInfo blockInfo, int isManager) {
        items = new ArrayList<>();
        items.add("举报");
        if (authority != null) {
            if (authority.getKickOut() == 1 && PlayerDefaults.currentRoomType != 3) {
                items.add("踢出房间");
            }
            if (blockInfo != null && authority.getBlockOneHour() == 1 && PlayerDefaults.currentRoomType != 3) {
                if (blockInfo.getExpiredTime() <= 0L) {
                    items.add("禁言");
                } else {
                    items.add("取消禁言");
                }
            }
            if (authority.getSetManager()==1){
                if (isManager==0){
                    items.add("设置管理");
                }else if (isManager==2){
                    items.add("取消管理");
                }
            }
        }
    }

    public void setListener(CardSettingListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Unlike dismiss, this also tells the listener the action finished, even when the dialog was
     * never created.
     */
    private void dismissAndNotify() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (listener != null) {
            listener.onActionDone();
        }
    }

    private void showReportSuccess() {
        DialogHelper.showToastMessage(context, "举报成功");
    }

    /**
     * The listener is told about the kick first; previewCard then only checks its arguments and
     * reports nothing.
     */
    private void kickOutUser() {
        if (listener != null) {
            listener.onKickOut(roomId, targetId);
        }
        RoomCardOpener.previewCard(roomType, roomId, targetId, context);
    }

    /**
     * The listener gets both mute and unmute. openCardIfEnabled reports a stat event only when
     * isMute is true, so unmuting sends no event.
     */
    private void setMuteState(boolean isMute) {
        if (listener != null) {
            listener.onMuteChanged(roomId, targetId, isMute);
        }
        RoomCardOpener.openCardIfEnabled(roomType, roomId, targetId, context, isMute);
    }

    private void setManagerState(boolean isManager){
        if (listener!=null){
            listener.onManagerChanged(isManager,roomId,NumberUtil.parseInt(targetId));
        }
        // Example: removing manager status (true) reports card type 0, and granting it (false)
        // reports card type 1.
        int managerType= isManager? 0 : 1;
        RoomCardOpener.openCard(roomType,managerType,roomId,context);
    }

    /**
     * Callbacks fired by the dialog's actions; each action callback runs before onActionDone.
     */
    public interface CardSettingListener {
        /**
         * 踢出房间
         */
        void onKickOut(int roomId, String targetId);

        /**
         * 禁言状态改变
         *
         * @param muteState 是否在禁言
         */
        void onMuteChanged(int roomId, String targetId, boolean muteState);

        /**
         * 管理状态改变
         */
        void onManagerChanged(boolean isManager,int roomId ,int targetId);

        /**
         * Runs after every in-range tap that passed the network check, following any action
         * callback.
         */
        void onActionDone();
    }
}
