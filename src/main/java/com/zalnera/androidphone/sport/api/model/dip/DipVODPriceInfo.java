/*
 * Price data for one on-demand channel, filled by GsonUtil in PriceStrategyApi and posted to
 * RxBus, with DipSellPolicy entries.
 */
package com.zalnera.androidphone.sport.api.model.dip;

import java.util.ArrayList;

public class DipVODPriceInfo {
  public String channelId;
  public String title;
  public String buyStartTime;
  public String ticketStatus;
  public String shareStatus;
  public String vodBuyTime;
  public String vodFreeTime;
  public ArrayList<DipSellPolicy> sellPolicy;
}
