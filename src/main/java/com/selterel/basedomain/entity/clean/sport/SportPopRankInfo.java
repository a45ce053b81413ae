/*
 * Carries only the live score list and the per-side rank lists for sides A and B, together with
 * the quiz reward and rule descriptions. It is a mutable serializable holder; nothing here checks
 * lengths or nulls, so callers must handle missing lists themselves.
 */
package com.selterel.basedomain.entity.clean.sport;

import com.selterel.basedomain.entity.clean.RankItem;

import java.io.Serializable;
import java.util.List;

/**
 * 仅包含比分、排行榜数据模型
 */
public class SportPopRankInfo implements Serializable {
    /**
     * No length check is made here, unlike PkPoint.isValid, which demands exactly two entries.
     */
    private List<Long> pkPoint;
    private List<RankItem> roomAList;//A方排行
    private List<RankItem> roomBList;//B方排行

    private String gameAwardDesc;//竞猜奖励描述
    private String gameDesc;//竞猜规则描述

    public String getGameAwardDesc() {
        return gameAwardDesc;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public List<Long> getPkPoint() {
        return pkPoint;
    }

    public List<RankItem> getRoomAList() {
        return roomAList;
    }

    public List<RankItem> getRoomBList() {
        return roomBList;
    }

    public void setGameAwardDesc(String gameAwardDesc) {
        this.gameAwardDesc = gameAwardDesc;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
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
