/*
 * Plain bean for a paid channel: id, title, a channelVT value, list, promoted and VIP prices, live
 * and VOD buy times, VOD free time, and a count of free replays for VIP. Each setter stores its
 * value and the matching getter returns it unchanged. Nothing here parses or checks values, so
 * unset numbers read 0 and the title reads null.
 */
package com.zalnera.android.data.model.dip;

public class DipChannelModel extends BaseDipModel {
	private long channelID;
	private String title;
	private int channelVT;
	/**
	 * The prices are doubles, so arithmetic on them is subject to binary floating-point rounding.
	 */
	private double listPrice;
	private double promotePrice;
	private long liveBuyTime;
	private long vodBuyTime;
	private long vodFreeTime;

	private double vipPrice; // vip价格
	private int epFreeNum; // vip收费频道免费回看数量
	
	public long getChannelID() {
		return channelID;
	}

	public int getChannelVT() {
		return channelVT;
	}

	public int getEpFreeNum() {
		return epFreeNum;
	}

	public double getListPrice() {
		return listPrice;
	}

	public long getLiveBuyTime() {
		return liveBuyTime;
	}

	public double getPromotePrice() {
		return promotePrice;
	}

	public String getTitle() {
		return title;
	}

	public double getVipPrice() {
		return vipPrice;
	}

	public long getVodBuyTime() {
		return vodBuyTime;
	}

	public long getVodFreeTime() {
		return vodFreeTime;
	}

	public void setChannelID(long channelID) {
		this.channelID = channelID;
	}

	public void setChannelVT(int channelVT) {
		this.channelVT = channelVT;
	}

	public void setEpFreeNum(int epFreeNum) {
		this.epFreeNum = epFreeNum;
	}

	public void setListPrice(double listPrice) {
		this.listPrice = listPrice;
	}

	public void setLiveBuyTime(long liveBuyTime) {
		this.liveBuyTime = liveBuyTime;
	}

	public void setPromotePrice(double promotePrice) {
		this.promotePrice = promotePrice;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVipPrice(double vipPrice) {
		this.vipPrice = vipPrice;
	}

	public void setVodBuyTime(long vodBuyTime) {
		this.vodBuyTime = vodBuyTime;
	}

	public void setVodFreeTime(long vodFreeTime) {
		this.vodFreeTime = vodFreeTime;
	}
}
