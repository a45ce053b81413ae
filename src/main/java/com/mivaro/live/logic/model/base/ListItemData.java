package com.mivaro.live.logic.model.base;

/**
 * 数据项只是一个 POJO ，因此不提供任何接口
 */
public interface ListItemData {

}
