/*
 * Bean for a channel's package details in per-channel live payment. It holds the package list,
 * purchase flags, the validity time, a share status code and the channel itself. Values go in and
 * out through plain accessors, and nothing here computes or checks them, so unset booleans read
 * false and unset numbers read 0.
 */
package com.zalnera.android.data.model.dip;

import java.util.List;

/**
 * 获取频道套餐内信息。针对直播单频道付费。
 */
public class DipChannelDetailModel extends BaseDipModel {
	private List<DipPackageModel> packetList; // 套餐列表；针对直播单频道付费。
	private boolean buyedExpired; // 过期是否已购买；针对直播单频道付费。
	private boolean userBuyed; // 用户是否已购买；针对直播单频道付费。
	private long userBuyedValidTime; // 已购买的有效时间点；针对直播单频道付费。
	/**
	 * 0:未知,不知道Dip是网络原因还是什么原因而没返回该字段时，往下走购买流程
	 * 1:显示,收银台购买、去购买逻辑
	 * 2:不显示 ,收银台购买不能用
	 * 3:直接购买,网银支付不能用
	 */
	private int shareStatus = -1;
	private DipChannelModel channel;

	public DipChannelModel getChannel() {
		return channel;
	}

	public List<DipPackageModel> getPacketList() {
		return packetList;
	}

	/**
	 * Returns -1 until setShareStatus is called. That value lies outside the documented 0 to 3
	 * codes, so -1 shows the status was never set.
	 */
	public int getShareStatus() {
		return shareStatus;
	}

	public long getUserBuyedValidTime() {
		return userBuyedValidTime;
	}

	public boolean isBuyedExpired() {
		return buyedExpired;
	}

	public boolean isUserBuyed() {
		return userBuyed;
	}

	public void setBuyedExpired(boolean buyedExpired) {
		this.buyedExpired = buyedExpired;
	}

	public void setChannel(DipChannelModel channel) {
		this.channel = channel;
	}

	public void setPacketList(List<DipPackageModel> packetList) {
		this.packetList = packetList;
	}

	public void setShareStatus(int shareStatus) {
		this.shareStatus = shareStatus;
	}

	public void setUserBuyed(boolean userBuyed) {
		this.userBuyed = userBuyed;
	}

	public void setUserBuyedValidTime(long userBuyedValidTime) {
		this.userBuyedValidTime = userBuyedValidTime;
	}

}
