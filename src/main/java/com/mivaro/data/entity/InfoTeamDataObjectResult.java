/*
 * Pairs a team's base snapshot with its converted honor entries.
 */
package com.mivaro.data.entity;

import java.util.List;

/**
 * description : 基本信息集成类
 */
public class InfoTeamDataObjectResult {

    /**
     * Null until a caller assigns it.
     */
    public InfoTeamBaseData baseData;
    public List<HonorListEntity> list;

    /**
     * Non-static inner class: create it as result.new HonorListEntity(src).
     */
    public class HonorListEntity {
        public String competitionName;
        public String seasonName;

        /**
         * Copies competition and season names unchanged. A null source throws
         * NullPointerException.
         */
        public HonorListEntity(InfoTeamDataData.HonorListEntity honorListEntity) {
            this.competitionName = honorListEntity.competitionName;
            this.seasonName = honorListEntity.seasonName;
        }
    }
}
