/*
 * Binds a team ranking row: the rank, team name, logo and a statistic value. Rows whose fansFlag
 * is 1 are tinted.
 */
package com.mivaro.data.logic.adapter;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gong.photoPicker.utils.ContextUtils;
import com.mivaro.adapter.SingleLayoutAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.TeamRankResult;

import java.util.List;

public class TeamRankAdapter extends SingleLayoutAdapter<TeamRankResult.Data> {
    private Context context;

    public TeamRankAdapter(Context context, int layoutId, List<TeamRankResult.Data> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final TeamRankResult.Data data, int position) {
        if (data != null) {
            viewHolder.setText(R.id.assist_score_ranks_item, String.valueOf(data.rank));
            viewHolder.setText(R.id.assist_score_name_item, data.teamName);
            // Glide is skipped when ContextUtils reports the context as not alive, leaving the
            // logo view as it was. team_match_null serves as both the placeholder and the error
            // image.
            if (ContextUtils.isContextAlive(context)) {
                com.bumptech.glide.Glide.with(context)
                        .load(data.teamLogo)
                        .placeholder(R.drawable.team_match_null)
                        .error(R.drawable.team_match_null)
                        .into((ImageView) viewHolder.getView(R.id.logo));
            }
            // The tint is drawn at alpha 10 of 255, so it shows faintly. Any other flag value sets
            // a plain white background, so reused rows are reset.
            if(data.fansFlag == 1 ){
                viewHolder.setBackgroundColor(R.id.bac,context.getResources().getColor(R.color.color_009cff));
                LinearLayout mLinearLayout = viewHolder.getView(R.id.bac);
                mLinearLayout.getBackground().setAlpha(10);
            }else {
                viewHolder.setBackgroundColor(R.id.bac,context.getResources().getColor(R.color.white));
            }
            // The statistic is turned into text with String.valueOf before it is shown.
            viewHolder.setText(R.id.assist_goal_item, String.valueOf(data.statistic));
        }
    }
}
