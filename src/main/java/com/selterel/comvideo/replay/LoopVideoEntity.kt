package com.selterel.comvideo.replay

/**
 * Only videoId and title are used in equals and hashCode.
 */
data class LoopVideoEntity(
        val videoId  : Int = 0, //视频/直播id (轮播+分页服务)
        var title  : String? = null //视频/直播标题 (轮播+分页服务)
)
