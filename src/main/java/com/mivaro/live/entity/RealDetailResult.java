/*
 * Wraps a MatchActionEntity payload in data beside the BaseEntity fields.
 */
package com.mivaro.live.entity;

import com.mivaro.sports.modulepublic.bean.BaseEntity;

public class RealDetailResult extends BaseEntity{
    public MatchActionEntity data;
}
