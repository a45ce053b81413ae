/*
 * Parses one sale policy from JSON: a type that is matched against the TYPE_ constants, a
 * sellType, a ticket count and a list of prices keyed by vipType. DipPriceInfo looks policies up
 * by type and then calls getFirstPrice, getPrice, getTicketNum or getSellType.
 */
package com.zalnera.android.data.model.dip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DipSellPolicy extends BaseDipModel{
	private String type;
	private String sellType;
	private List<Price> priceList;
	private int ticketNum = 0;

	public static final String TYPE_BUY_VIP = "buy_vip";
	public static final String TYPE_BUY_VOD = "buy_vod";
	public static final String TYPE_BUY_PACKAGE = "buy_package";
	public static final String TYPE_USE_TICKET = "use_ticket";
	public static final String TYPE_SPORTS_TICKET = "use_sports_ticket";//体育球票

	public static DipSellPolicy parse(JSONObject object){
		if (object == null){
			return null;
		}

		DipSellPolicy sellPolice = new DipSellPolicy();
		sellPolice.type = object.optString("type");
		sellPolice.sellType = object.optString("sellType");
		sellPolice.ticketNum = object.optInt("ticketNum", 0);
		// After parse, priceList is never null, though it may be empty, and ticketNum is 0 when
		// the key is absent.
		sellPolice.priceList = new ArrayList<Price>();

		JSONArray jarray = object.optJSONArray("priceList");
		if (jarray != null){
			for (int i = 0 ; i < jarray.length() ;++i){
				JSONObject jobject = jarray.optJSONObject(i);
				if (jobject != null){
					Price price = new Price();
					price.vipType = jobject.optString("vipType");
					// optDouble without a fallback yields NaN when "price" is missing or not
					// numeric, and getPrice and getFirstPrice return that NaN as it is.
					price.price = jobject.optDouble("price");
					sellPolice.priceList.add(price);
				}
			}
		}

		return sellPolice;
	}

	public String getType() {
		return type;
	}
	
	public double getFirstPrice(){
		if(priceList != null && priceList.size() > 0){
			Price price = priceList.get(0);
			if(price != null){
				return price.price;
			}
		}
		return 0;
	}
	
	/**
	 * The first entry with an equal vipType wins; a null type, a null list or no match returns 0.
	 */
	public double getPrice(String vipType){
		if(vipType == null ||  priceList == null){
			return 0;
		}
		
		for (Price p : priceList) {
			if(p != null && vipType.equals(p.vipType)){
				return p.price;
			}
		}
		
		return 0;
	}

	public int getTicketNum() {
		return ticketNum;
	}

	public String getSellType() {
		return sellType;
	}

	public static class Price extends BaseDipModel{
		private String vipType;
		private double price;
	}
}
