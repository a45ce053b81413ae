/*
 * One-shot detectors for VAST tracking points within a single ad. Each method returns true only on
 * the first call where the played position equals its target, then sets a flag so later calls
 * return false. Position is totalAdtime - remainderTime in the caller's unit, and exact equality
 * is required, so a target that ticks skip over never fires. Flags are never reset, so each ad
 * needs a new instance.
 */
package com.zalnera.videoplayer.Vast;

/**
 * @Description:用判断广告播放的进度，实现VAST标准中的Tracking事件，
 * 主要实现Progress/FirstQuartile/MidPoint/ThirdQuartile/Completed
 */
public class MonitorTime {
    /**
     * Static and non-final, so the fractions are shared by all instances.
     */
    public static float MID_POINT = .5f;
    public static float FIRST_QUARTILE = .25f;
    public static float THIRD_QUARTILE = .75f;

    private boolean midPointReached = false; //midPoint已经到达
    private boolean firstQuartileReached = false; //FirstQuartile已经到达
    private boolean thirdQuartileReached = false; //ThirdQuartile已经到达
    private boolean startReached = false; //start已经到达  即开始播放
    private boolean completeReached = false;//播放结束
    private boolean progressReached=false;  //进度

    /**
     * 开始播放
     * @param totalAdtime
     * @param remainderTime
     * @return
     */
    public boolean isStart(int totalAdtime, int remainderTime) {
        // Fires when remainderTime equals totalAdtime, i.e. played position 0.
        if (!startReached) {
            int currentPos = totalAdtime - remainderTime;
            if (currentPos == 0) {
                startReached = true;
                return true;
            }
        }
        return false;
    }

    /**
     * 中点
     * @param totalAdtime
     * @param amplyPosision
     * @return
     */
    public boolean isMidPoint(int totalAdtime, int amplyPosision) {
        // Unlike the other checks, this takes the played position directly. Example: total 15
        // gives round(7.5) = 8, so it fires when amplyPosision is 8.
        if (!midPointReached) {
            int adPlayPosision = Math.round(totalAdtime * MID_POINT);
            if (adPlayPosision == amplyPosision) {
                midPointReached = true;
                return true;
            }
        }
        return false;
    }

    /**
     * 第一个1/4
     * @param totalAdtime
     * @param remainderTime
     * @return
     */
    public boolean isFirstQuartile(int totalAdtime, int remainderTime) {
        if (!firstQuartileReached) {
            // Example: total 15 gives round(3.75) = 4, which matches at remainderTime 11.
            int adPlayPosition = Math.round(totalAdtime * FIRST_QUARTILE);
            int amplyPosition = totalAdtime - remainderTime;
            if (adPlayPosition == amplyPosition) {
                firstQuartileReached = true;
                return true;
            }
        }
        return false;
    }

    /**
     * 第三个1/4
     * @param totalAdtime
     * @param remainderTime
     * @return
     */
    public boolean isThirdQuartile(int totalAdtime, int remainderTime) {
        if (!thirdQuartileReached) {
            // Example: total 15 gives round(11.25) = 11, which matches at remainderTime 4.
            int adPlayPosision = Math.round(totalAdtime * THIRD_QUARTILE);
            int amplyPosition = totalAdtime - remainderTime;
            if (adPlayPosision == amplyPosition) {
                thirdQuartileReached = true;
                return true;
            }
        }
        return false;
    }

    /**
     * 完成播放
     * @param totalAdTime
     * @param state
     * @return
     */
    public  boolean isComplete(int totalAdTime, int state){   	
        // totalAdTime is ignored; only state 1 fires.
        if(!completeReached){
           if(state == 1){
        	   completeReached = true;
        	   return true;
           }
        }
        return false;
    }
    
    /**
     * 进度
     * @param totalAdtime
     * @param remainderTime
     * @param progressPosition
     * @return
     */
    public boolean isProgress(int totalAdtime, int remainderTime,int progressPosition) {
        // progressPosition is an absolute played position; only one progress point can fire per
        // instance.
        if (!progressReached) {
            int amplyPosition = totalAdtime - remainderTime;
            if (amplyPosition==progressPosition) {
                progressReached = true;
                return true;
            }
        }
        return false;
    }
}
