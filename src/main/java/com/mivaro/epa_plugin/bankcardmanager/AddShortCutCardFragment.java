/*
 * Collects a bank card number on a safe keyboard and checks its card bin. The confirm key needs at
 * least 17 characters, then sends the number with spaces removed, using business type "safe" when
 * AddShortCutCardActivity.bindNewMobile is set and otherwise the argument or default "quickpay".
 * On a "0000" reply, queryCallback stores a CardBin with the number and holder name, and posts
 * message 1. The handler then shows BankCardInfoFragment in the card-bin container and hides the
 * supported-bank area. Deleting text reverses this: the supported-bank area is shown again and the
 * container is hidden.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa.ui.safekeyboard.NewSafeKeyboard;
import com.mivaro.epa.ui.safekeyboard.SafeKeyboardHelper;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.BankListActivity;
import com.mivaro.epa_plugin.auth.BankCardService;
import com.mivaro.epa_plugin.auth.bean.CardBin;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.CommonUtils;
import com.mivaro.epa_plugin.utils.InputFormatter;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.bank.BankCodes;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

public class AddShortCutCardFragment extends EPAPluginBaseFragment {
    private EditText cardNumEdit;
    private CardBin cardBin;
    private String businessType = "quickpay";
	private BankCardService authManager = BankCardService.getInstance();
	private SafeKeyboardHelper keyboard;
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle b = getArguments();
		if (b != null) {
			// If arguments exist but have no "businessType", the default "quickpay" is kept.
			businessType = b.getString("businessType", businessType);
		}
		rootView = inflater.inflate(R.layout.fragment_add_bankcard, container,
				false);
		
		blockClicks(rootView);
		setTitleWithNoBack(getString(R.string.cardmanage_add_card));
		initViews(rootView);
		
		return rootView;
	}

    /**
     * Message -1 calls checkLogin; message 1 places BankCardInfoFragment in the card-bin container
     * with the current cardBin, so cardBin must be set before 1 is sent.
     */
    private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:
				checkLogin();
				break;
			case 1:
				BankCardInfoFragment fragment = new BankCardInfoFragment();
				Bundle b = new Bundle();	
				b.putSerializable("auth_card_bin", cardBin);
				b.putBoolean("isOCR", false);
				fragment.setArguments(b);
				replaceFragment(
						fragment,
						BankCardInfoFragment.TAG, false,
						R.id.fragment_carbin_container);
			if(rootView.findViewById(R.id.fragment_carbin_container)!=null){
				rootView.findViewById(R.id.fragment_carbin_container).setVisibility(
						View.VISIBLE);
			}
				break;
			}
		}
    };

    /**
     * Dismisses the dialog before checking liveness, so it closes even when the page is gone.
     */
    private Callback2<ResponseBean> queryCallback = new Callback2<ResponseBean>() {

		@Override
		public void onResult(ResponseBean cardBinBean) {
			ProgressDialogManager.getInstance().dismiss();
			Logger2.logInfo(cardBinBean.toString());
			if (ActivityUtils.isActivityDestroyed(getActivity()) 
					|| isDetached()) {
				return;
			}
			
			if ("0000".equals(cardBinBean.getResponseCode())) {
				cardBin = new CardBin(cardBinBean.getJSONObjectData());
				// The edit shows the number with spaces, so they are stripped before storing:
				// "6222 0212 3456" becomes "622202123456".
				cardBin.cardNum = cardNumEdit.getText().toString().replace(" ", "");
				cardBin.cardHolderName = UserInfoHelper.getUserName2();
				handler.sendEmptyMessage(1);
			if(rootView.findViewById(R.id.fragment_carbin_container)!=null){
					rootView.findViewById(R.id.supportBankLayout).setVisibility(View.GONE);
				}
			} else {
				ToastHelper.showAppToast(cardBinBean.getResponseMsg());
			}
			
		}
		
	};
	
    /**
     * Cancelling service requests and clearing every queued message stops a late message 1 from
     * swapping fragments after destruction.
     */
    @Override
    public void onDestroy() {
        if(authManager!=null){
            authManager.cancel();
        }
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
	
	private void hideCarbinContainer() {
		if(rootView.findViewById(R.id.fragment_carbin_container)!=null){
			rootView.findViewById(R.id.fragment_carbin_container).setVisibility(View.GONE);
		}
	}
	
	private void initViews(View parent){
		CommEditNew commEditNew = (CommEditNew) rootView.findViewById(R.id.bankcardnum);
		cardNumEdit = commEditNew.getEditText();
		ImageView delImg = commEditNew.getEditDelImg();
		
		cardNumEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// count > after means text is being removed, for example one backspace gives count
				// 1 and after 0. Any deletion then shows the supported-bank area and hides the
				// card result.
				if (count > after) {
					if(rootView.findViewById(R.id.supportBankLayout)!=null){
						rootView.findViewById(R.id.supportBankLayout).setVisibility(View.VISIBLE);
					}
					hideCarbinContainer();
				}
			}

			public void afterTextChanged(Editable s) {

			}
		});
		keyboard = new SafeKeyboardHelper(getActivity(), cardNumEdit, 6);
		keyboard.setOnConfirmListener(new NewSafeKeyboard.OnConfirmClickedListener() {

			@Override
			public void onConfirmClicked() {

				// The length counts the raw text with its spaces, while the request uses the
				// number with spaces stripped.
				if (cardNumEdit.getText().toString().length() >= 17) {
					AppStatsHelper.trackClickRes(getActivity(), R.string.sn090003);
					CommonUtils.hideKeyboard(getActivity());
					ProgressDialogManager.getInstance().show(
							getActivity());
					try {
						// The static flag set by the host activity overrides businessType with
						// "safe".
						if(AddShortCutCardActivity.bindNewMobile){
							authManager.checkCardBin(cardNumEdit.getText().toString()
									.replace(" ", ""), "safe", queryCallback,
									handler);
						}else{
							authManager.checkCardBin(cardNumEdit.getText().toString()
									.replace(" ", ""), businessType, queryCallback,
									handler);
						}
						
					} catch (Exception e) {
						Logger2.logDebugWithTag(AddShortCutCardFragment.class.getSimpleName(), e.getStackTrace().toString());
					}
				} else {
					ToastHelper.showAppToast("卡号位数不正确");
				}
			}
		});
		// lastDownTime lives in the listener and is shared between its down and up events.
		cardNumEdit.setOnTouchListener(new View.OnTouchListener() {
			private long lastDownTime = 0;

			// a short tap opens the safe keyboard when it is not already showing
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false on down lets the EditText keep handling the gesture.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					lastDownTime = System.currentTimeMillis();
					return false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// A press held longer than 1000 ms, or one made while the keyboard is already
					// open, falls through to the EditText's normal handling.
					if (System.currentTimeMillis() - lastDownTime > 1000L
							|| keyboard.isShowing()) {
						return false;
					}
					keyboard.showKeyboard((EditText) v, event);
				}
				// Returning true here consumes the up event of a short tap after the safe keyboard
				// has been shown.
				return true;
			}

		});
		InputFormatter.bindGroupedField(cardNumEdit, delImg);
		TextView userNameText = (TextView) rootView
				.findViewById(R.id.bankcard_holder_name);
		userNameText.setText(UserInfoHelper.getUserName2());
		
		parent.findViewById(R.id.supportBank).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppStatsHelper.trackClickRes(
								getActivity(),
								R.string.sn090002);
						Intent intent = new Intent(hostActivity,
								BankListActivity.class);
						launch(intent);
					}
				});
		TextView tipView = (TextView) parent.findViewById(R.id.tip);
		// The list of supported banks in the tip depends on the user's id type.
		tipView.setText(BankCodes.getBankListText(UserInfoHelper.getIdType2()));
	}

}
