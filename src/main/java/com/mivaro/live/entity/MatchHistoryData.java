/*
 * Serializable win, lose and flat counts, each starting at 0, plus a GameHistoryDetail list that
 * starts as an empty ArrayList.
 */
package com.mivaro.live.entity;

import com.mivaro.live.entity.result.GameHistoryDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchHistoryData implements Serializable {
    public  int flat = 0, lose = 0, win = 0;
    public List<GameHistoryDetail> list = new ArrayList<>();
}
