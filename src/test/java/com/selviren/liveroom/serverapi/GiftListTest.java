/*
 * Drives the gift panel's data path against a local HTTP server. setUp points the config API at
 * the server and queues the full gift list. loadPages then queues a strategy list, requests all
 * gifts and the room's strategy, waits for both, and flattens the chosen strategy's tabs into
 * "tab:gift" strings, so each test compares one list to see which strategy won and which gifts
 * remained. One test renders the dialog fragment to read the visible labels, and another pages an
 * inventory adapter after a send empties one gift. The strategy is read back from RoomModel's
 * shared instance, which is why setUp clears it.
 */
package com.selviren.liveroom.serverapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoTestHost;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.record.bean.GiftAbundantRecord;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.gift.GiftDialogFragment;
import com.selviren.liveroom.module.live.common.gift.gift.RoomGiftSubPagerAdapter;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.RoomGiftListRecord;
import com.selviren.liveroom.record.SendGiftResultInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel's pages: the room's gift strategy in force (by its time window and validity) and
 * the gifts of each of its tabs, from the config and room servers.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftListTest {
    /**
     * Answers every config request; each reply must be queued for its path before the call that
     * needs it.
     */
    private LocalHttpServer server;
    private Event events;
    /**
     * Set by the get_room_gift_strategy_ok listener, and loadPages waits on it; JUnit builds a new
     * instance per test, so it starts false each time.
     */
    private boolean strategyLoaded;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        // Must be set before any ConfigServer call, or the requests would not reach the local
        // server.
        HostUrls.ConfigApi = server.url("/");
        YoyoTestHost.start(new YoyoTestHost.User());
        // Drops any strategy left by an earlier test, so the strategy read back comes from this
        // test's answer.
        RoomModel.getInstance().clearData();
        events = new Event();
        events.mapEvent("get_room_gift_strategy_ok", (name, data) -> strategyLoaded = true);
        // Three gifts; loadPages waits until exactly three configs are held, so the wait depends
        // on the size of this list.
        server.reply("/item/getallitems", 200, "[{\"name\":\"rose\",\"title\":\"Rose\",\"id\":1},{\"name\":\"car\",\"title\":\"Car\",\"id\":2},"
                + "{\"name\":\"ring\",\"title\":\"Ring\",\"id\":3}]");
    }

    @After
    public void tearDown() {
        events.onDestroy();
        server.close();
    }

    /**
     * Builds one strategy as JSON with a single tab named hot, with its times in /Date(millis)/
     * form. With start and end both 0, the tests use it as the fallback that wins only when no
     * other strategy is current.
     */
    private static String strategy(int id, String name, long start, long end, boolean valid, String items) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"startTime\":\"/Date(" + start + ")/\",\"endTime\":\"/Date("
                + end + ")/\",\"valid\":" + valid + ",\"tabItems\":[{\"name\":\"hot\",\"items\":" + items + "}]}";
    }

    private List<String> loadPages(String strategies) throws Exception {
        // Queued before the two requests below, which run asynchronously; the wait polls for both
        // results.
        server.reply("/item/getitemconfigsV2", 200, strategies);
        ConfigServer.getAllGiftConfig();
        ConfigServer.getRoomGiftConfig(77);
        YoyoTestHost.waitFor(() -> strategyLoaded && ConfigModel.getInstance().getGiftConfigs().size() == 3);
        // Builds the pages from the gift configs and the strategy; tab entries with no matching
        // config are left out, as the first test expects for "gone".
        RoomGiftListRecord pages = new RoomGiftListRecord(ConfigModel.getInstance().getGiftConfigs(),
                RoomModel.getInstance().getGiftStrategy());
        List<String> names = new ArrayList<>();
        // The strategy name goes first, so every expected list starts with it.
        names.add(RoomModel.getInstance().getGiftStrategy().getName());
        for (RoomGiftListRecord.GiftTab tab : pages.getGiftTabs()) {
            for (GiftAbundantRecord gift : tab.getItems()) {
                names.add(tab.getName() + ":" + gift.getGiftConfigRecord().getName());
            }
        }
        return names;
    }

    @Test
    public void theStrategyInForceListsItsTabsGifts() throws Exception {
        long now = System.currentTimeMillis();
        // The festival window runs from one minute before now to one minute after, so it contains
        // now and beats the default. Its tab keeps ring and car in order and drops "gone", which
        // has no config.
        List<String> names = loadPages("[" + strategy(1, "default", 0, 0, true, "[\"rose\"]") + ","
                + strategy(2, "festival", now - 60000, now + 60000, true, "[\"ring\",\"gone\",\"car\"]") + "]");
        assertEquals("[festival, hot:ring, hot:car]", names.toString());
    }

    @Test
    public void theGiftPanelShowsTheTabsAndTheirGifts() throws Exception {
        long now = System.currentTimeMillis();
        // A single strategy, so the panel can only show the default's rose and ring.
        loadPages("[" + strategy(1, "default", 0, 0, true, "[\"rose\",\"ring\"]") + "]");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftDialogFragment panel = new GiftDialogFragment();
        // show commits the fragment asynchronously; idling the main looper runs the transaction
        // and builds the view before it is searched.
        panel.show(activity.getSupportFragmentManager(), "gift");
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        collectTexts(panel.getView().findViewById(R.id.gift_rg), shown);
        collectTexts(panel.getView().findViewById(R.id.gift_viewpager), shown);
        // The radio labels come first, then the gift titles ("Rose", not "rose"), because the
        // group is collected before the pager.
        assertEquals("[hot, 库存, Rose, Ring]", shown.toString());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only visible TextViews that are item names or radio buttons are kept; a matched view is
        // not searched further, and other plain views are skipped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && (view.getId() == R.id.item_name || view instanceof RadioButton)) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void anEndedOrInvalidStrategyGivesWayToTheDefault() throws Exception {
        long now = System.currentTimeMillis();
        // "ended" closed one second before now, and "off" contains now but is marked invalid, so
        // both lose to the default.
        List<String> names = loadPages("[" + strategy(1, "default", 0, 0, true, "[\"rose\"]") + ","
                + strategy(2, "ended", now - 60000, now - 1000, true, "[\"car\"]") + ","
                + strategy(3, "off", now - 60000, now + 60000, false, "[\"ring\"]") + "]");
        assertEquals("[default, hot:rose]", names.toString());
    }

    @Test
    public void sendingTheLastUnitOfAnInventoryGiftKeepsEveryPageWithinTheList() {
        List<GiftAbundantRecord> inventory = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            GiftConfigRecord config = new GiftConfigRecord();
            config.setName("gift" + i);
            inventory.add(new GiftAbundantRecord(config));
        }
        RoomGiftSubPagerAdapter pages = new RoomGiftSubPagerAdapter(inventory, 0, false, RuntimeEnvironment.getApplication());
        pages.setGridViewNum(5, 2);
        SendGiftResultInfo sent = new SendGiftResultInfo();
        sent.setInventory(0);
        // An inventory of 0 after the call with 0 and 3 removes gift3, leaving eleven gifts.
        pages.changeInVentory(0, 3, sent);

        // A bare parent for instantiateItem, which returns each page's GridView.
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> shown = new ArrayList<>();
        // Walks every page the adapter now reports, so a page past the shrunken list would show up
        // here as a repeated gift or an error.
        for (int page = 0; page < pages.getCount(); page++) {
            GridView grid = (GridView) pages.instantiateItem(pager, page);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                shown.add(((GiftAbundantRecord) grid.getAdapter().getItem(i)).getGiftConfigRecord().getName());
            }
        }
        assertEquals("[gift0, gift1, gift2, gift4, gift5, gift6, gift7, gift8, gift9, gift10, gift11]", shown.toString());
    }
}
