/*
 * Shows a basketball scoreboard with, for each team, a logo, four quarter scores and a total. When
 * a team has more than four periods, an extra column holds the sum of its overtime periods.
 * setCompetitionData must be called before setModuleData, because each TeamValue is routed to the
 * host or guest side by comparing its teamId with the stored schedule's home and guest team ids.
 * setModuleData hands each matched item to bindHostScore or bindGuestScore, which write into the
 * inflated views and report whether they just created the overtime column. If either did, a
 * matching overtime header is added to the title row once; after that the column is reused on
 * later binds.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamValueList.TeamValue;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveBasketStatisticView extends LinearLayout implements LiveModuleView {
    private LinearLayout titleLayout;
    private LinearLayout hostScoreLayout;
    private LinearLayout guestScoreLayout;

    private AsyncImageView hostLogo;
    private AsyncImageView guestLogo;

    private List<TextView> hostScoreViews = new ArrayList<TextView>();
    private List<TextView> guestScoreViews = new ArrayList<TextView>();

    private TextView hostTotal;
    private TextView guestTotal;

    private static final int QUARTER_COUNT = 4;

    private TextView overtimeTitle;

    private MatchSchedule competitionData;

    private Context context;

    public LiveBasketStatisticView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);

        int v = context.getResources().getDimensionPixelOffset(R.dimen.container_verticalmargin);
        int h = context.getResources().getDimensionPixelOffset(R.dimen.container_leftmargin);
        setPadding(h, v, h, h);

        // Inflating attaches the layout's children to this view, so every findViewById below
        // depends on this running first.
        inflate(context, R.layout.live_basket_statistic, this);

        titleLayout = (LinearLayout) findViewById(R.id.title);
        hostScoreLayout = (LinearLayout) findViewById(R.id.hostscore);
        guestScoreLayout = (LinearLayout) findViewById(R.id.guestscore);

        hostLogo = (AsyncImageView) findViewById(R.id.hostimg);
        guestLogo = (AsyncImageView) findViewById(R.id.guestimg);

        // List order matters: index i-1 in the bind methods shows values[i], so host1..host4 must
        // be added as quarters one to four.
        hostScoreViews.add((TextView) findViewById(R.id.host1));
        hostScoreViews.add((TextView) findViewById(R.id.host2));
        hostScoreViews.add((TextView) findViewById(R.id.host3));
        hostScoreViews.add((TextView) findViewById(R.id.host4));
        hostTotal = (TextView) findViewById(R.id.hostall);

        guestScoreViews.add((TextView) findViewById(R.id.guest1));
        guestScoreViews.add((TextView) findViewById(R.id.guest2));
        guestScoreViews.add((TextView) findViewById(R.id.guest3));
        guestScoreViews.add((TextView) findViewById(R.id.guest4));
        guestTotal = (TextView) findViewById(R.id.guestall);
    }

    /**
     * values[0] is the total, values[1..4] are the quarters and values[5..] are overtime periods;
     * a negative entry is shown as "-". Example: {98, 20, 25, 22, 21, 5, 5} gives total 98,
     * quarters 20/25/22/21 and an overtime sum of 10. On the first such bind this adds a new
     * column and returns true. A null or empty array only refreshes the logo and returns false.
     */
    private boolean bindHostScore(TeamValue teamValue) {
        if (competitionData != null && competitionData.homeTeam != null) {
            hostLogo.setImageUrl(competitionData.homeTeam.teamIcon, R.drawable.team_default);
        }

        if (teamValue.values != null && teamValue.values.length > 0) {
            if (teamValue.values[0] < 0) {
                hostTotal.setText("-");
            } else {
                hostTotal.setText(Integer.toString(teamValue.values[0]));
            }

            // n is capped at four so extra periods don't index past the four quarter views. With a
            // shorter array, for example length 3, n is 2, and quarters three and four keep
            // whatever text they had before.
            int n = Math.min(QUARTER_COUNT, teamValue.values.length-1);
            for (int i=1; i<=n; i++) {
                if (teamValue.values[i] >= 0) {
                    hostScoreViews.get(i-1).setText(Integer.toString(teamValue.values[i]));
                } else {
                    hostScoreViews.get(i-1).setText("-");
                }
            }

            if (teamValue.values.length-1 > QUARTER_COUNT) {
                // Sum the overtime periods into an extra column
                n = QUARTER_COUNT + 1;

                int t = 0;
                // A negative overtime period abandons the sum and returns false. The total and
                // quarters are already written, and an existing overtime column keeps its old
                // number.
                for (int i=n; i<teamValue.values.length; i++) {
                    if (teamValue.values[i] < 0) {
                        return false;
                    }
                    t += teamValue.values[i];
                }
                // Once a fifth view exists, it is updated in place and false is returned, so the
                // caller never adds a second overtime header.
                if (hostScoreViews.size() > QUARTER_COUNT) {
                    hostScoreViews.get(QUARTER_COUNT).setText(Integer.toString(t));
                    return false;
                }

                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(context.getResources().getColor(R.color.live_title));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.live_statistic));
                tv.setText(Integer.toString(t));

                LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                params.weight = 1;
                // The column goes in at child index 5 of the row, the same index used for the
                // header in the title row, so both line up in the order defined by
                // live_basket_statistic.
                hostScoreLayout.addView(tv, 5, params);
                // After this the list has five entries. A later bind reuses this column for the
                // overtime sum.
                hostScoreViews.add(tv);
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors bindHostScore for the guest team, with the same value layout, "-" rule, overtime
     * summing and return meaning, but it writes to the guest views and uses the guest logo.
     */
    private boolean bindGuestScore(TeamValue teamValue) {
        if (competitionData != null && competitionData.guestTeam != null) {
            guestLogo.setImageUrl(competitionData.guestTeam.teamIcon, R.drawable.team_default);
        }

        if (teamValue.values != null && teamValue.values.length > 0) {
            if (teamValue.values[0] < 0) {
                guestTotal.setText("-");
            } else {
                guestTotal.setText(Integer.toString(teamValue.values[0]));
            }

            int n = Math.min(QUARTER_COUNT, teamValue.values.length-1);
            for (int i=1; i<=n; i++) {
                if (teamValue.values[i] >= 0) {
                    guestScoreViews.get(i-1).setText(Integer.toString(teamValue.values[i]));
                } else {
                    guestScoreViews.get(i-1).setText("-");
                }
            }

            if (teamValue.values.length-1 > QUARTER_COUNT) {
                // Sum the overtime periods into an extra column
                n = QUARTER_COUNT + 1;

                int t = 0;
                for (int i=n; i<teamValue.values.length; i++) {
                    if (teamValue.values[i] < 0) {
                        return false;
                    }
                    t += teamValue.values[i];
                }
                if (guestScoreViews.size() > QUARTER_COUNT) {
                    guestScoreViews.get(QUARTER_COUNT).setText(Integer.toString(t));
                    return false;
                }

                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(context.getResources().getColor(R.color.live_title));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.live_statistic));
                tv.setText(Integer.toString(t));

                LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                params.weight = 1;
                guestScoreLayout.addView(tv, 5, params);
                guestScoreViews.add(tv);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCompetitionData(MatchSchedule data) {
        this.competitionData = data;
    }

    @Override
    public void setModuleData(CompetitionData data) {
        // Only this template id is handled; any other module data, or a null item list, leaves the
        // view unchanged. Every item is cast to TeamValue.
        if (data != null && "t_competition_schedule_team_basketballscore_1".equals(data.templateId) && data.items != null) {
            // The results are OR-ed, so it is enough for either side to create its overtime column
            // to trigger the header.
            boolean extra = false;
            for (int i=0; i<data.items.size(); i++) {
                Object obj = data.items.get(i);
                TeamValue teamValue = (TeamValue) obj;
                // Null items are skipped, and nothing is bound until setCompetitionData has
                // supplied the schedule. Items whose teamId matches neither team are ignored.
                if (teamValue != null && competitionData != null) {
                    if (competitionData.homeTeam != null && teamValue.teamId == competitionData.homeTeam.teamID) {
                        extra |= bindHostScore(teamValue);
                    } else if (competitionData.guestTeam != null && teamValue.teamId == competitionData.guestTeam.teamID) {
                        extra |= bindGuestScore(teamValue);
                    }
                }
            }
            // The null check keeps the header to one, even though setModuleData runs again on
            // every update.
            if (extra && overtimeTitle == null) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(context.getResources().getColor(R.color.live_dgray));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.live_statistic));
                tv.setText(R.string.live_overtime);
                LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                params.weight = 1;
                titleLayout.addView(tv, 5, params);
                overtimeTitle = tv;
            }
        }
    }

    /**
     * Match status is ignored; only the score data drives this view.
     */
    @Override
    public void setStatus(LiveSportsStatus status) {}

}
