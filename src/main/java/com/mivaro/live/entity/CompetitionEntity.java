/*
 * One competition with its id, name, logo and attached ad info.
 */
package com.mivaro.live.entity;

import com.mivaro.live.entity.result.AdInfoBean;

public class CompetitionEntity {
    public String competitionId;
    public String competitionName;
    public String competitionLogo;
    public AdInfoBean adInfo;
}
