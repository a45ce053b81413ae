package com.selterel.tga.data.entity;

/**
 * 用户类型的定义
 */
public enum UserType {
    /**
     * Uses the default enum ordinals, so reordering the constants changes ordinal() and any
     * ordering based on it.
     */
    SPECIAL_USER,         // 特殊用户类型
    BACK_SUPER_MANAGER,   // 后台超级管理员
    SUPER_MANAGER,        // 超级管理员
    BACK_SUPER_ROOM_MANAGER, // 房间后台超级管理员
    ROOM_MANAGER,         // 房间管理员
    COMMON,               // 普通用户
    HONOR,                // 荣誉用户
    HOST                  // 主播
}
