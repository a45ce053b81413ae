/*
 * Integer codes for stream quality: -1 is unknown, 0 to 4 are named quality tiers, and 5 to 7 are
 * fixed-bitrate streams, as the inline comments label them.
 */
package com.zalnera.sdk.carrieroperator;

public class BitStreamType {
    public final static  int UNKNOW=-1;                     //未知
    public final static  int SMOOTHLY=0;                    //普清
    public final static  int HIGHDEFINITION=1;              //高清
    public final static  int SUPERDEFINITION=2;             //超清
    public final static  int BLURAY=3;                      //蓝光
    public final static  int ORIGINAL=4;                    //原画
    public final static  int STREAM300K=5;                  //300K码流
    public final static  int STREAM156K=6;                  //156K码流
    public final static  int STREAM50K=7;                   //50K码流
}
