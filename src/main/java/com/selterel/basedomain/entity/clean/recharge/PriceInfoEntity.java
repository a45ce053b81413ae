/*
 * Pairs a price, stored as a long, with its display name; the no-argument constructor leaves the
 * price at 0 and the name null.
 */
package com.selterel.basedomain.entity.clean.recharge;

import java.io.Serializable;

public class PriceInfoEntity implements Serializable{
	public long price;	//价格
	public String priceName;
	
	
	public PriceInfoEntity() {
		super();
	}
	public PriceInfoEntity(long price, String priceName) {
		super();
		this.price = price;
		this.priceName = priceName;
	}
	
}
