/*
 * Maps the integer stream-format codes 1 to 4 to named constants and back. get returns UNKNOW_TYPE
 * for any other code, including 0, and toInt returns the same code that get accepts.
 */
package com.zalnera.ppylogsdk.mode;

public enum LogDtType
{
  UNKNOW_TYPE("UNKNOW_TYPE", 0), 
  RTMP("RTMP", 1), 
  HLS("HLS", 2), 
  FLV("FLV", 3), 
  MP4("MP4",4);
  
  private String name;
  private int index;
  
  private LogDtType(String name, int index)
  {
    this.name = name;
    this.index = index;
  }
  
  public static LogDtType get(int code)
  {
    if (code == 1) {
      return RTMP;
    }
    if (code == 2) {
      return HLS;
    }
    if (code == 3) {
      return FLV;
    }
    if(code==4){
    	return MP4;
    }
    return UNKNOW_TYPE;
  }
  
  public int toInt()
  {
    return this.index;
  }
  
  public String toString() {
    return this.name;
  }
}
