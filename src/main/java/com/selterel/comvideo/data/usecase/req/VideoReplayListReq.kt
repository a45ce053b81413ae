/*
 * Serializable, mutable paging parameters: game id, page index, page size, room id and an anchor
 * flag, each defaulting to zero or false.
 */
package com.selterel.comvideo.data.usecase.req

import com.selterel.livearch.presenter3.BaseParams
import java.io.Serializable

data class VideoReplayListReq(var gameId:Int = 0,
                              var pageIndex:Int = 0,
                              var pageSize:Int = 0,
                              var roomId:Int = 0,
                              var isAnchor:Boolean = false):BaseParams(), Serializable
