/*
 * Shows the banks available for quick-pay signing under a credit tab and a debit tab that share
 * one LetterListView and one BankListAdapter. onCreate selects the credit tab and queries the
 * credit list. A tab click either rebinds that tab's cached list or, when it is still null or
 * empty, shows the progress dialog and queries again. Each callback dismisses the dialog and
 * flattens the server's letter-keyed JSON into letter header rows followed by bank rows, flagging
 * the last bank of each group isLast so the adapter hides its divider.
 */
package com.mivaro.epa_plugin.auth;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.bean.BankCardInfo;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.epa_plugin.utils.custom_view.letter.LetterListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行列表
 */
public class BankListActivity extends EPAPluginBaseActivity implements
        OnClickListener {
	
	/** 信用卡Tab */
	private TextView creditTab; 
	
	/** 借记卡Tab */
	private TextView debitTab;
	
	/**
	 * Assigned in initViews and used by both callbacks to show or hide the letter index.
	 */
	LetterListView letterListView;
	
	/** 字母 */
	private final String[] letters = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

	/**
	 * Created in initViews; both tabs rebind this one adapter with setItems and
	 * notifyDataSetChanged instead of using separate adapters.
	 */
	private BankListAdapter adapter;
	
	/** 信用卡列表 */
	private List<BankCardInfo> creditList;
	
	/** 借记卡列表 */
	private List<BankCardInfo> debitList;

	/**
	 * 初始化View
	 */
	private void initViews() {
		creditTab = (TextView) findViewById(R.id.bank_credit_list);
		debitTab = (TextView) findViewById(R.id.bank_debit_list);
		this.creditTab.setOnClickListener(this);
		this.debitTab.setOnClickListener(this);
		
		// The credit tab starts selected to match the credit query that onCreate issues.
		this.creditTab.setSelected(true);
		this.debitTab.setSelected(false);
		this.creditTab.setTextColor(Color.parseColor("#ffffff"));
		this.debitTab.setTextColor(Color.parseColor("#3399ff"));
		
		
		letterListView = (LetterListView) findViewById(R.id.letterlistview);
		
		
		final LetterListView letterListView = (LetterListView) findViewById(R.id.letterlistview);
		letterListView.setLetterHeaderEnable(false);
		letterListView.setLetterFooterEnable(false);
		adapter = new BankListAdapter(hostActivity);
		letterListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bank_credit_list) {
			this.creditTab.setSelected(true);
			this.debitTab.setSelected(false);
			this.creditTab.setTextColor(Color.parseColor("#ffffff"));
			this.debitTab.setTextColor(Color.parseColor("#3399ff"));
			// An empty list counts as not loaded, so a tab whose query returned no banks is
			// queried again on every click.
			if(creditList == null || creditList.size() == 0){
				ProgressDialogManager.getInstance().show(BankListActivity.this);
				BankCardService.getInstance().queryBankCards(creditCallback, "CREDIT_QUICKPAYMENT");
			}
			else {
				adapter.setItems(creditList);
				adapter.notifyDataSetChanged();
			}
		} else if (id == R.id.bank_debit_list) {
			this.debitTab.setSelected(true);
			this.creditTab.setSelected(false);
			this.debitTab.setTextColor(Color.parseColor("#ffffff"));
			this.creditTab.setTextColor(Color.parseColor("#3399ff"));
			if (debitList == null || debitList.size() == 0) {
				ProgressDialogManager.getInstance().show(BankListActivity.this);
				BankCardService.getInstance().queryBankCards(debitCallback, "DEBIT_QUICKPAYMENT");
			} else {
				adapter.setItems(debitList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_banklist_layout);
		showTitle("银行列表");
		setPageName(getString(R.string.statisticsdata0022));
		sendStatistics(getString(R.string.statisticsdata0022));
		initViews();
		
		//获取信用卡
		ProgressDialogManager.getInstance().show(this);
		// initViews must run first, since the callback writes to adapter and letterListView.
		BankCardService.getInstance().queryBankCards(creditCallback,
				"CREDIT_QUICKPAYMENT");
		
		
	}
	
	/** 信用卡回调 */
	private Callback2<ResponseBean> creditCallback = new Callback2<ResponseBean>() {
		
		@Override
		public void onResult(ResponseBean response) {
			
			// Dismisses the dialog shown by onCreate or onClick, because the queryBankCards
			// listener leaves that to this callback.
			ProgressDialogManager.getInstance().dismiss();
			
			// Only response code "0000" is parsed; any other code shows the server message if it
			// has one.
			if ("0000".equals(response.getResponseCode())) {
				if(creditList == null){
					creditList = new ArrayList<BankCardInfo>();
				}
				// Clearing before refilling keeps a repeated query from duplicating rows.
				creditList.clear();
				try {
					JSONObject data = response.getJSONObjectData();
					if(data.has("creditRcsInfoList")){
						JSONObject jsonObj = data.getJSONObject("creditRcsInfoList");
						// For any id type other than this value the list is flat: the letter index
						// is hidden (8 is View.GONE) and only the "A" array is read; getJSONArray
						// throws if that key is absent, and the catch below logs it.
						if (!"131000000010".equals(UserInfoHelper.getIdType2())) {
							letterListView.setLetterListVisibility(8);
							JSONArray array = jsonObj.getJSONArray(letters[0]);
							// An empty array binds the empty list and returns before get(size() -
							// 1), which would throw on an empty list.
							if (array.length() == 0) {
								adapter.setItems(creditList);
								adapter.notifyDataSetChanged();
								return;
							}
							for(int j =0;j<array.length();j++){
								BankCardInfo bankCardInfo = new BankCardInfo(array.getJSONObject(j));
								creditList.add(bankCardInfo);
							}
							BankCardInfo bankcardinfo = creditList.get(creditList.size() - 1);
							bankcardinfo.isLast = true;
							creditList.set(creditList.size() -1,bankcardinfo);
						}else{
							// In the grouped layout letters are visited from A to Z, so header
							// rows come out sorted as BankListAdapter.getPositionForLetter
							// requires. For example, A with two banks, B missing and C with one
							// bank give five rows: A, a1, a2 (isLast), C, c1 (isLast).
							letterListView.setLetterListVisibility(View.VISIBLE);
							for(int i=0;i<letters.length;i++){
								if(!jsonObj.has(letters[i])){
									continue;
								}
								JSONArray array = jsonObj.getJSONArray(letters[i]);
								// An empty letter group is skipped, so it adds no header row
								// and the remaining letters are still read.
								if (array.length() == 0) {
									continue;
								}
								creditList.add(new BankCardInfo(letters[i]));
								for(int j=0;j<array.length();j++){
									BankCardInfo bankCardInfo = new BankCardInfo(array.getJSONObject(j));
									creditList.add(bankCardInfo);
								}
								BankCardInfo bankcardinfo = creditList.get(creditList.size() - 1);
								bankcardinfo.isLast = true;
								creditList.set(creditList.size() -1,bankcardinfo);
							}
						}
						// Reached for both layouts; if the response lacks creditRcsInfoList, the
						// adapter keeps whatever it showed before.
						adapter.setItems(creditList);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Logger2.logDebug(e.getMessage());
				}
			} else {
				if(!TextUtils.isEmpty(response.getResponseMsg())){
					ToastHelper.showAppToast(response.getResponseMsg());
				}
			}
		}
	};
	
	/** 借记卡回调 */
	private Callback2<ResponseBean> debitCallback = new Callback2<ResponseBean>() {
		
		@Override
		public void onResult(ResponseBean response) {
			
			ProgressDialogManager.getInstance().dismiss();
			
			// Same parsing as creditCallback, but it reads the debitRcsInfoList key and fills
			// debitList.
			if ("0000".equals(response.getResponseCode())) {
				if(debitList == null){
					debitList = new ArrayList<BankCardInfo>();
				}
				debitList.clear();
				try {
					JSONObject data = response.getJSONObjectData();
					if(data.has("debitRcsInfoList")){
						JSONObject jsonObj = data.getJSONObject("debitRcsInfoList");
						if (!"131000000010".equals(UserInfoHelper.getIdType2())) {
							letterListView.setLetterListVisibility(8);
							JSONArray array = jsonObj.getJSONArray(letters[0]);
							if (array.length() == 0) {
								adapter.setItems(debitList);
								adapter.notifyDataSetChanged();
								return;
							}
							for(int j =0;j<array.length();j++){
								BankCardInfo bankCardInfo = new BankCardInfo(array.getJSONObject(j));
								debitList.add(bankCardInfo);
							}
							BankCardInfo bankcardinfo = debitList.get(debitList.size() - 1);
							bankcardinfo.isLast = true;
							debitList.set(debitList.size() - 1, bankcardinfo);
						}else{
							letterListView.setLetterListVisibility(View.VISIBLE);
							for(int i=0;i<letters.length;i++){
								if(!jsonObj.has(letters[i])){
									continue;
								}
								JSONArray array = jsonObj.getJSONArray(letters[i]);
								ArrayList<BankCardInfo> list = new ArrayList<BankCardInfo>();
								// An empty letter group is skipped, so it adds no header row
								// and the remaining letters are still read.
								if (array.length() == 0) {
									continue;
								}
								debitList.add(new BankCardInfo(letters[i]));
								for(int j=0;j<array.length();j++){
									BankCardInfo bankCardInfo = new BankCardInfo(array.getJSONObject(j));
									debitList.add(bankCardInfo);
								}
								BankCardInfo bankcardinfo = debitList.get(debitList.size() - 1);
								bankcardinfo.isLast = true;
								debitList.set(debitList.size() - 1, bankcardinfo);
							}
						}
						adapter.setItems(debitList);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Logger2.logDebug(e.getMessage());
				}
			} else {
				if(!TextUtils.isEmpty(response.getResponseMsg())){
					ToastHelper.showAppToast(response.getResponseMsg());
				}
			}
		}
	};
}
