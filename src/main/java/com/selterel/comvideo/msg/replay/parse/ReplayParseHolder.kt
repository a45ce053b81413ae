package com.selterel.comvideo.msg.replay.parse

import com.selterel.chat.parse.AbstractParser
import com.selterel.chat.parse.ParseConfig
import com.selterel.chat.parse.Parser
import com.selterel.chat.parse.ParserProvider
import com.selterel.comvideo.msg.MessageType
import com.selterel.comvideo.msg.model.ReplayMsg
import org.json.JSONObject

/**
 * The parsers of a replay's chat: each chat message becomes a ReplayMsg. A new config is built on
 * each call, so connections share no parser state.
 */
object ReplayParseHolder {

    fun parseConfig(): ParseConfig {
        return ParseConfig.ParseConfigBuilder()
                .setParsers(listOf<ParserProvider>(ReplayParserProvider()))
                .build()
    }

    class ReplayParserProvider : ParserProvider {

        /**
         * Only payloads of the chatMessage type are handed to this provider's parser.
         */
        override fun getParseTypes(): MutableList<String> = arrayListOf(MessageType.chatMessage)

        override fun createParseMethod(): Parser<*> = ReplayMessageParser()
    }

    /**
     * Reads the message's fields from its "msg" object, or from the message itself when it has
     * none; text that is no JSON object gives no message.
     */
    class ReplayMessageParser : AbstractParser<ReplayMsg>() {

        override fun parseRawString(rawString: String?): ReplayMsg? {
            val json = try {
                // Null input gives no message, and text that fails to parse as a JSON object is
                // caught and also gives null.
                JSONObject(rawString ?: return null)
            } catch (e: Exception) {
                return null
            }
            // A top-level "msg" object takes precedence, and its sibling fields are then ignored.
            val msg = json.optJSONObject("msg") ?: json
            return ReplayMsg().apply {
                // Content stays null when absent, unlike optString's usual empty default.
                content = msg.optString("content", null)
                type = msg.optString("type", MessageType.chatMessage)
                // Missing numeric fields read as 0, and a missing type reads as chatMessage.
                createTime = msg.optLong("createTime")
                mediaId = msg.optInt("mediaId")
                roomId = msg.optInt("roomId")
                playId = msg.optInt("playId")
                position = msg.optLong("position")
            }
        }
    }
}
