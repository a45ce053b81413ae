/*
 * Holds one replay entry. Only cover is mutable, so ReplayInfoMapper can replace an empty one.
 */
package com.selterel.comvideo.replay

class ReplayData(
        val videoId :Int = 0,
        val title : String? = null  ,
        val description :String? = null  ,
        val playUrl  : String? = null  ,
        var cover :String? = null ,
        val tag  : String? = null
)
