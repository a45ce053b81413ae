/*
 * Fetches interaction settings for a channel and episode on a thread pool and keeps them as three
 * shared snapshots: a list of keyword strings, an ordered list of danmu items and an id-keyed map
 * of those items. requestInterest builds the query, parses the JSON reply on the pool thread, then
 * replaces all three fields. A non-"0" err code goes instead through the handler, which clears
 * them and logs the code. The getters return whatever snapshot is current, which is null until the
 * first successful load. getItemById and getCurrentItem look items up in the map and hide VIP-only
 * items from accounts that are not VIP.
 */
package com.zalnera.androidphone.danmuv2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DanmuDataLoader {
    /**
     * Volatile so a reader on another thread sees the reference assigned on the pool thread; each
     * load replaces the reference rather than editing the old list.
     */
    private volatile ArrayList<String> keywords;
    private volatile ArrayList<DanmuItem> danmuItems;
    private volatile SparseArray<DanmuItem> danmuItemsById;
    /**
     * Created with the no-argument Handler constructor, so handleMessage runs on the looper of the
     * thread that constructs this loader.
     */
    private DataHandler handler = new DataHandler();
    /**
     * isVip values from the server: 1 marks a VIP-only item and 0 a free one.
     */
    private final int enabledValue = 1;
    private final int disabledValue = 0;
    private Context context;

    public DanmuDataLoader(Context context) {
        this.context = context;
    }

    public DanmuItem getItemById(int id) {
        DanmuItem item = null;
        if (danmuItemsById != null) {
            item = danmuItemsById.get(id);
        }
        // A VIP-only item is hidden from non-VIP accounts: if id 7 maps to an item with isVip 1
        // and AccountPreferences.isVip is false, the result is still null. A missing id or an
        // unloaded map also gives null.
        if (item != null && item.isVip == enabledValue && !AccountPreferences.isVip(context)) {
            item = null;
        }
        return item;
    }

    public void requestInterest(String channelId, String episodeId, int isVip) {
        String bipParam = DataCommon.addBipParam(context);
        // The base parameters from DataCommon are followed by the channel, episode and VIP flag,
        // and the whole string is passed as the query alongside the endpoint below.
        final String url = bipParam + "&channel_id=" + channelId + "&episode_id=" + episodeId + "&is_vip=" + isVip + "&function_name=danmu";
        ThreadPool.add(new Runnable() {
			
			@Override
			public void run() {
				// Runs on a ThreadPool worker. A body that is not JSON ends in the catch below,
				// which only logs, so the previous snapshot stays in place.
				String html = HttpUtils.httpGet("http://api.danmu.example/danmu/interaction/interest/detail?", url, 5000).getData();
		        try {
		            JSONObject json = new JSONObject(html);
		            String err = json.optString("err");
		            Message msg = handler.obtainMessage();
		            if ("0".equals(err)) {
		                JSONArray array = json.optJSONArray("data");
		                // An empty or missing data array returns without sending a message, so the
		                // earlier keywords and items stay as they were.
		                if (array == null || array.length() == 0) {
		                    return;
		                }
		                // New lists are filled locally and published only once they are complete.
		                ArrayList<String> keywords = new ArrayList<>();
		                ArrayList<DanmuItem> danmuItems = new ArrayList<>();
		                SparseArray<DanmuItem> danmuItemsById = new SparseArray<>();
		                // Insertion point for the next free item; it equals the number of free
		                // items placed so far.
		                int vipIndex = 0;
		                for (int i = 0; i < array.length(); i++) {
		                    JSONObject o = array.optJSONObject(i);
		                    if (o != null) {
		                        String type = "快捷语";
				                // Each entry's type field is matched against the two known type
				                // strings, and entries of any other type are skipped.
				                if (type.equals(o.optString("type"))) {
		                            keywords.add(o.optString("identifier"));
		                        }
		                        type = "角色弹幕";
				                if (type.equals(o.optString("type"))) {
		                            DanmuItem item = new DanmuItem();
		                            item.id = o.optInt("id");
		                            item.type = type;
		                            item.identifier = o.optString("identifier");
		                            item.picUrl = o.optString("picUrl");
		                            item.isVip = o.optInt("isVip");
		                            // Free items are kept ahead of VIP items, in their original order.
		                            if (item.isVip == disabledValue) {
		                                // Input order V1, F1, V2, F2 (V is VIP, F is free) builds
		                                // [F1, V1], then [F1, V1, V2], then [F1, F2, V1, V2].
		                                danmuItems.add(vipIndex, item);
		                                vipIndex++;
		                            } else {
		                                danmuItems.add(item);
		                            }
		                            // A repeated id overwrites the earlier map entry, while the
		                            // list keeps both items.
		                            danmuItemsById.put(item.id, item);
		                        }
		                    }
		                }
		                // A placeholder with id 0 heads the list whenever at least one item
		                // arrived. It is not added to the map, so getItemById(0) returns null
		                // unless the server sent its own item with id 0.
		                if (!danmuItems.isEmpty()) {
		                    DanmuItem item = new DanmuItem();
		                    item.id = 0;
		                    item.type = "角色弹幕";
		                    item.identifier = "无特效";
		                    danmuItems.add(0, item);
		                }
		                DanmuDataLoader.this.keywords = keywords;
		                DanmuDataLoader.this.danmuItems = danmuItems;
		                DanmuDataLoader.this.danmuItemsById = danmuItemsById;
		                msg.what = 1;
		            } else {
		                // what 0 carries the err string in obj for the handler to log.
		                msg.what = 0;
		                msg.obj = err;
		            }
		            handler.sendMessage(msg);
		        } catch (Exception e) {
		            LogUtils.error("" + e);
		        }
			}
		});
    }

    public boolean hasKeywords() {
        return keywords != null && !keywords.isEmpty();
    }

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    public boolean hasDanmuItems() {
        return danmuItems != null && !danmuItems.isEmpty();
    }

    public ArrayList<DanmuItem> getDanmuItems() {
        return danmuItems;
    }

    public SparseArray<DanmuItem> getDanmuItemsById() {
        return danmuItemsById;
    }

    public DanmuItem getCurrentItem() {
        // The saved selection defaults to 0, the placeholder's id, so with no saved choice this
        // returns null unless the server sent an item with id 0.
        int id = DanmuPrefs.getCosplay(context);
        return getItemById(id);
    }

    /**
     * On an error reply it drops all three snapshots, so the has methods report false and the
     * getters return null.
     */
    private class DataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    keywords = null;
                    danmuItems = null;
                    danmuItemsById = null;
                    LogUtils.error("http://api.danmu.example/danmu/interaction/interest/detail? errorcode is " + msg.obj);
                    break;
            }
        }
    }
}
