/*
 * Runs a background sync of three record lists ("Recent", "Favorites", "WeMediaFavorites") between
 * a local SyncDao store and remote endpoints. Each pass either pushes pending local changes or
 * pulls the remote list, depending on the deleteMode flag given at construction. A pull compares
 * etags, writes server items locally, then fills in missing picture info or reference counts
 * before saving the new etag. run() repeats passes while the pending flag is set, so callers can
 * request another pass through setPending while a pass is in progress. Callbacks report the first
 * finished pass and the end of the thread.
 */
package com.zalnera.android.data.sync;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.commentsv3.handler.RefCountHandler;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.data.model.SyncBatch;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class RecordSyncThread extends Thread {

    private Context context = null;

    private String userId = "";
    /**
     * Set for the whole of run() and read from other threads through getRunning().
     */
    private volatile boolean running;
    /**
     * Ensures onSynced fires after the first pass only, not after passes that pending triggers
     * later.
     */
    private boolean firstRun = true;
    /**
     * When true, syncType pushes local changes; when false, it pulls from the server.
     */
    private boolean deleteMode = false;
    private SyncCallback callback = null;

    private volatile boolean pending; // set again while running to trigger another sync pass
    
    public RecordSyncThread(Context context, String userId, boolean deleteMode) {
        this.context = context;
        this.userId = userId;
        this.deleteMode = deleteMode;
        running = false;
        // Starting with pending true makes run() perform at least one pass.
        pending = true;
    }
    
    /**
     * Builds a SyncItem from the channel detail for vid. If no detail is found, the item carries
     * only its id. Any exception yields null.
     */
    private SyncItem buildRecord(String vid) {
        SyncItem record = null;
        try {
            record = new SyncItem();
            record.id = vid;
            ChannelDetailInfo ci = DataService.get(context).getChannelDetailByVid(vid);
            if (ci != null) {
                record.act = ci.getAct();
                record.mark = ci.getMark()+"";
                record.pos = 0;
                record.vsValue = ci.vsValue;
                record.vsTitle = ci.vsTitle;
                record.vt = ParseUtil.parseInt(ci.vt);
                record.catalog = ci.getCatalog();
                record.picInfo =ci.getImgurl().trim();
                record.videoClassify = ci.getType();
                
                record.totalState = ci.getTotalstate();
                record.fixUpdate = ci.getFixupdate();
                // Flag bits are ORed in, so several can be set at once: a VIP value of "1" adds 4
                // and pay == 1 adds 8.
                if (ci.getVip() != null && "1".equalsIgnoreCase(ci.getVip())) {
                    record.flags = record.flags | 4;
                }
                if (ci.pay == 1) {
                    record.flags = record.flags | 8;
                }
                
                boolean hasSub = false;
                boolean subDone = false;
                
                if ((ci.ftAll & 8) != 0) {
                    hasSub = true;
                }
                if ((ci.ftAll & 4) != 0) {
                    subDone = true;
                }
                
                // Bit 8 of ftAll takes precedence over bit 4. For example, ftAll = 12 sets only
                // flag 2, and ftAll = 4 sets flag 16.
                if (hasSub) {
                    record.flags = record.flags | 2;
                } else if (subDone) {
                    record.flags = record.flags | 16;
                }
                
            }
        } catch (Exception e) {
            LogUtils.error("sync get pic_info error ---->" + e);
            record = null;
        }        
        return record;
    }

    /**
     * Fills pics and types for one vid from its channel detail. Favorites use the image url and
     * other actions use the slot url. Nothing is written if the detail cannot be loaded.
     */
    private void loadPicInfo(Context context, String action, String vid,
            HashMap<String, String> pics, HashMap<String, Integer> types) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        
        ChannelDetailInfo ci = null;
        
        // Makes up to two attempts and stops early once a detail is returned. A null result and an
        // exception both count as a failed attempt.
        int i = 2;
        while(i > 0 && ci == null) {
            i--;
            try {
                ci = DataService.get(context).getChannelDetailByVid(vid);
            } catch (Exception e) {
                LogUtils.error("sync 获取图片信息失败", e);
            }
        } 
        
        if (ci != null) {
            types.put(vid, ParseUtil.parseInt(ci.vt));
            if ("Favorites".equals(action)) {
                pics.put(vid, ci.getImgurl());    
            } else {
                pics.put(vid, ci.getSloturl());
            }
        }
    }
    
    /**
     * Requests list info for the vids in pics in pages of 10 and overwrites pics and types with
     * the returned slot url and vt. Vids the server does not return keep their previous values.
     */
    private void fetchPics(HashMap<String, String> pics, HashMap<String, Integer> types) {
        if (pics == null || pics.isEmpty() || types == null || types.isEmpty()) {
            return;
        }
        
        HashMap<String, String> newPics = new HashMap<String, String>();
        HashMap<String, Integer> newTypes = new HashMap<String, Integer>();
        
        int totalCount = pics.size();
        // Ceiling division. For 23 vids this gives 3 pages covering indexes 0–9, 10–19 and 20–22.
        int pageCOUNT = (totalCount % 10 == 0) ? (totalCount / 10) : (totalCount / 10 + 1);
        
        LogUtils.error("gongdan totalCount: " + totalCount + " pageCOUNT: " + pageCOUNT);
        
        Set<String> pids = pics.keySet();
        Iterator<String> pic_Iterator = pids.iterator();
        
        // A single iterator is advanced across all pages, so each key is consumed exactly once
        // across the pages.
        for (int page = 0; page < pageCOUNT; page++) {
            int start = page * 10;
            int end = -1;
            if (page == (pageCOUNT - 1)) {
                end = totalCount;
            } else {
                end = start + 10;
            }
            
            LogUtils.error("gongdan start: " + start + " end: " + end);
            
            String vidString = "";
            for (int i  =  start; i < end; i++) {
                String temp = pic_Iterator.next();
                // Empty keys still use up a slot in the page but are left out of the id list.
                if (!TextUtils.isEmpty(temp)) {
                    vidString += (temp + ",");
                }
            }
            
            if (!TextUtils.isEmpty(vidString)) {
                Bundle params = new Bundle();
                // Drops the trailing comma. The count "10" matches the page size.
                params.putString("ids", vidString.substring(0, vidString.length() - 1));
                params.putString("virtual", "1");
                params.putString("c", "10");
                params.putString("s", "1");
                
                LogUtils.info("sync request pics, the pramas is --> " + params);
                
                try {
                    ChannelPage infos = DataService.get(context).getList(params);
                    if (infos != null) {
                        ArrayList<ChannelInfo> lst = infos.getResult();
                        if (lst != null) {
                            for (ChannelInfo info : lst) {
                                newPics.put(String.valueOf(info.getVid()), info.getSloturl());
                                newTypes.put(String.valueOf(info.getVid()), ParseUtil.parseInt(info.vt));
                            }
                        }
                    }
                } catch(Exception e) {
                    LogUtils.error("sync request pics error --> ", e);
                }
            }
        }
        
        // Results are collected in separate maps and merged only after all pages are done.
        pics.putAll(newPics);
        types.putAll(newTypes);
    }
    
    /**
     * Pulls one action's list using the stored etag, then repairs missing local data and saves the
     * new etag. Returns false for null inputs, an unrecognised action, or a null server response.
     */
    private boolean pullRemote(Context context, SyncDao dbService, String action) {
        boolean ret = false;
        
        if (context == null || dbService == null || TextUtils.isEmpty(action)) {
            return ret;
        }
                
        SyncBatch items = dbService.getEtag(userId, action);
        // The stored etag is held in the batch's userId field. An empty string is used when none
        // is stored.
        String localEtag = (items == null) ? "" : items.userId;

        SyncBatch pzd = null;
        
        if ("Recent".equals(action)) {
            pzd = RemoteSyncHelper.getRecentList(context, localEtag);
        } else if ("Favorites".equals(action)) {
            pzd = RemoteSyncHelper.getFavorites(context, localEtag);
        } else if ("WeMediaFavorites".equals(action)) {
            pzd = RemoteSyncHelper.getWeMediaFavorites(context, localEtag);
        }
        
        if (pzd != null) {
            LogUtils.info("sync 获取到服务器端的" + action + ": ret =  " + pzd.token + " etag =" + pzd.userId);
            
            // Local rows are replaced only when the response token is "1". The follow-up steps
            // below run either way.
            if ("1".equals(pzd.token)) {
                ArrayList<SyncItem> records = pzd.items;
                dbService.syncFromServer(userId, action, records);
            }
            
            if ("WeMediaFavorites".equals(action)) {
                ArrayList<SyncItem> localSubs = dbService.getWeMediaFavorites(userId);
                if (localSubs != null && localSubs.size() > 0) {
                    HashMap<String, Integer> types = new HashMap<String, Integer>();

                    // reference counts are requested in pages of 50 ids
                    int totalCount = localSubs.size();
                    // Uses the same ceiling division as fetchPics with pages of 50. For example,
                    // 120 items give pages of 50, 50 and 20.
                    int pageCOUNT = (totalCount % 50 == 0) ? (totalCount / 50) : (totalCount / 50 + 1);
                    
                    for (int page = 0; page < pageCOUNT; page++) {
                        String[] vt = null;
                        
                        if (page != (pageCOUNT - 1)) {
                            vt = new String[50];
                        }else {
                            vt = new String[totalCount - page * 50];
                        }
                        
                        // Slots whose item or id is missing stay null, so the indexes in vt stay
                        // aligned with localSubs.
                        for (int i = 0; i < vt.length; i++) {
                            if (localSubs.get(page * 50 + i) != null && !TextUtils.isEmpty(localSubs.get(page * 50 + i).id)) {
                                vt[i] = "vod_" + localSubs.get(page * 50 + i).id;
                            }
                        }

                        RefCountHandler hander = new RefCountHandler(context.getApplicationContext(), vt);
                        int[] refCounts = hander.fetchCounts();
                        if(refCounts != null && refCounts.length != 0){
                            // Each count at index i is matched back to the item at page * 50 + i,
                            // which relies on the handler returning counts in request order.
                            for (int i = 0; i < refCounts.length; i++) {
                                if (localSubs.get(page * 50 + i) != null && !TextUtils.isEmpty(localSubs.get(page * 50 + i).id)) {
                                    types.put(localSubs.get(page * 50 + i).id, refCounts[i]);
                                }
                            }
                        }
                    }
                
                    dbService.updateCommentCounts(userId, action, types);
                }
            } else {
                // Each type starts at 0 and is replaced only when a lookup returns a value.
                HashMap<String, String> empthPics = dbService.getMissingPicInfo(userId, action);
                HashMap<String, Integer> emptyTypes = new HashMap<String, Integer>();
                if (empthPics != null) {
                    Set<String> empthIds = empthPics.keySet();
                    for (String item : empthIds) {
                        emptyTypes.put(item, 0);
                    }
                }
                
                LogUtils.info("sync 本地记录中没有图片的有 --->" + empthPics);
                
                if (empthPics != null && !empthPics.isEmpty()) {
                    // Favorites are rebuilt one by one from channel details. Other actions are
                    // fetched in batches through fetchPics.
                    if("Favorites".equals(action)){
                        Set<String> empthIds = empthPics.keySet();
                        for (String vidItem : empthIds) {
                            if (!TextUtils.isEmpty(vidItem)) {
                                SyncItem item = buildRecord(vidItem);
                                dbService.updateFavoriteDetail(userId, action, item);
                            }
                        }
                    } else {
                        this.fetchPics(empthPics, emptyTypes);
                        dbService.updatePicInfo(userId, action, empthPics, emptyTypes);
                    }
                    
                    // Queries again to find records that the first attempt could not fill, then
                    // falls back to per-vid detail lookups.
                    empthPics = dbService.getMissingPicInfo(userId, action);
                    emptyTypes = new HashMap<String, Integer>();
                    if (empthPics != null) {
                        Set<String> empthIds = empthPics.keySet();
                        for (String item : empthIds) {
                            emptyTypes.put(item, 0);
                        }
                    }
                    
                    LogUtils.info("sync 需要从详情去请求图片的记录有 --->" + empthPics);
                    
                    if (empthPics != null && !empthPics.isEmpty()) {
                        Set<String> empthIds = empthPics.keySet();
                        for (String item : empthIds) {
                            if (!TextUtils.isEmpty(item)) {
                                loadPicInfo(context, action, item, empthPics, emptyTypes);
                            }
                        }
                        dbService.updatePicInfo(userId, action, empthPics, emptyTypes);
                    }
                }
            }
            
            // The deviceId and deviceName fields carry the user and action as the key for saving
            // the etag.
            pzd.deviceId = userId;
            pzd.deviceName = action;
            // Keeps the previous etag when the server returns none, so the next pull still sends
            // it.
            if (TextUtils.isEmpty(pzd.userId)) {
                pzd.userId = localEtag;
            }
            dbService.saveEtag(pzd);
            ret = true;
        }
        
        return ret;
    }
    
    /**
     * Posts one action's pending local changes and cleans up the local pending state only after
     * the post succeeds. An unrecognised action returns false.
     */
    private boolean pushPending(Context context, SyncDao dbService, String action) {
        boolean ret = false;
        
        if (context == null || dbService == null || TextUtils.isEmpty(action)) {
            return  ret;
        }

        // When the local list has been cleared entirely, a remote delete is sent in place of an
        // item upload.
        if (dbService.isAllClear(userId, action)) {
            ret = RemoteSyncHelper.deleteFavorite(this.context, action);
            if (ret) {
                dbService.cleanupAfterPost(userId, action);
            }
            return ret;
        }
        
        if ("Recent".equals(action)) {
            ArrayList<SyncItem> records = dbService.getPendingRecent(userId);
            if (records == null || records.isEmpty()) {
                // Nothing is pending, so the call counts as a success without any request.
                return true;
            } else {
                ret = RemoteSyncHelper.syncRecent(context, records);
            }
        } else if ("Favorites".equals(action)) {
            ArrayList<SyncItem> records = dbService.getPendingFavorites(userId);
            if (records == null || records.isEmpty()) {
                return true;
            } else {
                ret = RemoteSyncHelper.syncFavorites(context, records);
            }
        } else if ("WeMediaFavorites".equals(action)) {
            ArrayList<SyncItem> records = dbService.getPendingWeMediaFavorites(userId);
            if (records == null || records.isEmpty()) {
                return true;
            } else {
                ret = RemoteSyncHelper.syncWeMediaFavorites(context, records);
            }
        }

        if (ret) {
            dbService.cleanupAfterPost(userId, action);
        }
        
        return ret;
    }    

    public void setCallback(SyncCallback cb) {
        this.callback = cb;
    }
    
    public void setPending(boolean      flag) {
        pending = flag;
    }
    
    public boolean  getRunning() {
        return running;
    }
    
    public boolean syncType(SyncDao dbService, String type) {
        return deleteMode ? pushPending(context, dbService, type) : pullRemote(context, dbService, type);
    }
    
    @Override
    public void run() {
        try {
            running = true;
            // pending is cleared at the start of each pass. A setPending(true) made during the
            // pass therefore causes one more loop.
            while (pending) {
                LogUtils.error("gongdan sync run");
                pending = false;
                SyncDao dbService = SyncDao.getInstance(context);
                
                syncType(dbService, "Recent");          
                syncType(dbService, "Favorites");
                syncType(dbService, "WeMediaFavorites");
                if (firstRun) {
                    firstRun = false;
                    if (callback != null) {
                        callback.onSynced(userId);
                    }
                }
            }
        } finally {
            // The finally block runs even if a pass throws, so running is reset and onFinished is
            // always reported, always with false.
            running = false;
            if (callback != null) {
                callback.onFinished(false, userId);
            }
        }
    }
    
    public interface SyncCallback {
        public void onSynced(String id);
        
        public void onFinished(boolean hasUncommited, String userId);
    }
    
}
