/*
 * Presenter for the gift layer fragment that turns app-wide events into gift, barrage, headline,
 * song, red packet and task updates on that fragment. loadDatas must run first: it requests room
 * topic info and maps every named event to a callback, and most callbacks forward a cast payload
 * to a mFragment method. Chat listeners registered after a chat connection re-dispatch barrage and
 * headline data as custom events, and their mapped handlers post the work through the shared
 * static Handler. sendGift and the song dialog start requests. Their outcomes come back as
 * "send_gift_ok" and "song_suc" events, or as server error events with those names, which are
 * handled by sendGiftOk, sendSongOK and handleServerErrorEvent.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selterel.basedomain.biz.search.SearchKeywordFilter;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.chat.ChatManage;
import com.selviren.liveroom.chat.builder.ChatBuildHelper;
import com.selviren.liveroom.chat.parse.impl.BarrageChatParse;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.chat.record.HeadLineWatcher;
import com.selviren.liveroom.chat.record.bean.ChatScreenRecord;
import com.selviren.liveroom.chat.record.bean.ChatSongRecord;
import com.selviren.liveroom.chat.record.bean.GiftChatRecord;
import com.selviren.liveroom.chat.record.bean.GiftUserChatRecord;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.model.UserModel;
import com.selviren.liveroom.module.live.common.giftlayer.dragonredbag.DragRedpacketDetailsFragDialog;
import com.selviren.liveroom.module.live.common.giftlayer.dragonredbag.DragRedpacketResultFragDialog;
import com.selviren.liveroom.module.live.common.giftlayer.giftcombo.DoubleGift;
import com.selviren.liveroom.module.live.common.giftlayer.redpacket.RedpacketResultFragDialog;
import com.selviren.liveroom.module.live.common.song.SongDialogFragment;
import com.selviren.liveroom.module.live.pull.livebasic.LiveBasicFragment;
import com.selviren.liveroom.operation.JumpModel;
import com.selviren.liveroom.operation.JumpService;
import com.selviren.liveroom.record.ChallengeTaskRecord;
import com.selviren.liveroom.record.DragRedResultRecord;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.LiveStreamStatusRecord;
import com.selviren.liveroom.record.RedpacketRecord;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.record.RoomNotificationRecord;
import com.selviren.liveroom.record.RoomStealthy;
import com.selviren.liveroom.record.RoomTopicListRecord;
import com.selviren.liveroom.record.SendGiftResultInfo;
import com.selviren.liveroom.record.SongResultRecord;
import com.selviren.liveroom.record.UpgradeInfoRecord;
import com.selviren.liveroom.record.UserCarRecord;
import com.selviren.liveroom.record.VipJoinRoomRecord;
import com.selviren.liveroom.serverapi.GiftApiServer;
import com.selviren.liveroom.serverapi.LiveApiServer;
import com.selviren.liveroom.utils.ViewUtil;
import com.selviren.liveroom.view.HeadLineManager;
import com.selviren.liveroom.view.flight.Flight;

import java.util.HashMap;
import java.util.Map;

/**
 * Each field the methods use (mFragment, the event mapping, getActivity) comes from
 * BaseMvpFragPresenter, bound to GiftLayerFragment.
 */
public class GiftLayerFragPresenter extends BaseMvpFragPresenter<GiftLayerFragment> {

    /**
     * A no-argument Handler binds to the looper of the thread that first initialises this class,
     * and all presenter instances share it; runOnUiThead relies on that looper being the main one.
     */
    private static Handler osHandler = new Handler();

    /**
     * The returned JumpService captures style and map and looks up the activity only when asked,
     * so a fragment that is detached by then yields a null activity.
     */
    private JumpService createJumpService(@NonNull final String style, @NonNull final Map<String, String> map) {
        return new JumpService() {
            @Override
            public FragmentActivity getCurrentActivity() {
                return mFragment.getActivity();
            }

            @Override
            public String getJumpStyle() {
                return style;
            }

            @Override
            public Map<String, String> getJumpParams() {
                return map;
            }
        };
    }

    /**
     * Runs on every "action_chat_connection" event. Barrage and headline messages are
     * re-dispatched as custom events rather than handled here, so the callbacks mapped in
     * loadDatas apply filtering and move the work onto the Handler's thread.
     */
    private void registChatListener() {
        ChatManage.getInstance().addMessageListener("type_chat_barrage", new BarrageChatParse.BarrageCallBack() {
            @Override
            public void onBarrage(final ChatScreenRecord record) {
                Event.dispatchCustomEvent("action_barrage_data_update", record);
            }
        });
        ChatManage.getInstance().addMessageListener("type_chat_headline", new HeadLineWatcher() {
            @Override
            public void onReach(final HeadLineManager.HeadLine headLine) {
                Event.dispatchCustomEvent("action_headline_data_update", headLine);
            }
        });
    }

    /**
     * Handles "song_suc" by building a chat record for the current user's song choice and
     * dispatching it three times.
     */
    private void sendSongOK(SongResultRecord result) {
        ChatSongRecord currentChatRecord = new ChatSongRecord();
        currentChatRecord.chatType = "yoyo_choose_song";
        currentChatRecord.user = ChatBuildHelper.createUserRecordBySelf();
        currentChatRecord.songInfo = result.getData();
        currentChatRecord.itemType = "choose_song";
        // Adds the song to the chat list, then asks the song gift list to refresh.
        Event.dispatchCustomEvent("action_chat_message_update", currentChatRecord);
        Event.dispatchCustomEvent("action_song_gift_list_update");
        // "get_one_song_msg" is mapped in loadDatas to mFragment.onGetSongMsg, which shows the
        // song notice in the layer.
        Event.dispatchCustomEvent("get_one_song_msg", currentChatRecord);
    }

    /**
     * Builds a cross-room barrage from a room notification and hands it to the proxy with a jump
     * service that goes to that room. The same map serves as both the barrage parameters and the
     * jump parameters.
     */
    public void addDragonBarrage(RoomNotificationRecord roomNotificationRecord) {
        ChatScreenRecord record = new ChatScreenRecord();
        record.user = new ChatScreenRecord.ChatScreenUser();
        record.user.setUsername(roomNotificationRecord.getUsername());
        record.user.setAvatar(roomNotificationRecord.getAvatar());
        record.hostName = roomNotificationRecord.getRoomName();
        // Concatenating with "" turns the numeric room id into a string, and turns a null into the
        // text "null".
        record.roomId = "" + roomNotificationRecord.getRoomId();
        // A positive combo wins over the plain count: combo 3 with number 10 gives "3", while
        // combo 0 with number 10 gives "10".
        record.number = String.valueOf(roomNotificationRecord.getCombo() > 0 ? roomNotificationRecord.getCombo() : roomNotificationRecord.getNumber());
        // The stealth state is copied only when the notification carries one, so otherwise
        // isStealthy reports whatever default the user object has.
        if (roomNotificationRecord.getStealthy() != null) {
            ChatMessageRecord.UserChatStealthy stealthy = new ChatMessageRecord.UserChatStealthy();
            stealthy.isHide = roomNotificationRecord.getStealthy().isHide;
            stealthy.nickname = roomNotificationRecord.getStealthy().nickname;
            record.user.setStealthy(stealthy);
        }
        Map<String, String> map = new HashMap<>();
        // Every value is stringified with "" + or String.valueOf, so the map never holds a null
        // value even when a getter returns null.
        map.put("isStealthy", String.valueOf(record.user.isStealthy()));
        map.put("username", "" + record.user.getUsername());
        map.put("roomName", "" + record.hostName);
        map.put("giftNum", record.number);
        map.put("roomId", "" + roomNotificationRecord.getRoomId());
        map.put("hrefType", "" + roomNotificationRecord.getHrefType());
        YoyoExt.getInstance().getProxy().loadBarrage(
                "dragon_type",
                null,
                map,
                createJumpService(JumpModel.JumpStyle.GOROOM_DRAGON.toString(), map));
    }

    /**
     * Null notifications are dropped. A barrage is added only when the item type has a gift config
     * and the room id does not pass SearchKeywordFilter.isFiltered.
     */
    public void handleRoomNotification(RoomNotificationRecord objectToRecord) {
        if (objectToRecord != null) {
            GiftConfigRecord config = ConfigModel.getInstance().getGiftConfig(objectToRecord.getItemType());
            if (config != null && !SearchKeywordFilter.isFiltered(String.valueOf(objectToRecord.getRoomId()))) {
                addDragonBarrage(objectToRecord);
            }
        }
    }

    /**
     * Only errors for the gift send and song events are handled here, and errors under any other
     * event name are ignored. For gifts, codes -100002 and -100001 show the coin tip, -100000 goes
     * through the login check, -403 shows the blacklist failure text, and any other code shows a
     * generic failure toast.
     */
    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {
        if ("send_gift_ok".equals(event.getName())) {
            if (event.getCode() == -100002) {
                ViewUtil.showCoinNotEnoughTip(getActivity());
            } else if (event.getCode() == -100000) {
                ViewUtil.isLogin(getActivity(), "", "");
            } else if (event.getCode() == -100001) {
                ViewUtil.showCoinNotEnoughTip(getActivity());
            } else if (event.getCode() == -403) {
                ToastUtil.tip(getActivity(), "赠送失败，黑名单用户！");
            } else {
                ToastUtil.tip(getActivity(), "赠送失败");
            }
        } else if ("song_suc".equals(event.getName())) {
            // For songs, code 102005 shows the coin tip, and every other code shows the server's
            // own message.
            if (102005 == event.getCode()) {
                ViewUtil.showCoinNotEnoughTip(getActivity());
            } else {
                ToastUtil.tip(getActivity(), event.getMsg());
            }
        }
    }

    @Override
    public void loadDatas() {
        // The base class setup runs before the topic request and before the event mappings are
        // added.
        super.loadDatas();
        loadServerData();
        // Headline events may come from chat listener threads, so the work is posted through the
        // Handler. The callback returns true at once, before the posted work has run.
        mapEvent("action_headline_data_update", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, final Object arg) {
                runOnUiThead(new Runnable() {
                    @Override
                    public void run() {
                        if (arg != null && arg instanceof HeadLineManager.HeadLine) {
                            HeadLineManager.HeadLine headLine = (HeadLineManager.HeadLine) arg;
                            // The full-screen flag is pushed before the headline is queued so that
                            // HeadLineManager lays it out for the current mode.
                            HeadLineManager.setFullScreen(mFragment.isFullScreen);
                            // Only "HeadLine_GoRoom" headlines are checked against the filter, and
                            // headlines of any other style are always queued.
                            if (!"HeadLine_GoRoom".equals(headLine.getStyle()) || !SearchKeywordFilter.isFiltered(headLine.getRoomId())) {
                                HeadLineManager.put(headLine);
                            }
                        }
                    }
                });
                return true;
            }
        });
        mapEvent("action_barrage_data_update", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, final Object arg) {
                runOnUiThead(new Runnable() {
                    @Override
                    public void run() {
                        if (arg != null && arg instanceof ChatScreenRecord) {
                            final ChatScreenRecord record = (ChatScreenRecord) arg;
                            // As with headlines, only "shijiefeiping" barrages are filtered by
                            // room id, and only they get a jump service; other item types pass
                            // null and so get no jump.
                            if (!"shijiefeiping".equals(record.itemType) || !SearchKeywordFilter.isFiltered(record.roomId)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("roomId", record.roomId);
                                map.put("roomName", record.hostName);
                                YoyoExt.getInstance().getProxy().loadBarrage(
                                        record.itemType,
                                        record.buildScreenContent(mFragment.getContext()),
                                        null,
                                        "shijiefeiping".equals(record.itemType) ? createJumpService(JumpModel.JumpStyle.GOROOM_SHIJIEFEIPING.toString(), map) : null);

                                // A barrage from the room being watched is also added to the chat
                                // list. The comparison is done on strings because record.roomId is
                                // text.
                                if (("" + RoomModel.getInstance().getRoomId()).equals(record.roomId)) {
                                    Event.dispatchCustomEvent("action_chat_message_update", arg);
                                }
                            }
                        }
                    }
                });
                return true;
            }
        });

        mapEvent("get_all_room_notification", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                // The payload is cast without a check; a null still reaches
                // handleRoomNotification, which ignores it.
                handleRoomNotification((RoomNotificationRecord) arg);
                return true;
            }
        });

        mapEvent("action_chat_connection", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                registChatListener();
                return true;
            }
        });

        mapEvent("get_room_gift_strategy_ok", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object args) {
                // The activity gift view is rebuilt whenever the room gift strategy arrives.
                mFragment.updateActGiftView();
                return true;
            }
        });

        mapEvent("get_one_gift_msg", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                // Each combo gift, including the ones built in sendGiftOk, reaches the fragment
                // through this event.
                mFragment.onGetGiftMsg((DoubleGift) arg);
                return true;
            }
        });

        mapEvent("song_suc", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                sendSongOK((SongResultRecord) arg);
                return true;
            }
        });

        mapEvent("add_one_car_anim", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                mFragment.onGetOneCarMsg((UserCarRecord) arg);
                return true;
            }
        });

        mapEvent("special_user_enter_room", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                if (arg != null) {
                    VipJoinRoomRecord info = (VipJoinRoomRecord) arg;
                    // Entry effects are shown only for visible users who hold a VIP or guard type
                    // above zero. For example, vipType 0 with guardType 2 is shown, and a stealthy
                    // user with vipType 3 is not.
                    if (!info.isStealthy() && (info.getVipType() > 0 || info.getGuardType() > 0)) {
                        mFragment.onGetEnterRoomMsg((VipJoinRoomRecord) arg);
                    }
                }
                return true;
            }
        });

        mapEvent("send_gift_ok", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                sendGiftOk((SendGiftResultInfo) arg);
                return true;
            }
        });

        // A live status payload makes the room switch. The parent LiveBasicFragment, if present,
        // releases its resources, the agent opens the room and game in the record, and this
        // activity then finishes.
        mapEvent("get_room_live_status", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                if (arg != null) {
                    // The application context is taken before finish() so that gotoRoom gets a
                    // context that outlives this activity.
                    final Context ac = getActivity().getApplicationContext();
                    if (mFragment.getParentFragment() instanceof LiveBasicFragment) {
                        LiveBasicFragment fragment = (LiveBasicFragment) mFragment.getParentFragment();
                        fragment.presenter().releaseResource();
                    }

                    // Without an agent, no new room is opened, but the activity still finishes.
                    if (null != YoyoExt.getInstance().getYoyoAgent()) {
                        LiveStreamStatusRecord record = ((LiveStreamStatusRecord) arg);
                        YoyoExt.getInstance().getYoyoAgent().gotoRoom(ac, String.valueOf(record.getRoomId()), String.valueOf(record.getGameId()), "");
                    }
                    getActivity().finish();
                }
                return true;
            }
        });
        mapEvent("room_get_red_packet", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                mFragment.onGetRedpacket((RedpacketRecord) arg);
                return true;
            }
        });
        mapEvent("close_red_packet_result", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                // Closing the red packet result lets the red packet entry show again.
                mFragment.setRedpacketCanVisibile(true);
                return true;
            }
        });

        mapEvent("room_half_screen_page_changed", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                mFragment.setViewCanVisibile();
                return true;
            }
        });
        mapEvent("get_one_song_msg", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                mFragment.onGetSongMsg((ChatSongRecord) arg);
                return true;
            }
        });

        //user upgrade
        mapEvent("user_upgrade_tip", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                // Payloads of another type are ignored here and in the next handler, so a wrong
                // dispatch never reaches the fragment.
                if (arg != null && arg instanceof UpgradeInfoRecord) {
                    mFragment.onGetUpgradeMsg((UpgradeInfoRecord) arg);
                }
                return true;
            }
        });
        mapEvent("complete_host_task", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {
                if (arg != null && arg instanceof FireworksAnimView.TaskFinishBean) {
                    mFragment.onGetOneTaskFinishData((FireworksAnimView.TaskFinishBean) arg);
                }
                return true;
            }
        });
        mapEvent("get_host_task_status", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object arg) {

                // Any payload that is not a ChallengeTaskRecord, null included, clears the host
                // task display by passing null.
                if (arg != null && arg instanceof ChallengeTaskRecord) {
                    mFragment.updateHostTaskStatus((ChallengeTaskRecord) arg);
                } else {
                    mFragment.updateHostTaskStatus(null);
                }
                return true;
            }
        });
        mapEvent("action_task_almost_notification", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object data) {
                // Flight elements from rooms that pass SearchKeywordFilter.isFiltered are dropped;
                // only the others join the flight view.
                if (data != null && data instanceof Flight) {
                    if (!SearchKeywordFilter.isFiltered(((Flight) data).getRoomId()))
                        mFragment.getFlightView().addOneElement((Flight) data);
                }

                return true;
            }
        });
        mapEvent("click_gift_effect_switch", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object data) {
                // Both effect switches simply toggle state held by the fragment.
                mFragment.switchGiftEffect();
                return true;
            }
        });

        mapEvent("switch_car_effect", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object data) {
               mFragment.switchCarEffect();
                return true;
            }
        });

        mapEvent("action_room_achieve_topic_list", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object data) {
                // Topic list payloads are cast without a check and passed to the advert loader.
                mFragment.loadAdvert((RoomTopicListRecord)data);
                return true;
            }
        });
    }

    /**
     * Requests the topic info for the current room, using the room id as a string.
     */
    public void loadServerData() {
        LiveApiServer.getRoomTopicInfo("" + RoomModel.getInstance().getRoomId());
    }

    @Override
    protected void onClick(View v, String tag) {
        // Only the "hostTask" tag is handled, and only once room info is loaded, because the host
        // user id comes from it.
        if ("hostTask".equals(tag)) {
            RoomInfoRecord infoRecord = RoomModel.getInstance().getRoomInfoRecord();
            if (infoRecord != null) {
                YoyoExt.getInstance().getYoyoAgent().gotoHostTaskActivity(getActivity(), infoRecord.getUserId());
            }
        }
    }

    /**
     * Always posts, even when already on the Handler's thread, so the runnable runs after the
     * current event callback returns.
     */
    void runOnUiThead(Runnable runnable) {
        osHandler.post(runnable);
    }

    /**
     * A null record is ignored. A gift named "sing" opens the song dialog instead of sending
     * anything, and every other gift goes straight to GiftApiServer.sendGift.
     */
    public void sendGift(GiftConfigRecord record, int num, boolean bagGift) {
        if (record == null) {
            return;
        }
        if ("sing".equals(record.getName())) {
            // Songs can be chosen only while the room is live; otherwise a tip is shown and no
            // dialog opens.
            if (!RoomModel.getInstance().isLive()) {
                ToastUtil.tip(getActivity(), "主播开播后可点歌");
            } else {
                SongDialogFragment songDialog = new SongDialogFragment();
                Bundle bundle = new Bundle();
                // The cost is passed scaled by 100 and rounded, for example 1.5 becomes 150 and
                // 0.29 becomes 29.
                bundle.putInt("price", (int) Math.round(record.getCostValue() * 100));
                // The dialog gets the room id as text, together with the scaled price.
                bundle.putString("roomId", String.valueOf(RoomModel.getInstance().getRoomId()));
                songDialog.setArguments(bundle);
                songDialog.show(getActivity().getSupportFragmentManager(), "song_dialog");
            }
        } else {
            boolean isFlower = false;
            // A flower always has its count forced to 0, whatever num was passed in, and is
            // flagged as a flower request.
            if ("flower".equals(record.getName())) {
                num = 0;
                isFlower = true;
            }
            // A coin price is sent only when the cost type is 1; any other cost type sends 0. For
            // example, cost type 1 with a cost of 5.0 sends 5.0, and cost type 2 with the same
            // cost sends 0.
            double coinPrice = 0;
            if (record.getCostType() == 1) {
                coinPrice = record.getCostValue();
            }
            GiftApiServer.sendGift(RoomModel.getInstance().getRoomId(), record.getName(), String.valueOf(num), isFlower, false, record.getCostType() + "", coinPrice, "0", 2);
        }
    }

    /**
     * Handles "send_gift_ok". It tells the fragment the send succeeded, then builds two records
     * from the result and the current user.
     */
    public void sendGiftOk(SendGiftResultInfo result) {
        mFragment.sendGiftOK();
        UserModel self = YoyoExt.getInstance().getUserModel();
        // The DoubleGift is filled with the sender's own profile and marked as sent by self, then
        // dispatched as "get_one_gift_msg" for the combo animation.
        DoubleGift record = new DoubleGift(result);
        record.setAvatar(self.getAvatar());
        record.setUsername(self.getName());
        record.setUid(self.getUid());
        record.setSendSelf(true);
        record.setNewGrade("" + self.getUserLvl());
        if (self.isHide()) {
            record.setStealthy(new RoomStealthy("res:///" + R.mipmap.img_mystery_man_touxiang, self.getNickName(), self.isHide()));
        }
        Event.dispatchCustomEvent("get_one_gift_msg", record);

        GiftChatRecord giftRecord = new GiftChatRecord();
        giftRecord.time = TimeUtil.formatCurTime();
        // The chat line is built only when the result carries profiles; without them, only the
        // combo animation is dispatched.
        if (result.getProfiles() != null) {
            GiftUserChatRecord fromRecord = new GiftUserChatRecord();
            fromRecord.setUsername(self.getName());
            fromRecord.setUid(self.getUid());
            fromRecord.setAvatar(self.getAvatar());
            fromRecord.setGrade(self.getUserLvl() + "");
            fromRecord.setVipType(self.getVipType() + "");
            ChatMessageRecord.UserChatStealthy stealthy = new ChatMessageRecord.UserChatStealthy();
            stealthy.isHide = self.isHide();
            stealthy.nickname = self.getNickName();
            fromRecord.setStealthy(stealthy);
            // The target user is optional, so a gift without one has a null target in the chat
            // record.
            if (result.getProfiles() != null && result.getProfiles().getTargetUser() != null) {
                GiftUserChatRecord targetRecord = new GiftUserChatRecord();
                targetRecord.setUsername(result.getProfiles().getTargetUser().getUsername());
                targetRecord.setUid(result.getProfiles().getTargetUser().getUid() + "");
                targetRecord.setGrade(String.valueOf(result.getProfiles().getTargetUser().getNewGrade()));
                giftRecord.target = targetRecord;
            }
            giftRecord.from = fromRecord;
            giftRecord.itemType = result.getProfiles().getItemName();
            // For flowers the shown count is the inventory from the result, because sendGift sent
            // a count of 0; other gifts show the profile's number.
            if ("flower".equals(giftRecord.itemType)) {
                giftRecord.giftNum = "" + result.getInventory();
            } else {
                giftRecord.giftNum = "" + result.getProfiles().getNumber();
            }

            // When the item name has no config, the image url is left empty and the item name
            // stands in for the title.
            GiftConfigRecord config = ConfigModel.getInstance().getGiftConfig(giftRecord.itemType);
            giftRecord.giftUrl = config != null ? ConfigModel.getGiftImgUrl(config) : null;
            giftRecord.giftName = config != null ? config.getTitle() : giftRecord.itemType;
            // Combo and combocombo are copied as strings, so a missing value would appear as
            // "null".
            giftRecord.combo = "" + result.getProfiles().getCombo();
            giftRecord.combocombo = "" + result.getProfiles().getCombocombo();
            giftRecord.chatType = "type_chat_gift";
            Event.dispatchCustomEvent("action_chat_message_update", giftRecord);
        }
    }


    /**
     * A null record is ignored. The result dialog opens only when isMayClick is true; otherwise a
     * tip says it is not time yet.
     */
    public void showDragRedpacketResult(RedpacketRecord record) {
        if (record == null) {
            return;
        }
        if (record.isMayClick()) {
            final DragRedpacketResultFragDialog dialog = new DragRedpacketResultFragDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("record", record);
            dialog.setArguments(bundle);
            // The click listener is attached right after show(); clicking a result opens the
            // details dialog for that result, and null results are ignored.
            dialog.show(mFragment.getChildFragmentManager(), "dragRedpacket_result");
            dialog.setClickListener(new DragRedpacketResultFragDialog.OnClickDragonDetailRedpacket() {
                @Override
                public void onClickRedpacket(DragRedResultRecord record) {
                    if (record != null) {
                        DragRedpacketDetailsFragDialog dialog = new DragRedpacketDetailsFragDialog();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("dragRedResultRecord", record);
                        dialog.setArguments(bundle);
                        dialog.show(mFragment.getChildFragmentManager(), "dragRedpacketDetailFragDialog");
                    }
                }
            });
        } else {
            ToastUtil.tip(getActivity(), "时间还没到，再等一下下喽~");
        }
    }

    /**
     * Opens the plain red packet result dialog with the packet level, its id and a status of -1.
     */
    public void showRedpacketResult(RedpacketRecord record) {
        if (record == null) {
            return;
        }
        RedpacketResultFragDialog dialog = new RedpacketResultFragDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("level", record.getLevel());
        bundle.putInt("status", -1);
        bundle.putInt("redpacketId", record.getRedEnvelopeId());
        dialog.setArguments(bundle);
        // The dialog is added through a child transaction with commitAllowingStateLoss, so it can
        // be called after the fragment's state is saved, but it may then be lost when that state
        // is restored.
        FragmentTransaction trans = mFragment.getChildFragmentManager().beginTransaction();
        trans.add(dialog, "redpacket_result");
        trans.commitAllowingStateLoss();
    }
}
