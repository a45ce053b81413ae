/*
 * One VIP package entry, with an int category and a long packageId.
 */
package com.mivaro.live.entity;

public class VipInfoEntity {
	public int cataId;
	public String description;
	public String logoUrl;
	public long packageId;
	public String packageName;
	public int packageType; // 1：免费 2：优惠 3：正常价格
	public int renewal; // 0：普通体验包 1：续包
	public String validDate;

}
