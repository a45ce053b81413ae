/*
 * Log event of type 6 that describes one push connection and adds five string fields to the base
 * map when it is serialised. The fields are filled through setters before toJson is called, and
 * any left unset are put into the map as null.
 */
package com.zalnera.ppylogsdk.mode;

public class ConnectionLog
  extends BaseLogEvent
{
  String gatewayIp;
  String mediaIp;
  String mediaId;
  String appName;
  String connectionType;

  public ConnectionLog()
  {
    // The type is set after the base constructor has run, and fillCommonParams later writes it
    // under lt.
    setType(6);
  }

  public void setGatewayIp(String ip)
  {
    gatewayIp = ip;
  }

  public void setMediaIp(String ip)
  {
    mediaIp = ip;
  }
  
  public void fillCommonParams()
  {
    super.fillCommonParams();
    params.put("gip", getGatewayIp());
    params.put("mip", getMediaIp());
    params.put("mid", getMediaId());
    params.put("app", getAppName());
	params.put("con", getConnectionType());
	
  }
  
  public void setMediaId(String mediaId)
  {
	  this.mediaId = mediaId;
  }
  
  public void setAppName(String appName)
  {
	  this.appName = appName;
  }
  
  public void setConnectionType(String connectionType)
  {
	  this.connectionType = connectionType;
  }
  
  public String getGatewayIp()
  {
    return this.gatewayIp;
  }
  
  public String getMediaIp()
  {
    return this.mediaIp;
  }
  
  public String getMediaId()
  {
    return this.mediaId;
  }
  
  public String getAppName()
  {
    return this.appName;
  }
  
  public String getConnectionType()
  {
    return this.connectionType;
  }
}
