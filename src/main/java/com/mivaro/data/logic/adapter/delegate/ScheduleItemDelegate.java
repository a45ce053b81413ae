/*
 * Binds one match row in a schedule list of BattleDetailsBean items. It takes every item whose
 * noData is null. Each bind loads both team logos and sets the names and the date and time labels.
 * It also sets the scores, including penalty scores when both teams have one. It then shows or
 * hides the time, score and state views according to matchStatus. Tapping the match area opens a
 * deep link: section-based when matchSectionId is present, otherwise match-based.
 */
package com.mivaro.data.logic.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.BattleDetailsBean;
import com.mivaro.sports.modulepublic.utils.JumpRouteUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ScheduleItemDelegate implements ItemViewDelegate<BattleDetailsBean> {

    /**
     * Used for image loading, color resources and the deep-link jump.
     */
    private Context context;


    public ScheduleItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_schedule_list;
    }

    @Override
    public void convert(ViewHolder holder, final BattleDetailsBean bean, int position) {
        // A null item returns early and leaves the recycled row as it was.
        if (bean == null) return;

        // A logo is loaded only when its URL is non-null.
        if (bean.homeTeamLogo != null) {
            Glide.with(context).load(bean.homeTeamLogo).placeholder(R.drawable.team_match_null).error(R.drawable.team_match_null)
                    .into(((ImageView) holder.getView(R.id.iv_home_team)));
        }

        if (bean.guestTeamLogo != null) {
            Glide.with(context).load(bean.guestTeamLogo).placeholder(R.drawable.team_match_null).error(R.drawable.team_match_null)
                    .into(((ImageView) holder.getView(R.id.iv_visiting_team)));
        }

        holder.setText(R.id.tv_home_team, bean.homeTeamName);

        ((LinearLayout)holder.getView(R.id.jump_match)).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // A non-empty section id selects the section-based link; otherwise the link is
                // built from matchId.
                if (!TextUtils.isEmpty(bean.matchSectionId)){
                    String url="pptvsports://page/live/detail/?section_id="+bean.matchSectionId+"&contenttype=1";
                    JumpRouteUtil.postJumpRoute(url, context, "innerlink",false);
                }else {
                    String url="pptvsports://page/live/matchdetail/?match_id="+bean.matchId;
                    JumpRouteUtil.postJumpRoute(url, context, "innerlink",false);
                }
            }
        });

        holder.setText(R.id.tv_visiting_team, bean.guestTeamName);

        //匹配时间
        if (bean.matchDateTime != null && !TextUtils.isEmpty(bean.matchDateTime)) {
            // Takes characters 5 to 9 as the date label and 11 to 15 as the time label, so the
            // string must be at least 16 characters long.
            String matchDate = bean.matchDateTime.substring(5, 10);
            String matchTME = bean.matchDateTime.substring(11, 16);
            holder.setText(R.id.match_time_data, matchDate);
            holder.setText(R.id.match_time, matchTME);

        }
        // Resets the penalty views and score colors to their defaults on every bind, so state from
        // a recycled row does not leak in; status 1 later overrides the colors.
        holder.getView(R.id.tv_home_team_penaltyscore).setVisibility(View.GONE);
        holder.getView(R.id.tv_visiting_team_penaltyscore).setVisibility(View.GONE);
        holder.setTextColor(R.id.tv_home_team_score, this.context.getResources().getColor(R.color.common_20));
        holder.setTextColor(R.id.tv_visiting_team_score, this.context.getResources().getColor(R.color.common_20));

        // -1 marks a missing penalty score. For example, home total 5 with penalty 4 shows "1" and
        // "(4)".
        if (bean.guestPenaltyScore != -1
                && bean.homePenaltyScore != -1) {
            holder.getView(R.id.tv_home_team_penaltyscore).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_visiting_team_penaltyscore).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_home_team_score, "" + (
                    bean.homeTeamScore - bean.homePenaltyScore));
            holder.setText(R.id.tv_visiting_team_score, "" + (
                    bean.guestTeamScore - bean.guestPenaltyScore));
            holder.setText(R.id.tv_home_team_penaltyscore, "(" + bean.homePenaltyScore
                    + ")");
            holder.setText(R.id.tv_visiting_team_penaltyscore, "(" + bean.guestPenaltyScore
                    + ")");
        } else {
            holder.setText(R.id.tv_home_team_score, "" + bean.homeTeamScore);
            holder.setText(R.id.tv_visiting_team_score, "" + bean.guestTeamScore);
        }

        //不同状态设置不同的ui
        switch (bean.matchStatus) {
            // Any status outside 0 to 6 matches no case, so the row keeps the visibility left by
            // its previous bind.
            case 1:/*进行*/
                // Status 1: shows date, time and score, and paints both scores red.
                holder.getView(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.getView(R.id.match_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.getView(R.id.tv_schedule_state).setVisibility(View.GONE);
                holder.getView(R.id.ll_score).setVisibility(View.VISIBLE);
                holder.setTextColor(R.id.tv_home_team_score, this.context.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.tv_visiting_team_score, this.context.getResources().getColor(R.color.red));

                break;
            case 3:   //时间未定
                // Status 3: hides date, time and score, and shows the uncertain label plus the
                // state label set to VS.
                holder.getView(R.id.match_time_data).setVisibility(View.GONE);
                holder.getView(R.id.match_time).setVisibility(View.GONE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_score).setVisibility(View.GONE);
                TextView scheduleState2 = holder.getView(R.id.tv_schedule_state);
                scheduleState2.setText("VS");
                if (scheduleState2.equals("VS")) {
                    scheduleState2.setTextSize(14);
                }

                break;


            case 2:  //完场
                // Status 2: shows date, time and score, and hides both state labels; the scores
                // keep the default color.
                holder.getView(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.getView(R.id.match_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.getView(R.id.tv_schedule_state).setVisibility(View.GONE);
                holder.getView(R.id.ll_score).setVisibility(View.VISIBLE);

                break;


            case 0: //未开赛
                // Status 0: shows date and time with the state label set to VS, and hides the
                // score.
                holder.getView(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.getView(R.id.match_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.getView(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_score).setVisibility(View.GONE);
                TextView scheduleState = holder.getView(R.id.tv_schedule_state);
                scheduleState.setText("VS");
                if (scheduleState.equals("VS")) {
                    scheduleState.setTextSize(12);
                }
                break;


            case 5: //中断
                // Status 5: shows date and time, hides the score, and puts its fixed label in the
                // state view.
                holder.getView(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.getView(R.id.match_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.getView(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_score).setVisibility(View.GONE);
                holder.setText(R.id.tv_schedule_state, "中止");
                TextView scheduleState1 = holder.getView(R.id.tv_schedule_state);
                scheduleState1.setText("中止");
                if (scheduleState1.equals("中止")) {
                    scheduleState1.setTextSize(12);
                }
                break;
            case 6:  //取消
                // Status 6: shows date and time, hides the score, and puts its own fixed label in
                // the state view.
                holder.getView(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.getView(R.id.match_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.getView(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_score).setVisibility(View.GONE);

                TextView scheduleState4 = holder.getView(R.id.tv_schedule_state);
                scheduleState4.setText("取消");
                if (scheduleState4.equals("取消")) {
                    scheduleState4.setTextSize(12);
                }
                break;
            case 4: //延期
                // Status 4: same layout as statuses 5 and 6, with a different fixed state label.
                holder.getView(R.id.match_time_data).setVisibility(View.VISIBLE);
                holder.getView(R.id.match_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_uncertain).setVisibility(View.GONE);
                holder.getView(R.id.tv_schedule_state).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_score).setVisibility(View.GONE);
                TextView scheduleState3 = holder.getView(R.id.tv_schedule_state);
                scheduleState3.setText("延期");
                if (scheduleState3.equals("延期")) {
                    scheduleState3.setTextSize(12);
                }
                break;

        }
    }

    @Override
    public boolean isForViewType(BattleDetailsBean item, int position) {
        // Complement of the no-data delegate's test, so each item is handled by exactly one of the
        // two.
        return item.noData == null;
    }

}
