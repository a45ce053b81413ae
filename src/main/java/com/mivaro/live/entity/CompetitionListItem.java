/*
 * A serializable competition list row with id, name, logo, ad info, match count and display text.
 * The fixed serialVersionUID keeps stored instances readable across recompiles.
 */
package com.mivaro.live.entity;

import com.mivaro.live.entity.result.AdInfoBean;

import java.io.Serializable;

public class CompetitionListItem implements Serializable {
    private static final long serialVersionUID = 1283749872398L;
    public String competitionId;
    public String competitionName;
    public String competitionLogo;
    public AdInfoBean adInfo;
    public String matchNum;//赛事材料数
    public String showText;
}
