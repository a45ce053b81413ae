package com.selterel.basedomain.entity.clean;

/**
 * Parameters for starting a live broadcast. All fields are public and have no defaults beyond the
 * Java zero and null values.
 */
public class StartLiveEntity {
    public int liveSourceType;
    public String title;   //开播标题
    public int pushTypeId;     //推流入口
    public double latitude;    //纬度
    public double longitude;   //经度
    public String address;     //地址
    public String watchDirections;    //观看方向
    public String phoneInfo;    //设备信息
    public String liveStreamType;  //推流协议
}
