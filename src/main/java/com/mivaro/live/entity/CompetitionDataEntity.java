/*
 * Competition data payload, made of a version string and the list of category groups.
 */
package com.mivaro.live.entity;

import java.util.List;

public class CompetitionDataEntity {
    public String version;//(1481002239673)
    public List<CompetitionCategoryEntity> itemList;
}
