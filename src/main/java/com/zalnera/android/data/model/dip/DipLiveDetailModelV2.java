/*
 * Turns a live-detail JSON response into a model whose nested DipPriceInfo holds the sale window,
 * share and ticket status, and the DipSellPolicy entries parsed from "sellPolicy". The VIP,
 * package, ticket and price queries all go through getPolicy, so each one answers from the first
 * policy of the type it asks for. The bought flag is not read from JSON; it stays false until
 * setHasBought is called.
 */
package com.zalnera.android.data.model.dip;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DipLiveDetailModelV2 extends BaseDipModel{
	private DipPriceInfo livePriceInfo;

	/**
	 * Returns null, after logging, when the text cannot be parsed as a JSON object. A missing
	 * "livePriceInfo" object leaves getLivePriceInfo null, while the message and error code are
	 * still set.
	 */
	public static DipLiveDetailModelV2 parse(String json){
		DipLiveDetailModelV2 model = null;
		try {
			JSONObject jobject = new JSONObject(json);

			model = new DipLiveDetailModelV2();
			model.setMessage(jobject.optString("message"));
			model.setErrorCode(jobject.optInt("errorcode"));

			model.livePriceInfo = DipPriceInfo.parse(jobject.optJSONObject("livePriceInfo"));
			return model;
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}

		return model;
	}

	public DipPriceInfo getLivePriceInfo() {
		return livePriceInfo;
	}

	public static class DipPriceInfo extends BaseDipModel{
		private String title;
		private List<DipSellPolicy> sellPolicies;
		private long sectionId;
		private int shareStatus;
		private int ticketStatus;
		private long startBuyTime;
		private long endBuyTime;
		private boolean bought;

		public static DipPriceInfo parse(JSONObject object){
			if (object == null){
				return null;
			}
			DipPriceInfo model = new DipPriceInfo();
			model.sectionId = object.optLong("sectionId");
			model.title = object.optString("title");
			model.shareStatus = object.optInt("shareStatus");
			model.ticketStatus = object.optInt("ticketStatus");
			model.startBuyTime = object.optLong("startBuyTime");
			model.endBuyTime = object.optLong("endBuyTime");

			// A missing array leaves sellPolicies null, which getPolicy treats as having no
			// policies. Elements that are not objects make DipSellPolicy.parse return null and are
			// skipped.
			JSONArray pricepolicies = object.optJSONArray("sellPolicy");
			if (pricepolicies != null){
				model.sellPolicies = new ArrayList<DipSellPolicy>();
				for (int i = 0 ; i < pricepolicies.length(); ++i){
					JSONObject jsonPolice = pricepolicies.optJSONObject(i);
					DipSellPolicy sellPolicy = DipSellPolicy.parse(jsonPolice);
					if (sellPolicy != null){
						model.sellPolicies.add(sellPolicy);
					}
				}
			}
			return model;
		}

		public String getTitle() {
			return title;
		}

		public boolean hasBought(){
			return bought;
		}

		public void setHasBought(){
			this.bought = true;
		}

		public long getStartBuyTime() {
			return startBuyTime;
		}

		public long getEndBuyTime() {
			return endBuyTime;
		}

		public long getFreeTime(){
			return 0;
		}

		/**
		 * Linear search that returns the first policy whose type matches exactly, so later
		 * policies of the same type are never reached.
		 */
		public DipSellPolicy getPolicy(String type){
			if(type == null || sellPolicies == null){
				return null;
			}

			for (DipSellPolicy policy : sellPolicies) {
				if (type.equals(policy.getType())) {
					return policy;
				}
			}

			return null;
		}

		public int containeSportsTickets() {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_SPORTS_TICKET);
			return policy != null ? policy.getTicketNum() : 0;
		}

		/**
		 * 判断是否支持超级体育会员包观看
		 */
		public boolean isSportsVipWatchable() {
			return getPolicy(DipSellPolicy.TYPE_BUY_PACKAGE) != null;
		}

		/**
		 * 判断是否支持VIP用户观看
		 */
		public boolean isVIPWatchable() {
			DipSellPolicy vipPolicy = getPolicy(DipSellPolicy.TYPE_BUY_VIP);
			// Both checks are needed: a buy_vip policy whose sellType is anything other than "vip"
			// does not count.
			return vipPolicy != null && "vip".equals(vipPolicy.getSellType());
		}

		/**
		 * 获取单场/节价格
		 */
		public double getFirstVodPrice() {
			// Takes the first entry of the buy_vod price list whatever its vipType. For a list
			// [novip 6, vip 3] this gives 6, getPromotePrice gives 6 and getVipPrice gives 3.
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_BUY_VOD);
			return policy != null ? policy.getFirstPrice() : 0;
		}

		public double getPromotePrice() {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_BUY_VOD);
			return policy != null ? policy.getPrice("novip") : 0;
		}

		public double getVipPrice() {
			DipSellPolicy policy = getPolicy(DipSellPolicy.TYPE_BUY_VOD);
			return policy != null ? policy.getPrice("vip") : 0;
		}

		public long getSectionID() {
			return sectionId;
		}

		public void setSectionID(long sectionId) {
			this.sectionId = sectionId;
		}
	}
}
