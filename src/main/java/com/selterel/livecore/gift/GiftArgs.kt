/*
 * Wraps a numeric event type and a Bundle of values into a GiftArgs event and routes it through
 * the GetRoomItemConfigs view model. The send methods build the bundle, tag it with a fixed type
 * (1 room info, 2 user info, 7 direction, 8 balance) and post it to the view model looked up for
 * the given context. The create methods only build and return events of types 3 to 6. Receivers
 * register through loadConfigs, which observes events on that same view model. Nothing is posted
 * or observed if the view model lookup yields null.
 */
package com.selterel.livecore.gift

import android.content.Context
import android.os.Bundle

import com.selterel.livecore.domain.entity.gift.Gifts
import com.selterel.livecore.domain.entity.gift.RoomGifts
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper

import java.io.Serializable

/**
 * 这个类实际上是有一个分发器的作用,负责将事件分发给对应的view model
 */
class GiftArgs(type: Int,
               args: Bundle) {

    /**
     * The type code tells which keys the Bundle holds; for example, 4 means a freeGift entry and 5
     * a stockGiftList entry.
     */
    val type: Int? = type
    val args: Bundle? = args

    companion object {

        /**
         * 发送房间相关的消息
         */
        fun sendRoomInfo(context: Context?, roomId: String?, roomDomain: String?, hostName: String?, clubName: String?) {
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            bundle.putString("roomDomain", roomDomain)
            bundle.putString("hostName", hostName)
            bundle.putString("clubName", clubName)
            // Type 1 marks room info, and any of its four string values may be null.
            val event = GiftArgs(1, bundle)

            val configs = ViewModelHelper.getViewModel(context, GetRoomItemConfigs::class.java)
            configs?.postEvent(event)
        }


        /**
         * 用于发送用户相关的信息
         */
        fun sendUserInfo(context: Context?, userId: String?, userName: String?) {
            val bundle = Bundle()
            bundle.putString("userId", userId)
            bundle.putString("userName", userName)
            // Type 2 marks user info carrying userId and userName.
            val event = GiftArgs(2, bundle)

            val configs = ViewModelHelper.getViewModel(context, GetRoomItemConfigs::class.java)
            configs?.postEvent(event)
        }


        fun createRoomGiftsArgs(roomGifts: RoomGifts): GiftArgs {
            val bundle = Bundle()
            // This only builds the event, and unlike the send methods the caller must post it.
            bundle.putSerializable("roomGifts", roomGifts)
            return GiftArgs(3, bundle)
        }

        fun createFreeGiftArgs(freeGift: Gifts): GiftArgs {
            val bundle = Bundle()
            bundle.putSerializable("freeGift", freeGift)
            return GiftArgs(4, bundle)
        }

        fun createStockListArgs(stockList: List<Gifts>): GiftArgs {
            val bundle = Bundle()
            // The list passed in must be Serializable at runtime, otherwise this cast throws
            // ClassCastException; the same applies to the polymer list below.
            bundle.putSerializable("stockGiftList", stockList as Serializable)
            return GiftArgs(5, bundle)
        }

        fun createPolymerGiftArgs(polymerGifts: List<Gifts>): GiftArgs {
            val bundle = Bundle()
            bundle.putSerializable("polymerGift", polymerGifts as Serializable)
            return GiftArgs(6, bundle)
        }


        fun sendDirection(ctx: Context, isLandscape: Boolean) {
            val bundle = Bundle()
            // The Boolean is stored with putSerializable under direction and is true for
            // landscape.
            bundle.putSerializable("direction", isLandscape)
            val event = GiftArgs(7, bundle)
            val configs = ViewModelHelper.getViewModel(ctx, GetRoomItemConfigs::class.java)
            configs?.postEvent(event)
        }

        fun sendUserBalance(ctx: Context, userBalance: String) {
            val bundle = Bundle()
            // Under type 8 the balance travels as a String, not as a number.
            bundle.putSerializable("userBalance", userBalance)
            val event = GiftArgs(8, bundle)
            val configs = ViewModelHelper.getViewModel(ctx, GetRoomItemConfigs::class.java)
            configs?.postEvent(event)
        }


        /**
         * 加载相关礼物的配置信息
         */
        fun loadConfigs(context: Context?, callback: ResultCallback<GiftArgs>?) {
            // Posting and observing both resolve the view model by context, so a callback only
            // receives events if both sides obtain the same instance.
            val configs = ViewModelHelper.getViewModel(context, GetRoomItemConfigs::class.java)
            configs?.observeEvents(context, callback)
        }

    }
}
