package com.selterel.tga.clean.navigation.room;

import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.common.NumberUtil;

/**
 * Opens a game's live room from a list, a task or a web page through the SDK's room entry, which
 * picks the room screen (yoyo, sports, cloud or game room) from the game id.
 */
public class RoomNavigator {

    private RoomNavigator() {
    }

    /**
     * Returns false, opening nothing, without a context or a numeric room id.
     */
    public static boolean navigate(RoomParams params) {
        int roomId = params == null ? 0 : NumberUtil.parseInt(params.getRoomId(), 0);
        // Zero and negative room ids are refused just as unparsable ones are.
        if (params == null || params.getContext() == null || roomId <= 0) {
            return false;
        }
        // The game id does not block opening. A missing or non-numeric game id is passed on as the
        // parser's fallback of 0.
        SelteRelSdk.getInstance().gotoLiveRoom(params.getContext(), roomId, NumberUtil.parseInt(params.getGameId(), 0));
        return true;
    }
}
