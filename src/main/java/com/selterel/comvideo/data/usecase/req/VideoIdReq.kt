/*
 * Parameter object holding one read-only integer video id, set at construction.
 */
package com.selterel.comvideo.data.usecase.req

import com.selterel.livearch.presenter3.BaseParams

class VideoIdReq(val videoId:Int) : BaseParams()
