/*
 * Price data for one live section, filled by GsonUtil in PriceStrategyApi and posted to RxBus,
 * with its sell policies in sellPolicy.
 */
package com.zalnera.androidphone.sport.api.model.dip;

import java.util.ArrayList;

public class DipLivePriceInfo {
  public String sectionId;
  public String cataId;
  public String title;
  public String startBuyTime;
  public String endBuyTime;
  public String shareStatus;
  public String ticketStatus;
  public String userBuyedValidTime;
  public ArrayList<DipSellPolicy> sellPolicy;
}
