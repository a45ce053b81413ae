/*
 * Holds the timing state of one repeating task. run(long) fires the subclass's run() once the
 * whole seconds since the last completion reach intervalTime, setting running first. Only
 * completeOnce() clears running and restarts the interval.
 */
package com.selviren.liveroom.base.timer;

public abstract class BaseTimerTask {
    /**
     * 上次任务完成的时间(ms)
     */
    private long lastFinishTimeMillis = -1;
    /**
     * 是否在执行任务
     */
    private boolean running = false;
    /**
     * 间隔时间:单位s
     */
    private long intervalTime = 1;
    /**
     * 任务是否完成，完成之后就需要将它从时间管理者中删除
     */
    private boolean finish = false;
    /**
     * 任务是否暂停
     */
    private boolean pause = false;

    /**
     * 本次执行结束，记录完成时间
     */
    public void completeOnce(){
        lastFinishTimeMillis = System.currentTimeMillis();
        running = false;
    }

    /**
     * 任务是否完成
     */
    public boolean isFinish() {
        return finish;
    }

    /**
     * 任务是否暂停
     */
    public boolean isPause() {
        return pause;
    }

    /**
     * 任务是否正在执行
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Must be followed by completeOnce(), now or later; until then running stays true and
     * run(long) never fires again.
     */
    protected abstract void run();

    public void run(long currTimeMillis){
        /**
         * 距上次完成已超过间隔时间且不在执行中时才执行任务，
         * 避免太快重复执行。
         */
        long diff = (currTimeMillis - lastFinishTimeMillis)/1000;
        // Seconds are truncated: with a finish at 10000 ms, a time of 10999 gives diff 0 and 11999
        // gives 1. The initial -1 makes the first check pass for any realistic interval.
        if(diff >= intervalTime && !running){
            running = true;
            /**
             * 具体任务由子类实现，执行结束后需调用completeOnce()。
             */
            run();
        }
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setLastFinishTimeMillis(long lastFinishTimeMillis) {
        this.lastFinishTimeMillis = lastFinishTimeMillis;
    }

    public void  setPause(boolean pause) {
        this.pause = pause;
    }
}
