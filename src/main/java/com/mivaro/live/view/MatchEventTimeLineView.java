package com.mivaro.live.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.mivaro.live.entity.MatchDataEntity;
import com.mivaro.live.entity.result.GetLiveDetialResult;
import com.mivaro.live2.view.EventTimeLineView;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;

/**
 * The match events timeline of the before-match info page: binds the events of a match's detail
 * answer through EventTimeLineView.
 */
public class MatchEventTimeLineView extends EventTimeLineView {

    public MatchEventTimeLineView(Context context) {
        super(context);
    }

    public MatchEventTimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(VideoModel videoModel, GetLiveDetialResult liveDetial) {
        // With no answer or no data, the timeline keeps whatever it showed before.
        if (liveDetial == null || liveDetial.data == null) {
            return;
        }
        MatchDataEntity matchData = liveDetial.data.getMatchData();
        // Any missing level skips setData, so setData never gets null here and the earlier events
        // stay.
        if (matchData != null && matchData.matchEventData != null && matchData.matchEventData.data != null) {
            setData(matchData.matchEventData.data);
        }
    }
}
