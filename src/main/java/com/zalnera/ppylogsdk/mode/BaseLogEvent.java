/*
 * Builds one log event as a map of short keys that is turned into JSON. The constructor copies
 * identity values from the DeviceInfo2 singleton, so that singleton must be initialised before any
 * event is built. toJson then calls the overridable fillCommonParams and adds three more device
 * values.
 */
package com.zalnera.ppylogsdk.mode;

import java.util.HashMap;

import org.json.JSONObject;

public class BaseLogEvent
{
  long time;
  int type;
  String pid;
  HashMap<String,Object> params=new HashMap<String,Object>();

  public BaseLogEvent(){
    super();
    params.put("ut", DeviceInfo2.getInstance().getToken());
    params.put("os", DeviceInfo2.getInstance().getOsVersion());
	params.put("v", DeviceInfo2.getInstance().getVersion());
    params.put("p", DeviceInfo2.getInstance().getPlatform());
	params.put("c", DeviceInfo2.getInstance().getChannel());
	params.put("md", DeviceInfo2.getInstance().getDeviceModel());
  }
  
  public long getTime()
  {
    return this.time;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  public void setTime(long time)
  {
    this.time = time;
  }
  
  public String getPid()
  {
    return this.pid;
  }
  
  public void fillCommonParams()
  {
      params.put("lt", getType());
      params.put("net", DeviceInfo2.getInstance().getNetworkType());
      // The timestamp is taken when the event is serialised, not when it is constructed, and each
      // toJson call refreshes it.
      setTime(System.currentTimeMillis());
      params.put("et", getTime());
      if ((this.pid != null) && (!this.pid.isEmpty())) {
          params.put("pid", getPid());
      }
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public JSONObject toJson()
  {
    fillCommonParams();
    // These puts run after fillCommonParams, so the device-wide prt, dt and vid values replace any
    // value a subclass wrote under the same keys.
    params.put("prt", DeviceInfo2.getInstance().getProtocol());
    params.put("dt", DeviceInfo2.getInstance().getDataType());
    params.put("vid", DeviceInfo2.getInstance().getVideoId());
    return new JSONObject(params);
  }
  
}
