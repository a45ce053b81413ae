/*
 * Keeps one process-wide set of BaseTimerTask objects keyed by id and, after start(), polls them
 * about once a second on a single scheduler thread. Each poll, under the taskMap lock, removes
 * tasks flagged finished and calls run(long) on the rest that are neither running nor paused; the
 * task itself decides whether its interval has passed. Interval arguments arrive in milliseconds
 * but are stored on the task in whole seconds. destory() stops polling without clearing the map,
 * so a later start() picks the same tasks up again.
 */
package com.selviren.liveroom.base.timer;

import android.text.TextUtils;

import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 定时任务管理者
 */
public class TimerManage {
    /**
     * Task ids; addTask logs and ignores a second task under an id already present, so each id
     * holds at most one task.
     */
    public static final String TASK_REQUEST = "task_request";
    public static final String ONLINE_NUM = "online_num";
    public static final String ROOM_REPORT_HEART_BEAT = "room_report_heart_beat";
    public static final String ROOM_ONLINE_TICKET = "room_online_ticket";
    public static final String ROOM_ADVERT_SECOND = "room_advert_second";
    public static final String ROOM_ADVERT_DELAY = "room_advert_delay";
    public static final String ROOM_ACT_GIFT = "room_act_gift";
    public static final String GET_HOST_INFO = "get_host_info";
    public static final String GET_DAY_RANK = "get_day_rank";
    public static final String GET_ROOM_DAY_RANK = "get_room_day_rank";
    public static final String GET_GIFT_CONFIGS = "get_gift_config";
    public static final String GET_VIP_CONFIGS = "get_vip_config";
    public static final String GET_ROOM_JUMP_STRATEGY = "get_room_jump_strategy";
    public static final String GET_GUARD_LIST = "get_guard_list";
    public static final String GET_ROOM_USER_LIST_TASK = "get_room_user_list";
    public static final String GET_ROOM_HOT_SINGER_LIST = "get_room_host_singer_list";

    /**
     * Keys are task ids; the scheduler thread walks this map inside synchronized(taskMap), and
     * addTask and removeTask take the same lock.
     */
    private HashMap<String,BaseTimerTask> taskMap = new HashMap<>();
    private ScheduledExecutorService pool;
    /**
     * Created eagerly when the class loads; getInstance only returns it.
     */
    private static TimerManage INSTANCE = new TimerManage();

    private TimerManage(){}

    public static synchronized TimerManage getInstance(){
        return INSTANCE;
    }

    /**
     * 添加一个定时任务
     * @param taskId
     * @param task
     * @param delay
     * @param intervalTime 千万注意：间隔时间为ms
     */
    public void addTask(String taskId, BaseTimerTask task, long delay, long intervalTime){
        synchronized (taskMap) {
            if(taskMap.containsKey(taskId)){
                Logger2.e("TimerManage","task already exists:"+taskId);
                return;
            }
            if(TextUtils.isEmpty(taskId) || task==null){
                return;
            }
            // Converts milliseconds to whole seconds by truncation: 1500 becomes 1, and anything
            // below 1000 becomes 0, which lets the task fire on every poll.
            task.setIntervalTime(intervalTime/1000);
            // Backdates the last finish so the first run comes about delay ms from now. For
            // example, delay 3000 and interval 5000 at time T store T-2000, and at T+3000 diff is
            // 5 seconds. With a delay of 0 or less the task keeps its own lastFinishTimeMillis,
            // which is -1 for a new task, so it runs on the first poll.
            if(delay>0){
                task.setLastFinishTimeMillis(System.currentTimeMillis() + delay - intervalTime);
            }
            taskMap.put(taskId,task);
        }
    }

    /**
     * 标记任务本次执行完成
     * @param taskId
     */
    public void completeOnceTask(String taskId){
        // Clears running and stamps the finish time, which restarts the interval; an unknown id
        // does nothing.
        BaseTimerTask task = taskMap.get(taskId);
        if (task != null){
            task.completeOnce();
        }
    }


    /**
     * After shutdown the pool field is cleared, so the next start() creates a new pool.
     */
    public void destory(){
        if(pool!=null){
            // shutdown lets a poll already in progress finish but starts no new ones; registered
            // tasks stay in taskMap.
            pool.shutdown();
            pool = null;
        }
    }

    public BaseTimerTask getTask(String taskId){
        return taskMap.get(taskId);
    }

    /**
     * A paused task is skipped by the poll without any timestamp change, so after unpausing it
     * runs on the next poll if its interval has already passed.
     */
    public void pauseTask(String taskId,boolean pause){
        if(taskMap.containsKey(taskId)){
            BaseTimerTask task = taskMap.get(taskId);
            task.setPause(pause);
        }
    }

    public void removeTask(String taskId){
        synchronized (taskMap) {
            taskMap.remove(taskId);
        }
    }

    /**
     * Calls the subclass's run() on the caller's thread, bypassing the interval and pause checks;
     * a task already marked running is left alone.
     */
    public void runTaskImmediately(String taskId){
        if(taskMap.containsKey(taskId)){
            BaseTimerTask task = taskMap.get(taskId);
            if(!task.isRunning()){
                task.run();
            }
        }
    }

    /**
     * Uses the same truncation to whole seconds as addTask; the new interval counts from the
     * finish time already recorded.
     */
    public void setIntervalTime(String taskId,long millis){
        if(taskMap.containsKey(taskId)){
            BaseTimerTask task = taskMap.get(taskId);
            task.setIntervalTime(millis/1000);
        }
    }

    public void start(){
        // Only a call with no pool (the first, or the first after destory) creates it; the single
        // thread runs every task's run() in turn.
        if (pool==null){
            pool = new ScheduledThreadPoolExecutor(1);
            // The first poll runs at once, and each later one starts 1000 ms after the previous
            // one ends, so a slow task stretches the cycle instead of overlapping it.
            pool.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // Catching every Exception keeps the schedule alive, since an exception
                    // escaping a scheduleWithFixedDelay task suppresses all its later runs.
                    try{
                        // Every task's run() executes while this lock is held, so addTask and
                        // removeTask called from other threads wait until the poll ends.
                        synchronized (taskMap) {
                            Long currTimeMillis = System.currentTimeMillis();
                            List<String> finishKeyList = new ArrayList<>();
                            for (Map.Entry<String, BaseTimerTask> taskEntry : taskMap.entrySet()) {
                                BaseTimerTask task = taskEntry.getValue();
                                if (task != null) {
                                    // Finished keys are only collected here and removed after the
                                    // loop, because removing from the map while iterating its
                                    // entrySet would throw ConcurrentModificationException.
                                    if (task.isFinish()) {
                                        finishKeyList.add(taskEntry.getKey());
                                        continue;
                                    }
                                    // 判断任务是否正在运行
                                    if (!task.isRunning() && !task.isPause()) {
                                        task.run(currTimeMillis);
                                    }
                                }
                            }
                            // 一次循环结束后，删除已经完成的计时器
                            for (String finishKey : finishKeyList) {
                                taskMap.remove(finishKey);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                },0,1000,TimeUnit.MILLISECONDS);
        }
    }
}
