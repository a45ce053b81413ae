/*
 * Builds a fresh parse configuration whose only parser provider claims the replay-forbidden
 * message type and hands those messages to PushMessageParser.
 */
package com.selterel.comvideo.msg.push.parse

import com.selterel.chat.parse.ParseConfig
import com.selterel.chat.parse.Parser
import com.selterel.chat.parse.ParserProvider
import com.selterel.comvideo.msg.MessageType

class ParseConfigHolder {

    companion object {

        fun parseConfig(): ParseConfig {
            val parserProviders = listOf<ParserProvider>(ParserProviderImpl())
            return ParseConfig.ParseConfigBuilder()
                .setParsers(parserProviders)
                .build()
        }

        class ParserProviderImpl : ParserProvider {

            /**
             * Only this one type is registered, so this provider does not route other message
             * types to PushMessageParser.
             */
            override fun getParseTypes(): MutableList<String> {
                return ArrayList<String>(1).apply {
                    add(MessageType.replayForbiddenMessage)
                }
            }

            /**
             * Each call returns a new parser instance.
             */
            override fun createParseMethod(): Parser<*> {
                return PushMessageParser();
            }
        }
    }
}
