/*
 * Wraps NewBaseResult around a list of PraiseEntity, which stays null until filled.
 */
package com.mivaro.live.entity.result;

import com.mivaro.live.entity.PraiseEntity;

import java.util.List;

/**
 * <p/>
 * 点赞列表
 */

public class GetPraiseListResult extends NewBaseResult {
    public List<PraiseEntity> data;
}
