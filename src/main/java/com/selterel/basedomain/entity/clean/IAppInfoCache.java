/*
 * Contract for reading and storing one AppInfo; put reports success as a boolean.
 */
package com.selterel.basedomain.entity.clean;

/**
 * des:App信息缓存接口
 */
public interface IAppInfoCache {
    AppInfo get();

    boolean put(AppInfo appInfo);
}
