/*
 * Presenter for LongDanDialog that starts the claim request and turns the answer into UI changes.
 * getLongdan only starts the server call through GiftApiServer. loadDatas registers a callback for
 * the "action_longdan_receive_success" event and parses its payload as a JSON string.
 */
package com.selviren.liveroom.module.live.common.longdan;

import android.view.View;
import android.widget.Toast;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragPresenter;
import com.selviren.liveroom.serverapi.GiftApiServer;

import org.json.JSONException;
import org.json.JSONObject;

public class LongdanPresenter extends BaseMvpDialogFragPresenter<LongDanDialog> {
    @Override
    protected void onClick(View view, String tag) {

    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        mapEvent("action_longdan_receive_success", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object event) {
                // The code field decides the outcome. "0" moves on to the follow-up dialog, and
                // "1000050" shows a toast and closes this dialog. Any other code, a null event or
                // unparseable JSON falls through to the failure toast below, and the dialog stays
                // open.
                if(event != null){
                    try {
                        String ret = (String) event;
                        JSONObject obj = new JSONObject(ret);

                        if("0".equals(obj.optString("code"))){
                            mFragment.onsuccess();
                            return true;
                        }else if("1000050".
                                equals(obj.optString("code"))){
                            Toast toast = Toast.makeText(mFragment.getContext(), "您已经领取过龙蛋了",
                                    Toast.LENGTH_SHORT);
                            toast.show();
                            mFragment.dismissAllowingStateLoss();
                            return true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // This is reached only when neither known code matched, so the user sees the
                // failure message and can tap claim again.
                Toast toast = Toast.makeText(mFragment.getContext(), "领取失败",
                        Toast.LENGTH_SHORT);
                toast.show();
                return true;
            }
        });
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent errorEvent) {

    }

    protected void getLongdan(){
        GiftApiServer.getLongdan();
    }

}
