/*
 * Turns action names from a room's control panel into dialogs and side effects. handleAction
 * compares the action string with each known name and opens the matching dialog fragment on the
 * owning activity's support fragment manager. For most actions it also sends a report event with a
 * JSON label. Actions that need a signed-in user check ViewUtil.isLogin first and stop when it
 * returns false. Room, user and config state is read from the RoomModel, UserModel and ConfigModel
 * singletons and from YoyoExt, not stored in this class.
 */
package com.selviren.liveroom.module.live;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.model.UserModel;
import com.selviren.liveroom.module.live.common.audience.AudienceFragment;
import com.selviren.liveroom.module.live.common.car.CarDialogFragment;
import com.selviren.liveroom.module.live.common.contribution.RoomContributionFrag;
import com.selviren.liveroom.module.live.common.dialogcontainer.DialogFragmentContainer;
import com.selviren.liveroom.module.live.common.gift.GiftDialogFragment;
import com.selviren.liveroom.module.live.common.guard.list.GuardListDialogFragment;
import com.selviren.liveroom.module.live.common.msgsend.ChatSendFragment;
import com.selviren.liveroom.module.live.common.simpledialog.SimpleDialogFragment;
import com.selviren.liveroom.module.live.common.star.StarFragment;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.record.ShareInfoRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.serverapi.GiftApiServer;
import com.selviren.liveroom.utils.ViewUtil;

/**
 * 操作面板的辅助类
 */
public class RoomActionPanelHelper {
    private FragmentActivity mActivity;

    /**
     * Preference key for the flag that is set to false when the guard list is opened.
     */
    public static final String SP_GUARD_NEW_KEY = "sp_guard_new_key";

    public RoomActionPanelHelper(FragmentActivity activity){
        mActivity = activity;
    }

    /**
     * Builds share info from the given record and falls back to RoomModel's current record when
     * the argument is null. It returns null only when both are null, and otherwise copies the
     * title, cover, domain and name.
     */
    private ShareInfoRecord recordToShare(RoomInfoRecord roomInfoRecord) {
        ShareInfoRecord shareInfo = new ShareInfoRecord();
        if (roomInfoRecord == null) {
            roomInfoRecord = RoomModel.getInstance().getRoomInfoRecord();
            if (roomInfoRecord == null) {
                return null;
            }
        }

        shareInfo.setTitle(roomInfoRecord.getTitle());
        shareInfo.setCoverUrl(roomInfoRecord.getCover());
        shareInfo.setDoMain(roomInfoRecord.getDomain());
        shareInfo.setRoomName(roomInfoRecord.getName());

        return shareInfo;
    }

    private void showCarDialog(){
        CarDialogFragment carDialogFragment = new CarDialogFragment();
        carDialogFragment.show(mActivity.getSupportFragmentManager(), "car_list");
    }

    /**
     * The tag chooses the fragment class the container hosts, which is passed by class name under
     * "fragment"; an unmatched tag leaves that key unset. The dialog is shown under
     * "simple_dialog_" plus the tag, for example "simple_dialog_star".
     */
    private void showDialogContainer(String tag,boolean fullScreen){
        DialogFragmentContainer fragment = new DialogFragmentContainer();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fullScreen",fullScreen);
        if("contribution".equals(tag)){
            bundle.putString("fragment", RoomContributionFrag.class.getName());
        }else if("audience".equals(tag)){
            bundle.putString("fragment", AudienceFragment.class.getName());
        }else if("star".equals(tag)){
            bundle.putString("fragment", StarFragment.class.getName());
        }
        fragment.setArguments(bundle);
        fragment.show(mActivity.getSupportFragmentManager(), "simple_dialog_" + tag);
    }

    /**
     * Does nothing when the login check fails. Otherwise it opens private chat through the YoyoExt
     * proxy, passing the current user's id, name, level and avatar, with numbers turned into
     * strings by concatenation.
     */
    private void showPrivateChatDialog(boolean fullScreen){
        if(!ViewUtil.isLogin(mActivity,"","登录后就可以聊天了")){
            return;
        }
        UserModel info = YoyoExt.getInstance().getUserModel();
        YoyoExt.getInstance().getProxy().showPrivateChatView(mActivity,
                info.getUid() + "", info.getName(), info.getUserLvl() + "", info.getUserLvl() + "",
                info.getAvatar());
    }

    /**
     * Returns without any feedback when no agent is set; otherwise it shares RoomModel's current
     * room record.
     */
    private void showShareDialog() {
        if (YoyoExt.getInstance().getYoyoAgent() == null) {
            return;
        }
        YoyoExt.getInstance().getYoyoAgent().showShare(mActivity,RoomModel.getInstance().getRoomInfoRecord(),"");
    }

    /**
     * Passes the tag to SimpleDialogFragment under "fragName", so the "audience_more" action opens
     * it with "audience"; the fragment tag uses the same "simple_dialog_" prefix as the container
     * dialogs.
     */
    private void showSimpleDialog(String tag,boolean fullScreen) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragName", tag);
        bundle.putBoolean("fullScreen",fullScreen);
        fragment.setArguments(bundle);
        fragment.show(mActivity.getSupportFragmentManager(), "simple_dialog_" + tag);
    }

    /**
     * Each branch matches one exact action string. An unknown or null action matches none and does
     * nothing, and the method returns true in every case.
     */
    public boolean handleAction(String action,boolean fullScreen) {
        if ("contribution".equals(action)) {
            showSimpleDialog("contribution",fullScreen);
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.contribution,"{\"label\":\"ranklist\"}");
        }else if("audience_more".equals(action)){
            showSimpleDialog("audience",fullScreen);
        }else if ("song".equals(action)) {
			showSongFragment(fullScreen);
        } else if("chat".equals(action)) {
            showSendFragment("","",fullScreen);
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.bulletscreen_button,"{\"label\":\"bulletscreen_button\"}");
        } else if ("private_chat".equals(action)) {
            showPrivateChatDialog(fullScreen);
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.im_button,"{\"label\":\"im_button\"}");
        }  else if ("gift".equals(action)) {
            // Until RoomModel holds a room record, the loading toast is shown instead of the dialog.
            RoomInfoRecord roomInfo = RoomModel.getInstance().getRoomInfoRecord();
            if (roomInfo == null) {
                ToastUtil.tip(mActivity, "正在获取礼物列表...");
            } else {
                // The anchor's id and name become strings by concatenation with "", so the dialog
                // receives them as text.
                showGiftDialogFragment(roomInfo.getUserId() + "", roomInfo.getUserName() + "",fullScreen);
            }
            // The gift report is sent whether the dialog or the loading toast was shown.
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.gift,"{\"label\":\"gift\"}");
        }else if ("guard".equals(action)) {
            showGuardListDialog(fullScreen);
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.guard_list,"{\"label\":\"guard_list\"}");
        } else if ("star".equals(action)) {
            showDialogContainer("star",fullScreen);
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.star_btn,"{\"label\":\"weekly_item_ranklist\"}");
        }else if ("share".equals(action)) {
            showShareDialog();
        }  else if ("car".equals(action)) {
            showCarDialog();
        }
        return true;
    }

    /**
     * Shows the loading toast and returns early when gift configs are null, when the gift strategy
     * or its tab items are null, or when it has zero tab items. Otherwise it opens the dialog with
     * the target user and the full-screen flag.
     */
    public void showGiftDialogFragment(String userId, String userName,boolean fullScreen) {
        if (ConfigModel.getInstance().getGiftConfigs() == null || RoomModel.getInstance().getGiftStrategy() == null || RoomModel.getInstance().getGiftStrategy().getTabItems() == null || RoomModel.getInstance().getGiftStrategy().getTabItems().size() == 0) {
            ToastUtil.tip(mActivity, "正在获取礼物列表...");
            return;
        }

        GiftApiServer.getMyInventory();

        GiftDialogFragment giftDialog = new GiftDialogFragment();
        Bundle bd = new Bundle();
        bd.putString("gift_uid", userId);
        bd.putString("gift_user_name",userName);
        bd.putBoolean("fullScreen",fullScreen);
        giftDialog.setArguments(bd);
        // The tag "gift" identifies this dialog in the fragment manager.
        giftDialog.show(mActivity.getSupportFragmentManager(), "gift");
    }

    public void showGuardListDialog(boolean fullScreen) {
        GuardListDialogFragment giftDialog = new GuardListDialogFragment();
        Bundle bd = new Bundle();
        bd.putBoolean("fullScreen",fullScreen);
        giftDialog.setArguments(bd);
        giftDialog.show(mActivity.getSupportFragmentManager(), "guard_list");
        // Opening the guard list clears the new-guard flag (when an agent is present) and
        // broadcasts "hide_first_guard" so its indicator can be hidden.
        if (YoyoExt.getInstance().getYoyoAgent() != null) {
            YoyoExt.getInstance().getYoyoAgent().saveBooleanSP(YoyoExt.getInstance().getApplicationContext(), SP_GUARD_NEW_KEY, false);
        }
        Event.dispatchCustomEvent("hide_first_guard","guard");
    }

    /**
     * Shows nothing when the login check fails. Otherwise the chat input fragment opens under the
     * tag "public_chat", prefilled with msg and aimed at targetId.
     */
    public void showSendFragment(String msg, String targetId,boolean fullScreen) {
        if (ViewUtil.isLogin(mActivity,"","登录后就可以跟主播聊天了")) {
            ChatSendFragment.create("2", msg, targetId, fullScreen, true).show(mActivity.getSupportFragmentManager(), "public_chat");
        }
    }

    public void showSongFragment(boolean fullScreen) {
        if(!ViewUtil.isLogin(mActivity,"","登录后就可以点歌了")){
            return;
        }

    }
}
