/*
 * Integer chat-type constants, plus typeOf, which yields 1 for none (0) and 2 for any other value.
 */
package com.selterel.comvideo.msg

import java.io.Serializable

class ChatType : Serializable {

    companion object {
        val none: Int = 0

        var WS: Int = 1

        fun typeOf(i: Int): Int {
            return if (i == none) 1 else 2
        }
    }

}
