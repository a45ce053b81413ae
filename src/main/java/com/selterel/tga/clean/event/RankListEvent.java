/*
 * Event carrying a list of rank items, stored as given and returned as is by the getter.
 */
package com.selterel.tga.clean.event;

import com.selterel.basedomain.entity.clean.RankItem;

import java.util.List;

public class RankListEvent {

    private List<RankItem> rankItems;

    public RankListEvent(List<RankItem> rankItems) {
        this.rankItems = rankItems;
    }

    public List<RankItem> getRankItems() {
        return rankItems;
    }
}
