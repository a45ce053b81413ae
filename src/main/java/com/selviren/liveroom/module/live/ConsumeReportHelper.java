/*
 * Sums spending per combination of event, name, user and author in a static map and sends each
 * total through OwnApiServer.yoyoReport. A timer task reports and clears the totals while room
 * info exists. stopConsumeReport sends what is left, removes the task and clears the map.
 */
package com.selviren.liveroom.module.live;

import com.selviren.liveroom.base.timer.BaseTimerTask;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.serverapi.OwnApiServer;

import java.util.HashMap;
import java.util.Map;

public class ConsumeReportHelper {
    private static Map<String, Long> consumeMap = new HashMap<>();
    private static String CONSUME_REPORT = "consume_report";

    public static void addConsume(String event, String uid,String veName,
                                  String authoruid, long price){
        if(consumeMap != null){
            // The four fields are joined with "---" and split back when reporting, so a field
            // containing "---" shifts the values. Also, split drops an empty trailing field, which
            // leaves fewer than four parts, so that entry is never sent.
            String key = event + "---" + veName+ "---"  + uid + "---" + authoruid;
            if(consumeMap.containsKey(key)){
                // Repeated keys accumulate: prices 5 then 3 give a stored total of 8.
                price += consumeMap.get(key);
            }
            consumeMap.put(key,price);
        }
    }

    public static void init(){
        if(consumeMap != null){
            consumeMap.clear();
        }
    }

    public static void startConsumeReport(){
        TimerManage.getInstance().addTask(CONSUME_REPORT, new BaseTimerTask() {
            @Override
            protected void run() {
                if(RoomModel.getInstance().getRoomInfoRecord() != null){
                    if(consumeMap.size() > 0){
                        for(Map.Entry<String, Long> entry : consumeMap.entrySet()){
                            String key = entry.getKey();
                            String [] keys =  key.split("---");
                            if(keys.length >= 4) {
                                OwnApiServer.yoyoReport(keys[0],keys[1],keys[2],
                                        keys[3], entry.getValue() + "");
                            }
                        }
                    }
                    // The map is cleared after each report, so the next pass only sends spending
                    // added since.
                    ConsumeReportHelper.init();
                    completeOnce();
                }
            }
        },100,60000L);
    }

    public static void stopConsumeReport(){
        if(consumeMap.size() > 0){
            for(Map.Entry<String, Long> entry : consumeMap.entrySet()){
                String key = entry.getKey();
                String [] keys =  key.split("---");
                if(keys.length >= 4) {
                    OwnApiServer.yoyoReport(keys[0],keys[1],keys[2],
                            keys[3], entry.getValue() + "");
                }
            }
        }
        TimerManage.getInstance().removeTask(CONSUME_REPORT);
        init();
    }
}
