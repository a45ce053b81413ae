/*
 * Plain holder of a live purchase-validity response: errorcode, message, auth and time strings.
 */
package com.zalnera.androidphone.sport.api.model.dip;

public class DipLiveBoughtValidJSONModel {
  public String errorcode;
  public String message;
  public String auth;
  public String serverTime;
  public String liveStartTime;
  public String liveEndTime;
}
