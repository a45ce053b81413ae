package com.selterel.lzroom.chatlist.model

import java.io.Serializable

/**
 * A user's fan medal in the chat: its level and name. Equal medals draw the same badge, so the
 * chat caches badges by medal.
 */
data class MedalItem(var level: Int = 0, var name: String? = null) : Serializable
