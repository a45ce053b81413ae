/*
 * Serializable gift record with an item type, a count and a name, all nullable.
 */
package com.selterel.lzroom.chatlist.model

import java.io.Serializable

class GiftInfo : Serializable{

    var itemType: String? = null

    var number: Int? = null

    var giftName: String? = null

}
