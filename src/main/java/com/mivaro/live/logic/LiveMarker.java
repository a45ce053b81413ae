package com.mivaro.live.logic;

/**
 * 标记接口
 */
public interface LiveMarker {
}
