/*
 * Collects a phone number for a membership purchase and routes it by carrier. A valid China Mobile
 * number starts a two-step background flow: an order is created on the thread pool and the result
 * is posted to MessageHandler on the UI thread. The handler records the order id as the activity
 * result, then starts the agreement-sign request, and opens the content that request returns as an
 * HTML5 page. A China Unicom number is handed to VipBuyCodeInputActivity, and this screen finishes
 * when that returns RESULT_OK; other carriers only get a toast. The phone and verifyCode fields
 * are written on the UI thread before the worker runnables and the handler read them.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.PhoneUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.utils.StatisticsHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 会员购买输入手机号页
 */
public class VipBuyPhoneInputActivity extends VipBaseActivity implements
		View.OnClickListener {

	private EditText phoneInput = null;

	/**
	 * Full-screen loading layer, shown while a request is in flight; MessageHandler hides it on
	 * every reply.
	 */
	private View progressLayout = null;

	/**
	 * Set by submitPhone before any request; the sign request and both statistics events read it
	 * later, so changing it mid-flow would send a different number than the one used for the
	 * order.
	 */
	private String phone = "";
	/**
	 * Drawn in the range 0 to 999998 on each China Mobile submission; the same value goes into
	 * both the login and the order statistics events.
	 */
	private int verifyCode = 0;
	
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * every reply from the worker runnables is handled on the UI thread; it keeps only a weak
     * reference to the activity.
     */
    private final MessageHandler handler = new MessageHandler(this);
    
    /**
     * Runs on the thread pool and posts exactly one message: WHAT_REQUEST_SUC with the payContent
     * string when errorCode is "0", otherwise WHAT_REQUEST_FAIL with user-facing text.
     * MessageHandler calls it after an order is created, with the progress layer already visible.
     */
    private void startSignAgreement(final String orderId) {
		ThreadPool.add(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", getUsername());
				params.put("token", AccountPreferences.getLoginToken(VipBuyPhoneInputActivity.this));
				params.put("orderid", orderId);
				params.put("mobile", phone);
				params.put("returnurl", "ppvip://activity.finish?orderid=" + orderId);
				params.put("format", "json");
				params.put("appid", getPackageName());
				params.put("appver", PackageUtils.getVersionName(VipBuyPhoneInputActivity.this));
				params.put("appplt", "aph");
				try {
					// Synchronous form POST on the pool thread with cookies and caching off; the
					// whole body is read as one string.
					String content = new OkHttpWrapperClient.Builder().
							url("https://api.vip.example/paycenter/agreement/sign").cookie(false).enableCache(false)
							.postForm(params).build().execute().body().string();
		            if (!TextUtils.isEmpty(content)) {
		            	JSONObject object = new JSONObject(content);
		            	if ("0".equals(object.optString("errorCode"))) {
		            		msg.what = IHandlerMessage.WHAT_REQUEST_SUC;
		            		// optString returns an empty string, never null, when the key is
		            		// missing.
		            		msg.obj = object.optString("payContent");
		            	} else if ("112".equals(object.optString("errorCode"))) {
		            		msg.what = IHandlerMessage.WHAT_REQUEST_FAIL;
		            		msg.obj = "您已经签约";
		            	} else {
		            		msg.what = IHandlerMessage.WHAT_REQUEST_FAIL;
		            		msg.obj = object.optString("message");
		            	}
		            } else {
		            	msg.what = IHandlerMessage.WHAT_REQUEST_FAIL;
		            	msg.obj = "发送请求失败，请重试";
		            }
				} catch (Exception e) {
					msg.what = IHandlerMessage.WHAT_REQUEST_FAIL;
	            	msg.obj = "发送请求失败，请重试";
	            	LogUtils.error(e.toString(), e);
				}
				handler.sendMessage(msg);
			}
		});
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views must be looked up before listeners are bound, because bindListeners uses
		// progressLayout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_phone_input);
		initViews();
		bindListeners();
		StatisticsHelper.init(this);
	}

	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.vip_buy_phone_input_et);
		TextView tipsView = (TextView) findViewById(R.id.vip_buy_tips);
		tipsView.setText(Html.fromHtml(getString(R.string.vip_buy_tips)));
		progressLayout = findViewById(R.id.progressbar_layout);
	}

	private void bindListeners() {
		findViewById(R.id.vip_buy_next_step_tv).setOnClickListener(this);
		// Returning true consumes every touch on the loading layer, so the controls underneath
		// can't be used while a request runs.
		progressLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
	}

	/**
	 * Empty numbers and numbers of type OTHER stop with a toast before the keyboard is hidden;
	 * only recognized numbers reach the carrier switch.
	 */
	private void submitPhone() {
		phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showShortMsg(this, R.string.vip_buy_pay_input_phone_msg);
			return;
		} else if (PhoneUtil.getPhoneType(phone) == PhoneUtil.TYPE.OTHER) {
			ToastUtil.showShortMsg(this, R.string.vip_buy_pay_input_correct_phone_msg);
			return;
		}

		DeviceInfo.hideIme(this);

		switch (PhoneUtil.getPhoneType(phone)) {
			case CHINA_MOBILE:
				progressLayout.setVisibility(View.VISIBLE);
				createChinaMobileOrder();
				verifyCode = new Random().nextInt(999999);
				StatisticsHelper.onEvent(this, "wabp_ap_login",
						StatisticsHelper.buildUdataString(this, phone, verifyCode));
				break;
			case CHINA_UNICOM:
				// The Unicom path shows no progress layer; the code screen gets the number, and
				// onActivityResult closes this screen if it returns RESULT_OK.
				Intent intent = new Intent(this, VipBuyCodeInputActivity.class);
				intent.putExtra("extra_phone", phone);
				startActivityForResult(intent, 265);
				break;
			case CHINA_NET:
				ToastUtil.showShortMsg(this, R.string.vip_buy_pay_china_net_not_support_msg);
				break;
			case VIRTUAL_ISP:
				ToastUtil.showShortMsg(this, R.string.vip_buy_pay_virtual_num_not_support_msg);
				break;
		}
	}
	
	/**
	 * Returns without a request or a message when there is no username. A null result, a non-"0"
	 * error code and success each map to one handler message; success carries the VipBuyOrderInfo
	 * itself, so the handler can tell it apart from the sign reply.
	 */
	private void createChinaMobileOrder() {
		if (TextUtils.isEmpty(getUsername())) {
			return;
		}
		ThreadPool.add(new Runnable() {

			@Override
			public void run() {
				String fromVidText = VipPreferences.getInstance().getFromVidText(VipBuyPhoneInputActivity.this);
				Message msg = handler.obtainMessage();
				Bundle params = new Bundle();
				params.putString("username", getUsername());
				params.putString("token", AccountPreferences.getLoginToken(VipBuyPhoneInputActivity.this));
				params.putString("paytypecode", "CMCC");
				params.putString("pricecode", "migupay_vip");
				params.putString("pricedetailid", "migupay1_vip");
				params.putString("autocharge", "9");
				params.putString("fromchannel", "aph");
				params.putString("cid", fromVidText);
				params.putString("aid", VipPreferences.getInstance().
						getStringValue(VipBuyPhoneInputActivity.this));

				params.putString("appid", getPackageName());
				params.putString("appver", PackageUtils.getVersionName(
						VipBuyPhoneInputActivity.this));
				params.putString("appplt", "aph");

				VipBuyOrderInfo info = DataService.get(
						VipBuyPhoneInputActivity.this)
						.createChinaMobileOreder(params);
				if (info == null) {
					msg.what = IHandlerMessage.WHAT_REQUEST_FAIL;
					msg.obj = "发送请求失败，请重试";
				} else {
					if ("0".equals(info.getErrorCode())) {
						msg.what = IHandlerMessage.WHAT_REQUEST_SUC;
						msg.obj = info;
					} else {
						msg.what = IHandlerMessage.WHAT_REQUEST_FAIL;
						msg.obj = info.getMessage();
					}
				}
				handler.sendMessage(msg);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK finishes this screen, whatever the request code.
		if (resultCode == Activity.RESULT_OK)
			finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.vip_buy_next_step_tv:
				submitPhone();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsHelper.onPause(this);
	}

	private static class MessageHandler extends Handler {
		private WeakReference<VipBuyPhoneInputActivity> activityRef;

		public MessageHandler(VipBuyPhoneInputActivity activity) {
			activityRef = new WeakReference<VipBuyPhoneInputActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Replies that arrive after the activity was collected or while it is finishing are
			// dropped, so no view of a dead screen is touched.
			if (activityRef.get() == null || activityRef.get().isFinishing()) return;

			// Hidden for every reply; the order-success branch shows it again before it starts
			// signing.
			activityRef.get().progressLayout.setVisibility(View.GONE);

			switch (msg.what) {
				case IHandlerMessage.WHAT_REQUEST_SUC:
					// The type of obj tells the two success replies apart: a VipBuyOrderInfo comes
					// from order creation, a String from the sign request.
					if (msg.obj instanceof VipBuyOrderInfo) {
						VipBuyOrderInfo info = (VipBuyOrderInfo) msg.obj;
						// An order without an id ends the flow here, with the progress layer
						// hidden.
						if (!TextUtils.isEmpty(info.getOrderId())) {
							StatisticsHelper.onEvent(activityRef.get(),
									"wabp_ap_order",
									StatisticsHelper.buildUdataString(activityRef.get(),
											activityRef.get().phone, activityRef.get().verifyCode));
							Intent intent = new Intent();
							intent.putExtra("extra_order_id", info.getOrderId());
							// The result is set before signing, so the caller receives the order
							// id when this activity finishes unless a later call replaces it.
							activityRef.get().setResult(Activity.RESULT_OK, intent);
							// 显示加载层并发起签约请求
							activityRef.get().progressLayout.setVisibility(View.VISIBLE);
							activityRef.get().startSignAgreement(info.getOrderId());
						}
					} else {
						// 签约成功，返回内容作为 H5 页面打开
						Module m = new Module();
						m.target = "html5";
						m.link = msg.obj.toString();
						CategoryNavigator.navigate(activityRef.get(), m, -1);
					}
					break;
				case IHandlerMessage.WHAT_REQUEST_FAIL:
					// Prefixing "" turns a null obj into text instead of failing.
					ToastUtil.showLongMsg(activityRef.get(), "" + msg.obj);
					break;
			}
		}
	}
	
	/**
	 * Message codes shared by the worker runnables and MessageHandler; any other what value only
	 * hides the progress layer.
	 */
	private interface IHandlerMessage {
    	public static final int WHAT_REQUEST_SUC = 0x0100;
    	public static final int WHAT_REQUEST_FAIL = 0x0101;
    }
}
