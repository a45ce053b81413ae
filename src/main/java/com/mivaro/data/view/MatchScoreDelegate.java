/*
 * Binds one row of a score list in a RecyclerView multi-type adapter. isForViewType claims items
 * that carry a topRank, getItemViewLayoutId supplies the row layout, and convert fills the row on
 * every bind. convert first calls resetViews so a reused holder drops the visibility and colours
 * of its previous item, then shows or hides the stage header and branches on _stageRoundType. Type
 * 1 binds only the top match through bindTopRow, while type 2 shows the lower section and calls
 * bindBottomRows, which runs bindTopRow and then fills the left and right matches. In each match,
 * matchStatus chooses between a VS marker, a score with a status label, or a status text alone,
 * Glide loads team logos with a shared placeholder, and taps on a match panel go through JumpUtil.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.sports.modulepublic.utils.JumpUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MatchScoreDelegate implements ItemViewDelegate<ForMatchScoreItem> {

    /**
     * Used to resolve colour resources and as the context passed to JumpUtil; logo loading uses
     * the row view's own context instead.
     */
    private Context mContext;

    public MatchScoreDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // One layout holds both the top match and the lower section, so convert toggles ll_bottom
        // rather than choosing a different layout per round type.
        return R.layout.item_total_score;
    }

    // 刷新重置样式
    private void resetViews(ViewHolder holder) {
        // Hides every optional score, VS, penalty, winner-badge and top-time view, because holders
        // are reused and the bind methods mostly turn views on; without this, a view shown for an
        // earlier item would stay visible.
        holder.setVisible(R.id.tv_top_middle_score, false);
        holder.setVisible(R.id.tv_top_middle_score_status, false);
        holder.setVisible(R.id.tv_bottom_left_middle_score, false);
        holder.setVisible(R.id.tv_bottom_right_middle_score, false);
        holder.setVisible(R.id.tv_vs, false);
        holder.setVisible(R.id.tv_vs_bl, false);
        holder.setVisible(R.id.tv_vs_br, false);
        holder.setVisible(R.id.tv_success_left, false);
        holder.setVisible(R.id.tv_success_right, false);

        holder.setVisible(R.id.tv_top_middle_left_score, false);
        holder.setVisible(R.id.tv_top_middle_right_score, false);
        holder.setVisible(R.id.tv_bottom_left_left_score, false);
        holder.setVisible(R.id.tv_bottom_left_right_score, false);
        holder.setVisible(R.id.tv_bottom_right_left_score, false);
        holder.setVisible(R.id.tv_bottom_right_right_score, false);

        holder.setVisible(R.id.tv_top_time, false);

        // Restores the default score colour, since status 1 paints the top score orange and the
        // lower scores red_1, and nothing else sets them back.
        holder.setTextColor(R.id.tv_bottom_left_middle_score, ContextCompat.getColor(mContext,R.color.common_90));
        holder.setTextColor(R.id.tv_bottom_right_middle_score, ContextCompat.getColor(mContext,R.color.common_90));
        holder.setTextColor(R.id.tv_top_middle_score, ContextCompat.getColor(mContext,R.color.common_90));
    }


    /**
     * Fills the top match from item.topRank: logos, names, time, tap target, centre score or
     * status, bracketed penalties, and the promotion and champion badges. For stage type 2 it also
     * reads leftRank and rightRank round numbers, so those must be non-null there; for type 1 each
     * && chain stops at _stageRoundType before touching them.
     */
    private void bindTopRow(ViewHolder holder, final ForMatchScoreItem item) {
        ImageView imageViewLeft = (ImageView) holder.getView(R.id.iv_top_left_icon);
        // Glide is tied to the row view's context, and the placeholder shows until the logo loads.
        Glide.with(holder.getConvertView().getContext()).load(item.topRank.homeTeamLogo)
                .placeholder(R.drawable.team_match_null)
                .centerCrop()
                .into(imageViewLeft);
        holder.setText(R.id.tv_top_left_name, item.topRank.homeTeamName);

        ImageView imageViewRight = (ImageView) holder.getView(R.id.iv_top_right_icon);
        Glide.with(holder.getConvertView().getContext()).load(item.topRank.guestTeamLogo)
                .placeholder(R.drawable.team_match_null)
                .centerCrop()
                .into(imageViewRight);
        holder.setText(R.id.iv_top_right_name, item.topRank.guestTeamName);


        // For stage type 2 with leftRank and rightRank round numbers 1 and 0, or 1 and 2, the top
        // time is hidden; every other combination shows it.
        if (item._stageRoundType == 2 && item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 0) {
            holder.setVisible(R.id.tv_top_time, false);
        } else if (item._stageRoundType == 2 && item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 2) {
            holder.setVisible(R.id.tv_top_time, false);
        } else {
            holder.setVisible(R.id.tv_top_time, true);
            // matchDatetime must be longer than 16 characters so substring(5, 16) cannot throw; it
            // keeps the 11 characters at indexes 5 to 15. A shorter or empty value leaves the
            // view's existing text in place.
            if (!TextUtils.isEmpty(item.topRank.matchDatetime) && item.topRank.matchDatetime.length() > 16) {
                holder.setText(R.id.tv_top_time, item.topRank.matchDatetime.substring(5, 16));
            }
        }

        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.rank1_left);
        // Only stage type 1 makes the top panel tappable; in type 2 the lower panels take the taps
        // instead.
        if (item._stageRoundType == 1) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the section detail link when matchSectionId is non-empty, and otherwise
                    // falls back to the match detail link built from matchId.
                    if (!TextUtils.isEmpty(item.topRank.matchSectionId)) {
                        JumpUtil.jump("pptvsports://page/live/detail/?section_id=" +
                                item.topRank.matchSectionId + "&contenttype=1", mContext, "innerlink", false);
                    } else {
                        JumpUtil.jump("pptvsports://page/live/matchdetail/?match_id=" + item.topRank.matchId, mContext, "innerlink", false);
                    }
                }
            });
        } else {
            // Clearing the listener matters because holders are reused; without it, a type 2 row
            // could open the top match of an earlier type 1 item.
            linearLayout.setOnClickListener(null);
        }

        // A status outside 0 to 6 matches no case and leaves the top centre blank after
        // resetViews.
        switch (item.topRank.matchStatus) {
            case 0:
                // Status 0 shows only the VS marker between the teams, whatever the stage type.
                if (item._stageRoundType == 2) {
                    holder.setVisible(R.id.tv_vs, true);
                    holder.setText(R.id.tv_vs, "VS");
                } else {
                    holder.setVisible(R.id.tv_vs, true);
                    holder.setText(R.id.tv_vs, "VS");
                }
                break;
            case 1:
                holder.setVisible(R.id.tv_top_middle_score, true);
                if (!TextUtils.isEmpty(item.topRank.homePenaltyScore) && !TextUtils.isEmpty(item.topRank.guestPenaltyScore)) {
                    // Subtracts the penalty goals from the stored score before display. For
                    // example, homeTeamScore 5 with homePenaltyScore "4" and guestTeamScore 4 with
                    // "3" shows "1 - 1". The guest term is parenthesised so it is subtracted
                    // before being joined to the string. A non-numeric penalty string makes
                    // Integer.valueOf throw NumberFormatException.
                    holder.setText(R.id.tv_top_middle_score, item.topRank.homeTeamScore - Integer.valueOf(item.topRank.homePenaltyScore) + " - " +
                            (item.topRank.guestTeamScore - Integer.valueOf(item.topRank.guestPenaltyScore)));
                } else {
                    holder.setText(R.id.tv_top_middle_score, item.topRank.homeTeamScore + " - " + item.topRank.guestTeamScore);
                }
                holder.setVisible(R.id.tv_top_middle_score_status, true);
                // Status 1 labels the score 当前总比分 for the two type 2 round-number pairs and 进行中
                // otherwise, and only the 进行中 case paints the score orange.
                if (item._stageRoundType == 2 && item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 0) {
                    holder.setText(R.id.tv_top_middle_score_status, "当前总比分");
                } else if (item._stageRoundType == 2 && item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 2) {
                    holder.setText(R.id.tv_top_middle_score_status, "当前总比分");
                } else {
                    holder.setText(R.id.tv_top_middle_score_status, "进行中");
                    holder.setTextColor(R.id.tv_top_middle_score,ContextCompat.getColor(mContext,R.color.orange_Fd4440));
                }
                break;
            case 2:
                holder.setVisible(R.id.tv_top_middle_score, true);
                if (!TextUtils.isEmpty(item.topRank.homePenaltyScore) && !TextUtils.isEmpty(item.topRank.guestPenaltyScore)) {
                    holder.setText(R.id.tv_top_middle_score, item.topRank.homeTeamScore - Integer.valueOf(item.topRank.homePenaltyScore) + " - " +
                            (item.topRank.guestTeamScore - Integer.valueOf(item.topRank.guestPenaltyScore)));
                } else {
                    holder.setText(R.id.tv_top_middle_score, item.topRank.homeTeamScore + " - " + item.topRank.guestTeamScore);
                }
                holder.setVisible(R.id.tv_top_middle_score_status, true);
                // Status 2 uses the same score text; the label is 当前总比分 for round numbers 1 and 0,
                // 总比分 for 1 and 2, and 已结束 otherwise, all in the default colour.
                if (item._stageRoundType == 2 && item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 0) {
                    holder.setText(R.id.tv_top_middle_score_status, "当前总比分");
                } else if (item._stageRoundType == 2 && item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 2) {
                    holder.setText(R.id.tv_top_middle_score_status, "总比分");
                } else {
                    holder.setText(R.id.tv_top_middle_score_status, "已结束");
                }
                break;
            case 3:
                // Statuses 3, 4 and 5 share one shape. Round numbers 1 and 0 show VS, 1 and 2 show
                // the penalty-adjusted score labelled 当前总比分, and other cases show only a status
                // label: 时间未定, 延期 or 中止.
                if (item._stageRoundType == 2 && item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 0) {
                    holder.setVisible(R.id.tv_top_time, false);
                    holder.setVisible(R.id.tv_vs, true);
                    holder.setText(R.id.tv_vs, "VS");
                } else if (item._stageRoundType == 2 && item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 2) {
                    holder.setVisible(R.id.tv_top_middle_score, true);
                    if (!TextUtils.isEmpty(item.topRank.homePenaltyScore) && !TextUtils.isEmpty(item.topRank.guestPenaltyScore)) {
                        holder.setText(R.id.tv_top_middle_score, item.topRank.homeTeamScore - Integer.valueOf(item.topRank.homePenaltyScore) + " - " +
                                (item.topRank.guestTeamScore - Integer.valueOf(item.topRank.guestPenaltyScore)));
                    } else {
                        holder.setText(R.id.tv_top_middle_score, item.topRank.homeTeamScore + " - " + item.topRank.guestTeamScore);
                    }
                    holder.setVisible(R.id.tv_top_middle_score_status, true);
                    holder.setText(R.id.tv_top_middle_score_status, "当前总比分");
                } else {
                    // Hides the top time that the earlier block turned on, leaving the 时间未定 label
                    // in its place.
                    holder.setVisible(R.id.tv_top_time, false);
                    holder.setVisible(R.id.tv_top_middle_score_status, true);
                    holder.setText(R.id.tv_top_middle_score_status, "时间未定");
                }
                break;
            case 4:
                if (item._stageRoundType == 2 && item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 0) {
                    holder.setVisible(R.id.tv_vs, true);
                    holder.setText(R.id.tv_vs, "VS");
                } else if (item._stageRoundType == 2 && item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 2) {
                    holder.setVisible(R.id.tv_top_middle_score, true);
                    if (!TextUtils.isEmpty(item.topRank.homePenaltyScore) && !TextUtils.isEmpty(item.topRank.guestPenaltyScore)) {
                        holder.setText(R.id.tv_top_middle_score, item.topRank.homeTeamScore - Integer.valueOf(item.topRank.homePenaltyScore) + " - " +
                                (item.topRank.guestTeamScore - Integer.valueOf(item.topRank.guestPenaltyScore)));
                    } else {
                        holder.setText(R.id.tv_top_middle_score, item.topRank.homeTeamScore + " - " + item.topRank.guestTeamScore);
                    }
                    holder.setVisible(R.id.tv_top_middle_score_status, true);
                    holder.setText(R.id.tv_top_middle_score_status, "当前总比分");
                } else {
                    holder.setVisible(R.id.tv_top_middle_score_status, true);
                    holder.setText(R.id.tv_top_middle_score_status, "延期");
                }
                break;
            case 5:
                if (item._stageRoundType == 2 && item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 0) {
                    holder.setVisible(R.id.tv_vs, true);
                    holder.setText(R.id.tv_vs, "VS");
                } else if (item._stageRoundType == 2 && item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 2) {
                    holder.setVisible(R.id.tv_top_middle_score, true);
                    if (!TextUtils.isEmpty(item.topRank.homePenaltyScore) && !TextUtils.isEmpty(item.topRank.guestPenaltyScore)) {
                        holder.setText(R.id.tv_top_middle_score, item.topRank.homeTeamScore - Integer.valueOf(item.topRank.homePenaltyScore) + " - " +
                                (item.topRank.guestTeamScore - Integer.valueOf(item.topRank.guestPenaltyScore)));
                    } else {
                        holder.setText(R.id.tv_top_middle_score, item.topRank.homeTeamScore + " - " + item.topRank.guestTeamScore);
                    }
                    holder.setVisible(R.id.tv_top_middle_score_status, true);
                    holder.setText(R.id.tv_top_middle_score_status, "当前总比分");
                } else {
                    holder.setVisible(R.id.tv_top_middle_score_status, true);
                    holder.setText(R.id.tv_top_middle_score_status, "中止");
                }
                break;
            // Status 6 shows the 取消 label with no score or VS, regardless of stage type or round
            // numbers.
            case 6:
                holder.setVisible(R.id.tv_top_middle_score_status, true);
                holder.setText(R.id.tv_top_middle_score_status, "取消");
                break;
        }
        // If either penalty value is non-null, both bracketed views are shown. A null partner is
        // concatenated as the text null, so "4" and null give "(4)" and "(null)".
        if (item.topRank.homePenaltyScore != null || item.topRank.guestPenaltyScore != null) {
            holder.setVisible(R.id.tv_top_middle_left_score, true);
            holder.setText(R.id.tv_top_middle_left_score, "(" + item.topRank.homePenaltyScore + ")");
            holder.setVisible(R.id.tv_top_middle_right_score, true);
            holder.setText(R.id.tv_top_middle_right_score, "(" + item.topRank.guestPenaltyScore + ")");
        }
        // The home id is tested first, so if both team ids equal promotionTeam only the left badge
        // shows; a promotionTeam matching neither team hides both.
        if (item.topRank.promotionTeam == item.topRank.homeTeamId) {
            holder.setVisible(R.id.tv_success_left, true);
            holder.setVisible(R.id.tv_success_right, false);
        } else if (item.topRank.promotionTeam == item.topRank.guestTeamId) {
            holder.setVisible(R.id.tv_success_left, false);
            holder.setVisible(R.id.tv_success_right, true);
        } else {
            holder.setVisible(R.id.tv_success_left, false);
            holder.setVisible(R.id.tv_success_right, false);
        }

        // A showChampion of 0 hides both champion marks; any other value is compared with the team
        // ids as promotionTeam is above. resetViews does not clear these marks, so every path here
        // sets both of them explicitly.
        if (item.topRank.showChampion != 0) {
            if (item.topRank.homeTeamId == item.topRank.showChampion) {
                holder.setVisible(R.id.champion_left, true);
                holder.setVisible(R.id.champion_right, false);
            } else if (item.topRank.guestTeamId == item.topRank.showChampion) {
                holder.setVisible(R.id.champion_left, false);
                holder.setVisible(R.id.champion_right, true);
            } else {
                holder.setVisible(R.id.champion_left, false);
                holder.setVisible(R.id.champion_right, false);
            }
        } else {
            holder.setVisible(R.id.champion_left, false);
            holder.setVisible(R.id.champion_right, false);
        }
    }

    /**
     * Binds the top match first, then the left and right lower matches from item.leftRank and
     * item.rightRank. All three ranks are dereferenced before any null check, so type 2 items need
     * each of them non-null.
     */
    private void bindBottomRows(final ViewHolder holder, final ForMatchScoreItem item) {
        bindTopRow(holder, item);

        // Both lower times start visible, and only status 3 hides them in the switches below; the
        // same length check as the top time guards substring(5, 16).
        holder.setVisible(R.id.tv_bottom_left_time, true);
        if (!TextUtils.isEmpty(item.leftRank.matchDatetime) && item.leftRank.matchDatetime.length() > 16) {
            holder.setText(R.id.tv_bottom_left_time, item.leftRank.matchDatetime.substring(5, 16));
        }

        holder.setVisible(R.id.tv_bottom_right_time, true);
        if (!TextUtils.isEmpty(item.rightRank.matchDatetime) && item.rightRank.matchDatetime.length() > 16) {
            holder.setText(R.id.tv_bottom_right_time, item.rightRank.matchDatetime.substring(5, 16));
        }

        // The four lower logos use the same placeholder and centre crop as the top row.
        ImageView imageViewBLLeft = (ImageView) holder.getView(R.id.iv_bottom_left_left_icon);
        Glide.with(holder.getConvertView().getContext()).load(item.leftRank.homeTeamLogo)
                .placeholder(R.drawable.team_match_null)
                .centerCrop()
                .into(imageViewBLLeft);

        ImageView imageViewBLRight = (ImageView) holder.getView(R.id.iv_bottom_left_right_icon);
        Glide.with(holder.getConvertView().getContext()).load(item.leftRank.guestTeamLogo)
                .placeholder(R.drawable.team_match_null)
                .centerCrop()
                .into(imageViewBLRight);

        ImageView imageViewBRLeft = (ImageView) holder.getView(R.id.iv_bottom_right_left_icon);
        Glide.with(holder.getConvertView().getContext()).load(item.rightRank.homeTeamLogo)
                .placeholder(R.drawable.team_match_null)
                .centerCrop()
                .into(imageViewBRLeft);

        ImageView imageViewBRRight = (ImageView) holder.getView(R.id.iv_bottom_right_right_icon);
        Glide.with(holder.getConvertView().getContext()).load(item.rightRank.guestTeamLogo)
                .placeholder(R.drawable.team_match_null)
                .centerCrop()
                .into(imageViewBRRight);

        // Unlike the top panel, both lower panels always get a new listener that replaces the one
        // from the previous bind, and each chooses between the section and match links for its own
        // rank.
        LinearLayout left = (LinearLayout) holder.getView(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.leftRank.matchSectionId)) {
                    JumpUtil.jump("pptvsports://page/live/detail/?section_id=" +
                            item.leftRank.matchSectionId + "&contenttype=1", mContext, "innerlink", false);
                } else {
                    JumpUtil.jump("pptvsports://page/live/matchdetail/?match_id=" + item.leftRank.matchId, mContext, "innerlink", false);
                }
            }
        });
        LinearLayout right = (LinearLayout) holder.getView(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.rightRank.matchSectionId)) {
                    JumpUtil.jump("pptvsports://page/live/detail/?section_id=" +
                            item.rightRank.matchSectionId + "&contenttype=1", mContext, "innerlink", false);
                } else {
                    JumpUtil.jump("pptvsports://page/live/matchdetail/?match_id=" + item.rightRank.matchId, mContext, "innerlink", false);
                }
            }
        });

        // The left lower match shows a score only for status 1 or 2 with round numbers 1 and 0, or
        // 1 and 2; for those statuses, any other pair leaves its centre empty.
        switch (item.leftRank.matchStatus) {
            case 0:
                holder.setVisible(R.id.tv_vs_bl, true);
                holder.setText(R.id.tv_vs_bl, "VS");
                break;

            case 1:
                if (item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 0) {
                    holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                    if (!TextUtils.isEmpty(item.leftRank.homePenaltyScore) && !TextUtils.isEmpty(item.leftRank.guestPenaltyScore)) {
                        holder.setText(R.id.tv_bottom_left_middle_score, item.leftRank.homeTeamScore - Integer.valueOf(item.leftRank.homePenaltyScore) + " - " +
                                (item.leftRank.guestTeamScore - Integer.valueOf(item.leftRank.guestPenaltyScore)));
                    } else {
                        holder.setText(R.id.tv_bottom_left_middle_score, item.leftRank.homeTeamScore + " - " + item.leftRank.guestTeamScore);
                    }
                    // Only status 1 with round numbers 1 and 0 paints the left score red_1;
                    // resetViews restores common_90 on the next bind.
                    holder.setTextColor(R.id.tv_bottom_left_middle_score,ContextCompat.getColor(mContext,R.color.red_1));
                } else if (item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 2) {
                    holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                    if (!TextUtils.isEmpty(item.leftRank.homePenaltyScore) && !TextUtils.isEmpty(item.leftRank.guestPenaltyScore)) {
                        holder.setText(R.id.tv_bottom_left_middle_score, item.leftRank.homeTeamScore - Integer.valueOf(item.leftRank.homePenaltyScore) + " - " +
                                (item.leftRank.guestTeamScore - Integer.valueOf(item.leftRank.guestPenaltyScore)));
                    } else {
                        holder.setText(R.id.tv_bottom_left_middle_score, item.leftRank.homeTeamScore + " - " + item.leftRank.guestTeamScore);
                    }
                }
                break;
            case 2:
                if (item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 0) {
                    holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                    if (!TextUtils.isEmpty(item.leftRank.homePenaltyScore) && !TextUtils.isEmpty(item.leftRank.guestPenaltyScore)) {
                        holder.setText(R.id.tv_bottom_left_middle_score, item.leftRank.homeTeamScore - Integer.valueOf(item.leftRank.homePenaltyScore) + " - " +
                                (item.leftRank.guestTeamScore - Integer.valueOf(item.leftRank.guestPenaltyScore)));
                    } else {
                        holder.setText(R.id.tv_bottom_left_middle_score, item.leftRank.homeTeamScore + " - " + item.leftRank.guestTeamScore);
                    }
                } else if (item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 2) {
                    holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                    if (!TextUtils.isEmpty(item.leftRank.homePenaltyScore) && !TextUtils.isEmpty(item.leftRank.guestPenaltyScore)) {
                        holder.setText(R.id.tv_bottom_left_middle_score, item.leftRank.homeTeamScore - Integer.valueOf(item.leftRank.homePenaltyScore) + " - " +
                                (item.leftRank.guestTeamScore - Integer.valueOf(item.leftRank.guestPenaltyScore)));
                    } else {
                        holder.setText(R.id.tv_bottom_left_middle_score, item.leftRank.homeTeamScore + " - " + item.leftRank.guestTeamScore);
                    }
                }
                break;
            // Statuses 3 to 6 reuse the middle score view as a text label, and status 3 also hides
            // the left time.
            case 3:
                holder.setVisible(R.id.tv_bottom_left_time, false);
                holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                holder.setText(R.id.tv_bottom_left_middle_score, "时间未定");
                break;
            case 4:
                holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                holder.setText(R.id.tv_bottom_left_middle_score, "延期");
                break;
            case 5:
                holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                holder.setText(R.id.tv_bottom_left_middle_score, "中止");
                break;
            case 6:
                holder.setVisible(R.id.tv_bottom_left_middle_score, true);
                holder.setText(R.id.tv_bottom_left_middle_score, "取消");
                break;
        }

        // The right match mirrors the left, except that status 1 or 2 with round numbers 1 and 0
        // shows VS instead of a score, so only the 1 and 2 pair displays a right-hand score.
        switch (item.rightRank.matchStatus) {
            case 0:
                holder.setVisible(R.id.tv_vs_br, true);
                holder.setText(R.id.tv_vs_br, "VS");
                break;
            case 1:
                if (item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 0) {
                    holder.setVisible(R.id.tv_vs_br, true);
                    holder.setText(R.id.tv_vs_br, "VS");
                } else if (item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 2) {
                    holder.setVisible(R.id.tv_bottom_right_middle_score, true);
                    if (!TextUtils.isEmpty(item.rightRank.homePenaltyScore) && !TextUtils.isEmpty(item.rightRank.guestPenaltyScore)) {
                        holder.setText(R.id.tv_bottom_right_middle_score, item.rightRank.homeTeamScore - Integer.valueOf(item.rightRank.homePenaltyScore) + " - " +
                                (item.rightRank.guestTeamScore - Integer.valueOf(item.rightRank.guestPenaltyScore)));
                    } else {
                        holder.setText(R.id.tv_bottom_right_middle_score, item.rightRank.homeTeamScore + " - " + item.rightRank.guestTeamScore);
                    }
                    // Status 1 with round numbers 1 and 2 paints the right score red_1, matching
                    // how the left score is coloured for 1 and 0.
                    holder.setTextColor(R.id.tv_bottom_right_middle_score,ContextCompat.getColor(mContext,R.color.red_1));
                }

                break;
            case 2:
                if (item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 0) {
                    holder.setVisible(R.id.tv_vs_br, true);
                    holder.setText(R.id.tv_vs_br, "VS");
                } else if (item.leftRank.roundNumber == 1 && item.rightRank.roundNumber == 2) {
                    holder.setVisible(R.id.tv_bottom_right_middle_score, true);
                    if (!TextUtils.isEmpty(item.rightRank.homePenaltyScore) && !TextUtils.isEmpty(item.rightRank.guestPenaltyScore)) {
                        holder.setText(R.id.tv_bottom_right_middle_score, item.rightRank.homeTeamScore - Integer.valueOf(item.rightRank.homePenaltyScore) + " - " +
                                (item.rightRank.guestTeamScore - Integer.valueOf(item.rightRank.guestPenaltyScore)));
                    } else {
                        holder.setText(R.id.tv_bottom_right_middle_score, item.rightRank.homeTeamScore + " - " + item.rightRank.guestTeamScore);
                    }
                }

                break;
            case 3:
                holder.setVisible(R.id.tv_bottom_right_time, false);
                holder.setVisible(R.id.tv_bottom_right_middle_score, true);
                holder.setText(R.id.tv_bottom_right_middle_score, "时间未定");
                break;
            case 4:
                holder.setVisible(R.id.tv_bottom_right_middle_score, true);
                holder.setText(R.id.tv_bottom_right_middle_score, "延期");
                break;
            case 5:
                holder.setVisible(R.id.tv_bottom_right_middle_score, true);
                holder.setText(R.id.tv_bottom_right_middle_score, "中止");
                break;
            case 6:
                holder.setVisible(R.id.tv_bottom_right_middle_score, true);
                holder.setText(R.id.tv_bottom_right_middle_score, "取消");
                break;
        }

        // Shows the right match's penalties in brackets, formatted like the top row's, when a
        // penalty value is present.
        if (item.rightRank != null && item.rightRank.homePenaltyScore != null || item.rightRank.guestPenaltyScore != null) {
            holder.setVisible(R.id.tv_bottom_right_left_score, true);
            holder.setText(R.id.tv_bottom_right_left_score, "(" + item.rightRank.homePenaltyScore + ")");
            holder.setVisible(R.id.tv_bottom_right_right_score, true);
            holder.setText(R.id.tv_bottom_right_right_score, "(" + item.rightRank.guestPenaltyScore + ")");
        }

        // Does the same bracketed penalty display for the left lower match, with the values read
        // from item.leftRank.
        if (item.rightRank != null && item.leftRank.homePenaltyScore != null || item.leftRank.guestPenaltyScore != null) {
            holder.setVisible(R.id.tv_bottom_left_left_score, true);
            holder.setText(R.id.tv_bottom_left_left_score, "(" + item.leftRank.homePenaltyScore + ")");
            holder.setVisible(R.id.tv_bottom_left_right_score, true);
            holder.setText(R.id.tv_bottom_left_right_score, "(" + item.leftRank.guestPenaltyScore + ")");
        }
    }

    /**
     * The adapter calls this on every bind, and resetViews must run first because the later steps
     * assume a cleared row. A _stageRoundType other than 1 or 2 leaves ll_bottom and the divider
     * as the previous item set them and binds no match.
     */
    @Override
    public void convert(ViewHolder holder, ForMatchScoreItem item, int position) {
        // 刷新重置样式
        resetViews(holder);

        // 绑定头部标题
        if (item._bHeader) {
            // The title is hidden on every non-header item, so a reused header row loses it.
            holder.setVisible(R.id.ll_title, true);
            holder.setText(R.id.tv_title, item._stageName);
        } else {
            holder.setVisible(R.id.ll_title, false);
        }

        // Type 1 hides the lower section and divider and binds only the top match; type 2 shows
        // them and binds all three matches, since bindBottomRows calls bindTopRow itself.
        if (item._stageRoundType == 1) {
            holder.setVisible(R.id.ll_bottom, false);
            holder.setVisible(R.id.v_middle_divider, false);
            bindTopRow(holder, item);
        } else if (item._stageRoundType == 2) {
            holder.setVisible(R.id.ll_bottom, true);
            holder.setVisible(R.id.v_middle_divider, true);
            bindBottomRows(holder, item);
        }
    }

    @Override
    public boolean isForViewType(ForMatchScoreItem item, int position) {
        // instanceof is false for a null item, so the short-circuit keeps topRank from being read
        // on null; items without a topRank are not claimed by this delegate.
        return item instanceof ForMatchScoreItem && item.topRank != null;
    }
}
