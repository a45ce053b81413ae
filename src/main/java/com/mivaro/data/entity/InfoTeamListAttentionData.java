/*
 * Wrapper holding the list of team follow-status entries.
 */
package com.mivaro.data.entity;

import java.util.List;

/**
 * description: 球队是否关注的data
 */

public class InfoTeamListAttentionData {
    public List<InfoTeamListAttentionEntity> userLabelList;
}
