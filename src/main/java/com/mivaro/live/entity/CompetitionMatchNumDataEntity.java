/*
 * Wraps the per-competition match-count list returned in a response's data element.
 */
package com.mivaro.live.entity;

import java.util.List;

public class CompetitionMatchNumDataEntity {

    public List<CompetitionMatchNumEntity> list;

}
