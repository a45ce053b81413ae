package com.selterel.basedomain.entity.clean;

/**
 * 竞技模板
 */

public class SportTemplate {
    /**
     * 闲聊模板
     */
    public final static int ENTERTAIN = 1;
    /**
     * 专业竞赛模板
     */
    public final static int PRO = 2;
    /**
     * PK模板
     */
    public final static int PK = 3;
}
