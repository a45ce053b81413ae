/*
 * Plain holder for one payment order: each field is written only through its setter and read back
 * through its getter, with no parsing or checks. Unset numbers therefore read 0 and unset strings
 * read null. The times createTime, updateTime and validTime are kept as strings, unlike the long
 * times used in DipPriceInfo and DipPackageModel.
 */
package com.zalnera.android.data.model.dip;

public class DipOrderModel extends BaseDipModel{
    /**
     * Stored as an int, so amounts here carry no fraction, while DipPackageModel prices are
     * doubles. Any conversion between the two happens outside this class.
     */
    private int payAmount;//支付金额
    private String payUserName;
    private long contentID;
    private String updateTime;
    /**
     * Same long type as DipPriceInfo.getSectionID, so the two can be compared directly.
     */
    private long sectionID;//场次ID
    private String payDetailCode;
    /**
     * No status values are defined here; the int is passed through as it was set.
     */
    private int payStatus;
    /**
     * Kept separate from payOrderId; this class never links or compares the two identifiers.
     */
    private String orderID;
    private String fromChannel;
    private String payFrom;//支付渠道
    private String contentTitle;//内容标题
    private String createTime;
    /**
     * Stored as a string, so any expiry comparison needs the caller to parse it first.
     */
    private String validTime;//有效期
    /**
     * Values outside the listed codes are stored unchanged, because the setter does no range
     * check.
     */
    private int contentType;//内容类型0:节目包1：直播2：点播
    private String iP;
    private String payOrderId;//订单号
    private int contentVT;//内容对应的VT码
    private String payTypeCode;
    private String userName;

	public long getContentID() {
		return contentID;
	}
	public String getContentTitle() {
		return contentTitle;
	}
	public int getContentType() {
		return contentType;
	}
	public int getContentVT() {
		return contentVT;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getFromChannel() {
		return fromChannel;
	}
	public String getOrderID() {
		return orderID;
	}
	public int getPayAmount() {
		return payAmount;
	}
	public String getPayDetailCode() {
		return payDetailCode;
	}
	public String getPayFrom() {
		return payFrom;
	}
	public String getPayOrderId() {
		return payOrderId;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public String getPayTypeCode() {
		return payTypeCode;
	}
	public String getPayUserName() {
		return payUserName;
	}
	public long getSectionID() {
		return sectionID;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public String getUserName() {
		return userName;
	}
	public String getValidTime() {
		return validTime;
	}
	public String getiP() {
		return iP;
	}
	public void setContentID(long contentID) {
		this.contentID = contentID;
	}
	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public void setContentVT(int contentVT) {
		this.contentVT = contentVT;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setFromChannel(String fromChannel) {
		this.fromChannel = fromChannel;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
	public void setPayDetailCode(String payDetailCode) {
		this.payDetailCode = payDetailCode;
	}
	public void setPayFrom(String payFrom) {
		this.payFrom = payFrom;
	}
	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public void setPayTypeCode(String payTypeCode) {
		this.payTypeCode = payTypeCode;
	}
	public void setPayUserName(String payUserName) {
		this.payUserName = payUserName;
	}
	public void setSectionID(long sectionID) {
		this.sectionID = sectionID;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}
	public void setiP(String iP) {
		this.iP = iP;
	}
    
}
