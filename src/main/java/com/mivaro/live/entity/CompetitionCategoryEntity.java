/*
 * A named group of competitions, one entry of the category list in competition data.
 */
package com.mivaro.live.entity;

import java.util.List;

public class CompetitionCategoryEntity {
    public String itemName;
    public List<CompetitionEntity> competitionList;
}
