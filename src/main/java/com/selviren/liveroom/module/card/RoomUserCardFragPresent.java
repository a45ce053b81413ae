/*
 * Drives the user card dialog, turning server results and button clicks into updates on the dialog
 * and into new screens. onCreate maps named events to callbacks that cast their payload to a
 * record type, update the dialog through mFragment and show a toast for each outcome. The success
 * flag is shared state: it turns true only when card info arrives, and onClick checks it before
 * most actions. The chat, private chat and gift actions each check login, dispatch
 * "close_other_dialog", open their own view and then dismiss the card. getUserInfo requests card
 * data for the current room, and the update_card_info event calls it again.
 */
package com.selviren.liveroom.module.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragPresenter;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.chat.record.bean.ChatPlainRecord;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.gift.GiftDialogFragment;
import com.selviren.liveroom.module.live.common.msgsend.ChatSendFragment;
import com.selviren.liveroom.module.live.common.privatechat.selterel.PrivateFragment;
import com.selviren.liveroom.module.live.common.privatechat.record.PrivateChatRecord;
import com.selviren.liveroom.module.live.common.privatechat.record.Recent;
import com.selviren.liveroom.record.AttentionRecord;
import com.selviren.liveroom.record.BaseRecordWithCode;
import com.selviren.liveroom.record.BlockUserRecord;
import com.selviren.liveroom.record.RecipientRecord;
import com.selviren.liveroom.record.UserCardInfoRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.serverapi.OwnApiServer;
import com.selviren.liveroom.serverapi.UserApiServer;
import com.selviren.liveroom.utils.ViewUtil;
import com.selviren.liveroom.utils.YoyoAreaHelper;

/**
 * Works on the dialog through mFragment, which is in use only between onCreate and the dialog's
 * teardown.
 */
public class RoomUserCardFragPresent extends BaseMvpDialogFragPresenter<RoomUserCardFragDialog> {

    /**
     * Stays false until a non-null card info payload arrives, and nothing shown sets it back.
     * Every onClick action except userSpace is ignored while it is false.
     */
    private boolean success = false;
    /**
     * Its only use is to turn area codes into location text for getCity.
     */
    private YoyoAreaHelper areaHelper = new YoyoAreaHelper();

    @Override
    public void onCreate(RoomUserCardFragDialog dialog) {
        super.onCreate(dialog);
        // A null payload is skipped, which leaves success false and the card unfilled.
        mapEvent("get_user_card_info", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                if (data != null) {
                    UserCardInfoRecord userCardInfoRecord = (UserCardInfoRecord) data;
                    success = true;
                    mFragment.upDateInfo(userCardInfoRecord);

                }
                return true;
            }
        });

        mapEvent("do_attention", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                if (data != null) {
                    AttentionRecord attentionRecord = (AttentionRecord) data;
                    // Only status 10000 counts as a follow; the dialog then marks the follow and
                    // sets its button text from the payload's follow status.
                    if (attentionRecord.getStatus() == 10000) {
                        mFragment.doAttentionOk();
                        mFragment.changeAttentionText(attentionRecord.getData().getFollowStatus());

                    } else {
                        // Four listed statuses each get their own string resource, and any other
                        // status falls back to str_attention_fail.
                        if (attentionRecord.getStatus() == 102006) {
                            ToastUtil.showToast(mFragment.getContext(), R.string.str_has_attentioned, Toast.LENGTH_SHORT);
                        } else if (attentionRecord.getStatus() == 102007) {
                            ToastUtil.showToast(mFragment.getContext(), R.string.str_attention_limited, Toast.LENGTH_SHORT);
                        } else if (attentionRecord.getStatus() == 102008) {
                            ToastUtil.showToast(mFragment.getContext(), R.string.str_attention_yourself, Toast.LENGTH_SHORT);
                        } else if (attentionRecord.getStatus() == 102009) {
                            ToastUtil.showToast(mFragment.getContext(), R.string.str_user_empty, Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.showToast(mFragment.getContext(), R.string.str_attention_fail, Toast.LENGTH_SHORT);
                        }
                    }


                }
                return true;
            }
        });

        // The add and remove admin results share the BlockUserRecord type. On success the local
        // admin flag flips to true here and to false in the next handler. A failure with an empty
        // error string shows nothing.
        mapEvent("result_add_admin", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                if (data != null) {
                    BlockUserRecord blockUserRecord = (BlockUserRecord) data;
                    if (blockUserRecord.isSuccess()) {
                        mFragment.changeAdminData(true);
                        ToastUtil.showToast(mFragment.getContext(), "设置管理员成功", Toast.LENGTH_SHORT);
                    } else {
                        if (!TextUtils.isEmpty(blockUserRecord.getError())) {
                            ToastUtil.showToast(mFragment.getContext(), "" + blockUserRecord.getError(), Toast.LENGTH_SHORT);
                        }
                    }

                }
                return true;
            }
        });

        mapEvent("result_del_admin", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                if (data != null) {
                    BlockUserRecord blockUserRecord = (BlockUserRecord) data;
                    if (blockUserRecord.isSuccess()) {
                        mFragment.changeAdminData(false);
                        ToastUtil.showToast(mFragment.getContext(), "取消管理员成功", Toast.LENGTH_SHORT);
                    } else {
                        if (!TextUtils.isEmpty(blockUserRecord.getError())) {
                            ToastUtil.showToast(mFragment.getContext(), "" + blockUserRecord.getError(), Toast.LENGTH_SHORT);
                        }
                    }

                }
                return true;
            }
        });


        mapEvent("result_block_user", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                if (data != null) {
                    BlockUserRecord blockUserRecord = (BlockUserRecord) data;
                    if (blockUserRecord.isSuccess()) {
                        // The new expiry is 24 * 60 * 60 = 86400, the number of seconds in one
                        // day.
                        mFragment.changeExpiredTime(24 * 60 * 60);
                        ToastUtil.showToast(mFragment.getContext(), "禁言成功", Toast.LENGTH_SHORT);
                    } else {
                        if (!TextUtils.isEmpty(blockUserRecord.getError())) {
                            ToastUtil.showToast(mFragment.getContext(), "" + blockUserRecord.getError(), Toast.LENGTH_SHORT);
                        }
                    }


                }
                return true;
            }
        });

        mapEvent("kickout_user", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                if (data != null) {
                    // Code 0 is a kick; codes 10, 273001, 273002 and 273003 have fixed messages.
                    // Any other code shows no toast but is still reported as a failure below.
                    BaseRecordWithCode blockUserRecord = (BaseRecordWithCode) data;
                    if (blockUserRecord.getCode() == 0) {
                        ToastUtil.showToast(mFragment.getContext(), "踢出成功", Toast.LENGTH_SHORT);
                    } else if (blockUserRecord.getCode() == 10) {
                        ToastUtil.showToast(mFragment.getContext(), "用户未登录", Toast.LENGTH_SHORT);
                    } else if (blockUserRecord.getCode() == 273001) {
                        ToastUtil.showToast(mFragment.getContext(), "没有踢出权限", Toast.LENGTH_SHORT);
                    } else if (blockUserRecord.getCode() == 273002) {
                        ToastUtil.showToast(mFragment.getContext(), "目标用户不存在", Toast.LENGTH_SHORT);
                    } else if (blockUserRecord.getCode() == 273003) {
                        ToastUtil.showToast(mFragment.getContext(), "操作用户不存在", Toast.LENGTH_SHORT);
                    }

                    // The report payload is JSON built by string concatenation, with the user id
                    // written as a bare number. For user 42 and code 0 it reads
                    // {"status":1,"target_user":42}, and any nonzero code gives status 2.
                    if (blockUserRecord.getCode() == 0) {
                        YoyoReport.reportUserPage(YoyoReport.YoyoSuipaiEvent.click_kickout, "{\"status\":1,\"target_user\":" + mFragment.userId + "}");
                    } else {
                        YoyoReport.reportUserPage(YoyoReport.YoyoSuipaiEvent.click_kickout, "{\"status\":2,\"target_user\":" + mFragment.userId + "}");
                    }
                }
                return true;
            }
        });


        // Ignores the payload and fetches the card again for the user the dialog already shows.
        mapEvent("update_card_info", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                getUserInfo(mFragment.getUserId());
                return true;
            }
        });


    }

    public String getCity(int code) {

        return areaHelper.getLocationByCode(code);
    }

    /**
     * Does nothing while the room has no info record, because the request needs that record's room
     * id.
     */
    protected void getUserInfo(int uId) {
        if (RoomModel.getInstance().getRoomInfoRecord() != null) {
            UserApiServer.getCardUserInfo(RoomModel.getInstance().getRoomInfoRecord().getRoomId(), uId, true);
        }
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {
        // Only a failed follow request gets a toast here; server errors for other event names pass
        // silently.
        if ("do_attention".equals(event.getName())) {
            //关注失败
            ToastUtil.tip(getActivity(), R.string.server_other_error);
        }
    }

    @Override
    protected void onClick(View view, String event) {
        // Report, attention and openvip need success and a logged-in user before they act. Private
        // chat, chat and gift check only success here, and their helpers run their own login check
        // with a different prompt.
        if ("report".equals(event)) {
            if (success && ViewUtil.isLogin(getActivity(), "", "请先登录")) {
                mFragment.setting();
            }
        } else if ("attention".equals(event)) {
            if (success && ViewUtil.isLogin(getActivity(), "", "请先登录")) {
                clickAttention();
            }
        } else if ("private_chat".equals(event)) {
            if (success) {
                showPrivateChat();
            }
        } else if ("chat".equals(event)) {
            if (success) {
                // Reads the username from the card record, which success implies has been loaded.
                showSendFragment(mFragment.getUserId() + "", mFragment.getUserCardInfoRecord().getUser().getUsername(), mFragment.isFullScreen());
            }
        } else if ("gift".equals(event)) {
            if (success) {
                showGiftDialogFragment(mFragment.getUserId() + "", mFragment.getUserCardInfoRecord().getUser().getUsername(), mFragment.isFullScreen());
            }
        } else if ("openvip".equals(event)) {
            if (success && ViewUtil.isLogin(getActivity(), "", "请先登录")) {
                if (YoyoExt.getInstance().getYoyoAgent() != null) {
                    YoyoExt.getInstance().getYoyoAgent().gotoVip(mFragment.getContext(), 1);
                }
            }
        } else if ("userSpace".equals(event)) {
            // Needs no loaded card; if the agent is null nothing happens and the card stays open.
            if (YoyoExt.getInstance().getYoyoAgent() != null) {
                YoyoExt.getInstance().getYoyoAgent().gotoUserSpace(mFragment.getUserId() + "", mFragment.getContext());
                mFragment.dismiss();
            }
        }
    }

    protected void clickAttention() {
        // The request is sent only when the user is not yet followed, so clicking on a followed
        // user does nothing.
        if (!mFragment.getAttention()) {
            //未关注状态才发请求
            OwnApiServer.doAttention(mFragment.getUserId(), RoomModel.getInstance().getRoomId() + "");
        }
    }

    private void showPrivateChat() {
        if (ViewUtil.isLogin(getActivity(), "", "登录后就可以聊天了")) {
            UserCardInfoRecord.UserBean user = mFragment.getUserCardInfoRecord().getUser();
            // Seeds the recent chat list only for a user id not already in it, so an existing
            // conversation entry is kept.
            if (!Recent.getChatData().containsKey(mFragment.getUserId())) {
                ChatPlainRecord to = new ChatPlainRecord();
                ChatPlainRecord from = new ChatPlainRecord();
                if (mFragment.getUserCardInfoRecord() != null) {
                    to.setAvatar(user.getAvatar());
                    to.setUsername(user.getUsername());
                    to.setUid(user.getUid() + "");
                }
                from.setUid(YoyoExt.getInstance().getUserModel().getUid());
                from.setUsername(YoyoExt.getInstance().getUserModel().getName());
                from.setAvatar(YoyoExt.getInstance().getUserModel().getAvatar());
                Recent.addOneChat(new PrivateChatRecord.Builder().setFrom(to).setTo(from).build());
            }
            // Other dialogs close and the static PrivateFragment.uid is set before the chat view
            // opens, so that view can read which user is the target.
            Event.dispatchCustomEvent("close_other_dialog");
            PrivateFragment.uid = mFragment.getUserId() + "";
            // Both grades are passed as strings, built by appending them to an empty string.
            YoyoExt.getInstance().getProxy().showPrivateChatView(mFragment.getActivity(), user.getUid() + "", user.getUsername(), user.getGrade() + "", user.getNewGrade() + "", user.getAvatar());
            mFragment.dismiss();
        }
    }

    public void showSendFragment(String uId, String userName, boolean fullscreen) {
        if (ViewUtil.isLogin(getActivity(), "", "登录后就可以聊天了")) {
            // Other dialogs close before the send fragment is shown, and the card dismisses itself
            // last.
            Event.dispatchCustomEvent("close_other_dialog");
            //显示聊天
            ChatSendFragment chatSendFragment = ChatSendFragment.create("2", uId,
                    userName, fullscreen, true);
            chatSendFragment.show(getActivity().getSupportFragmentManager(), "public_chat");
            mFragment.dismiss();
        }
    }

    public void showGiftDialogFragment(String userId, String userName, boolean fullScreen) {
        if (ViewUtil.isLogin(getActivity(), "", "登录后就可以去赠送礼物了")) {
            // If the gift configs or the room's gift tabs are missing or empty, a loading tip
            // appears and the method returns. The card stays open, so the user can tap gift again
            // once the data arrives.
            if (ConfigModel.getInstance().getGiftConfigs() == null
                    || RoomModel.getInstance().getGiftStrategy() == null
                    || RoomModel.getInstance().getGiftStrategy().getTabItems() == null
                    || RoomModel.getInstance().getGiftStrategy().getTabItems().size() == 0) {
                //配置未获取到
                ToastUtil.tip(getActivity(), "正在获取礼物列表...");
                return;
            }
            Event.dispatchCustomEvent("close_other_dialog");

            GiftDialogFragment giftDialogFragment = new GiftDialogFragment();
            Bundle bundle = new Bundle();
            RecipientRecord recipientRecord = new RecipientRecord();
            recipientRecord.setUserId(userId);
            recipientRecord.setUserName(userName);
            // The recipient's grade is set only when a card record exists; otherwise the record
            // keeps whatever default RecipientRecord gives it.
            if (mFragment.getUserCardInfoRecord() != null) {
                recipientRecord.setGrade(mFragment.getUserCardInfoRecord().getUser().getNewGrade());
            }
            // The recipient is passed twice: as plain id and name strings, and as a serialized
            // RecipientRecord under "userinfo".
            bundle.putString("gift_uid", userId);
            bundle.putString("gift_user_name", userName);
            bundle.putBoolean("fullScreen", fullScreen);
            bundle.putSerializable("userinfo", recipientRecord);
            giftDialogFragment.setArguments(bundle);
            giftDialogFragment.show(getActivity().getSupportFragmentManager(), "gift");
            // The click is reported only after the gift dialog is shown, and then the card closes.
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.click_send_gift, null);
            mFragment.dismiss();
        }
    }
}
