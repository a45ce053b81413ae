/*
 * Turns a bank card JSON reply into a response code, a message and a CardInfo that holds the
 * card's display, input-field, agreement and payment-routing details. The constructor runs parse
 * and logs any JSONException instead of throwing it. A reply that lacks a required key therefore
 * leaves the object partly filled: fields read before the failing key keep their values, and the
 * rest stay null or false.
 */
package com.mivaro.mobile.epa.primaryrealname.bankcard;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardResponse {

	public String responseCode;

	public String responseMsg;

	/**
	 * 展示卡信息的拼装
	 */
	public CardInfo cardInfo;

	public BankCardResponse(JSONObject jsonObj) {
		try {
			parse(jsonObj);
		} catch (JSONException e) {
			LogUtils.logException(e);
		}
	}

	public void parse(JSONObject json) throws JSONException {
		// A null object leaves every field null, including cardInfo.
		if (json != null) {
			responseCode = json.optString("responseCode");
			responseMsg = json.optString("responseMsg");

			// cardInfo is created before the required getString reads, so a missing key such as
			// bankName still leaves a non-null cardInfo that has only the earlier keys set.
			cardInfo = new CardInfo();
			cardInfo.cardType = json.getString("cardType");
			cardInfo.bankIconPath = json.getString("bankIconPath");
			cardInfo.bankName = json.getString("bankName");
			cardInfo.rcsCode = json.getString("rcsCode");
			// Each flag records only whether its key exists under viewInfo, and the key's value is
			// ignored; without viewInfo all five flags stay false.
			if (json.has("viewInfo")) {
				JSONObject viewObj = json.getJSONObject("viewInfo");
				cardInfo.hasCvv2 = viewObj.has("CVV2");
				cardInfo.hasCellPhone = viewObj.has("cellPhone");
				cardInfo.hasExpirationYear = viewObj.has("expirationYear");
				cardInfo.hasFullName = viewObj.has("fullName");
				cardInfo.hasCredentials = viewObj.has("credentials");
			}
			// dealInfo is optional, but when it is present both dealName and dealURL are required.
			if (json.has("dealInfo")) {
				JSONObject dealInfo = json.getJSONObject("dealInfo");
				cardInfo.dealName = dealInfo.getString("dealName");
				cardInfo.dealURL = dealInfo.getString("dealURL");
			}
			cardInfo.payChannelCode = json.getString("payChannelCode");
			cardInfo.payTypeCode = json.getString("payTypeCode");
			cardInfo.providerCode = json.getString("providerCode");

			cardInfo.bankCardName = json.getString("bankCardName");
			cardInfo.cardType = json.getString("cardType");
			// optString returns an empty string rather than throwing when bankCode or
			// hasBindQuickpay is absent.
			cardInfo.bankCode = json.optString("bankCode");
			cardInfo.hasBindQuickpay = json.optString("hasBindQuickpay");
		}
	}

	/**
	 * parse never sets cardNo, cardAlias, cardLevel, name or cvv2, so they remain null after
	 * parsing.
	 */
	public static class CardInfo implements Serializable {
		/**
		 * 卡类型
		 */
		public String cardType;
		/**
		 * 银行卡logo图片的servlet访问路径
		 */
		public String bankIconPath;
		/**
		 * 卡名称
		 */
		public String bankName;
		/**
		 * 银行code
		 */
		public String rcsCode;

		/**
		 * 展示的输入框 key的集合【cvv2,cellPhone,credentials,expirationYear,fullName,】
		 */

		public boolean hasCvv2 = false;
		public boolean hasCellPhone = false;
		public boolean hasExpirationYear = false;

		public boolean hasFullName = false;
		public boolean hasCredentials = false;

		/**
		 * 借协议名称 dealName dealURL
		 */
		public String dealName;
		public String dealURL;

		/**
		 * 交易方式 channel（渠道） payType（支付类型） provider（支付产品）
		 */
		public String payChannelCode;
		public String payTypeCode;
		public String providerCode;

		/**
		 * 银行卡bin显示信息
		 */

		public String bankCardName; // 发卡银行名称
		public String cardNo;
		public String cardAlias;

		public String cardLevel;
		public String bankCode; // 银行行号
		public String hasBindQuickpay; // 是否已绑定闪付
		public String name; // 持卡人姓名
		public String cvv2;

	}

}
