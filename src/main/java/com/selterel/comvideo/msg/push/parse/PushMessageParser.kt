/*
 * Turns a raw push string into the video id it carries, and returns an empty result when that id
 * is 0.
 */
package com.selterel.comvideo.msg.push.parse

import android.text.TextUtils
import com.selterel.chat.parse.AbstractParser
import com.selterel.chat.parse.Message2
import com.selterel.chat.parse.BaseParseResult
import org.json.JSONObject

class PushMessageParser : AbstractParser<Any>() {

    override fun parseResult(message: Message2<Any>?):
            BaseParseResult<Any> {
        // a videoId of 0 means the message could not be parsed
        return if (message != null && message.data as Int? != 0) super.parseResult(message)
        else BaseParseResult(null, null)
    }

    override fun parseRawString(s: String?): Any? {
        return parseVideoId(s)
    }


    /**
     * 返回videoId
     * */
    protected fun parseVideoId(s: String?): Int {
        // Null or empty input yields 0 without any parsing.
        return if (TextUtils.isEmpty(s)) {
            0
        } else try {
            // For example, {"msg":{"videoId":42}} gives 42. A missing msg object makes
            // optJSONObject return null, and the resulting exception is caught below and yields 0,
            // as malformed JSON does.
            JSONObject(s).optJSONObject("msg").optInt("videoId",0)
        } catch (e: Exception) {
            0
        }
    }
}
