/*
 * Serializable holder for one replayed danmaku message; ReplayDamuServ reads only its content
 * field and displays it.
 */
package com.selterel.comvideo.msg.model

import java.io.Serializable

/**
 * 录播弹幕消息
 */
class ReplayMsg : Serializable {

  var createTime: Long = 0

  var content: String? = null

  var type: String? = null

  var mediaId: Int = 0

  var roomId: Int = 0

  var playId: Int = 0

  var position: Long = 0

  var user: User? = null

}
