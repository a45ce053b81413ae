/*
 * Holds a live match's title, subtitle, start and end times, state and a list of events.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.List;

public class LiveMatchInfo extends CompetitionData {
    public String title;
    public String subtitle;
    public long startTime;
    public long endTime;
    public int matchState;
    public List<Commentator> events;
}
