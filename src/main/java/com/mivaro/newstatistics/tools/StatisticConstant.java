package com.mivaro.newstatistics.tools;

public class StatisticConstant {

    /**
     * 统计数据类型，上报时以序号 (t=) 区分
     */
    public enum DataType {
        /**
         * New constants go at the end, because reordering shifts every later ordinal sent as t=.
         */
        APPSTARTTIME, APPENDTIME, PAGEIN, ONRESUME, ONPAUSE, SERACH, CLICK, CUSTOMEEVENT, EXPOSURE, PLAY, PLAYONLINE
    }
}
