package com.zalnera.androidphone.danmuv2.controller;

import com.zalnera.androidphone.danmuv2.DanmuHost;
import com.zalnera.androidphone.danmuv2.render.DanmakuItem;

import java.util.Collection;

/**
 * 弹幕 播放器
 */
public interface DanmuPlayer {

    /**
     * 开始 播放
     */
    void start();

    /**
     * 设置 风格
     */
    void setStyle(int style);

    /**
     * 创建 弹幕控制器前置
     */
    void create(DanmuHost surface);

    /**
     * 添加弹幕资源
     */
    void addDanmus(Collection<DanmakuItem> danmus);

    /**
     * 替换弹幕资源
     */
    void replaceDanmus(Collection<DanmakuItem> danmus);

    /**
     * 跳到 时间点
     */
    void seek(long time);

    /**
     * 停止
     */
    void stop();

    /**
     * 释放
     */
    void destroy();
}
