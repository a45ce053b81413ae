/*
 * Serializable profile of the user attached to a replay message.
 */
package com.selterel.comvideo.msg.model

import java.io.Serializable

class User : Serializable {

  var avatar: String? = null
  var grade: Int = 0
  var uid: Long = 0
  var username: String? = null

}
