/*
 * Holds one page of replay entries plus the overall total count.
 */
package com.selterel.comvideo.replay

class ReplayListBean {

    val total : Int = 0 //分页服务中视频总条数
    val list : ArrayList<ReplayData>? =null //视频列表

}
