/*
 * Shows a China Unicom account screen: on creation it binds views, then starts a background thread
 * that reads the stored Unicom number and posts message codes to a Handler, which updates the
 * number label, the Hunan package text and the order buttons. Button taps lead to a
 * number-clearing flow on a worker thread, an order screen or an SMS-number screen, and their
 * results come back through onActivityResult, which re-runs the query on success. orderType is set
 * by showHunanInfo and read by updateOrderButtons and showCancelOrderTip, so the Hunan info must
 * be shown before buttons are updated, as codes 1 then 4, and code 11, do.
 */
package com.zalnera.sdk.carrieroperator.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.UnicomService;
import com.zalnera.sdk.carrieroperator.helper.CarrierTextHelper;
import com.zalnera.sdk.carrieroperator.model.AuthInfo2;
import com.zalnera.sdk.carrieroperator.ui.unicom.ChinaUnicomOrderActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.ChinaUnicomSmsNumberActivity;
import com.zalnera.sdk.carrieroperator.utils.NetworkUtils2;
import com.zalnera.sdk.carrieroperator.utils.ScreenUtils;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UnicomActivity extends Activity implements View.OnClickListener {

	/**
	 * Starts at 0 and becomes 91 when showHunanInfo finds a 91 product; nothing here sets it back
	 * to 0.
	 */
	private int orderType = 0; // 当前话费清零户的订购包类型

	private ProgressDialog progressDialog = null;

	private ProgressDialog clearDialog = null; // 清零进度对话框

	private TextView tvUsername = null;
	private TextView tvChinaTx = null;
	private TextView tvHunanTx = null;
	private TextView tvPackage = null;
	private View lineView = null; // hunan 移除
	private ImageView buyTipsImage = null;

	private View shanghaiInfoView = null;

	private AuthInfo2.ServiceItem operatorInfo = null;
	private NumberQueryThread queryThread = null;

	private TextView tvCurr = null;
	private TextView tvUnuseTime = null;
	private TextView tvUsedTime = null;
	private TextView tvUsedFlow = null;
	private TextView tvUnuseFlow = null;

	private Button buyButton = null;
	private Button cancelOrderButton = null;

	/**
	 * Created with the activity on the main thread, so all view updates run there. Codes: 1 name
	 * and Hunan info, 2 lookup-failure toast, 3 open the SMS number screen, 4 order buttons, 9
	 * clearing succeeded, 10 clearing failed, 11 the work of 1 and 4 together. Messages arriving
	 * while the activity is finishing are dropped.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing())
				return;

			switch (msg.what) {
			case 1:
				showUserName();
				showHunanInfo();
				break;

			case 2:
				// progressDialog is created in initViews before the first query, and startQuery
				// shows it, so it exists when these codes arrive.
				progressDialog.dismiss();
				Toast.makeText(UnicomActivity.this, getString(R.string.unicom_get_number_fail), Toast.LENGTH_LONG).show();
				break;

			case 3:
				progressDialog.dismiss();
				openSmsNumberActivity();
				break;

			case 4:
				progressDialog.dismiss();
				updateOrderButtons();
				break;

			case 9:
				if (clearDialog != null) {
					clearDialog.dismiss();
				}
				Toast.makeText(UnicomActivity.this, R.string.unicom_clean_ok, Toast.LENGTH_LONG).show();
				// After a successful clear the user must set the SMS center number; that screen's
				// result (request 1) either re-queries or closes this activity.
				openSmsNumberActivity();
				break;

			case 10:
				if (clearDialog != null) {
					clearDialog.dismiss();
				}
				Toast.makeText(UnicomActivity.this, R.string.unicom_clean_error, Toast.LENGTH_LONG).show();
				break;

			case 11:
				// Sent by the query when no number is stored; it performs the updates of codes 1
				// and 4 in one step.
				progressDialog.dismiss();
				showUserName();
				showHunanInfo();
				updateOrderButtons();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 初始化视图
	 */
	private void initViews() {

		tvUsername = (TextView) findViewById(R.id.unicom_username);
		tvChinaTx = (TextView) findViewById(R.id.unicom_china_tx);
		tvHunanTx = (TextView) findViewById(R.id.unicom_hunan_tx);
		lineView = findViewById(R.id.view_line);
		tvPackage = (TextView) findViewById(R.id.unicom_package);
		buyTipsImage = (ImageView) findViewById(R.id.unicom_buy_tips_iv);

		// The tips image height is 0.387 of screen width; for a 1080-pixel-wide screen, 1080 *
		// 0.387 = 417.96, truncated to 417 pixels.
		ViewGroup.LayoutParams params = buyTipsImage.getLayoutParams();
		if (params != null) {
			params.height = (int) (ScreenUtils.getScreenWidth(this) * 0.387);
			buyTipsImage.setLayoutParams(params);
		}

		// Clearing is refused with a toast on Wi-Fi and when getNetworkType returns 5 or 7.
		findViewById(R.id.del_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// 无线网络环境
				if (NetworkUtils2.isWifiNetwork(UnicomActivity.this)) {
					Toast.makeText(UnicomActivity.this, R.string.unicom_wifi_to_data, Toast.LENGTH_SHORT).show();
					return;
				}

				int networkType = NetworkUtils2.getNetworkType(UnicomActivity.this);
				if (networkType == 5 || networkType == 7) {

					Toast.makeText(UnicomActivity.this, R.string.unicom_other_to_data, Toast.LENGTH_SHORT).show();
					return;
				}

				// 进入话费清零流程
				if (clearDialog == null || !clearDialog.isShowing()) {
					// Only one clearing runs at a time: a new one starts only when no clearing
					// dialog is showing. The dialog is not cancelable, so it stays until the
					// handler receives code 9 or 10.
					clearDialog = ProgressDialog.show(UnicomActivity.this, "", getString(R.string.clearing_number));
					clearDialog.setCancelable(false);
					clearDialog.show();

					// The service call runs off the main thread. An empty reply, a false "result",
					// a missing key or any exception all fall through to code 10; only a true
					// "result" sends 9.
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								String json = UnicomService.cleanUnicomNumber(getApplicationContext());

								if (TextUtils.isEmpty(json)) {
									handler.sendEmptyMessage(10);
									return;
								}

								CarrierLog.logError(" clear number callback response：" + json);
								JSONObject jsonObj = new JSONObject(json);
								boolean isOk = jsonObj.getBoolean("result");
								if (isOk) {
									handler.sendEmptyMessage(9);
									return;
								}

							} catch (Exception e) {
								CarrierLog.logException(" clear number error " + e, e);
							}
							handler.sendEmptyMessage(10);
						}
					}).start();
				}

			}
		});

		// 据说是上海信息
		shanghaiInfoView = findViewById(R.id.unicom_shanghai_info);
		tvCurr = (TextView) findViewById(R.id.unicom_curr);
		tvUnuseTime = (TextView) findViewById(R.id.unicom_unuse_time);
		tvUsedTime = (TextView) findViewById(R.id.unicom_used_time);
		tvUsedFlow = (TextView) findViewById(R.id.unicom_used_flow);
		tvUnuseFlow = (TextView) findViewById(R.id.unicom_unuse_flow);

		buyButton = (Button) findViewById(R.id.unicom_buy);
		// Kept invisible until updateOrderButtons decides which button applies.
		buyButton.setVisibility(View.INVISIBLE);

		cancelOrderButton = (Button) findViewById(R.id.unicom_cancel_order);
		cancelOrderButton.setOnClickListener(this);

		// Must exist before startQuery runs, because startQuery shows it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.category_loading));

		startQuery();
	}

	/**
	 * 从后台获取数据
	 */
	private void startQuery() {
		// Called from initViews and after successful returns from other screens; each call starts
		// a new thread and replaces the stored reference.
		progressDialog.show();
		queryThread = new NumberQueryThread(this);
		queryThread.start();
	}

	/**
	 * 前往设置短信中心号码界面
	 */
	private void openSmsNumberActivity() {
		startActivityForResult(new Intent(UnicomActivity.this, ChinaUnicomSmsNumberActivity.class), 1);
	}

	/**
	 * 显示用户手机号
	 */
	private void showUserName() {
		// When no number is stored, the label keeps its layout text.
		String phoneNum = UnicomUtils.getUnicomNumber(this);
		if (!TextUtils.isEmpty(phoneNum)) {

			tvUsername.setText(getString(R.string.unicom_user, phoneNum));

		}
	}

	/**
	 * 显示开启或取消按钮
	 */
	private void updateOrderButtons() {

		// Hides both buttons, then shows one according to getUnicomOrder. Order 1 with orderType
		// 91 shows the cancel button, which opens the cancel tip; order 1 otherwise, 0, and any
		// unlisted value show the buy button, which opens the order screen. Order 2 reuses the
		// cancel button with the new label to open the order screen. Listeners set here replace
		// the one cancelOrderButton got in initViews.
		buyButton.setVisibility(View.GONE);
		cancelOrderButton.setVisibility(View.GONE);
		CarrierLog.logDebug("Kl===order" + UnicomUtils.getUnicomOrder(UnicomActivity.this));
		int order = UnicomUtils.getUnicomOrder(this);
		if (order == 1) {
			if (orderType != 91) { // 不是wo+流量包，可以点击开通
				buyButton.setVisibility(View.VISIBLE);
				buyButton.setText(R.string.unicom_notbuy_bt);
				buyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openOrder();
					}
				});
			} else { // 只能是取消
				cancelOrderButton.setVisibility(View.VISIBLE);
				cancelOrderButton.setText(R.string.unicom_cancel_order);
				cancelOrderButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showCancelOrderTip();
					}
				});
			}
		} else if (order == 0) {
			buyButton.setVisibility(View.VISIBLE);
			buyButton.setText(R.string.unicom_notbuy_bt);
			buyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openOrder();
				}
			});
		} else if (order == 2) {
			// 用取消按钮代替开通业务
			cancelOrderButton.setVisibility(View.VISIBLE);
			cancelOrderButton.setText(R.string.unicom_notbuy_bt_new);
			cancelOrderButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openOrder();
				}
			});
		} else {
			buyButton.setVisibility(View.VISIBLE);
			buyButton.setText(R.string.unicom_notbuy_bt);
			buyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openOrder();
				}
			});
		}

	}

	/**
	 * 打开开通包月职能
	 */
	private void openOrder() {
		// Applies the same network checks as clearing but shows one hint text. When both pass, it
		// opens the order screen with type 91 under request code 2, whose OK result re-queries.
		if (NetworkUtils2.isWifiNetwork(UnicomActivity.this)) {
			// 无线网络 不支持
			Toast.makeText(UnicomActivity.this, getString(R.string.unicom_network_not_support_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		int networkType = NetworkUtils2.getNetworkType(UnicomActivity.this);
		if (networkType == 5 || networkType == 7) {

			Toast.makeText(UnicomActivity.this, getString(R.string.unicom_network_not_support_hint), Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(UnicomActivity.this, ChinaUnicomOrderActivity.class);
		intent.putExtra("type", 91);
		startActivityForResult(intent, 2);
	}

	/**
	 * 显示取消包月提示
	 */
	private void showCancelOrderTip() {
		// The toast text depends on orderType: 91 gets the cancel-order string, any other value
		// the wo+ cancel content.
		if (orderType != 91) {

			Toast.makeText(UnicomActivity.this, getString(R.string.unicom_woplus_cancel_order_content), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(UnicomActivity.this, getString(R.string.unicom_cancel_order_string), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 填充湖南话费信息
	 */
	public void showHunanInfo() {
		// Switches to the Hunan variant by showing the Hunan text and hiding the national text and
		// the divider. orderType is raised to 91 only when has91Product reports one.
		tvHunanTx.setVisibility(View.VISIBLE);
		tvChinaTx.setVisibility(View.GONE);
		lineView.setVisibility(View.GONE);

		buyTipsImage.setImageResource(R.drawable.carrier_icon_hunan_unicom);
		operatorInfo = UnicomUtils.get91Product(UnicomActivity.this);
		if (UnicomUtils.has91Product(this)) {
			orderType = 91;
		}

		// Passes the instructions array together with the string resource as the default value to
		// CarrierTextHelper.
		tvPackage.setText(CarrierTextHelper.getAppSpecificString(this, R.array.array_unicom_hunan_instructions_content,
				getString(R.string.unicom_hunan_instructions_content)));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Requests 1 and 0 re-query on OK and otherwise finish the activity; requests 2 and 3
		// re-query on OK and otherwise leave the screen as it is.
		if (requestCode == 1) { // 短信中心号码设置
			if (resultCode == RESULT_OK) {
				startQuery();
			} else {
				finish();
			}

		} else if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				startQuery();
			} else {
				finish();
			}
		} else if (requestCode == 2) { // 流量包 重新刷新
			if (resultCode == RESULT_OK) {
				startQuery();
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				startQuery();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Reached only while cancelOrderButton still holds the listener from initViews;
		// updateOrderButtons replaces it.
		if (v.getId() == R.id.unicom_cancel_order) {
			showCancelOrderTip();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.carrier_activity_unicom);

		initViews();
	}

	/**
	 * Holds the activity weakly so a running query does not keep a finished activity in memory.
	 * The alive check happens once at start; a later get() returning null raises an exception that
	 * the catch logs.
	 */
	private static class NumberQueryThread extends Thread {
		private WeakReference<UnicomActivity> activityRef = null;

		public NumberQueryThread(UnicomActivity activity) {
			activityRef = new WeakReference<UnicomActivity>(activity);
		}

		@Override
		public void run() {
			if (activityRef.get() == null || activityRef.get().isFinishing())
				return;

			try {
				String phoneNumber = UnicomUtils.getUnicomNumber(activityRef.get());

				CarrierLog.logError("UnicomActivity  get number:" + phoneNumber);
				// An empty number sends code 11 alone, while a stored one sends 1 then 4. The
				// handler processes them in order, so orderType is set before the buttons are
				// built.
				if (TextUtils.isEmpty(phoneNumber)) {
					activityRef.get().handler.sendEmptyMessage(11);
				} else {
					activityRef.get().handler.sendEmptyMessage(1);
					activityRef.get().handler.sendEmptyMessage(4);
				}
			} catch (Exception e) {
				CarrierLog.logError(e.toString());
			}
		}
	}

}
