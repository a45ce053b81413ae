/*
 * Holds one coupon from a list response, with every field stored as a String. setProperties
 * overrides a BaseResponse hook and copies each key found in a JSONObject into the field of the
 * same name through JsonUtil.getJsonString. A key that is absent leaves its field unchanged.
 * Several getters and setters are aliases for the same field. The class is Serializable so that
 * ETicketListFragment can put a coupon into a Bundle for the detail view. The category constants
 * are the codes ETicketAdapter compares against to pick a card background.
 */
package com.mivaro.epa_plugin.eticket;

import com.mivaro.epa_plugin.utils.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子券对象实体
 */
public class ETicketBean extends BaseResponse implements Serializable {

	/**
	 * 券名称
	 */
	private String couponName;
	/**
	 * 券编号
	 */
	private String couponNo;
	/**
	 * 券规则ID
	 */
	private String couponRuleId;
	/**
	 * 券类型
	 */
	private String couponType;
	/**
	 * 券规则名
	 */
	private String couponRuleName;
	/**
	 * 券面额
	 */
	private String couponAmount;
	/**
	 * 余额
	 */
	private String couponBalance;
	/**
	 * 开始时间
	 */
	private String useBeginTime;
	/**
	 * 结束时间
	 */
	private String useEndTime;
	/**
	 * 开始日期
	 */
	private String useBeginDate;
	/**
	 * 结束日期
	 */
	private String useEndDate;
	/**
	 * 送券人
	 */
	private String couponInitiator;
	/**
	 * 门店ID
	 */
	private String storeId;
	/**
	 * 标签
	 */
	private String promotionLabel;
	/**
	 * 券状态 2.未使用 4.已使用 5.已失效
	 */
	private String couponStatus;
	/**
	 * 捐赠状态
	 */
	private String couponDonationStatus;
	/**
	 * 是否公益券
	 */
	private String isDonation;
	/**
	 * 活动类型
	 */
	private String activityType;
	/**
	 * 来源渠道
	 */
	private String sourceChannel;
	/**
	 * 来源活动ID
	 */
	private String sourceActivityId;
	/**
	 * 券展示类别标识
	 */
	private String category;
	/**
	 * Filled from the "activityUrl" key.
	 */
	private String activityUrl;
	/**
	 * 券渠道
	 */
	private String couponChannel;
	/**
	 * 终端类型
	 */
	private String terminalType;
	
	/**券说明/折扣*/
	private String couponDiscount;

	/**券说明/折扣*/
	private String discountDesc;
	/*投资限额*/
	private String quota;
	/*使用范围*/
	private String rangeOfUse;
	/*起投金额*/
	private String investmentNorm;

	/**
	 * Static accessors that return the category constants declared below.
	 */
	public static String getCategoryPlatform() {
		return CATEGORY_PLATFORM;
	}

	public static String getCategoryPay() {
		return CATEGORY_PAY;
	}

	/**
	 * Category codes that ETicketAdapter compares with getCategory to choose the card background.
	 * Codes "2" and "3" are compared there as literals and have no constant here.
	 */
	public static final String CATEGORY_PLATFORM = "0";
	public static final String CATEGORY_PAY = "1";
	public String getActivityType() {
		return activityType;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public String getCategory() {
		return category;
	}

	/**
	 * getChannel and getCouponChannel both read couponChannel, and setChannel and setCouponChannel
	 * both write it, so the two pairs always agree.
	 */
	public String getChannel() {
		return couponChannel;
	}

	public String getCouponAmount() {
		return couponAmount;
	}

	public String getCouponBalance() {
		return couponBalance;
	}

	public String getCouponChannel() {
		return couponChannel;
	}

	public String getCouponDiscount() {
		return couponDiscount;
	}

	public String getCouponDonationStatus() {
		return couponDonationStatus;
	}

	/**
	 * Returns couponNo, the same value as getCouponNo.
	 */
	public String getCouponId() {
		return couponNo;
	}

	public String getCouponInitiator() {
		return couponInitiator;
	}

	public String getCouponName() {
		return couponName;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public String getCouponRuleId() {
		return couponRuleId;
	}

	public String getCouponRuleName() {
		return couponRuleName;
	}

	public String getCouponStatus() {
		return couponStatus;
	}

	public String getCouponType() {
		return couponType;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	/**
	 * Returns useEndTime, the same value as getUseEndTime.
	 */
	public String getEndTime() {
		return useEndTime;
	}

	/**
	 * grantTime and sourceActivityName are never read by setProperties, so after parsing they stay
	 * null unless their setters are called.
	 */
	public String getGrantTime() {
		return grantTime;
	}

	public String getInvestmentNorm() {
		return investmentNorm;
	}

	public String getIsDonation() {
		return isDonation;
	}

	public String getPromotionLabel() {
		return promotionLabel;
	}

	public String getQuota() {
		return quota;
	}

	public String getRangeOfUse() {
		return rangeOfUse;
	}

	public String getSourceActivityId() {
		return sourceActivityId;
	}

	public String getSourceActivityName() {
		return sourceActivityName;
	}

	public String getSourceChannel() {
		return sourceChannel;
	}

	/**
	 * Returns useBeginTime, the same value as getUseBeginTime.
	 */
	public String getStartTime() {
		return useBeginTime;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public String getUseBeginDate() {
		return useBeginDate;
	}

	public String getUseBeginTime() {
		return useBeginTime;
	}

	public String getUseEndDate() {
		return useEndDate;
	}

	public String getUseEndTime() {
		return useEndTime;
	}

	/**赠券时间*/
	private String grantTime;
	/**赠券活动名称*/
	private String sourceActivityName;

	/**
	 * Each key is tested with has() before it is read, so a key missing from the JSON keeps
	 * whatever value the field already had instead of replacing it. Because every key is handled
	 * on its own, their order does not matter.
	 */
	@Override
	protected void setProperties(JSONObject json) throws JSONException {

		// couponNo backs both getCouponNo and getCouponId.
		if (json.has("couponNo")) {
			couponNo = JsonUtil.getJsonString(json, "couponNo");
		}

		if (json.has("couponRuleId")) {
			couponRuleId = JsonUtil.getJsonString(json, "couponRuleId");
		}

		if (json.has("couponType")) {
			couponType = JsonUtil.getJsonString(json, "couponType");
		}

		if (json.has("couponName")) {
			couponName = JsonUtil.getJsonString(json, "couponName");
		}

		if (json.has("couponRuleName")) {
			couponRuleName = JsonUtil.getJsonString(json, "couponRuleName");
		}

		if (json.has("couponAmount")) {
			couponAmount = JsonUtil.getJsonString(json, "couponAmount");
		}

		if (json.has("couponBalance")) {
			couponBalance = JsonUtil.getJsonString(json, "couponBalance");
		}

		if (json.has("useBeginTime")) {
			useBeginTime = JsonUtil.getJsonString(json, "useBeginTime");
		}

		if (json.has("useEndTime")) {
			useEndTime = JsonUtil.getJsonString(json, "useEndTime");
		}

		if (json.has("useBeginDate")) {
			useBeginDate = JsonUtil.getJsonString(json, "useBeginDate");
		}

		if (json.has("useEndDate")) {
			useEndDate = JsonUtil.getJsonString(json, "useEndDate");
		}

		if (json.has("couponInitiator")) {
			couponInitiator = JsonUtil.getJsonString(json, "couponInitiator");
		}

		if (json.has("storeId")) {
			storeId = JsonUtil.getJsonString(json, "storeId");
		}

		if (json.has("promotionLabel")) {
			promotionLabel = JsonUtil.getJsonString(json, "promotionLabel");
		}

		// The coupon's own status from the response. ETicketAdapter styles rows by the tab's
		// status instead, not by this field.
		if (json.has("couponStatus")) {
			couponStatus = JsonUtil.getJsonString(json, "couponStatus");
		}

		if (json.has("couponDonationStatus")) {
			couponDonationStatus = JsonUtil.getJsonString(json, "couponDonationStatus");
		}

		if (json.has("isDonation")) {
			isDonation = JsonUtil.getJsonString(json, "isDonation");
		}

		if (json.has("activityType")) {
			activityType = JsonUtil.getJsonString(json, "activityType");
		}

		if(json.has("sourceChannel")) {
			sourceChannel = JsonUtil.getJsonString(json, "sourceChannel");
		}

		if(json.has("sourceActivityId")) {
			sourceActivityId = JsonUtil.getJsonString(json, "sourceActivityId");
		}

		// Category chooses the card background in ETicketAdapter. Under status "2", category "3"
		// also enables the quota description.
		if (json.has("category")) {
			category = JsonUtil.getJsonString(json, "category");
		}

		if (json.has("activityUrl")) {
			activityUrl = JsonUtil.getJsonString(json, "activityUrl");
		}

		// One field serves both channel getter pairs.
		if (json.has("couponChannel")) {
			couponChannel = JsonUtil.getJsonString(json, "couponChannel");
		}

		if (json.has("terminalType")) {
			terminalType = JsonUtil.getJsonString(json, "terminalType");
		}

		// ETicketAdapter shows this text when couponAmount is empty.
		if (json.has("couponDiscount")) {
			couponDiscount = JsonUtil.getJsonString(json, "couponDiscount");
		}
		
		if (json.has("discountDesc")) {
			discountDesc = JsonUtil.getJsonString(json, "discountDesc");
		}

		// Shown as the card description only for category "3" coupons in the status "2" list.
		if (json.has("quota")) {
			quota = JsonUtil.getJsonString(json, "quota");
		}
		if (json.has("rangeOfUse")) {
			rangeOfUse = JsonUtil.getJsonString(json, "rangeOfUse");
		}
		if (json.has("investmentNorm")) {
			investmentNorm = JsonUtil.getJsonString(json, "investmentNorm");
		}

	}

	/**
	 * Creates an empty coupon whose fields are filled afterwards through the setters.
	 */
	public ETicketBean() {
		super();
	}

	/**
	 * Passes the JSON to the BaseResponse constructor.
	 */
	public ETicketBean(JSONObject json) {
		super(json);
	}


	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Writes the same field as setCouponChannel.
	 */
	public void setChannel(String channel) {
		this.couponChannel = channel;
	}

	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}

	public void setCouponBalance(String couponBalance) {
		this.couponBalance = couponBalance;
	}

	public void setCouponChannel(String couponChannel) {
		this.couponChannel = couponChannel;
	}

	public void setCouponDiscount(String couponDiscount) {
		this.couponDiscount = couponDiscount;
	}

	public void setCouponDonationStatus(String couponDonationStatus) {
		this.couponDonationStatus = couponDonationStatus;
	}

	public void setCouponInitiator(String couponInitiator) {
		this.couponInitiator = couponInitiator;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}


	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public void setCouponRuleId(String couponRuleId) {
		this.couponRuleId = couponRuleId;
	}

	public void setCouponRuleName(String couponRuleName) {
		this.couponRuleName = couponRuleName;
	}

	public void setCouponStatus(String couponStatus) {
		this.couponStatus = couponStatus;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}


	/**
	 * The only way grantTime gets a value, since parsing never sets it.
	 */
	public void setGrantTime(String grantTime) {
		this.grantTime = grantTime;
	}

	public void setInvestmentNorm(String investmentNorm) {
		this.investmentNorm = investmentNorm;
	}

	public void setIsDonation(String isDonation) {
		this.isDonation = isDonation;
	}

	public void setPromotionLabel(String promotionLabel) {
		this.promotionLabel = promotionLabel;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	public void setRangeOfUse(String rangeOfUse) {
		this.rangeOfUse = rangeOfUse;
	}

	public void setSourceActivityId(String sourceActivityId) {
		this.sourceActivityId = sourceActivityId;
	}

	/**
	 * The only way sourceActivityName gets a value, since parsing never sets it.
	 */
	public void setSourceActivityName(String sourceActivityName) {
		this.sourceActivityName = sourceActivityName;
	}

	public void setSourceChannel(String sourceChannel) {
		this.sourceChannel = sourceChannel;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public void setUseBeginDate(String useBeginDate) {
		this.useBeginDate = useBeginDate;
	}

	public void setUseBeginTime(String useBeginTime) {
		this.useBeginTime = useBeginTime;
	}

	public void setUseEndDate(String useEndDate) {
		this.useEndDate = useEndDate;
	}

	public void setUseEndTime(String useEndTime) {
		this.useEndTime = useEndTime;
	}

	
}
