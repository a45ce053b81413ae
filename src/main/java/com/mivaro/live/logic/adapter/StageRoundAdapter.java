package com.mivaro.live.logic.adapter;

import android.content.Context;

import com.mivaro.live2.entity.result.StageRound;

import java.util.List;

/**
 * The stages and rounds of the selected competition in the highlights filter.
 */
public class StageRoundAdapter extends FilterTagAdapter<StageRound> {

    public StageRoundAdapter(List<StageRound> stageRounds, Context context) {
        super(stageRounds, context);
    }

    /**
     * Replaces the stages and redraws. The selected position stays as it was, even if the new list
     * is shorter.
     */
    public void setStageRounds(List<StageRound> stageRounds) {
        setItems(stageRounds);
    }

    @Override
    protected String textOf(StageRound item) {
        return item.stageRoundName;
    }
}
