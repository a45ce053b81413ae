/*
 * Serializable holder of user account and time fields, every one a public String. Expiry and
 * server times appear both as whole values and split into year, month, day, hour, minute and
 * second parts.
 */
package com.zalnera.androidphone.sport.api.model;

import java.io.Serializable;

public class UserProperty implements Serializable {

  /**
   * Fixed so the serialized form stays readable as long as the fields stay compatible.
   */
  private static final long serialVersionUID = -3766297607850367124L;
  public String usertype;
  public String expireTime;
  public String errorId;
  public String st;
  public String userIp;
  public String localcode;
  public String areacode;
  public String ppi;
  public String serverTime;
  public String expireYear;
  public String expireMonth;
  public String expireDay;
  public String serverYear;
  public String serverMonth;
  public String serverDay;
  public String expireSecond;
  public String serverSecond;
  public String expireHour;
  public String serverHour;
  public String expireMinute;
  public String serverMinute;
}
