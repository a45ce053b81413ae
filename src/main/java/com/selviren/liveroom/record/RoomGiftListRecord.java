/*
 * Builds the gift panel tabs for a room from a gift strategy, which gives tab names and ordered
 * item names, and from the gift config records, which give the gift data. Each item name is
 * matched to the first config record of that name. Records marked polymer also go into a
 * name-keyed map. The "sing" gift is handled apart: it is removed from any tab named "趣味" and
 * appended once, from ConfigModel, unless RoomModel forbids barrage.
 */
package com.selviren.liveroom.record;

import android.support.annotation.NonNull;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.chat.record.bean.GiftAbundantRecord;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:房间礼物配置映射类
 */
public class RoomGiftListRecord extends BaseRecord {

    private int id;
    private String name;
    private String endTime;
    private String startTime;
    private List<GiftTab> giftTabs;
    private Map<String, GiftAbundantRecord> polymerList;

    /**
     * The strategy must be non-null, since its id, name and times are read before any check. The
     * config list may be null.
     */
    public RoomGiftListRecord(List<GiftConfigRecord> giftConfigRecords, @NonNull GiftStrategyRecord giftStrategyRecord) {
        id = giftStrategyRecord.getId();
        name = giftStrategyRecord.getName();
        startTime = giftStrategyRecord.getStartTime();
        endTime = giftStrategyRecord.getEndTime();
        giftTabs = new ArrayList<>();
        polymerList = new HashMap<>();
        boolean songGift = false;

        // Both collections are already created, so an early return leaves empty tabs and an empty
        // map, never null.
        if (giftStrategyRecord.getTabItems() == null || giftConfigRecords == null) return;

        for (GiftStrategyRecord.Tab tab : giftStrategyRecord.getTabItems()) {
            GiftTab giftTab = new GiftTab();
            giftTab.setName(tab.getName());

            List<GiftAbundantRecord> giftAbundantRecords = new ArrayList<>();
            if (tab.getItems() != null) {
                for (String str : tab.getItems()) {
                    // Skipped here because the loop below appends "sing" to this tab itself.
                    // Listing it in the strategy neither adds it twice nor places it at its
                    // strategy position.
                    if ("sing".equals(str) && "趣味".equals(tab.getName())) {
                        continue;
                    }

                    // A linear search that stops at the first record with the same name. Later
                    // duplicates are ignored, and an item with no match is silently left out of
                    // the tab.
                    for (GiftConfigRecord record : giftConfigRecords) {
                        if (record == null) continue;
                        if (record.getName().equals(str)) {
                            // Only the first polymer record per name enters the map. The tab list
                            // gets its own, separate GiftAbundantRecord built from the same config
                            // record.
                            if (record.getPolymer() == 1 && !polymerList.containsKey(record.getName())) {
                                polymerList.put(record.getName(), new GiftAbundantRecord(record));
                            }

                            giftAbundantRecords.add(new GiftAbundantRecord(record));
                            break;
                        }
                    }
                }
            }

            // songGift limits the appended "sing" to the first "趣味" tab. It turns true even when
            // the config has no "sing" gift, so later tabs of that name also get none.
            if (!RoomModel.getInstance().isForbidBarrage() && !songGift && "趣味".equals(tab.getName())) {
                GiftConfigRecord singGift = ConfigModel.getInstance().getGiftConfig("sing");
                if (singGift != null) {
                    giftAbundantRecords.add(new GiftAbundantRecord(singGift));
                }
                songGift = true;
            }

            giftTab.setItems(giftAbundantRecords);
            giftTabs.add(giftTab);
        }
    }

    public List<GiftTab> getGiftTabs() {
        // Never returns null, so callers can iterate without a check.
        if (giftTabs == null) {
            return new ArrayList<GiftTab>();
        } else {
            return giftTabs;
        }
    }

    public Map<String, GiftAbundantRecord> getPolymerList() {
        return polymerList;
    }

    public static class GiftTab extends BaseRecord {
        private List<GiftAbundantRecord> items;
        private String name;

        public List<GiftAbundantRecord> getItems() {
            return items;
        }

        public String getName() {
            return name;
        }

        public void setItems(List<GiftAbundantRecord> items) {
            this.items = items;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
