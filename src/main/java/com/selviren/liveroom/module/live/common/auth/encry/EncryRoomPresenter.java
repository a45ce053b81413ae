/*
 * Sends the entered room password to the server and passes the reply code and message to handCode.
 * The back and close buttons both dismiss the dialog and finish the host activity.
 */
package com.selviren.liveroom.module.live.common.auth.encry;

import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.module.live.common.auth.PrivateJoinPresenter;
import com.selviren.liveroom.module.live.common.auth.tip.LoadingFragment;
import com.selviren.liveroom.serverapi.LiveApiServer;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryRoomPresenter extends PrivateJoinPresenter<EncryRoomFragment> {

	@Override
	protected void handleServerErrorEvent(ServerErrorEvent event) {

	}

	@Override
	protected void onClick(View v, String action) {
		if("back".equals(action)) {
			mFragment.dismissAllowingStateLoss();
			getActivity().finish();
		}else if("close".equals(action)) {
			mFragment.dismissAllowingStateLoss();
			getActivity().finish();
		}
	}

	@Override
	protected void loadDatas() {
		super.loadDatas();
		mapEvent("action_room_private_room_pwd", new Event.EventCallback() {

			@Override
			public boolean onEvent(String event, Object data) {
				// Stops the spinner started in joinRoom, whatever the reply is.
				LoadingFragment.stop();
				if (data != null) {
					try {
						JSONObject jsonObject = new JSONObject(data.toString());
						// A missing code reads as 0 and a missing message as "". No gift data
						// applies to password rooms, so null is passed.
						int code = jsonObject.optInt("code");
						String message = jsonObject.optString("message");
						// A reply that is not valid JSON is dropped without calling handCode.
						handCode(code, null, message);
					} catch (JSONException e) {
					}
				} else {
					// A null reply is reported as code -10000, as in the charge presenter.
					handCode(-10000, null, null);
				}
				return true;
			}
		});
	}

	protected void joinRoom(String roomId, String pwd) {
		// The spinner stays up until the mapped reply event stops it.
		LoadingFragment.start(mFragment.getFragmentManager());
		LiveApiServer.joinPrivateRoomPassaworld(roomId, pwd);
	}
}
