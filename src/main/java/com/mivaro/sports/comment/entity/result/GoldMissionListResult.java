package com.mivaro.sports.comment.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.comment.entity.GoldMissionEntity;

import java.util.List;

/**
 * 金币任务列表数据对象
 */
public class GoldMissionListResult extends BaseResult {

    /**
     * 任务列表
     */
    public List<GoldMissionEntity> missions;

}
