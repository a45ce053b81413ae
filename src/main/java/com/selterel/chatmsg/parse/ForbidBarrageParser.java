/*
 * Reads the RoomId of a barrage-forbid message and passes the message to the base result only when
 * it applies to the current room.
 */
package com.selterel.chatmsg.parse;

import com.selterel.chat.parse.AbstractParser;
import com.selterel.chat.parse.MessageResult;
import com.selterel.chat.parse.ParsedMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ForbidBarrageParser extends AbstractParser<Integer> {
    @Override
    protected Integer parseRawString(String rawString) {
        // -1 stays when RoomId or msg is absent or the JSON fails to parse, and parseResult then
        // drops the message.
        int roomId = -1;
        try {
            JSONObject object = new JSONObject(rawString);
            JSONObject msgObject = object.getJSONObject("msg");
            if (msgObject.has("RoomId")) {
                roomId = msgObject.getInt("RoomId");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roomId;
    }


    @Override
    protected MessageResult<Integer> parseResult(ParsedMessage<Integer> message) {
        int roomId = message.data.intValue();
        // Room id 0 is accepted in every room; a positive id must equal the current room id as
        // text, so 1234 matches "1234".
        if (roomId == 0 || (roomId > 0 && String.valueOf(roomId).equals(getParseMananger().getRoomInfo().getRoomId()))) {
            return super.parseResult(message);
        } else {
            return emptyResult();
        }
    }
}
