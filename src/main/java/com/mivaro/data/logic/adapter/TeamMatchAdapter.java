/*
 * Binds one group of team matches per row: a year-month header above a vertical stack of match
 * cards built at bind time. Each card holds the time, competition and round, both teams' names and
 * logos, a score area driven by match status, and a click that routes to a match page. When the
 * group's list is non-empty, the stack is cleared and rebuilt on each bind, so a rebound row does
 * not pile up cards.
 */
package com.mivaro.data.logic.adapter;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.adapter.SingleLayoutAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamMathNewData;
import com.mivaro.data.entity.InfoTeamMathNewEntity;
import com.mivaro.sports.modulepublic.utils.JumpRouteUtil;
import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.List;

public class TeamMatchAdapter extends SingleLayoutAdapter<InfoTeamMathNewData> {

    private Context context;

    public TeamMatchAdapter(Context context, int layoutId, List<InfoTeamMathNewData> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final InfoTeamMathNewData data, int position) {
        // The header is written only for a non-empty year, and the month is appended, so year Y
        // and month M show as "Y年M月". A null or empty year leaves the previous header text in a
        // reused row.
        if (data.year != null) {
            if (!TextUtils.isEmpty(data.year)) {
                viewHolder.setText(R.id.header_view, data.year + "年" + data.month + "月");
            }
        }
        LinearLayout mLinearLayout = (LinearLayout) viewHolder.getConvertView().findViewById(R.id.item_match);
        // With an empty or missing list none of this runs: the container is neither hidden nor
        // cleared, so it keeps its previous visibility and cards.
        if (!ListUtils.isEmpty(data.list)) {
            mLinearLayout.setVisibility(View.VISIBLE);
            // Each loop pass appends a newly inflated card, so clearing first is what stops a
            // rebind from doubling the cards.
            mLinearLayout.removeAllViews();
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);
            for (final InfoTeamMathNewEntity entity : data.list) {
                // Inflated with a null parent, so the card's root layout params are not applied
                // here; LinearLayout supplies default params on addView.
                View view = inflater.inflate(R.layout.item_team_match_new_item, null);
                mLinearLayout.addView(view);

                TextView match_time = (TextView) view.findViewById(R.id.match_time);
                TextView match_lun = (TextView) view.findViewById(R.id.match_lun);

                TextView team_name = (TextView) view.findViewById(R.id.team_name);
                ImageView team_iv = (ImageView) view.findViewById(R.id.team_iv);
                TextView zhu_scrol = (TextView) view.findViewById(R.id.zhu_scrol);
                TextView biao_scrol = (TextView) view.findViewById(R.id.biao_scrol);
                TextView ke_scrol = (TextView) view.findViewById(R.id.ke_scrol);
                ImageView ke_iv = (ImageView) view.findViewById(R.id.ke_iv);

                TextView ke_team_name = (TextView) view.findViewById(R.id.ke_team_name);

                LinearLayout jump_match = (LinearLayout) view.findViewById(R.id.jump_match);

                match_time.setText(entity.matchDateTime);
                // When a round name is present it follows the competition name after two spaces;
                // otherwise only the competition name shows.
                if(!TextUtils.isEmpty(entity.roundName)){
                    match_lun.setText(entity.competitionName+"  "+entity.roundName);
                }else{
                    match_lun.setText(entity.competitionName);
                }
                team_name.setText(entity.homeTeamName);
                // The logo loads only for a non-empty URL; team_match_null covers both loading and
                // failure. Because the card is freshly inflated, a missing logo leaves the
                // layout's own default instead of a stale image.
                if (entity.homeTeamLogo != null && !TextUtils.isEmpty(entity.homeTeamLogo)) {
                    com.bumptech.glide.Glide.with(context)
                            .load(entity.homeTeamLogo)
                            .error(R.drawable.team_match_null)
                            .placeholder(R.drawable.team_match_null)
                            .into(team_iv);
                }

                ke_team_name.setText(entity.guestTeamName);
                if (entity.guestTeamLogo != null && !TextUtils.isEmpty(entity.guestTeamLogo)) {
                    com.bumptech.glide.Glide.with(context)
                            .load(entity.guestTeamLogo)
                            .error(R.drawable.team_match_null)
                            .placeholder(R.drawable.team_match_null)
                            .into(ke_iv);
                }
                // The listener captures this card's entity, so each card routes to its own match.
                jump_match.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty section id opens the live-detail route for that section;
                        // otherwise the match-detail route keyed by matchId is used. Both go
                        // through JumpRouteUtil as inner links.
                        if (!TextUtils.isEmpty(entity.matchSectionId)) {
                            JumpRouteUtil.postJumpRoute("pptvsports://page/live/detail/?section_id=" + entity.matchSectionId + "&contenttype=1", context, "innerlink", false);
                        } else {
                            JumpRouteUtil.postJumpRoute("pptvsports://page/live/matchdetail/?match_id=" + entity.matchId, context, "innerlink", false);
                        }

                    }
                });
                // Statuses 0, 3, 4, 5 and 6 hide both score views and put a label in the middle
                // view. Statuses 1 and 2 show both scores around a "-" separator, each in its own
                // color, and 2 also recolors the separator. Any other value leaves the card's
                // inflated defaults, and since every card is new, nothing carries over from a
                // previous bind.
                switch (entity.matchStatus) {
                    case 0:
                        //未开赛
                        biao_scrol.setText("VS");
                        zhu_scrol.setVisibility(View.GONE);
                        ke_scrol.setVisibility(View.GONE);
                        break;
                    case 1:
                        //进行中
                        zhu_scrol.setText(entity.homeTeamScore);
                        zhu_scrol.setTextColor(Color.parseColor("#FD4440"));
                        ke_scrol.setText(entity.guestTeamScore);
                        ke_scrol.setTextColor(Color.parseColor("#FD4440"));
                        biao_scrol.setText("-");
                        break;
                    case 2:
                        //已完赛
                        zhu_scrol.setText(entity.homeTeamScore);
                        zhu_scrol.setTextColor(Color.parseColor("#202020"));
                        ke_scrol.setText(entity.guestTeamScore);
                        ke_scrol.setTextColor(Color.parseColor("#202020"));
                        biao_scrol.setText("-");
                        biao_scrol.setTextColor(Color.parseColor("#202020"));
                        break;
                    case 3:
                        //待定
                        match_time.setText("时间未定");
                        biao_scrol.setText("VS");
                        zhu_scrol.setVisibility(View.GONE);
                        ke_scrol.setVisibility(View.GONE);
                        break;
                    case 4:
                        //延期
                        biao_scrol.setText("延期");
                        zhu_scrol.setVisibility(View.GONE);
                        ke_scrol.setVisibility(View.GONE);
                        break;
                    case 5:
                        //中止
                        biao_scrol.setText("中止");
                        zhu_scrol.setVisibility(View.GONE);
                        ke_scrol.setVisibility(View.GONE);
                        break;
                    case 6:
                        //取消
                        biao_scrol.setText("取消");
                        zhu_scrol.setVisibility(View.GONE);
                        ke_scrol.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

}
