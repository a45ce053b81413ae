/*
 * Serializable room record: room id and host name can be reassigned, while user id and user name
 * are fixed at construction.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class BaseRoomData(var roomId: String? = null,
                        var hostName: String? = null,
                        val userId: String? = null,
                        val userName: String? = null) : Serializable
