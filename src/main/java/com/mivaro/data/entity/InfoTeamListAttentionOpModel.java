package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

/**
 * description: 关注/取消关注球队
 */

public class InfoTeamListAttentionOpModel extends BaseResult {
}
