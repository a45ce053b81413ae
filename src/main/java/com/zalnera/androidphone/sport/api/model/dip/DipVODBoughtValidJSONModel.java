/*
 * Plain holder of an on-demand purchase-validity response, matching the live model plus an id
 * field.
 */
package com.zalnera.androidphone.sport.api.model.dip;

public class DipVODBoughtValidJSONModel {
  public String errorcode;
  public String message;
  public String auth;
  public String serverTime;
  public String liveStartTime;
  public String liveEndTime;
  public String id;
}
