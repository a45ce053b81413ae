/*
 * Keeps ad tracking events in a single log file and later replays them through AdMonitorSender.
 * saveTrackingNodes turns each valid TrackingNode into a tagged record whose four fields are each
 * 3DES-encoded. The whole record is then URL-encoded and ended with "|". readTrackingNodes splits
 * the file on "|", checks the tag order in each record and decodes the fields back into nodes.
 * sendOfflineLogs reads every node, sends it by event type and then deletes the file. All file
 * access holds the static logLock; saving and sending run on ThreadPool. A read or write exception
 * deletes the whole log.
 */
package com.zalnera.android.ad.vast.offline;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.ad.vast.AdMonitorSender;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ThreeDESUtil;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

public class StatisticsInfoManager {

    private final String placeholder = "";
    /**
     * Record layout is
     * TRACK_TAG:<track>EVENT_TAG:<event>SDKMONITOR_TAG<monitor>MEDIA_URL_TAG<url>. The last two
     * tags have no colon, and the parser finds each field by the position of these exact strings.
     */
    private final String trackTagPrefix = "TRACK_TAG:";
    private final String eventTagPrefix = "EVENT_TAG:";
    private final String sdkMonitorTagPrefix = "SDKMONITOR_TAG";
    private final String mediaUrlTagPrefix = "MEDIA_URL_TAG";
    /**
     * Cipher mode for every field in the log; reading and writing must use the same value.
     */
    private final int desType = 6;
    private static final Object logLock = new Object();

    /**
     * One tracking event: the tracking value and event name are required, while the SDK monitor
     * and media file URL may be empty. The START and CLICK constants select how sendOfflineLogs
     * sends a node.
     */
    public static class TrackingNode implements Serializable {

        private static final long serialVersionUID = 1L;

        private String tracking;

        private String sdkMonitor;

        private String event;
        private String mediaFileUrl;

        public static final String START = "start";
        public static final String FIRST_QUARTILE = "firstQuartile";
        public static final String MID_POINT = "midpoint";
        public static final String THIRD_QUARTILE = "thirdQuartile";
        public static final String COMPLETE = "complete";
        public static final String CLICK = "click";


        public String getEvent() {
            return event;
        }

        public String getMediaFileUrl() {
            return mediaFileUrl;
        }

        public String getSdkMonitor() {
            return sdkMonitor;
        }


        public String getTracking() {
            return tracking;
        }


        /**
         * Nodes failing this check are skipped by saveTrackingNodes and never reach the file.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(tracking) && !TextUtils.isEmpty(event);
        }


        public void setEvent(String event) {
            this.event = event;
        }

        public void setMediaFileUrl(String mediaFileUrl) {
            this.mediaFileUrl = mediaFileUrl;
        }

        public void setSdkMonitor(String sdkMonitor) {
            this.sdkMonitor = sdkMonitor;
        }

        public void setTracking(String tracking) {
            this.tracking = tracking;
        }
    }

    /**
     * Returns null when the file is empty or missing, and after an exception, in which case the
     * log file is also deleted. Records that fail the tag-order checks are skipped rather than
     * failing the whole read.
     */
    private ArrayList<TrackingNode> readTrackingNodes() {

        synchronized (logLock) {

            long readst = System.currentTimeMillis();

            ArrayList<TrackingNode> arrlist = null;
            File file = null;

            String filepath = "";

            filepath = DirectoryManager.getOfflineAdLogPath();

            file = new File(filepath);

            try {
                String filecontent = AdUtils.getFileContent(file);

                if (TextUtils.isEmpty(filecontent))
                    return arrlist;

                // Splitting on "|" is reliable because URLEncoder turns any "|" inside a record
                // into %7C. The trailing "|" after the last record leaves no trailing empty piece,
                // since String.split drops those.
                String[] logarr = filecontent.split("\\|");

                arrlist = new ArrayList<TrackingNode>();

                if (logarr == null)
                    return null;

                for (int i = 0; i < logarr.length; i++) {
                    if (TextUtils.isEmpty(logarr[i]))
                        continue;
                    String logstr = URLDecoder.decode(logarr[i], "utf-8");
                    if (TextUtils.isEmpty(logstr))
                        continue;

                    int trackIndex = logstr.indexOf(trackTagPrefix);
                    int eventIndex = logstr.indexOf(eventTagPrefix);
                    int sdkMonitorIndex = logstr.indexOf(sdkMonitorTagPrefix);
                    int mediaUrlIndex = logstr.indexOf(mediaUrlTagPrefix);

                    // Tags must appear in order track, event, monitor, media, each starting at or
                    // after the previous tag's end. Each check uses the first occurrence of each
                    // tag.
                    if (trackIndex < 0)
                        continue;

                    if (eventIndex < trackTagPrefix.length() + trackIndex)
                        continue;

                    if (sdkMonitorIndex < eventTagPrefix.length() + eventIndex)
                        continue;
                    
                    if (sdkMonitorIndex + sdkMonitorTagPrefix.length() > mediaUrlIndex)
                        continue;

                    // Requires at least one character after MEDIA_URL_TAG, so a record with an
                    // empty encoded media field is dropped.
                    if (mediaUrlIndex + mediaUrlTagPrefix.length() >= logstr.length())
                        continue;

                    TrackingNode node = new TrackingNode();

                    String trackstr = ThreeDESUtil.Decode(logstr.substring(trackIndex + trackTagPrefix.length(), eventIndex), desType);
                    node.setTracking(trackstr);

                    LogUtils.debug("adlog: offline: read log result." + "track: " + trackstr);

                    String eventstr = ThreeDESUtil.Decode(logstr.substring(eventIndex + eventTagPrefix.length(), sdkMonitorIndex), desType);
                    node.setEvent(eventstr);
                    LogUtils.debug("adlog: offline: read log result." + "event: " + eventstr);

                    String sdkmonitor = ThreeDESUtil.Decode(logstr.substring(sdkMonitorIndex + sdkMonitorTagPrefix.length(), mediaUrlIndex), desType);
                    node.setSdkMonitor(sdkmonitor);
                    LogUtils.debug("adlog: offline: read log result." + "SdkMonitor: " + sdkmonitor);

                    String mediaUrl = ThreeDESUtil.Decode(logstr.substring(mediaUrlIndex + mediaUrlTagPrefix.length()),desType);
                    node.setMediaFileUrl(mediaUrl);
                    LogUtils.debug("adlog: offline: read log result." + "MEDIA_URL: " + mediaUrl);

                    arrlist.add(node);

                }

                LogUtils.debug("adlog statistics read time: " + (System.currentTimeMillis() - readst));

            } catch (Exception e) {
                LogUtils.error("adlog: ex: " + e.getMessage());

                deleteLogFile();
                return null;
            }

            return arrlist;
        }
    }


    /**
     * Called only while logLock is held, from the read failure path, after sending, and from the
     * write failure path.
     */
    private void deleteLogFile() {
        LogUtils.debug("adlog: deleteLogFile");
        try {
            File file = null;

            String filepath = "";

            filepath = DirectoryManager.getOfflineAdLogPath();
            file = new File(filepath);

            if ( file.exists())
                file.delete();
        } catch (Exception e) {
            LogUtils.error("adlog: ex: " + e.getMessage());
        }
    }

    /**
     * Queues a replay of the stored events. CLICK nodes are sent with isTrackMove true. START
     * nodes go through sendMonitorsWithRedirect, which also receives the media URL, and all other
     * events use sendMonitors.
     */
    public void sendOfflineLogs(final Context context) {
        ThreadPool.add(new Runnable() {

            @Override
            public void run() {

                synchronized (logLock) {

                    LogUtils.debug("adlog: offline pre ad sendLogToServer");

                    ArrayList<TrackingNode> arr = readTrackingNodes();

                    if (arr != null && !arr.isEmpty()) {
                        for (TrackingNode node : arr) {
                            if (node != null) {
                                boolean isTrackMove = false;
                                if(TrackingNode.CLICK.equals(node.getEvent())){
                                    isTrackMove = true;
                                }
                                if(TrackingNode.START.equals(node.getEvent())){
                                    AdMonitorSender.sendMonitorsWithRedirect(context, null, node.getTracking(),node.getSdkMonitor(), isTrackMove, node.getMediaFileUrl());
                                }else{
                                    AdMonitorSender.sendMonitors(context, null, node.getTracking(), node.getSdkMonitor(), isTrackMove);
                                }
                            }
                        }


                        // Deleting after the loop keeps the next call from sending the same
                        // records again; nothing is deleted when no nodes were read.
                        deleteLogFile();

                    }
                }
            }

        });

    }

    /**
     * Empty or null input does nothing, and invalid nodes are skipped. The save flag is passed
     * straight to AdUtils.saveFile with the built text.
     */
    public void saveTrackingNodes(final ArrayList<TrackingNode> nodes, final boolean save) {

        ThreadPool.add(new Runnable() {

            @Override
            public void run() {

                synchronized (logLock) {
                    long writest = System.currentTimeMillis();

                    if (nodes == null || nodes.size() <= 0)
                        return;

                    try {
                        Iterator<TrackingNode> it = nodes.iterator();

                        String logstr = "";

                        while (it.hasNext()) {
                            TrackingNode node = it.next();
                            if (node == null || !node.isValid())
                                continue;
                            String encodeTrack = ThreeDESUtil.Encode(node.getTracking(), desType);
                            String encodeEvent = ThreeDESUtil.Encode(node.getEvent(), desType);
                            String encodeSdkMonitor = ThreeDESUtil.Encode(node.getSdkMonitor(), desType);
                            String mediaUrl = ThreeDESUtil.Encode(node.getMediaFileUrl(), desType);
                            // Fields are joined with no separator other than the tags themselves,
                            // which is why readTrackingNodes finds field boundaries by tag index.
                            String nodestr = trackTagPrefix + encodeTrack + eventTagPrefix + encodeEvent + sdkMonitorTagPrefix + encodeSdkMonitor + mediaUrlTagPrefix + mediaUrl;

                            // URL-encoding the whole record keeps any "|" produced by encoding
                            // from splitting it on read.
                            nodestr = URLEncoder.encode(nodestr, "utf-8");

                            logstr += nodestr + "|";
                        }

                        LogUtils.debug("adlog: offline: write logstr: " + logstr);

                        File file = null;

                        String filepath = "";

                        filepath = DirectoryManager.getOfflineAdLogPath();

                        file = new File(filepath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        AdUtils.saveFile(logstr, file, save);

                        LogUtils.debug("adlog statistics write time: " + (System.currentTimeMillis() - writest));

                    } catch (Exception e) {
                        LogUtils.error("" + e.getMessage());
                        // A failed write removes the whole log, including records saved earlier.
                        deleteLogFile();
                    }

                }
            }

        });

    }
}
