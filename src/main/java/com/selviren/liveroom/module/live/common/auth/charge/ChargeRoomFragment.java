/*
 * Shows the paid-room entry dialog: it stays hidden until showText supplies a price, then shows
 * the price as a whole number of coins. The close, pay and recharge buttons send action strings to
 * the presenter's onClick. Pay leads back to goRoom, which either sends the user to log in or
 * hands off to the presenter's balance check.
 */
package com.selviren.liveroom.module.live.common.auth.charge;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.module.live.common.auth.PrivateJoinFragment;

import java.math.BigDecimal;
import java.util.Locale;

public class ChargeRoomFragment extends PrivateJoinFragment<ChargeRoomPresenter> {

	private TextView    coin;
	private View goPay;
	private View        goClose;
	private View        goReCharge;
	private String      moneyCost;

	/**
	 * Returns 0 unless moneyCost is a plain non-negative decimal such as "12" or "12.5". The check
	 * is needed because formatBalance would throw NumberFormatException on text like "abc".
	 */
	protected double getMoney(){
        return (moneyCost != null && moneyCost.matches("\\d+|\\d+[.]\\d+"))? formatBalance(moneyCost):0;
	}

    /**
     * Rounds to two decimals half-up and then truncates to int, so "12.5" becomes 12.50 and then
     * 12. Empty or null input gives 0.
     */
    public static int formatBalance(String coins) {
  	  if (TextUtils.isEmpty(coins))return 0;
        return Double.valueOf(new BigDecimal(Double.valueOf(coins)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()).intValue();
    }

	@Override
	protected void initArgs() {

	}

	@Override
	protected void initEvents() {
		// These action strings must match the ones ChargeRoomPresenter.onClick compares against.
		addOnClickListener(goClose, "close");
		addOnClickListener(goPay, "pay");
		addOnClickListener(goReCharge, "recharge");
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_room_encry,null);
		goClose = view.findViewById(R.id.encry_close);
		goPay = view.findViewById(R.id.encry_pay);
		goReCharge = view.findViewById(R.id.encry_recharge);
		coin = (TextView) view.findViewById(R.id.encry_coin);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Asks the presenter for this room's settings as soon as the host activity exists.
		presenter().getRoomConfig(getRoomId());
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Hidden so that an empty dialog is not shown; showText makes it visible.
		view.setVisibility(View.GONE);
	}

	/**
	 * Uses %d, so the price must be passed as an int.
	 */
	private static final String TEXT_COIN_FORMAT = "请支付%d云币进入房间";

	@Override
	public void showText(String coin){
		if (getView() != null) getView().setVisibility(View.VISIBLE);
		// A null argument keeps the previous price, so the label is redrawn with the last known
		// cost.
		if (coin != null) this.moneyCost = coin;
		this.coin.setText(String.format(Locale.getDefault(),TEXT_COIN_FORMAT, (int) getMoney()));
	}

	@Override
	public void goRoom() {
		// When the user is not logged in, the pay button is disabled while the toast shows. After
		// 2 s the login screen opens and the button is enabled again, so repeated taps cannot
		// queue several login screens.
		if (!YoyoExt.getInstance().getUserModel().isLogin()) {
			Toast("您尚未登录,请先登录");
			goPay.setClickable(false);
			(new Handler()).postDelayed(new Runnable() {
				public void run() {
					YoyoExt.getInstance().getYoyoAgent().gotoLogin(getContext());
					goPay.setClickable(true);
				}
			}, 2000L);
		} else {
			// When logged in, the presenter compares the price with the balance before paying.
			presenter().pay();
		}
	}

	@Override
	public int[] getWindowSize() {
		// Converts 300 dp to pixels with rounding, e.g. 601 at density 2.0 gives 600.
		int width = (int) (300 * getResources().getDisplayMetrics().density + 0.5f);
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		return new int[]{width, height};
	}
}
