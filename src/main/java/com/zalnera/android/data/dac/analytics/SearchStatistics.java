/*
 * Entry points that build one analytics event per call and hand it to a background pool, which
 * sends its Bundle to a single fixed statistics URL. Events are constructed on the calling thread,
 * so the DacEvent lookups of UUID, account and config state happen there, while toBundle and the
 * HTTP request run later on a pool thread.
 */
package com.zalnera.android.data.dac.analytics;

import android.content.Context;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

/**
 * 统计入口
 */
public class SearchStatistics {

    public static void sendAdClick(Context context, String keyword, int rank) {
        DacEvent ace = new AdClickEvent(context, keyword, rank);

        post(ace);
    }

    /**
     * channel arrives as a long and is turned into a string here; page and rank are matched by
     * name into the event's own parameter order.
     */
    public static void sendSearchClick(Context context, String keyword, int jumpValue, long channel, String title, int page, int rank, String category, int channelSort,
            int channelType, boolean isFastForward, int[] filterIds) {
        DacEvent se = new SearchClickEvent(context, keyword, jumpValue, String.valueOf(channel), title, rank, category, page, channelSort, channelType,
                isFastForward, filterIds);

        post(se);
    }

    /**
     * Same as sendAdClick, but lets the caller raise the jump flag to "1".
     */
    public static void sendAdClickFlagged(Context context, String keyword, int rank, boolean clickJump) {
        DacEvent ace = new AdClickEvent(context, keyword, rank, clickJump);
        post(ace);
    }

    public static void sendSearchRequest(Context context, String keyword, int sortIndex,
            boolean isFastForwardMode, int[] filterItemIds) {
        DacEvent sre = new SearchRequestEvent(context, keyword, sortIndex, isFastForwardMode, filterItemIds);
        post(sre);
    }
    
    public static void sendGameDac(Context context, String act, String kw, String part, String title, String gid, String type, String jump){
    	GameEvent dac = new GameEvent(context);
    	dac.setAction(act);
    	dac.setGid(gid);
    	dac.setJump(jump);
    	dac.setKeyword(kw);
    	dac.setPart(part);
    	dac.setTitle(title);
    	dac.setType(type);
    	// Logs every field before posting, including those that are null.
    	LogUtils.info("game sendGameDac: act: " + act + " gid: " + gid + " jump: " + jump + " keyword: " + kw + " part: " + part + " title: " + title + " type: " + type);
    	post(dac);
    }

    private static void post(final DacEvent event) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                HttpUtils.httpGets("http://stats.example/search/1.html",
                        event.toBundle());
            }
        });
    }

}
