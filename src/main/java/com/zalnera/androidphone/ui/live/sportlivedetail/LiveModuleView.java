/*
 * Implemented by module views so the adapter can refill them on each bind with module data, match
 * status and schedule.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;

public interface LiveModuleView {
    void setModuleData(CompetitionData data);

    void setStatus(LiveSportsStatus status);
    void setCompetitionData(MatchSchedule competitionData);
}
