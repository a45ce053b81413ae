package com.mivaro.live.entity.result;

/**
 * <p/>
 * 支持球队点赞或取消
 */

public class SupportTeamResult extends NewBaseResult {
    /**
     * 无返回数据
     */
}
