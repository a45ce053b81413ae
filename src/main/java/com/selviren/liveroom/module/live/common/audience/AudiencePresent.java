/*
 * Drives AudienceFragment from room events. loadDatas requests the sofa list and maps each event
 * name to a callback that updates the fragment. A SiteRecord fills the five seats, and a sofa
 * update event triggers a new request, so seats refresh through the same path. Replies to a sofa
 * action arrive as JSON, and their stealth settings and balance are forwarded to the event bus and
 * user model. onClick handles the string tags the fragment registered for seats and the buy-car
 * button.
 */
package com.selviren.liveroom.module.live.common.audience;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.sofa.RoomSiteFragment;
import com.selviren.liveroom.record.CardListRecord;
import com.selviren.liveroom.record.RoomStealthy;
import com.selviren.liveroom.record.SiteRecord;
import com.selviren.liveroom.record.UserInfoRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.serverapi.LiveApiServer;
import com.selviren.liveroom.utils.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AudiencePresent extends BaseMvpFragPresenter<AudienceFragment> {
    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Initial sofa request, sent with the room id as a string; action_get_sofa_update below
        // repeats it.
        LiveApiServer.getSofaList(RoomModel.getInstance().getRoomId() + "");
        mapEvent("plu_update_room_user_list", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                // Rereads the user list from RoomModel rather than using the event data.
                mFragment.updateAudienceList();
                return true;
            }
        });
        mapEvent("action_get_sofa_response", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                try {
                    if (data != null) {
                        // toString lets the payload be a String or a JSONObject. new JSONObject
                        // throws JSONException if the text is not a JSON object, and the catch
                        // below takes it.
                        String obj = data.toString();
                        JSONObject jsonObject = new JSONObject(obj);
                        // A missing status becomes "0", which matches none of the branches, so
                        // nothing happens.
                        String status = jsonObject.optString("status", "0");
                        if ("10000".equals(status)) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (dataObj != null) {
                                JSONObject user = dataObj.optJSONObject("user");
                                // Stealth settings are forwarded only when the user object has a
                                // stealthy key, as an action_update_user_info event for the
                                // current uid.
                                if (user != null && user.has("stealthy")) {
                                    JSONObject stealthy = user.optJSONObject("stealthy");
                                    RoomStealthy roomStealthy = new RoomStealthy(stealthy);
                                    UserInfoRecord record = new UserInfoRecord(YoyoExt.getInstance()
                                            .getUserModel().getUid(), roomStealthy);
                                    Event.dispatchCustomEvent("action_update_user_info", record);
                                }
                                JSONObject balance = dataObj.optJSONObject("balance");
                                if (balance != null) {
                                    // optDouble gives NaN when the key is missing, and NaN > 0 is
                                    // false. So only a positive balance such as 12.5 updates the
                                    // user model; 0, negative and absent values leave it
                                    // unchanged.
                                    double balanceNum = balance.optDouble("balance");
                                    if (balanceNum > 0) {
                                        YoyoExt.getInstance().getUserModel().updateUserBalance(balanceNum);
                                    }
                                }
                            }
                        } else if ("102005".equals(status)) {
                            // Status 102005 calls showCoinNotEnoughTip and 99999 toasts the server
                            // message, or an empty string when message is absent; any other status
                            // is ignored.
                            ViewUtil.showCoinNotEnoughTip(mFragment.getActivity());
                        } else if ("99999".equals(status)) {
                            ToastUtil.tip(mFragment.getActivity(), jsonObject.optString("message", ""));
                        }
                    }
                } catch (JSONException e) {
                }
                return true;
            }
        });
        mapEvent("action_get_sofa_list", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                // The cast comes before the null check, so data must be a SiteRecord or null. Each
                // sofa field, possibly null, maps in order to seats 0 to 4.
                SiteRecord record = (SiteRecord) data;
                if (record != null) {
                    mFragment.setSofa(0, record.sofa01);
                    mFragment.setSofa(1, record.sofa02);
                    mFragment.setSofa(2, record.sofa03);
                    mFragment.setSofa(3, record.sofa04);
                    mFragment.setSofa(4, record.sofa05);
                }
                return true;
            }
        });
        mapEvent("action_get_sofa_update", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                // Refetches the whole list rather than patching one seat.
                LiveApiServer.getSofaList(RoomModel.getInstance().getRoomId() + "");
                return true;
            }
        });
        mapEvent("room_end_live", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                return true;
            }
        });
        mapEvent("get_car_list", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                if (data != null) {
                    // A non-null payload must be a CardListRecord. Its data list may be null or
                    // empty, which setCarList shows as the empty state.
                    CardListRecord cardListRecord = (CardListRecord) data;
                    mFragment.setCarList(cardListRecord.getData());
                }
                return true;
            }
        });
        mapEvent("update_car_list_ui", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                // Uses the car list already cached in RoomModel.
                mFragment.setCarList(RoomModel.getInstance().getCarList());
                return true;
            }
        });
    }


    @Override
    protected void onClick(View view, String tag) {
        // Seat taps are refused while the room is not live.
        if (tag.startsWith("rob_")) {
            if (!RoomModel.getInstance().isLive()) {
                ToastUtil.tip(mFragment.getContext(), "未开播不可以抢座哦");
                return;
            }
            // Example: tag rob_2 gives substring "2", so index 2, which is seat sofa03 when the
            // seat is empty.
            int index = Integer.parseInt(tag.substring(4));
            SiteRecord.SofaUserRecord user = mFragment.getSofaUser(index);
            // An empty seat gets a fresh record whose sofaId is built from the index (index 0
            // becomes sofa01) and whose num is 0, so the dialog always receives a record.
            if (user == null) {
                user = new SiteRecord.SofaUserRecord();
                user.sofaId = "sofa0" + (index + 1);
                user.num = 0;
            }
            // A num of 9999 or more shows a tip and opens no dialog.
            if (user.num >= 9999) {
                ToastUtil.tip(mFragment.getContext(), "沙发票被抢完了哦！");
                return;
            }
            Bundle bundle = new Bundle();
            // The record goes to RoomSiteFragment as a Serializable argument under the key record.
            bundle.putSerializable("record", user);
            RoomSiteFragment dialog = new RoomSiteFragment();
            dialog.setArguments(bundle);
            dialog.show(getActivity().getSupportFragmentManager(), RoomSiteFragment.class
                    .getName());
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.sofa_btn,
                    "{\"item_id\":\""+user.sofaId + "\",\"index\":\"" + index + "\"}");
        } else if ("back".equals(tag)) {
            // Dismisses only when the fragment is hosted inside a DialogFragment; otherwise the
            // tap does nothing.
            if (mFragment.getParentFragment() instanceof DialogFragment) {
                ((DialogFragment) mFragment.getParentFragment()).dismiss();
            }
        } else if ("buyCar".equals(tag)) {
            // Opens the car mall only when ViewUtil.isLogin returns true.
            if (ViewUtil.isLogin(mFragment.getActivity(), "", "请先登录")) {
                YoyoExt.getInstance().getYoyoAgent().gotoCarMall(mFragment.getContext());
            }
        }
    }
}
