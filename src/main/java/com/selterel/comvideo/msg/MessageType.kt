/*
 * String message-type tags that only this class may reassign; replayForbiddenMessage is the type
 * the push parser registers for.
 */
package com.selterel.comvideo.msg

import java.io.Serializable

class MessageType : Serializable {

    companion object {

        var chatMessage: String = "chat"
            private set

        var replayForbiddenMessage: String = "replayforbidden"
            private set


    }

}
