/*
 * Log event of type 3 for playback. It starts with empty strings and UNKNOW_TYPE enum values,
 * which keeps the toInt calls in fillCommonParams off null. Its fillCommonParams writes the format
 * code under prt and the play mode under dt, but BaseLogEvent.toJson writes its device values
 * under prt, dt and vid afterwards.
 */
package com.zalnera.ppylogsdk.mode;

public class PlaybackLog
  extends BaseLogEvent
{
  String ecValue;
  String clientAddr;
  LogDtType dataType;
  LogPlayMode playMode;
  int errorCode;
  
  public PlaybackLog()
  {
    this.ecValue = "";
    this.clientAddr = "";
    this.dataType = LogDtType.UNKNOW_TYPE;
    this.playMode = LogPlayMode.UNKNOW_TYPE;
    setType(3);
  }
  
  public void setClientAddr(String clientAddr)
  {
    this.clientAddr = clientAddr;
  }
  
  public void fillCommonParams()
  {
    super.fillCommonParams();
    params.put("ec", getErrorCode());
    params.put("prt", getDataType().toInt());
    params.put("vid", getVideoId());
    params.put("ca", getClientAddr());
    params.put("dt", getPlayMode().toInt());
  }
  
  public String getErrorCode()
  {
        return ecValue;
  }
  
  public String getClientAddr()
  {
        return clientAddr;
  }
  
  public LogDtType getDataType()
  {
        return  dataType;
  }
  
  public int getVideoId()
  {
    return  errorCode;
  }
  
  public LogPlayMode getPlayMode()
  {
        return playMode;
  }
}
