/*
 * Drives the paid-room dialog. Pay clicks go to the fragment's goRoom and then to pay(), which
 * compares the room price with the user's stored balance before sending the join request. The
 * server's reply arrives through the mapped event: the balance and grade are updated from it, then
 * handCode receives the result code, any gift data and the message.
 */
package com.selviren.liveroom.module.live.common.auth.charge;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.module.live.common.auth.PrivateJoinPresenter;
import com.selviren.liveroom.module.live.common.auth.tip.LoadingFragment;
import com.selviren.liveroom.serverapi.LiveApiServer;
import com.selviren.liveroom.utils.FormatUtil;
import com.selviren.liveroom.utils.ViewUtil;
import com.selviren.liveroom.view.CenterToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeRoomPresenter extends PrivateJoinPresenter<ChargeRoomFragment> {

	@Override
	protected void handleServerErrorEvent(ServerErrorEvent event) {

	}

	@Override
	protected void onClick(View v, String action) {
		// Closing leaves the room screen too, not just the dialog.
		if("close".equals(action)) {
			mFragment.dismissAllowingStateLoss();
			getActivity().finish();
		} else if("pay".equals(action)) {
			mFragment.goRoom();
		} else if ("recharge".equals(action)) {
			// Recharge only opens when the login check passes.
			if(!ViewUtil.isLogin(mFragment.getActivity(), null, null)) {
				return;
			}
			YoyoExt.getInstance().getYoyoAgent().gotoRecharge(mFragment.getContext());
		}
	}

	@Override
	protected void loadDatas() {
		super.loadDatas();

		// The loading spinner started in payMoney is stopped first, on every reply, including
		// empty ones.
		mapEvent("action_room_private_room_pay", new Event.EventCallback() {
			@Override
			public boolean onEvent(String event, Object data) {
				LoadingFragment.stop();
				if (data != null) {
					try {
						JSONObject jsonObject = new JSONObject((String) data);
						// getInt throws when "code" is missing or not a number. That JSONException
						// is caught below, so handCode is not called for such a reply.
						int code = jsonObject.getInt("code");

						ChargeGift chargeGift = null;
						if (jsonObject.has("data")) {
							JSONObject jsonData = jsonObject.optJSONObject("data");
							if (jsonData != null) {
								try {
									// Fields missing from the JSON keep their Java defaults.
									// Malformed gift data leaves chargeGift null or partly set,
									// but the code and message are still handled.
									chargeGift = new Gson().fromJson(jsonData.toString(), ChargeGift.class);
									YoyoExt.getInstance().getUserModel().updateUserBalance(chargeGift.balance);
									// Stores the grade only when it is positive, because getGrade
									// returns 0 when profiles is absent.
									if (chargeGift.getGrade() > 0) {
										YoyoExt.getInstance().getUserModel().updateUserLvl(chargeGift.getGrade());
									}
								} catch (JsonSyntaxException e) {
									// malformed data: continue without gift info
								}
							}
						}
						String message = jsonObject.optString("message");
						handCode(code, chargeGift, message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// A null reply is reported as code -10000 with no gift and no message.
					handCode(-10000, null, null);
				}
				return true;
			}
		});
	}

	/**
	 * A price of 0, which includes an unparseable price, skips the balance check and shows the
	 * insufficient-balance toast. Payment also requires the stored balance to match the same
	 * decimal pattern and to be at least the price.
	 */
	void pay() {
		double money = mFragment.getMoney();
		if(money > 0){
			String balance = YoyoExt.getInstance().getUserModel().getUserbalance();
			if (balance != null && balance.matches("\\d+|\\d+[.]\\d+") && FormatUtil.formatBalance(balance) >= money) {
				payMoney();
				return;
			}
		}
		CenterToast.makeText(mFragment.getContext(), "余额不足", Toast.LENGTH_SHORT).show();
	}

	void payMoney() {
		// The spinner stays up until the reply event stops it.
		LoadingFragment.start(mFragment.getFragmentManager());
		LiveApiServer.joinPrivateRoomReCharge(mFragment.getRoomId());
	}



}
