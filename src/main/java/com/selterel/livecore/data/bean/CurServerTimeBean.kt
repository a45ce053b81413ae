/*
 * Serializable data class pairing a code and message with a Long data value.
 */
package com.selterel.livecore.data.bean

import java.io.Serializable

data class CurServerTimeBean(
    var code: Int = 0,
    var data: Long = 0L,
    var message: String?=null)
    : Serializable
