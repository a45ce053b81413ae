/*
 * Sends tracking reports to the collect endpoint and tracks foreground time to decide when a new
 * session id is needed. Once start() is called, a main-looper handler runs two self-rescheduling
 * loops. One drains the "key_cache_put" and "key_cache_get" queue one page per tick, and the other
 * resends one page of "key_cache_fail" per tick. Each upload goes through ReportManager.execute
 * and HttpClient2, and a page that fails in the cached path is added to "key_cache_fail" for the
 * second loop. checkSessionTimeout keeps lastActiveTime and the foreground flag between calls.
 */
package com.selterel.b.tracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.selterel.b.event.SessionInfo;
import com.selterel.b.net.Callback2;
import com.selterel.b.net.HttpClient2;
import com.selterel.b.net.RequestParams2;
import com.selterel.report.DeviceInfo2;
import com.selterel.report.JsonParams;
import com.selterel.report.JsonUtils;
import com.selterel.report.Logger2;
import com.selterel.report.ReportManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportUploader {

    /**
     * Message codes that tell the handler's two timer loops apart; start() clears both before
     * scheduling them.
     */
    private static int MSG_UPLOAD_CACHE = 0x01;
    private static int MSG_UPLOAD_FAILED = 0x02;

    /**
     * Wall-clock millis of the last foreground check or of the switch to background; zero means no
     * foreground check has run yet.
     */
    private long lastActiveTime;
    /**
     * Set true by a check that finds the app in the foreground and false by one that sees it
     * hidden, so the next check can tell a return from background from an ongoing foreground
     * stretch.
     */
    private AtomicBoolean foreground = new AtomicBoolean();

    /**
     * Uses the main looper only to time the loops; the upload work itself is passed to
     * ReportManager.execute.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()){


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == MSG_UPLOAD_CACHE){
                // The next tick is queued before the upload is started, so each tick schedules
                // exactly one follow-up; this loop is paced by the session timeout, not the
                // dispatch interval.
                handler.sendEmptyMessageDelayed(MSG_UPLOAD_CACHE, Config.getInstance().getSessionTimeout());
                uploadCachedReports();

            }else if(msg.what == MSG_UPLOAD_FAILED){
                // Same pattern for failed reports, paced by the dispatch interval.
                handler.sendEmptyMessageDelayed(MSG_UPLOAD_FAILED, Config.getInstance().getDispatchInterval());
                uploadFailedReports();
            }

        }
    };


    /**
     * 上报缓存日志
     */
    public  static void uploadCachedReports() {


        ReportManager.execute(new Runnable() {
            @Override
            public void run() {
                //先取出存入的日志数据与要上报的一起合并  执行上报(必须把原来存入list的数组清空)
                JSONArray cacheInArr = ReportManager.getStore().getAsArray("key_cache_put");
                // key_cache_get holds the unsent rest written back by earlier ticks, and it is
                // merged with the newly put entries into one queue.
                JSONArray cacheOutArr = ReportManager.getStore().getAsArray("key_cache_get");

                //合并
                JSONArray result = JsonUtils.appendAll(cacheInArr, cacheOutArr);

                //清空存入点存储
                ReportManager.getStore().putArray("key_cache_put", new JSONArray());

                // The put store is already emptied at this point, so its entries live only in the
                // merged list until that list is written to key_cache_get below.
                final List<JSONObject> list = JsonUtils.toJsonObjectList(result);
                if(result == null || result.length() == 0 || list == null || list.size() == 0){
                    return;
                }

                //将合并的结果存入数据准备上报的存储
                ReportManager.getStore().putString("key_cache_get", JsonUtils.jsonObjectsToArray(list).toString());

                //分页数
                int pageSize = ReportManager.getStore().getSizeKb("key_cache_get", 128);

                // Page count is the stored file size in 128 KB units, rounded up; a missing or
                // empty file gives 0 and ends the tick. Items per page then split the queue
                // evenly: 300 KB and 100 items give 3 pages, so 33 are sent now and 67 kept. With
                // more pages than items, 1 item is still sent, and only one page goes out per
                // tick.
                if(pageSize == 0){
                    return;
                }

                //每页大小
                int pageItemCount = Math.max(1, list.size() / pageSize);

                //取出当前的上报数据
                final List<JSONObject> sent = list.subList(0, pageItemCount);

                //取出剩余的
                final List<JSONObject> rest = list.subList(pageItemCount, list.size());

                //请求
                RequestParams2 params = ReportManager.buildCollectRequest(JsonUtils.jsonObjectsToArray(sent));
                // Returning here leaves the whole merged queue in key_cache_get for the next tick.
                if(params == null) return;

                //每次上报都要将原结果清空
                if(rest.size() > 0){
                    // The sent page is removed from the store before the request is made, so from
                    // here on it exists only in memory and is kept only if onFailure writes it to
                    // key_cache_fail.
                    ReportManager.getStore().putString("key_cache_get", JsonUtils.jsonObjectsToArray(rest).toString());
                }else{
                    ReportManager.getStore().putArray("key_cache_get", new JSONArray());
                }

                HttpClient2.getInstance().send(params, new Callback2() {
                    @Override
                    public void onSuccess(String responseText) {
                        Logger2.log("上报成功");

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Logger2.log("上报失败:  存入失败列表" + sent.size());
                        // A failed page is appended to what "key_cache_fail" already holds, and the
                        // failed-report loop picks it up from there.
                        JSONArray failArr = ReportManager.getStore().getAsArray("key_cache_fail");
                        ReportManager.getStore().putString("key_cache_fail", JsonUtils.appendAll(JsonUtils.jsonObjectsToArray(sent), failArr).toString());

                    }
                });

            }
        });


    }

    /**
     * Sends one object as its own request straight away and bypasses the cache stores; a failure
     * is only logged, so the object is not queued for retry.
     */
    public static  void uploadReport(final JSONObject jsonObject){

        ReportManager.execute(new Runnable() {
            @Override
            public void run() {
                JSONArray jsonObjects = JsonParams.appendToArray(new JSONArray(), jsonObject);
                RequestParams2 params = ReportManager.buildCollectRequest(jsonObjects);

                if (params == null) return;
                HttpClient2.getInstance().send(params, new Callback2() {
                    @Override
                    public void onSuccess(String responseText) {
                        Logger2.log("上报成功");

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Logger2.log("上报失败");

                    }
                });
            }
        });





    }


    /**
     * 上报失败日志
     */
    private void uploadFailedReports() {




        ReportManager.execute(new Runnable() {

            @Override
            public void run() {

                Logger2.log("上报失败日志");
                JSONArray jsonArrayFail = ReportManager.getStore().getAsArray("key_cache_fail");

                // A missing, expired, unparseable or empty failed store ends the tick.
                if (jsonArrayFail == null || jsonArrayFail.length() == 0) return;
                List<JSONObject> list = JsonUtils.toJsonObjectList(jsonArrayFail);

                // Paged like the cached queue: ceil(file size / 128 KB) pages and max(1, items /
                // pages) items sent per tick.
                int pageSize = ReportManager.getStore().getSizeKb("key_cache_fail", 128);

                if(pageSize == 0){
                    return;
                }

                //每页大小
                int pageItemCount = Math.max(1, list.size() / pageSize);

                //取出当前的上报数据

                final List<JSONObject> sent = list.subList(0, pageItemCount);

                //取出剩余的

                final List<JSONObject> rest = list.subList(pageItemCount, list.size());
                Logger2.log("上报失败日志  条数："+sent.size());
                Logger2.log("上报失败日志  剩余条数："+rest.size());

                //请求

                RequestParams2 params = ReportManager.buildCollectRequest(JsonUtils.jsonObjectsToArray(sent));

                // Returning here leaves the failed store untouched.
                if(params == null) return;



                //每次上报都要将原结果清空

                if(rest.size() > 0){

                    // The page is dropped from the store before sending, and onFailure below only
                    // logs, so a page that fails again is not written back.
                    ReportManager.getStore().putString("key_cache_fail", JsonUtils.jsonObjectsToArray(rest).toString());

                }else{

                    ReportManager.getStore().putArray("key_cache_fail", new JSONArray());

                }

                HttpClient2.getInstance().send(params, new Callback2() {

                    @Override
                    public void onSuccess(String responseText) {
                        Logger2.log("失败数据:上报成功");
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Logger2.log("失败数据:上报失败");
                    }
                });



            }
        });





    }

    /**
     * reSendId is passed to Analytics.onFirstEvent when a new session id is made. The synchronized
     * keyword covers only queuing the task; the check itself runs later through
     * ReportManager.execute, after a half-second sleep on that thread.
     */
    public synchronized void checkSessionTimeout(final Context context, final String reSendId){

        ReportManager.execute(new Runnable() {
            @Override
            public void run() {
                //稍作延时后再检测前台状态
                SystemClock.sleep(500);

                boolean appForeground_= DeviceInfo2.isAppForeground(context);
                if(appForeground_) {
                    Logger2.log("当前在前台----");
                    long currentTimeMillis = System.currentTimeMillis();
                    // The first foreground check sets the time to now, so the elapsed time is 0
                    // and no new session is made.
                    if (lastActiveTime == 0) {
                        lastActiveTime = currentTimeMillis;
                    }
                    long abs = currentTimeMillis - lastActiveTime ;
                    // A new session id is made only when more than 30 s have passed and the
                    // previous check saw the app hidden. For example, hidden at 100 s and in the
                    // foreground again at 140 s gives 40000 ms, a new random id and a first event.
                    // If the app stayed in the foreground, a gap over 30 s only logs.
                    if (abs > 30 * 1000) {
                        if(!foreground.get()) {   //需要重新创建sessionID
                            Logger2.log("后台超过30秒----,需要修改sid");
                            SessionInfo.getInstance().setSessionId(DeviceInfo2.randomUuid());

                            Analytics.onFirstEvent(reSendId);
                        }else{
                            //当前应用在前台
                            Logger2.log("台超过30秒");
                        }
                    }
                    // Every foreground check refreshes the time, so the gap is measured from the
                    // last check or from the switch to background.
                    lastActiveTime = currentTimeMillis;
                    foreground.set(true);
                }
                else{
                    Logger2.log("台当前不可见");
                    // Only the first hidden check after a visible one records the time; later
                    // hidden checks leave it, so the gap counts from when the app left the
                    // foreground.
                    if(foreground.get()) {
                        Logger2.log("台可见转不可见");
                        lastActiveTime = System.currentTimeMillis();
                        foreground.set(false);
                    }
                }

            }
        });


    }

    /**
     * Clearing pending messages first keeps repeated start() calls from running duplicate loops;
     * each first tick comes after one full interval, not at once.
     */
    public void start(){
        Logger2.log("开启上报");
        handler.removeMessages(MSG_UPLOAD_CACHE);
        handler.removeMessages(MSG_UPLOAD_FAILED);

        //定时上报缓存日志
        handler.sendEmptyMessageDelayed(MSG_UPLOAD_CACHE, Config.getInstance().getSessionTimeout());

        //定时上报失败日志
        handler.sendEmptyMessageDelayed(MSG_UPLOAD_FAILED, Config.getInstance().getDispatchInterval());
    }


}
