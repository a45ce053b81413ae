/*
 * Shared presenter for the private-room join dialogs. When its data loads it maps two events: the
 * room config reply, which either passes a numeric value to the fragment, enters the room directly
 * for non-private rooms, or closes the dialog with a delay; and login success, which asks the
 * fragment to enter the room. handCode turns a result code from a subclass into a toast and, for
 * some codes, a direct room entry. Every entry goes through disPatchEnterRoom, which fires the
 * enter-success event and then dismisses the dialog.
 */
package com.selviren.liveroom.module.live.common.auth;

import android.text.TextUtils;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragPresenter;
import com.selviren.liveroom.serverapi.LiveApiServer;
import com.selviren.liveroom.utils.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PrivateJoinPresenter<F extends PrivateJoinFragment> extends BaseMvpDialogFragPresenter<F> {
    @Override
    protected void loadDatas() {
        super.loadDatas();
        mapEvent("action_room_private_config", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventType, Object arg) {
                if (arg != null) {
                    try {
                        // The event argument must be a JSON string; a parse error leaves the
                        // dialog unchanged.
                        JSONObject object = new JSONObject((String) arg);
                        int code = object.optInt("code");
                        if (code == 0) {
                            String data = object.optString("data");
                            // Accepts "12" or "12.5" but not "12.", ".5" or an empty string; other
                            // data is ignored.
                            if (data.matches("\\d+|\\d+[.]\\d+")) {
                                mFragment.showText(data);
                            }
                        } else if (code == 1000005) {
                            mFragment.Toast("房间非加密房间");
                            disPatchEnterRoom(null);
                        } else if (code == 1000006) {
                            mFragment.Toast("房间非收费房间");
                            disPatchEnterRoom(null);
                        } else {
                            mFragment.delayClose();
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    // A missing reply is handled like an unknown code: toast, then the dialog and
                    // activity close.
                    mFragment.delayClose();
                }
                // Returning true for every event, whatever the branch.
                return true;
            }
        });
        mapEvent("action_room_login_success", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventType, Object arg) {
                mFragment.goRoom();
                return true;
            }
        });
    }

    void disPatchEnterRoom(Object params) {
        Event.dispatchCustomEvent("action_room_enter_success", params);
        // Dismissed after dispatching, so event receivers run before the dialog goes away.
        mFragment.dismissAllowingStateLoss();
    }

    /**
     * Code 0 enters the room with data and returns with no toast; any other code shows a toast,
     * and e.g. 100013 with an empty message shows the default text for that code and opens the
     * coin-shortage tip.
     */
    protected void handCode(int code, Object data, String message) {
        String msg = "";
        switch (code) {
            case 0:
                disPatchEnterRoom(data);
                return;
            case 10:
                ViewUtil.isLogin(mFragment.getActivity(), null, null);
                msg = "未登录";
                break;
            case 1000001:
                msg = "房间未开播";
                break;
            case 1000002:
                msg = "用户已有该场次观看权限";
                break;
            case 1000003:
                msg = "密码错误";
                break;
            case 1000005:
                msg = "房间非加密房间";
                break;
            case 1000006:
                msg = "房间非收费房间";
                break;
            case 100013:
                msg = "余额不足状态";
                ViewUtil.showCoinNotEnoughTip(mFragment.getActivity());
                break;
            default:
                msg = "操作失败";
                break;
        }

        // A non-empty server message takes precedence over the local text.
        String toast = TextUtils.isEmpty(message) ? msg : message;
        mFragment.Toast(toast);
        // These four codes still let the user in after the toast; codes such as 10, 1000003 and
        // 100013 leave the dialog open.
        if (code == 1000001 || code == 1000002 || code == 1000005 || code == 1000006) {
            disPatchEnterRoom(null);
        }
    }

    public void getRoomConfig(String roomId) {
        // Only sends the request; nothing is returned here.
        LiveApiServer.getRoomConfig(roomId);
    }
}
