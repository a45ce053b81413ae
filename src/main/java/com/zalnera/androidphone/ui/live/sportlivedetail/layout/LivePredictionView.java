/*
 * Shows the predicted line-ups of both teams side by side. setModuleData accepts only the
 * team-prediction template and treats the data object itself as a TeamPrediction. When both teams
 * are present, it sets the team names and rebuilds each side's player list. Each list is sorted,
 * one clickable row is added per player, and a defence, midfield and attack count is written as
 * that team's formation. The host and guest paths run in parallel and differ only in row layout
 * and target views.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamPrediction;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.PlayerDetailLoader;
import com.zalnera.imageloader.AsyncImageView;

import java.util.Collections;
import java.util.List;

public class LivePredictionView extends RelativeLayout implements LiveModuleView {


    private LinearLayout hostList;
    private LinearLayout guestList;
    private TextView hostName;
    private TextView guestName;
    private TextView hostLineup;
    private TextView guestLineup;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Format string from num_n, applied to each player's shirt number.
     */
    private String numberFormat;
    private TeamPrediction prediction;

    public LivePredictionView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        numberFormat = context.getString(R.string.num_n);
        init();
    }

    /**
     * Builds a host-side row, inflated against hostList for its layout params but not attached;
     * the caller adds it. If the player is null, the row is returned unfilled and with no click
     * handler, though bindHostList still counts its position code.
     */
    private View createHostItem(final TeamPrediction.PredictedPlayer data) {
        View v = inflater.inflate(R.layout.live_prediction_hostitem, hostList, false);
        if(data.player == null){
            return v;
        }
        AsyncImageView avatar = (AsyncImageView) v.findViewById(R.id.avatar);
        avatar.setImageUrl(data.player.icon, R.drawable.avatar_player);
        TextView name = (TextView) v.findViewById(R.id.name);
        name.setText(data.player.name);
        TextView num = (TextView) v.findViewById(R.id.num);
        // If formatting fails, the error is logged and the number view keeps its layout text, and
        // the rest of the row is still filled.
        try {
            num.setText(String.format(numberFormat, data.player.shirtno));
        } catch (Exception e) {
            LogUtils.error("illegalFormatException");
        }
        TextView pos = (TextView) v.findViewById(R.id.pos);
        String posString = null;
        // Position codes 0 to 3 pick a label. Any other code leaves posString null, which clears
        // the label.
        switch (data.position) {
        case 0:
            posString = context.getString(R.string.goalkeeper);
            break;
        case 1:
            posString = context.getString(R.string.linebacker);
            break;
        case 2:
            posString = context.getString(R.string.midfielder);

            break;
        case 3:
            posString = context.getString(R.string.forward);
            break;

        default:
            break;
        }
        pos.setText(posString);
        // Tapping the row passes this player, with the view's context, to
        // PlayerDetailLoader.openPlayerDetail.
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerDetailLoader.openPlayerDetail(context, data.player);
            }
        });
        return v;
    }

    private void init() {
        inflate(context, R.layout.live_prediction, this);
        hostList = (LinearLayout) findViewById(R.id.host);
        guestList = (LinearLayout) findViewById(R.id.guest);
        hostName = (TextView) findViewById(R.id.hostname);
        guestName = (TextView) findViewById(R.id.guestname);
        hostLineup = (TextView) findViewById(R.id.hostlineup);
        guestLineup = (TextView) findViewById(R.id.guestlineup);
    }

    /**
     * A null list returns before anything is cleared, so the previous rows and line-up stay.
     * Otherwise the list is sorted in place by the players' natural order, which reorders the
     * prediction's own list, and the rows are rebuilt.
     */
    private void bindHostList(int team, List<TeamPrediction.PredictedPlayer> players) {
        if (players == null) {
            return;
        }
        Collections.sort(players);
        hostList.removeAllViews();
        int defence = 0;
        int midfield = 0;
        int attack = 0;
        // Only codes 1, 2 and 3 are counted; code 0 and any other code add a row but no count. So
        // four defenders, four midfielders, two forwards and a goalkeeper give "4 - 4 - 2".
        for (TeamPrediction.PredictedPlayer player : players) {
            hostList.addView(createHostItem(player));
            switch (player.position) {
            case 1:
                defence++;
                break;
            case 2:
                midfield++;
                break;
            case 3:
                attack++;
                break;
            default:
                break;
            }
        }
        StringBuffer lineup = new StringBuffer();
        lineup.append(defence).append(" - ").append(midfield).append(" - ").append(attack);
        hostLineup.setText(lineup.toString());

    }

    /**
     * Guest-side twin of createHostItem, inflating the guest row layout against guestList. A null
     * player likewise gives an unfilled row with no click handler.
     */
    private View createGuestItem(final TeamPrediction.PredictedPlayer data) {
        View v = inflater.inflate(R.layout.live_prediction_guestitem, guestList, false);
        if(data.player == null){
            return v;
        }
        AsyncImageView avatar = (AsyncImageView) v.findViewById(R.id.avatar);
        avatar.setImageUrl(data.player.icon, R.drawable.avatar_player);
        TextView name = (TextView) v.findViewById(R.id.name);
        name.setText(data.player.name);
        TextView num = (TextView) v.findViewById(R.id.num);
        try {
            num.setText(String.format(numberFormat, data.player.shirtno));
        } catch (Exception e) {
            LogUtils.error("illegalFormatException");
        }
        TextView pos = (TextView) v.findViewById(R.id.pos);
        String posString = null;
        switch (data.position) {
        case 0:
            posString = context.getString(R.string.goalkeeper);
            break;
        case 1:
            posString = context.getString(R.string.linebacker);
            break;
        case 2:
            posString = context.getString(R.string.midfielder);

            break;
        case 3:
            posString = context.getString(R.string.forward);
            break;
        default:
            break;
        }
        pos.setText(posString);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerDetailLoader.openPlayerDetail(context, data.player);
            }
        });

        return v;
    }

    /**
     * Guest-side twin of bindHostList, writing its counts to guestLineup; a null list leaves the
     * guest side as it was.
     */
    private void bindGuestList(int team, List<TeamPrediction.PredictedPlayer> players) {
        if (players == null) {
            return;
        }
        Collections.sort(players);
        guestList.removeAllViews();
        int defence = 0;
        int midfield = 0;
        int attack = 0;
        for (TeamPrediction.PredictedPlayer player : players) {
            guestList.addView(createGuestItem(player));
            switch (player.position) {
            case 1:
                defence++;
                break;
            case 2:
                midfield++;
                break;
            case 3:
                attack++;

                break;
            default:
                break;
            }
        }

        StringBuffer lineup = new StringBuffer();
        lineup.append(defence).append(" - ").append(midfield).append(" - ").append(attack);
        guestLineup.setText(lineup.toString());

    }

    @Override
    public void setCompetitionData(MatchSchedule data) {
        
    }

    @Override
    public void setModuleData(CompetitionData data) {
        // The items field is not checked here; the data object itself is cast to TeamPrediction.
        if (data == null || !"t_competition_schedule_team_prediction_1".equals(data.templateId)) {
            return;
        }
        prediction = (TeamPrediction) data;
        // If either team is missing, nothing is updated, and the names and lists from an earlier
        // call remain.
        if (prediction.homeTeam != null && prediction.guestTeam != null) {
            hostName.setText(prediction.homeTeam.teamName);
            guestName.setText(prediction.guestTeam.teamName);
            bindHostList(prediction.homeTeam.teamID, prediction.homePlayers);
            bindGuestList(prediction.guestTeam.teamID, prediction.guestPlayers);
        }

    }

    @Override
    public void setStatus(LiveSportsStatus status) {
    }

}
