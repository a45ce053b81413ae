/*
 * Builds room-scoped analytics events and hands them to EventReporter.reportEvent, so none of them
 * asks for immediate reporting. Each method formats a tag from RoomUrlHolder's pattern and a room
 * id, picks a two-element name pair from EventNames, and attaches a label that is empty, JSON text
 * or a concatenated string.
 */
package com.selterel.livecore.report

import com.selterel.livearch.router.report.EventReporter
import com.selterel.utils.common.NumberUtil
import org.json.JSONException
import org.json.JSONObject

class GuardEventTracker {
    companion object {

        fun reportRoomEnter(roomId: Int?) {
            // With roomId 42 the tag is "room_42"; a null roomId formats as "room_null".
            val tag = String.format(RoomUrlHolder.getRoomFormat(), roomId)
            EventReporter.reportEvent(tag, EventNames.roomEnter, "")
        }

        fun reportGuardHost(roomId: Int, type: Int) {
            // The label is JSON built by string template, so type 3 gives
            // {"label":"guard_host","type":3}.
            var label = "{\"label\":\"guard_host\",\"type\":$type}"
            val tag = String.format(RoomUrlHolder.getRoomFormat(), roomId)
            EventReporter.reportEvent(tag, EventNames.roomClick, label)
        }

        fun reportRoomExpression(roomId: Int?) {
            val tag = String.format(RoomUrlHolder.getRoomFormat(), roomId)
            EventReporter.reportEvent(tag, EventNames.roomExpression, "")
        }

        /**
         * Reports a chat message sent from the room's input.
         */
        fun unsubscribe(roomId: Int?) {
            // Sends the roomMessage pair, room_message/click_send, with an empty label.
            val tag = String.format(RoomUrlHolder.getRoomFormat(), roomId)
            EventReporter.reportEvent(tag, EventNames.roomMessage, "")
        }

        fun reportHeadlineJump(jumpRoomId: Int, roomId: Int){
            val jsonObject = JSONObject()
            try {
                jsonObject.put("el", "headline_jump_room")
                // The label carries the destination room, while the tag uses the current roomId.
                jsonObject.put("room_id", jumpRoomId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val tag = String.format(RoomUrlHolder.getRoomFormat(), roomId)
            EventReporter.reportEvent(tag, EventNames.headlineClick, jsonObject.toString())
        }

        fun reportRoomAdExpose(roomId:Int,advertId:Int){
            val tag = String.format(RoomUrlHolder.getRoomFormat(), roomId)
            val label = NumberUtil.concat("roomid:",roomId,",adid:",advertId)
            EventReporter.reportEvent(tag, EventNames.roomAdExpose, label)
        }

        fun reportRoomAdClick(roomId:Int,advertId:Int){
            val tag = String.format(RoomUrlHolder.getRoomFormat(), roomId)
            val label = NumberUtil.concat("roomid:",roomId,",adid:",advertId)
            EventReporter.reportEvent(tag, EventNames.roomAdClick, label)
        }
    }

    class RoomUrlHolder{
        companion object {
            private val VIDEO_RECORD_TYPE = "video_record"
            @JvmStatic
            private var roomFormat = "room_%s"
            fun getRoomFormat() : String{
                return roomFormat
            }
        }
    }

    interface EventNames {
        companion object {
            /**
             * Each pair is ordered type then event action, which satisfies the exactly-two-entries
             * check in EventReporter.
             */
            val roomClick = arrayOf("room", "click")
            val headlineClick = arrayOf("headline", "click")
            val roomEnter = arrayOf("room_enter", "click_enter")
            val roomExpression = arrayOf("room_expression", "click_expression")
            val roomMessage = arrayOf("room_message", "click_send")
            val roomAdExpose=arrayOf("room_ad","ad_expose")
            val roomAdClick=arrayOf("room_ad","ad_click")

        }
    }

}
