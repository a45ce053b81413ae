/*
 * Drives a host profile card dialog. It maps named events to callbacks that turn server replies
 * into updates on the dialog, and it sends taps to follow, check-in, chat, gift, guard, report and
 * user-space actions based on each view's tag. Requests go out through static API server classes,
 * and their results come back later through the callbacks registered in onCreate. Shared room
 * state such as fan count, check-in flag and intimacy lives in the RoomModel singleton, which this
 * presenter both reads and writes. The chat, private chat and gift actions first broadcast
 * close_other_dialog and then dismiss this card.
 */
package com.selviren.liveroom.module.card;

import android.os.Bundle;
import android.view.View;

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
import com.selviren.liveroom.record.CheckInInfoRecord;
import com.selviren.liveroom.record.CheckInRecord;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.record.UserCardInfoRecord;
import com.selviren.liveroom.record.UserGuardInfoRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.serverapi.GiftApiServer;
import com.selviren.liveroom.serverapi.MServiceServer;
import com.selviren.liveroom.serverapi.OwnApiServer;
import com.selviren.liveroom.serverapi.UserApiServer;
import com.selviren.liveroom.utils.ViewUtil;

public class RoomHostCardFragPresenter extends
        BaseMvpDialogFragPresenter<RoomHostCardFragDialog> {

    @Override
    public void onCreate(final RoomHostCardFragDialog fragment) {
        super.onCreate(fragment);

        // A true result gives view state 2 and false gives 1. A null result leaves the text
        // untouched. The value 1 is the same one handleServerErrorEvent applies when this lookup
        // fails.
        mapEvent("check_host_relationship",
                new Event.EventCallback() {
                    @Override
                    public boolean onEvent(String type, Object res) {
                        if (res != null) {
                            boolean receive = (boolean) res;
                            mFragment
                                    .changeAttentionText(receive ? 2 : 1);
                        }
                        return true;
                    }
                });
        mapEvent("do_attention_host", new Event.EventCallback() {
            @Override
            public boolean onEvent(String type, Object res) {
                if (res != null) {
                    AttentionRecord record = (AttentionRecord) res;
                    // On the success status the fan count is bumped locally instead of being
                    // refetched, so a cached 41 becomes 42 and is written back to RoomModel before
                    // the label is redrawn.
                    if (record.getStatus() == 10000) {
                        int fansNum = RoomModel.getInstance().getFansNum() + 1;
                        RoomModel.getInstance().setFansNum(fansNum);
                        mFragment
                                .changeFansText(fansNum);
                        mFragment
                                .changeAttentionText(record.getData()
                                        .getFollowStatus());
                    } else if (record.getStatus() == 102006) {
                        ToastUtil.showToast(mFragment.getContext(),
                                R.string.str_has_attentioned, 0);
                    } else if (record.getStatus() == 102007) {
                        ToastUtil.showToast(mFragment.getContext(),
                                R.string.str_attention_limited, 0);
                    } else if (record.getStatus() == 102008) {
                        ToastUtil.showToast(mFragment.getContext(),
                                R.string.str_attention_yourself, 0);
                    } else if (record.getStatus() == 102009) {
                        ToastUtil.showToast(mFragment.getContext(),
                                R.string.str_user_empty, 0);
                    } else {
                        ToastUtil.showToast(mFragment.getContext(),
                                R.string.str_attention_fail, 0);
                    }
                }
                return true;
            }
        });
        mapEvent("get_user_guard_info", new Event.EventCallback() {
            @Override
            public boolean onEvent(String type, Object res) {
                if (res != null) {
                    mFragment
                            .updateUserInfo((UserGuardInfoRecord) res);
                }
                return true;
            }
        });
        mapEvent("get_user_card_info", new Event.EventCallback() {
            @Override
            public boolean onEvent(String type, Object res) {
                // The result is cast and passed to the dialog without a null check, unlike the
                // guard-info handler above.
                UserCardInfoRecord record = (UserCardInfoRecord) res;
                mFragment.upDateInfo(record);
                return true;
            }
        });
        mapEvent("do_checkin", new Event.EventCallback() {
            @Override
            public boolean onEvent(String type, Object res) {
                CheckInRecord record = (CheckInRecord) res;
                // Only code 0 changes state. It sets the RoomModel check-in flag, which the
                // checkIn tap reads to avoid a second request, and stores the new intimacy total.
                // Codes 1, 2, 5, 6 and 7 only show messages, and any other code is silently
                // ignored.
                if (record.getCode() == 0) {
                    RoomModel.getInstance().setCheckIn(true);
                    RoomModel.getInstance().setIntimacy(
                            record.getIntimacy());
                    mFragment.handleCheckIn(
                            true, record.getIntimacy());
                    mFragment
                            .addValue(record.getAddIntimacy());
                    ViewUtil.showCheckInToast(mFragment.getContext(),
                            "打卡成功", record.getAddIntimacy());
                    // a successful check-in also follows the host, so refresh the follow state
                    if (!mFragment.isAttention()) {
                        MServiceServer
                                .getUserFollowed(RoomModel.getInstance()
                                                .getRoomInfoRecord().getUserId() + "",
                                        YoyoExt.getInstance().getUserModel().getUid());
                        // The broadcast carries Integer 1 to whoever listens for check_attention.
                        Event.dispatchCustomEvent(
                                "check_attention",
                                Integer.valueOf(1));
                    }
                } else if (record.getCode() == 1) {
                    ToastUtil.showToast(mFragment.getContext(), "打卡失败", 0);
                } else if (record.getCode() == 2) {
                    ViewUtil.showCheckInToast(mFragment.getContext(), "您今日已完成打卡", 0);
                    ToastUtil.showToast(mFragment.getContext(), "今天已经打过卡", 0);
                } else if (record.getCode() == 5) {
                    ToastUtil.showToast(mFragment.getContext(), "不能在自己空间打卡", 0);
                } else if (record.getCode() == 6) {
                    ToastUtil.showToast(mFragment.getContext(), "您今天关注数量已经超过上限", 0);
                } else if (record.getCode() == 7) {
                    ToastUtil.showToast(mFragment.getContext(), "您的关注数量已经超过上限", 0);
                }
                return true;
            }
        });
        mapEvent("get_checkin_info", new Event.EventCallback() {
            @Override
            public boolean onEvent(String type, Object res) {
                if (res != null) {
                    // A non-null reply makes the check-in view visible before its state is filled
                    // in. A server error for this event hides it again in handleServerErrorEvent.
                    mFragment.changeCheckView(true);
                    CheckInInfoRecord record = (CheckInInfoRecord) res;
                    mFragment.handleCheckIn(record.isCheckin(),
                            record.getIntimacy());
                }
                return true;
            }
        });
        mapEvent("update_card_info", new Event.EventCallback() {
            @Override
            public boolean onEvent(String type, Object res) {
                // Re-issues the card info request using the current room id and the user id the
                // dialog is showing.
                requestHostInfo(RoomModel.getInstance().getRoomId(),
                        mFragment.getUserId());
                return true;
            }
        });
    }

    /**
     * Sends the card info request. The trailing true is passed straight through to UserApiServer.
     */
    public void requestHostInfo(int roomId, int userId) {
        UserApiServer.getCardUserInfo(roomId, userId, true);
    }

    public void requestUserGuardInfo(int userId) {
        UserApiServer.getUserGuardInfo(userId);
    }

    @Override
    protected void onClick(View v, String tag) {
        // The login check runs first for most tags. Attention, report and checkIn simply do
        // nothing when the user is logged out, while openguard dismisses the card instead.
        if ("attention".equals(tag)) {
            if (ViewUtil.isLogin(getActivity(), "", "请先登录")) {
                clickAttention();
            }
        } else if ("openguard".equals(tag)) {
            if (!ViewUtil.isLogin(getActivity(), "", "请先登录")) {
                mFragment.dismiss();
            } else {
                mFragment.openGuard();
            }
        } else if ("report".equals(tag)) {
            if (ViewUtil.isLogin(getActivity(), "", "请先登录")) {
                mFragment.report();
            }
        } else if ("chat".equals(tag)) {
            // Chat and gift need the room info record for the host's display name, so a tap is
            // ignored until that record has been loaded.
            if (RoomModel.getInstance().getRoomInfoRecord() != null) {
                showSendFragment(mFragment.getUserId() + "",
                        RoomModel.getInstance().getRoomInfoRecord().getUserName(), mFragment.isFullScreen());
            }
        } else if ("private_chat".equals(tag)) {
            showPrivateChat();
        } else if ("gift".equals(tag)) {
            if (RoomModel.getInstance().getRoomInfoRecord() != null) {
                showGiftDialogFragment(mFragment.getUserId() + "",
                        RoomModel.getInstance().getRoomInfoRecord().getUserName(), mFragment.isFullScreen());
            }
        } else if ("exit".equals(tag)) {
            mFragment.dismiss();
        } else if ("userSpace".equals(tag)) {
            // The card is only dismissed if an agent exists to open the user space. Otherwise the
            // tap has no effect.
            if (YoyoExt.getInstance().getYoyoAgent() != null) {
                YoyoExt.getInstance().getYoyoAgent()
                        .gotoUserSpace(mFragment.getUserId() + "",
                                mFragment.getContext());
                mFragment.dismiss();
            }
        } else if ("checkIn".equals(tag)) {
            if (ViewUtil.isLogin(getActivity(), "", "请先登录")) {
                // Relies on the local flag set by a successful do_checkin reply. After one success
                // in this room, later taps show the already-done toast without contacting the
                // server.
                boolean isCheckInAlready = RoomModel.getInstance().isCheckIn();
                if (!isCheckInAlready) {
                    MServiceServer.doCheckIn(mFragment.getUserId());
                } else {
                    ViewUtil.showCheckInToast(mFragment.getContext(),
                            "您今日已完成打卡", 0);
                }
            }
        }
    }

    protected void clickAttention() {
        // A tap while already following sends nothing and shows nothing. Only the
        // do_attention_host reply updates the view.
        if (!mFragment.isAttention()) {
            OwnApiServer.doAttention(mFragment
                    .getUserId(), RoomModel.getInstance().getRoomId() + "");
        }
    }

    private void showPrivateChat() {
        if (ViewUtil.isLogin(getActivity(), "", "登录后就可以聊天了")) {
            RoomInfoRecord roomInfoRecord = RoomModel.getInstance().getRoomInfoRecord();
            // If no conversation keyed by the card user's id exists in Recent, an entry with an
            // empty message is seeded first. Its from side is the room host and its to side is the
            // current user.
            if (!Recent.getChatData().containsKey(mFragment.getUserId() + "")) {
                ChatPlainRecord from = new ChatPlainRecord();
                ChatPlainRecord to = new ChatPlainRecord();
                if (RoomModel.getInstance().getRoomInfoRecord() != null) {
                    from.setAvatar(roomInfoRecord.getLogo());
                    from.setUsername(roomInfoRecord.getUserName());
                    from.setUid(roomInfoRecord.getUserId() + "");
                }
                to.setUid(YoyoExt.getInstance().getUserModel().getUid());
                to.setUsername(YoyoExt.getInstance().getUserModel().getName());
                to.setAvatar(YoyoExt.getInstance().getUserModel().getAvatar());
                Recent.addOneChat(new PrivateChatRecord.Builder().setMsg(null, false).setFrom(from).setTo(to).build());
            }
            Event.dispatchCustomEvent("close_other_dialog");
            // The static uid is assigned before the chat view opens, so the private chat screen
            // can pick up which user it is for.
            PrivateFragment.uid = mFragment.getUserId() + "";

            if (roomInfoRecord != null) {
                // The host's grade is passed for both grade arguments.
                YoyoExt.getInstance().getProxy().showPrivateChatView(mFragment.getActivity(), roomInfoRecord.getUserId() + "" + "",
                        roomInfoRecord.getUserName(), roomInfoRecord.getGrade() + "", roomInfoRecord.getGrade() + "", roomInfoRecord.getLogo());
            }

            mFragment.dismiss();
        }
    }

    public void showSendFragment(String uid, String userName, boolean fullScreen) {
        if (ViewUtil.isLogin(getActivity(), "", "登录后就可以跟主播聊天了")) {
            Event.dispatchCustomEvent("close_other_dialog");
            String userId = uid;
            String userNickname = userName;
            // Opens the public chat sender with mode "2", aimed at the given user and name, under
            // the tag public_chat.
            ChatSendFragment.create("2", userId, userNickname, fullScreen, true).show(getActivity().getSupportFragmentManager(), "public_chat");
            mFragment.dismiss();
        }
    }

    public void showGiftDialogFragment(String uid, String userName, boolean fullScreen) {
        if (ViewUtil.isLogin(getActivity(), "", "登录后就可以去赠送礼物了")) {
            // If any piece of gift configuration is still missing or the tab list is empty, only a
            // loading tip is shown and the card stays open.
            if (ConfigModel.getInstance().getGiftConfigs() == null ||
                    RoomModel.getInstance().getGiftStrategy() == null ||
                    RoomModel.getInstance().getGiftStrategy().getTabItems() == null ||
                    RoomModel.getInstance().getGiftStrategy().getTabItems().size() == 0) {
                ToastUtil.tip(getActivity(), "正在获取礼物列表...");
                return;
            }
            Event.dispatchCustomEvent("close_other_dialog");
            // The inventory request is fired before the gift dialog is shown. The dialog reads
            // uid, name and full-screen mode from the bundle keys set below.
            GiftApiServer.getMyInventory();
            GiftDialogFragment df = new GiftDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("gift_uid", uid);
            bundle.putString("gift_user_name", userName);
            bundle.putBoolean("fullScreen", fullScreen);
            df.setArguments(bundle);
            df.show(getActivity().getSupportFragmentManager(), "gift");
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.click_send_gift, null);
            mFragment.dismiss();
        }
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent res) {
        // Server errors are matched by event name. Names other than these three are ignored here.
        if ("do_attention_host".equals(res.getName())) {
            ToastUtil.tip(getActivity(), R.string.server_other_error);
        } else if ("check_host_relationship".equals(res.getName())) {
            mFragment.changeAttentionText(1);
        } else if ("get_checkin_info".equals(res.getName())) {
            mFragment.changeCheckView(false);
        }
    }
}
