/*
 * Stores one VAST ad XML per key as a disk file and rebuilds the ads that can still be played from
 * it. The file is named by the key's hashCode under the offline ad directory. Its content is the
 * XML encoded with ThreeDESUtil (mode desType) and then URL-encoded; reading undoes both steps in
 * reverse order. saveXmlFile and deleteXmlFile queue their work on ThreadPool, while
 * getUsefulAdInfo runs on the caller's thread. All three hold the static cacheLock, so reads,
 * writes and deletes are serialized across every instance. hasUsefulAdInfo reduces the rebuilt
 * list to a yes/no check, which deleteXmlFile uses to decide whether to keep a file.
 */
package com.zalnera.android.ad.vast.offline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.vast.VastParser;
import com.zalnera.videoplayer.Vast.VastAdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ThreeDESUtil;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfflineAdCache {
    
    
    /**
     * Cipher mode passed to ThreeDESUtil both when encoding on save and when decoding on read, so
     * both sides must use the same value.
     */
    private final int desType = 5;
    /**
     * Static, so every OfflineAdCache instance shares one lock over the cache directory. Java
     * monitors are reentrant, so deleteXmlFile can hold it while hasUsefulAdInfo takes it again.
     */
    private static final Object cacheLock = new Object();

    /**
     * Returns null for an empty key. Only the key's hashCode forms the file name, which may be
     * negative (for example "-1234"). Keys with equal hash codes therefore map to the same file.
     */
    private String getCacheFilePath(String key) {

        if (TextUtils.isEmpty(key))
            return null;

        String fileName = key.hashCode() + "";

        String filepath = DirectoryManager.getOfflineAdPath() + "/"
                + fileName;

        LogUtils.debug("adlog: getFilePathByFileName-- " + filepath);

        return filepath;

    }


    /**
     * Returns the first millisecond after the given yyyy-MM-dd day, in the default time zone. A
     * date D parses to midnight at the start of D, and adding 86,400,000 ms moves it to the start
     * of D+1, so the ad stays valid through all of D. An empty or unparsable date yields 0, which
     * the expiry check treats as already past.
     */
    private long parseEndTime(String date) {

        long endTime = 0;
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat simpleFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");

            try {
                endTime = simpleFormat.parse(date).getTime();
                endTime += 24 * 60 * 60 * 1000;

            } catch (Exception e) {
                LogUtils.error("adlog: getEndTime ParseException: " + e.getMessage());
            }
        }

        return endTime;
    }


    /**
     * Returns null for an empty id, a missing or unreadable file, empty content, no non-ignored
     * ads, or any exception. It can return an empty list when every ad has expired or, with
     * hasNet, lacks local material.
     */
    public ArrayList<VastAdInfo> getUsefulAdInfo(Context context, String videoId, boolean hasNet) {
        synchronized (cacheLock) {

            try {

                if (TextUtils.isEmpty(videoId))
                    return null;

                File checkfile = new File(getCacheFilePath(videoId));
                // if file exist and can read then get xml content to warm up ad
                // or return null;
                if (!checkfile.exists() || !checkfile.canRead()) {
                    LogUtils.error("adlog:getUsefullAdInfo " + "file !exists || !canRead ");

                    return null;
                }

                String fileContent = AdUtils.getFileContent(checkfile);

                // Reverses the Uri.encode applied in saveXmlFile; this must happen before the 3DES
                // decode.
                fileContent = URLDecoder.decode(fileContent, "utf-8");

                if (TextUtils.isEmpty(fileContent))
                    return null;

                String xmlContent = ThreeDESUtil.Decode(fileContent, desType);

                LogUtils.debug("adlog: get xml file content: " + xmlContent);

                if (TextUtils.isEmpty(xmlContent))
                    return null;


                VastParser parser = new VastParser(xmlContent);
                ArrayList<VastAdInfo> adInfo = parser.parse();

                // Links each parsed ad to its backup ad by position i, using the backup list that
                // AdRequester derives from the full parsed list.
                AdRequester adRequester = AdRequester.create(context, null);
                List<VastAdInfo> backupAds = adRequester.getBackupAds(adInfo);

                for(int i=0; i< adInfo.size(); i++){
                    VastAdInfo vastAdInfo = adInfo.get(i);

                    LogUtils.debug("adlog: " + vastAdInfo.getId());
                    adRequester.fillAdInfo(vastAdInfo, backupAds, i, false);
                }


                // keep only ads that are not ignored
                ArrayList<VastAdInfo> tempArr = new ArrayList<VastAdInfo>();
                // Only ads whose ignoreAdvert is 0 go on to the date and material checks.
                for (int i = 0; i < adInfo.size(); i++) {
                    VastAdInfo vastAdInfo = adInfo.get(i);
                    if (vastAdInfo.ignoreAdvert == 0) {
                        tempArr.add(vastAdInfo);
                    }
                }

                // Numbers the kept ads from 0; each backup ad copies its primary's index so the
                // two stay paired.
                for (int i = 0; i < tempArr.size(); i++) {
                    VastAdInfo vastAdInfo = tempArr.get(i);
                    vastAdInfo.playIndex = i;
                    if (vastAdInfo.getBackupAd() != null) {
                        vastAdInfo.getBackupAd().playIndex = i;
                    }
                }

                if (tempArr == null || tempArr.size() <= 0)
                    return null;

                ArrayList<VastAdInfo> checkarr = new ArrayList<VastAdInfo>();

                int totalcount = tempArr.size();

                for (int i = 0; i < totalcount; i++) {
                    if (tempArr.get(i) == null)
                        continue;

                    long endtime = parseEndTime(tempArr.get(i).endDate);

                    // The end time must be strictly later than now. An ad with no or bad endDate
                    // gets 0 here and is dropped.
                    if (endtime > System.currentTimeMillis())
                        checkarr.add(tempArr.get(i));
                    else
                        LogUtils.error("adlog: offline ad out date");

                }
                

                // Ads without locally cached material are removed only when hasNet is true; with
                // hasNet false every unexpired ad is kept.
                if (hasNet && checkarr.size() > 0) {
                    //del no material
                    Iterator<VastAdInfo> it = checkarr.iterator();
                    while (it != null && it.hasNext() ) {
                        VastAdInfo vastInfo = it.next();
                        if ( vastInfo == null || !AdUtils.hadLocalAdMaterial(context, vastInfo)) {
                            LogUtils.debug("adlog: no material remove: " + vastInfo.getId());
                            it.remove();
                        }
                    }
                    
                }

                // Renumbers after filtering so playIndex stays contiguous: if three ads remain and
                // the middle one expired, the survivors get 0 and 1 rather than 0 and 2.
                for (int i = 0; i < checkarr.size(); i++) {
                    VastAdInfo vastAdInfo = checkarr.get(i);
                    vastAdInfo.playIndex = i;
                    if (vastAdInfo.getBackupAd() != null) {
                        vastAdInfo.getBackupAd().playIndex = i;
                    }
                }

                return checkarr;
            } catch (Exception e) {
                LogUtils.error("" + e.getMessage());
            }
        }

        return null;
    }


    /**
     * Queues the write and returns at once. An empty key or xml does nothing. Content is
     * 3DES-encoded, then Uri-encoded, the mirror of getUsefulAdInfo's read path.
     */
    public void saveXmlFile(final String key, final String xml) {

        ThreadPool.add(new Runnable() {

            @Override
            public void run() {

                synchronized (cacheLock) {
                    if (TextUtils.isEmpty(key))
                        return;
                    if (TextUtils.isEmpty(xml))
                        return;

                    String filepath = getCacheFilePath(key);

                    if (!TextUtils.isEmpty(filepath)) {

                        File writenFile = new File(filepath);

                        LogUtils.debug("adlog: save xml file: " + filepath);

                        try {                            
                            // Creates the file if absent; the existence and writability check
                            // below stops the write if creation failed.
                            writenFile.createNewFile();
                            if ( !writenFile.exists() || !writenFile.canWrite() ){
                                LogUtils.debug("adlog: writenFile.exists(): " + writenFile.exists() + " writenFile.canWrite(): " + writenFile.canWrite());
                                return;
                            }

                            String encodeContent = ThreeDESUtil.Encode(xml, desType);
                            
                            if ( TextUtils.isEmpty(encodeContent))
                                return;
                            encodeContent = Uri.encode(encodeContent, "utf-8");
                            
                            LogUtils.debug("adlog: save xml encodeContent: " + encodeContent);
                            if (!TextUtils.isEmpty(encodeContent))
                                AdUtils.saveFile(encodeContent, writenFile, false);
                            


                        } catch (Exception exp) {
                            LogUtils.error("adlog: save file exception " + exp.getMessage());
                        }

                    }

                }

            }

        });

    }


    /**
     * With deleteFile true the file is removed unconditionally. With false it is removed only when
     * it no longer yields a usable ad under the stricter hasNet=true rules, which also require
     * local material.
     */
    public void deleteXmlFile(final Context context, final String key, final boolean deleteFile) {
        ThreadPool.add(new Runnable() {

            @Override
            public void run() {

                synchronized (cacheLock) {
                    if (TextUtils.isEmpty(key))
                        return;

                    LogUtils.debug("adlog: delete xml file: " + getCacheFilePath(key));

                    File savedFile = new File(getCacheFilePath(key));
                    if (savedFile.exists()) {
                        if (!deleteFile) {
                            if (!hasUsefulAdInfo(context, key, true)) {
                                savedFile.delete();
                            }
                        } else {
                            savedFile.delete();
                        }


                    } else {
                        LogUtils.debug("adlog: delete xml file: not exist");
                    }

                }

            }

        });
    }


    /**
     * True only when getUsefulAdInfo returns a non-empty list; null and empty both give false.
     */
    public boolean hasUsefulAdInfo(Context context, String videoId, boolean hasNet){
        boolean hasUseful = true;

        ArrayList<VastAdInfo> fileAdInfo = getUsefulAdInfo(context, videoId, hasNet);
        if (fileAdInfo == null || fileAdInfo.size() <= 0){
            hasUseful = false;
        } else {
            hasUseful = true;
        }

        return hasUseful;
    }
}
