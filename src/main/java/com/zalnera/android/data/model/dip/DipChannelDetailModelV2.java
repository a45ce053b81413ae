/*
 * Parses a channel price response into two DipPriceInfo sections, one for episode replay and one
 * for VOD. Each section holds channel info, status codes, times and a list of DipSellPolicy
 * entries. Most price and permission queries go through getPolicy, which finds a policy by a type
 * name such as buy_vod, buy_package, use_ticket, buy_vip or use_sports_ticket. These queries
 * return 0 or false when no policy matches. The static parse methods are the only code here that
 * fills these fields.
 */
package com.zalnera.android.data.model.dip;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道的售卖价格信息
 */
public class DipChannelDetailModelV2 extends BaseDipModel {
	/**
	 * Reads errorcode and message into the base fields and builds both price sections; a missing
	 * section becomes null. Any exception, including one from null or malformed input, is logged
	 * and returns null.
	 */
	public static DipChannelDetailModelV2 parse(String resultStr) {
		DipChannelDetailModelV2 model = null;
		try {
			model = new DipChannelDetailModelV2();
			JSONObject json = new JSONObject(resultStr);
			model.setErrorCode(json.optInt("errorcode"));
			model.setMessage(json.optString("message"));
			model.episodePriceInfo = DipPriceInfo.parse(json.optJSONObject("episodePriceInfo"));
			model.vodPriceInfo = DipPriceInfo.parse(json.optJSONObject("vodPriceInfo"));
		} catch (Exception e) {
			LogUtils.error(e.toString());
			// Resetting to null means callers get nothing rather than a model with only some
			// fields set.
			model = null;
		}
		return model;
	}

	/**
	 * Selling info for one section of a channel. After parse, sellPolicies is never null, only
	 * possibly empty.
	 */
	public static class DipPriceInfo extends BaseDipModel {
		private long channelId;
		private String title;
		/**
		 * 查看角标展示 1 为票，6 为房，7 为钱，8为vip
		 */
		public int icon;

		public static final int ICON_TICKET = 6;
		public static final int ICON_MONEY = 7;
		public static final int ICON_VIP = 8;

		/**
		 * 0:未知 1:显示，能用 2:不显示，不能用
		 */
		private int shareStatus; // 分享赛事码
		private int ticketStatus; // 赛事码
		private long startBuyTime; // 开始购买时间
		private long vodFreeTime; // vod免费查看的时间

		/**
		 * buy_package 包月（次） buy_ticket 购票 ，对应于只能买门票的赛事(vod或直播) （次） buy_vod
		 * 点播、回看 ，对应于所有 vod、回看（次） buy_vip vip包月 use_ticket 使用门票，支持门票看球类型
		 * （次） use_sports_ticket 使用体育门票（次）
		 * 
		 * policyType: novip，vip price：点播或者回看的定价，buy_vod type独有 firstPrice：购票后再点播、回看，
		 * buy_vod type独有 vipPrice：VIP定价，buy_package type为vip或use_sports_ticket
		 * 的type独有
		 */
		private List<DipSellPolicy> sellPolicies;// 售卖策略

		private long vodBuyTime;

		/**
		 * Returns the ticket count of the use_sports_ticket policy, or 0 when that policy is
		 * absent.
		 */
		public int containeSportsTickets() {
			DipSellPolicy use_sports_ticket = getPolicy("use_sports_ticket");
			if(use_sports_ticket == null){
				return 0;
			}
			return use_sports_ticket.getTicketNum();
		}

		public long getChannelID() {
			return channelId;
		}

		/**
		 * Returns the buy_vod policy's firstPrice, or 0 when buy_vod is absent.
		 */
		public double getFirstVodPrice() {
			DipSellPolicy policy = getPolicy("buy_vod");

			if (policy != null) {
				return policy.getFirstPrice();
			} else {
				return 0;
			}
		}

		public long getFreeTime() {
			return vodFreeTime;
		}

		/**
		 * Asks the buy_vod policy for its novip price; returns 0 without that policy.
		 */
		public double getNoVipPrice() {
			DipSellPolicy policy = getPolicy("buy_vod");

			if (policy != null) {
				return policy.getPrice("novip");
			} else {
				return 0;
			}
		}

		/**
		 * Linear scan that returns the first policy whose type equals the argument, so with
		 * duplicate types the later entries are never returned. A null type, or a list that was
		 * never parsed, gives null.
		 */
		public DipSellPolicy getPolicy(String type) {
			if (type == null || sellPolicies == null) {
				return null;
			}

			for (DipSellPolicy policy : sellPolicies) {
				if (type.equals(policy.getType())) {
					return policy;
				}
			}
			return null;
		}

		/**
		 * 回看优惠价格
		 */
		public double getPromotePrice() {

			// Reads the same buy_vod novip price as getNoVipPrice.
			DipSellPolicy policy = getPolicy("buy_vod");

			if (policy != null) {
				return policy.getPrice("novip");
			} else {
				return 0;
			}
		}

		public int getShareStatus() {
			return shareStatus;
		}

		public String getTitle() {
			return title;
		}

		/**
		 * Same buy_vod lookup as getNoVipPrice, but with policyType vip.
		 */
		public double getVipPrice() {
			DipSellPolicy policy = getPolicy("buy_vod");

			if (policy != null) {
				return policy.getPrice("vip");
			} else {
				return 0;
			}
		}

		/**
		 * 已购买过
		 */
		public boolean hasBought() {
			// 无销售策略，则代表已购买
			return (sellPolicies == null || sellPolicies.size() == 0);
		}

		public boolean isSportsVipWatchable() {
			// 是否在（VIP）包月范围内
			DipSellPolicy policy = getPolicy("buy_package");
			// Only the presence of a buy_package policy counts; its contents are not checked.
			return policy != null;
		}

		public boolean isTicketEnable() {
			// 是否可使用票通线路看球
			DipSellPolicy policy = getPolicy("use_ticket");
			// Only the presence of a use_ticket policy counts; its contents are not checked.
			return policy != null;
		}

		/**
		 * vip专享。VIP免费观看，不消耗包月次数，不可收费观看
		 */
		public boolean isVIPWatchable() {

			DipSellPolicy policy = getPolicy("buy_vip");

			if (policy != null) {
				// The buy_vip policy must also have sellType vip; any other sellType, or a missing
				// policy, gives false.
				if ("vip".equals(policy.getSellType())) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Null json gives null. Keys read through the opt methods default to 0 or an empty string
		 * when missing, and buyStartTime fills startBuyTime. Each sellPolicy element goes through
		 * DipSellPolicy.parse, and null results are dropped, so three elements with one null
		 * result leave two policies.
		 */
		public static DipPriceInfo parse(JSONObject json) {
			DipPriceInfo model = null;
			if (json != null) {
				model = new DipPriceInfo();
				JSONArray array;
				model.channelId = json.optLong("channelId");
				model.title = json.optString("title");
				model.icon = json.optInt("icon");

				model.shareStatus = json.optInt("shareStatus");
				model.ticketStatus = json.optInt("ticketStatus");

				model.startBuyTime = json.optLong("buyStartTime");
				model.vodFreeTime = json.optLong("vodFreeTime");
				model.vodBuyTime = json.optLong("vodBuyTime");

				// The list is created even without a sellPolicy array, so hasBought then sees an
				// empty list and returns true.
				model.sellPolicies = new ArrayList<DipSellPolicy>();
				array = json.optJSONArray("sellPolicy");
				if (array != null) {
					int count = array.length();
					for (int i = 0; i < count; i++) {
						DipSellPolicy o = DipSellPolicy.parse(array.optJSONObject(i));
						if (o != null) {
							model.sellPolicies.add(o);
						}
					}
				}
			}
			return model;
		}

		public void setChannelId(long channelId) {
			this.channelId = channelId;
		}
	}

	private DipPriceInfo episodePriceInfo; // 回看单场的售卖信息
	private DipPriceInfo vodPriceInfo;// VOD的售卖信息

	public DipPriceInfo getEpisodePriceInfo() {
		return episodePriceInfo;
	}

	public DipPriceInfo getVodPriceInfo() {
		return vodPriceInfo;
	}
}
