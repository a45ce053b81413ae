/*
 * Binds one standings row for a multi-type RecyclerView adapter and handles two row types, Ranks1
 * and Ranks2. isForViewType records which type matched in isRanks1, and convert reads that flag to
 * cast the item and set header, divider and separator visibility. It then hands off to a bind
 * method that fills rank, team name, logo, match counts, goals and points. Ranks1 rows also get a
 * rank-movement indicator when mode is 1, and their name and points are colored by teamStatus.
 * setSkipFirst changes which positions count as the start of the list and which earlier item a
 * Ranks2 header is compared with.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.data.entity.result.MatchScoreResult;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MatchRankAdapter implements ItemViewDelegate<ForMatchScoreItem> {

    private final Context context;

    /**
     * The Ranks2 header logic looks back into this list by adapter position, so it must hold the
     * same items in the same order as the adapter's data.
     */
    public List<ForMatchScoreItem> items;

    /**
     * Holds the result of the most recent isForViewType match, shared by all rows, so convert
     * depends on isForViewType having been called for the same item just before.
     */
    private boolean isRanks1 = false;

    /**
     * When true, no row counts as the first row for the top divider, and Ranks2 headers compare
     * with the item two places back instead of one.
     */
    private boolean skipFirst = false;

    public MatchRankAdapter(List<ForMatchScoreItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.data_item_score_board_type1;
    }

    /**
     * Only the value 1 enables the rank-movement indicator in updateTeamStatus, and any other
     * value hides it.
     */
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }


    @Override
    @RequiresApi
    public void convert(ViewHolder holder, ForMatchScoreItem t, final int position) {
        // Collects the team fields from either row type so the background choice at the end works
        // for both.
        InfoTeamListEntity infoTeamListEntity = new InfoTeamListEntity();
        if (isRanks1) {
            final MatchScoreResult.DataBean.Stages.Data.Ranks1 item = (MatchScoreResult.DataBean.Stages.Data.Ranks1) t;
            // Reset first because row views are reused; the top divider is set again just below.
            holder.setVisible(R.id.tv_title, false);
            holder.setVisible(R.id.v_divider_top, false);
            if (item._bHeader) {
                holder.setVisible(R.id.ll_title, true);
                holder.setVisible(R.id.line_tonglan, false);
            } else {
                holder.setVisible(R.id.ll_title, false);
                holder.setVisible(R.id.line_tonglan, true);
            }
            // Only the very first row of the list gets a top divider, and never when skipFirst is
            // set.
            if (position == 0 && !skipFirst) {
                holder.setVisible(R.id.v_divider_top, true);
            } else {
                holder.setVisible(R.id.v_divider_top, false);
            }

            LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_title);
            int visibility = ll.getVisibility();
            // ll_title was just made visible exactly when _bHeader is true, so this shows
            // rangk1_rang3 on header rows after the first. For example, a header at position 5
            // with skipFirst false shows it, while one at position 0 does not.
            if (position != 0 && visibility == View.VISIBLE && !skipFirst) {
                holder.setVisible(R.id.rangk1_rang3, true);
            } else {
                holder.setVisible(R.id.rangk1_rang3, false);
            }
            bindRank1Item(holder, item);

            infoTeamListEntity.flag = item.fansFlag;
            infoTeamListEntity.teamLogo = item.teamLogo;
            infoTeamListEntity.teamName = item.teamName;
            infoTeamListEntity.teamId = String.valueOf(item.teamId);
        } else {
            final MatchScoreResult.DataBean.Stages.Data.MatchList2.Ranks2 item = (MatchScoreResult.DataBean.Stages.Data.MatchList2.Ranks2) t;

            // Header rows show the group name in red in the rank column in place of the separator
            // line.
            if (item._bHeader) {
                holder.setVisible(R.id.tv_title, false);
                holder.setVisible(R.id.ll_title, true);
                holder.setText(R.id.paiming,item._groupName);
                TextView textView = (TextView) holder.getView(R.id.paiming);
                textView.setTextColor(context.getResources().getColor(R.color.red));
                holder.setVisible(R.id.line_tonglan, false);

                // The threshold is 1 with skipFirst and 0 without, and the previous item is read
                // two back or one back to match. For example, with skipFirst true at position 3,
                // items.get(1) is checked. No divider follows a Stage entry or sits at position 2
                // without skipFirst.
                if(position>(skipFirst?1:0)){
                    Object obj;
                    if(skipFirst){
                        obj = items.get(position-2);
                    }else{
                        obj = items.get(position-1);
                    }
                    if(obj instanceof MatchScoreResult.DataBean.Stages.Stage){//如果上一个是item是stage的头标志
                        holder.setVisible(R.id.v_divider_top,false);
                    }else if(position==2&&!skipFirst){
                        holder.setVisible(R.id.v_divider_top,false);
                    }else{
                        holder.setVisible(R.id.v_divider_top,true);
                    }
                }
            } else {
                // Plain rows hide all header parts and show the separator line.
                holder.setVisible(R.id.v_divider_top, false);
                holder.setVisible(R.id.ll_title, false);
                holder.setVisible(R.id.tv_title, false);
                holder.setVisible(R.id.line_tonglan, true);
            }
            bindRank2Item(holder, item);
            infoTeamListEntity.flag = item.fansFlag;
            infoTeamListEntity.teamLogo = item.teamLogo;
            infoTeamListEntity.teamName = item.teamName;
            infoTeamListEntity.teamId = String.valueOf(item.teamId);
        }
        // A fansFlag of 1 gives the team area a light blue background, and any other value gives
        // white.
        holder.getView(R.id.ll_goto_team).setBackgroundColor(infoTeamListEntity.flag==1? Color.parseColor("#F2FAFF"):Color.WHITE);
    }

    public void setSkipFirst(boolean skipFirst) {
        this.skipFirst = skipFirst;
    }


    @RequiresApi
    private void bindRank2Item(ViewHolder holder, MatchScoreResult.DataBean.Stages.Data.MatchList2.Ranks2 item) {
        holder.setText(R.id.tv_data1, Integer.toString(item.rank));
        holder.setText(R.id.tv_data2, item.teamName);
        ImageView iv_icon =  (ImageView) holder.getView(R.id.iv_data2);
        Glide.with(holder.getConvertView().getContext())
                .load(item.teamLogo)
                .placeholder(R.drawable.team_match_null)
                .centerCrop()
                .into(iv_icon);
        holder.setText(R.id.tv_data3, Integer.toString(item.matchNum));
        holder.setText(R.id.tv_data4, Integer.toString(item.winNum) + "/");
        holder.setText(R.id.tv_data5, Integer.toString(item.drawNum) + "/");
        holder.setText(R.id.tv_data6, Integer.toString(item.loseNum));
        holder.setText(R.id.tv_data7, item.goalsNum + "/" + item.loseGoalsNum);
        holder.setText(R.id.tv_data8, Integer.toString(item.score));
        TextView tvRank = (TextView) holder.getView(R.id.tv_data1);
        if (!TextUtils.isEmpty(item.ranksColor)) {
            holder.setTextColor(R.id.tv_data1, ContextCompat.getColor(context,R.color.white));
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(Color.parseColor(item.ranksColor));
            bgDrawable.setShape(GradientDrawable.OVAL);
            tvRank.setBackgroundDrawable(bgDrawable);
        } else {
            holder.setTextColor(R.id.tv_data1, ContextCompat.getColor(context,R.color.common_30));
            tvRank.setBackgroundDrawable(null);
        }
    }

    @RequiresApi
    private void bindRank1Item(ViewHolder holder, MatchScoreResult.DataBean.Stages.Data.Ranks1 item) {
        holder.setText(R.id.tv_data1, Integer.toString(item.rank));
        holder.setText(R.id.tv_data2, item.teamName);
        ImageView view =   (ImageView) holder.getView(R.id.iv_data2);
        Glide.with(holder.getConvertView().getContext())
                .load(item.teamLogo)
                .placeholder(R.drawable.team_match_null)
                .centerCrop()
                .into(view);
        holder.setText(R.id.tv_data3, Integer.toString(item.matchNum));
        holder.setText(R.id.tv_data4, Integer.toString(item.winNum) + "/");
        holder.setText(R.id.tv_data5, Integer.toString(item.drawNum) + "/");
        holder.setText(R.id.tv_data6, Integer.toString(item.loseNum));
        holder.setText(R.id.tv_data7, item.goalsNum + "/" + item.loseGoalsNum);
        holder.setText(R.id.tv_data8, Integer.toString(item.score));
        TextView tvRank = (TextView) holder.getView(R.id.tv_data1);
        if (!TextUtils.isEmpty(item.ranksColor)) {
            holder.setTextColor(R.id.tv_data1, ContextCompat.getColor(context,R.color.white));
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(Color.parseColor(item.ranksColor));
            bgDrawable.setShape(GradientDrawable.OVAL);
            tvRank.setBackgroundDrawable(bgDrawable);
        } else {
            holder.setTextColor(R.id.tv_data1, ContextCompat.getColor(context,R.color.common_30));
            tvRank.setBackgroundDrawable(null);
        }
        updateTeamStatus(holder, item);

    }

    /**
     * In mode 1, when teamStatus and rankStatus are both 0 the indicator is hidden, and every
     * other combination with teamStatus 0 or 1 goes to updateRankStatus. For example, teamStatus 1
     * with rankStatus 0 shows the unchanged icon. A teamStatus other than 0 or 1 leaves the
     * indicator as it was.
     */
    private void updateTeamStatus(ViewHolder holder, MatchScoreResult.DataBean.Stages.Data.Ranks1 item) {
        if (mode == 1) {
            if (item.teamStatus == 0 && item.rankStatus == 0) {
                holder.setVisible(R.id.visible, false);
            } else if (item.teamStatus == 0 && item.rankStatus != 0) {
                updateRankStatus(holder, item);
            } else if (item.teamStatus == 1 && item.rankStatus != 0) {
                updateRankStatus(holder, item);
            } else if (item.teamStatus == 1 && item.rankStatus == 0) {
                updateRankStatus(holder, item);
            }
        } else {
            holder.setVisible(R.id.visible, false);
        }
        // team name and score text color: red when teamStatus is 1, dark gray otherwise
        if (item.teamStatus == 1) {
            holder.setTextColor(R.id.tv_data8, Color.parseColor("#FA4C4C"));
            holder.setTextColor(R.id.tv_data2, Color.parseColor("#FA4C4C"));
        } else {
            holder.setTextColor(R.id.tv_data8, Color.parseColor("#202020"));
            holder.setTextColor(R.id.tv_data2, Color.parseColor("#202020"));
        }
    }

    /**
     * rankStatus 1 shows rankMoveNum in red with the up icon, 2 shows it in green with the down
     * icon, 0 shows the icon alone, and -1 hides the whole indicator. For example, rankStatus 2
     * with rankMoveNum 3 shows a green "3". Any other value leaves the views unchanged.
     */
    private void updateRankStatus(ViewHolder holder, MatchScoreResult.DataBean.Stages.Data.Ranks1 item) {
        if (item.rankStatus == 1) {//上升
            holder.setVisible(R.id.visible, true);
            holder.setVisible(R.id.status_img, true);
            holder.setVisible(R.id.status, true);
            holder.setText(R.id.status, String.valueOf(item.rankMoveNum));
            holder.setTextColor(R.id.status, Color.parseColor("#FD4440"));
            holder.setImageResource(R.id.status_img, R.drawable.shangsheng);

        } else if (item.rankStatus == 2) {//下降
            holder.setVisible(R.id.visible, true);
            holder.setVisible(R.id.status, true);
            holder.setVisible(R.id.status_img, true);
            holder.setText(R.id.status, String.valueOf(item.rankMoveNum));
            holder.setTextColor(R.id.status, Color.parseColor("#06BC04"));
            holder.setImageResource(R.id.status_img, R.drawable.xiajiang);

        } else if (item.rankStatus == 0) {//不变
            holder.setVisible(R.id.visible, true);
            holder.setVisible(R.id.status, false);
            holder.setVisible(R.id.status_img, true);
            holder.setImageResource(R.id.status_img, R.drawable.bubian);

        } else if (item.rankStatus == -1) {
            holder.setVisible(R.id.visible, false);
        }
    }


    @Override
    public boolean isForViewType(ForMatchScoreItem item, int position) {
        if (item instanceof MatchScoreResult.DataBean.Stages.Data.Ranks1) {
            isRanks1 = true;
            return true;
        }
        if (item instanceof MatchScoreResult.DataBean.Stages.Data.MatchList2.Ranks2) {
            isRanks1 = false;
            return true;
        }
        return false;
    }

}
