/*
 * Maps the integer playback-quality codes 1 to 4 to constants with display labels and back. get
 * returns UNKNOW_TYPE for any other code, and toString returns the label given in the constructor.
 */
package com.zalnera.ppylogsdk.mode;

public enum LogPlayMode
{
  UNKNOW_TYPE("UNKNOW_TYPE", 0), 
  LIUCHANG("流畅", 1), 
  GAOQING("高清", 2), 
  CHAOQING("超清", 3), 
  LANGUANG("蓝光",4);
  
  private String name;
  private int index;
  
  private LogPlayMode(String name, int index)
  {
    this.name = name;
    this.index = index;
  }
  
  public static LogPlayMode get(int code)
  {
    if (code == 1) {
      return LIUCHANG;
    }
    if (code == 2) {
      return GAOQING;
    }
    if (code == 3) {
      return CHAOQING;
    }
    if(code==4){
      return LANGUANG;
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
