package com.selterel.livecore.domain.usecase.req;

import com.selterel.livearch.presenter3.BaseParams;

/**
 * Request carrying a start and end pair of ints, exposed through read-only getters.
 */
public class RangeRequest extends BaseParams {
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
