package com.mivaro.statistics.agent.outenum;

/**
 * 模块加载过程中的时间点
 */
public enum ModuleDataType {
    /**
     * These are lower camel case. Anything using name() or valueOf() depends on this exact
     * spelling.
     */
    httpStart, httpEnd, jsonStart, jsonEnd, viewStart, viewEnd, moduleEnd
}
