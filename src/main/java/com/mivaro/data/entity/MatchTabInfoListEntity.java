/*
 * Serializable description of one match tab: name, logo, ids, description and mark.
 */
package com.mivaro.data.entity;

import java.io.Serializable;

public class MatchTabInfoListEntity implements Serializable {
    public String tabName;
    public String tabMatchLogo;
    public int tabMatchId;
    public String tabMatchDes;
    public int tabSportItemId;
    public String tabMatchMark;
}
