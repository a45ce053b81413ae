/*
 * Serializable win, lose and flat counts, all ints that read 0 until assigned.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

public class MatchAnalysisEntityData implements Serializable {
    /**
     * flat : 2
     * lose : 3
     * win : 14
     */
    public int flat;
    public int lose;
    public int win;
}
