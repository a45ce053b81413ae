/*
 * Pairs a rank item with a position given at construction; only the item can be read back, through
 * getRankItem.
 */
package com.selterel.tga.clean.contributelist;

import com.selterel.basedomain.entity.clean.RankItem;

public class RankItemWrapper {
    /**
     *  RankItem的封装类，用于标记上榜位置
     */
    private int rankPosition;
    private RankItem rankItem;

    public RankItemWrapper(int positon, RankItem item) {
        this.rankPosition = positon;
        this.rankItem = item;
    }

    public RankItem getRankItem() {
        return rankItem;
    }
}
