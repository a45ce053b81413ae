/*
 * Parameter object that carries one read-only integer video id.
 */
package com.selterel.comvideo.data.usecase.req

import com.selterel.livearch.presenter3.BaseParams

class ContentIdReq(val videoId:Int) : BaseParams()
