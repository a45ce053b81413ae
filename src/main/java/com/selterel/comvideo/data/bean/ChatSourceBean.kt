/*
 * Serializable holder for chat source values; chatType starts at -1 and every other field at null.
 */
package com.selterel.comvideo.data.bean

import java.io.Serializable

data class ChatSourceBean(
        var chatType: Int = -1,
        var group: String? = null,
        var sServerPort: String? = null,
        var serverDomain: String? = null,
        var serverPort: String? = null
) : Serializable
