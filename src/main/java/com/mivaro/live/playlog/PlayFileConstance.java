/*
 * Constants for the play log. They cover the per-launch file name, size and count limits, pause
 * intervals, directory names, log-mode values, and the key names used for JSON and database
 * fields. PlayFileJson builds its folder layout from the play_temp, temp and copy directory names.
 */
package com.mivaro.live.playlog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayFileConstance {

    /**
     * Used only once, during class initialisation, to stamp appFileName.
     */
    private static final SimpleDateFormat TIMESTAMP_FMT = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Computed once, when the class is first loaded, so it stays fixed for the rest of the
     * process: "app_" followed by 14 digits.
     */
    public static final String appFileName = "app_" + TIMESTAMP_FMT.format(new Date()); //APP启动创建文件名

    /**
     * 设置本地SD录文件大小;
     */
    public static final long playWriterFile = 5 * 1000;

    /**
     * 循环写JSON文件个数
     */
    public static final int playOutFile = 50;

    /**
     * 局部测试上传下载日志的停顿时间2分钟
     */
    public static final int LOAD_PART_TIME = 2 * 60 * 1000;

    /**
     * 局部测试上传下载日志的停顿时间10秒
     */
    public static final int PAUSE_PART_TIME = 10 * 1000;

    /**
     * 测试日志文件目录名称
     */
    public static final String playDirName = "play_temp";

    /**
     * 测试文件临时目录名称
     */
    public static final String playTempDirName = "temp";

    /**
     * 测试文件复制目录名称
     */
    public static final String playCopyDirName = "copy";

    /**
     *
     * 日志输出方式
     */
    public static final String LOGMODE_OFF_TIME = "0";
    /**
     * These modes are strings, while PlayFileConfig and PlayFileExtra keep logmode as an int, so a
     * comparison needs a conversion.
     */
    public static final String LOGMODE_REAL_TIME = "1";

    //json 数据库常量
    public static final String uidPlay = "uidPlay";
    /**
     * Key names that are the same as the field names in PlayFileBean and PlayFileConfig.
     */
    public static final String ridPlay = "ridPlay";
    public static final String vvidPlay = "vvidPlay";
    public static final String cidPlay = "cidPlay";
    public static final String playDirPath = "playDirPath";
    public static final String logMode = "logMode";
}
