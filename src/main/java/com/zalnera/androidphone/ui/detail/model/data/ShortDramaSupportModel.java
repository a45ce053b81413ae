/*
 * Serializable holder for a vote type and two vote counts, all kept as public fields.
 */
package com.zalnera.androidphone.ui.detail.model.data;

import java.io.Serializable;

/**
 * 赞踩的数据
 */
public class ShortDramaSupportModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public int voteType;
    public long caiNum;
    public long dingNum;
}
