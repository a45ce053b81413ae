package com.selterel.chatmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selterel.chat.RoomInfo;
import com.selterel.chat.parse.Message2;
import com.selterel.chat.parse.MessageListener;
import com.selterel.chat.parse.ParseConfig;
import com.selterel.chat.parse.ParseManager;
import com.selterel.chat.parse.ParseResult;
import com.selterel.chatmsg.entity.AchievedTaskEntity;
import com.selterel.chatmsg.entity.OpenBoxEntity;
import com.selterel.gift.data.model.GiftBean;
import com.selterel.livecore.domain.model.headline.BuyGuardModel;
import com.selterel.livecore.domain.model.headline.GiftHeadModel;
import com.selterel.liveroom.model.WeekStarDataEntity;
import com.selterel.lzroom.chatlist.model.ChatMsgItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The room's message stream through the game room's parsers: each kind becomes the item the room
 * shows (chat line, headline banner, week-star list), and a kind no parser names is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageParseTest {

    /**
     * The user fragment spliced into most messages; the uid is a JSON string.
     */
    private static final String FAN = "\"user\":{\"uid\":\"5\",\"username\":\"fan\"}";

    /**
     * Keyed by type, so each kind keeps one result, and a later result of the same type replaces
     * the earlier one.
     */
    private final Map<String, ParseResult<Object>> shown = new HashMap<>();

    /**
     * msg takes bare comma-separated fields. For example, ("chat", "\"content\":\"hi\"") gives
     * {"type":"chat","msg":{"content":"hi"}}.
     */
    private static Message2<String> message(String type, String msg) {
        Message2<String> m = new Message2<>();
        m.raw = "{\"type\":\"" + type + "\",\"msg\":{" + msg + "}}";
        return m;
    }

    /**
     * Chat-list kinds carry their item under DATA_CHAT. Headline, rolling and week-star kinds are
     * read through getData instead.
     */
    private static Object chatItem(ParseResult<Object> result) {
        return ((com.selterel.chatmsg.parse.ParseResult) result).getCommonData(com.selterel.chatmsg.parse.ParseResult.DATA_CHAT);
    }

    @Test
    public void eachKindBecomesWhatTheRoomShowsAndAnUnknownKindIsDropped() throws Exception {
        ParseManager manager = new ParseManager(new ParseConfig.ParseConfigBuilder()
                .setParsers(new GameRoomParseSuppliers().getParseSuppliers()).build());
        // Room id 100 is the roomId the gift, headline, rolling, week-star and achieved frames
        // carry.
        RoomInfo room = new RoomInfo();
        room.setRoomId("100");
        room.setHostId("7");
        manager.setRoomInfo(room);
        manager.setCallback(new MessageListener() {
            public void getMsg(ParseResult<Object> result) {
                shown.put(result.getType(), result);
            }
        });

        // Sent first. No parser names "lottery", so it must never reach shown.
        manager.enqueue(message("lottery", FAN));
        manager.enqueue(message("chat", "\"content\":\"hi\"," + FAN));
        manager.enqueue(message("gift", "\"itemType\":\"rose\",\"roomId\":100,\"number\":3," + FAN));
        manager.enqueue(message("headline", "\"itemType\":\"rose\",\"number\":10,\"hostName\":\"star\",\"roomId\":100," + FAN));
        manager.enqueue(message("rolling", "\"itemType\":\"guard\",\"isBuyGuard\":true,\"hostName\":\"star\","
                + "\"buyGuardOriginalDays\":30,\"roomId\":100," + FAN));
        manager.enqueue(message("wssrrank", "\"DataType\":1,\"EntityWithCountRank\":[{\"Rank\":1,\"ItemName\":\"rose\","
                + "\"Count\":5,\"TopCount\":3,\"RoomId\":100}]"));
        manager.enqueue(message("mh-openbox", "\"rewards\":[\"10 peas\",\"a car\"]"));
        manager.enqueue(message("mh-achieved", "\"roomId\":100,\"mission\":{\"id\":1,\"stage\":2,"
                + "\"rewards\":{\"boxId\":\"b1\",\"host\":[]}}"));
        // Eight frames are sent and seven kinds are expected. Polls up to 250 × 20 ms = 5 s,
        // idling the main looper.
        for (int i = 0; i < 250 && shown.size() < 7; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(shown.containsKey("lottery"));
        ChatMsgItem chat = (ChatMsgItem) chatItem(shown.get("chat"));
        assertEquals("hi", chat.getData());
        assertEquals("fan", chat.getUser().getUserName());

        ChatMsgItem gift = (ChatMsgItem) chatItem(shown.get("gift"));
        assertEquals("gift", gift.getType());
        assertEquals(3, ((GiftBean) gift.getData()).getNumber());

        GiftHeadModel headline = (GiftHeadModel) shown.get("headline").getData();
        assertEquals(10, headline.getGiftNum());
        assertEquals("star", headline.getHostName());
        assertEquals("fan", headline.getUserName());

        BuyGuardModel guard = (BuyGuardModel) shown.get("rolling").getData();
        assertTrue(guard.isBuyGuard());
        assertEquals("star", guard.getHostName());

        WeekStarDataEntity weekStar = (WeekStarDataEntity) shown.get("wssrrank").getData();
        assertEquals("rose", weekStar.getRankList().get(0).getItemName());
        assertEquals(1, weekStar.getRankList().get(0).getRank());

        ChatMsgItem box = (ChatMsgItem) chatItem(shown.get("mh-openbox"));
        // The two reward strings become a list of two.
        assertEquals(2, ((OpenBoxEntity) box.getData()).getRewardList().size());

        ChatMsgItem task = (ChatMsgItem) chatItem(shown.get("mh-achieved"));
        AchievedTaskEntity achieved = (AchievedTaskEntity) task.getData();
        assertEquals(2, achieved.getTaskAchievedMissionEntity().getStage());
        assertEquals("b1", achieved.getTaskAchievedMissionEntity().getRewards().getBoxId());
    }
}
