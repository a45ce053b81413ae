/*
 * One sell policy with type, sell type and ticket count, plus a nested PriceInfo list pairing
 * vipType with price and productId.
 */
package com.zalnera.androidphone.sport.api.model.dip;

import java.util.ArrayList;

public class DipSellPolicy {
  public String type;
  public String sellType;
  public String ticketNum;
  public ArrayList<PriceInfo> priceList;
  public static class PriceInfo {
    public String vipType;
    public String price;
    public String productId;
  }
}
