/*
 * Connects the half-screen overlay to app events and to clicks on its views. loadDatas maps named
 * events to fragment setters for room info, online count, fans, and the gift and car effect
 * results. onClick dispatches on the tag string each view was registered with. The card, follow
 * and share actions read the host from the RoomModel singleton and do nothing while its room info
 * is still null.
 */
package com.selviren.liveroom.module.live.pull.half;

import android.view.View;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.ShowCardRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.serverapi.OwnApiServer;
import com.selviren.liveroom.utils.ViewUtil;

public class RoomHalfScreenInfoPresenter extends BaseMvpFragPresenter<RoomHalfScreenInfoFragment> {
    /**
     * Server errors are ignored for this overlay.
     */
    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        mapEvent("plu_get_room_info_ok", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                // Takes the room info from the shared model, not from the event payload.
                mFragment.setRoomInfo(RoomModel.getInstance().getRoomInfoRecord());
                return true;
            }
        });

        mapEvent("get_online_num", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                // The payload must be an Integer. A null payload leaves the count unchanged.
                if (data != null) {
                    mFragment.setAudienceNum((int) data);
                }
                return true;
            }
        });
        mapEvent("get_host_fan", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
               mFragment.updateView();
                return true;
            }
        });
        mapEvent("update_gift_effect_switch", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                // The payload is unboxed from a Boolean. Each callback here returns true.
                mFragment.updateEffectView((Boolean) data);
                return true;
            }
        });
        mapEvent("switch_car_effect_result", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                // The car result payload is cast straight to boolean, so it must be a Boolean.
                mFragment.updateCarView((boolean)data);
                return true;
            }
        });

    }

    @Override
    protected void onClick(View v, String type) {
        if ("back".equals(type)) {
            // Back closes the hosting activity.
            getActivity().finish();
        } else if ("follow".equals(type)) {
            setFollow();
        } else if ("actionPanel".equals(type)) {
            mFragment.controlActionPanelView();
        } else if ("card".equals(type)) {
            ShowCardRecord showCardRecord = new ShowCardRecord();
            showCardRecord.setSecret(false);
            // Skips the card until the room info has loaded, like share and follow.
            if (RoomModel.getInstance().getRoomInfoRecord() == null) {
                return;
            }
            showCardRecord.setUserId(RoomModel.getInstance().getRoomInfoRecord().getUserId());
            Event.dispatchCustomEvent("show_room_card", showCardRecord);
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.host_info, "{\"label\":\"host_info\"}");
        } else if ("highLight".equals(type)) {
            sendHighLight();
        } else if ("fullScreen".equals(type)) {
            // Asks the player to go full screen through an event carrying true.
            Event.dispatchCustomEvent("room_switch_video_full_screen", true);
        }else if("effect".equals(type)){
            mFragment.showShield();
        }else if("share".equals(type)){
            // Share runs only when both the agent and the room info are present, and it passes an
            // empty string as the last argument.
            if(YoyoExt.getInstance().getYoyoAgent()!=null&& RoomModel.getInstance().getRoomInfoRecord()!=null)
            YoyoExt.getInstance().getYoyoAgent().showShare(mFragment.getContext(), RoomModel.getInstance().getRoomInfoRecord(), "");
        }
    }

    private void sendHighLight() {
        if (!ViewUtil.isLogin(getActivity(), "", "登录就可以赠送主播荧光棒了")) {
            return;
        }
    }

    /**
     * The guards run in order: a login prompt, already followed, room info not loaded, and your
     * own room, which shows a toast. For example, a host userId of 1001 becomes "1001" and is
     * compared with the user's uid string.
     */
    private void setFollow() {
        if (!ViewUtil.isLogin(getActivity(), "", "登录后就可以关注了")) {
            return;
        }
        if (mFragment.getFollowed()) {
            return;
        }
        if (RoomModel.getInstance().getRoomInfoRecord() == null) {
            return;
        }
        if ((RoomModel.getInstance().getRoomInfoRecord().getUserId() + "").equals(YoyoExt.getInstance().getUserModel().getUid())) {
            ToastUtil.tip(getActivity(), "您无法关注自己");
            return;
        }
        // Sends the follow request with the host id and the room id as a string. This method does
        // not change mFollowed; the fragment shows the followed state only when setFollowStatus is
        // called.
        OwnApiServer.doAttention(RoomModel.getInstance().getRoomInfoRecord().getUserId(), RoomModel.getInstance().getRoomId() + "");
        YoyoReport.report(YoyoReport.YoyoSuipaiEvent.subscribe, "{\"label\":\"subscribe\"}");
    }
}
