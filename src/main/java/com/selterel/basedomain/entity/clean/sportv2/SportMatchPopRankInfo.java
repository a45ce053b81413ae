/*
 * Groups the data for a two-side ranking view: a list of Long points and one RankItem list for
 * each of sides A and B. The lists are stored and returned as the same references, with no copying
 * and no empty-list default.
 */
package com.selterel.basedomain.entity.clean.sportv2;

import com.selterel.basedomain.entity.clean.RankItem;

import java.util.List;

public class SportMatchPopRankInfo {

    private List<Long> pkPoint;
    private List<RankItem> roomAList;
    private List<RankItem> roomBList;

    public List<Long> getPkPoint() {
        return pkPoint;
    }

    public List<RankItem> getRoomAList() {
        return roomAList;
    }

    public List<RankItem> getRoomBList() {
        return roomBList;
    }

    public void setPkPoint(List<Long> pkPoint) {
        this.pkPoint = pkPoint;
    }

    public void setRoomAList(List<RankItem> roomAList) {
        this.roomAList = roomAList;
    }

    public void setRoomBList(List<RankItem> roomBList) {
        this.roomBList = roomBList;
    }
}
