/*
 * Mutable input for sources: data, cache root path, and type selector.
 */
package com.selterel.livecore.animload.source;

public class LoadModel {
    public Object data;                         //数据源
    public String basePath;                     //基础路径
    public int type;                            //业务的类型
}
