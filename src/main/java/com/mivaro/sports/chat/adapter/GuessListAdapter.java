/*
 * Binds each of the user's guess records to one row layout: teams, question, chosen answer, stake,
 * time, and a status badge. The status string, from "0" to "4", picks the badge text and colour
 * and decides whether the answer line, the coin count and the prize image are shown. Text fields
 * are written only when the entity has a value for them.
 */
package com.mivaro.sports.chat.adapter;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.adapter.SingleLayoutAdapter;
import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.MyBoxGuessEntity;

import java.util.List;

/**
 * Description：我的竞猜的adapter
 */
public class GuessListAdapter extends SingleLayoutAdapter<MyBoxGuessEntity> {


    public GuessListAdapter(Context context, int layoutId, List<MyBoxGuessEntity> list) {
        super(context, layoutId, list);

    }


    @Override
    protected void convert(ViewHolder holder, MyBoxGuessEntity entity, int position) {
        // A null entry returns before touching any view, so the row keeps whatever it showed last.
        if (entity == null) {
            return;
        }
        // Empty values leave the view untouched; because rows are reused, a field missing from
        // this entry can still show the previous entry's text.
        if (!TextUtils.isEmpty(entity.matchName)) {
            holder.setText(R.id.tv_teams, entity.matchName);
        }
        if (!TextUtils.isEmpty(entity.title)) {
            holder.setText(R.id.tv_guess_title, entity.title);
        }
        // The multiple and odds views are hidden for every row, whatever its status.
        holder.getView(R.id.tv_guess_multiple).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(entity.userAnswer)) {
            holder.setText(R.id.tv_my_guess, "我猜：" + entity.userAnswer);
        }
        holder.getView(R.id.tv_odds).setVisibility(View.GONE);
        // A stake of "50" shows as 投注：50金币; an empty stake shows a dash instead of keeping old
        // text.
        if (!TextUtils.isEmpty(entity.chipInGold)) {
            holder.setText(R.id.tv_bet_number, "投注：" + entity.chipInGold + "金币");
        } else {
            holder.setText(R.id.tv_bet_number, "投注：—");
        }
        if (!TextUtils.isEmpty(entity.chipInTime)) {
            holder.setText(R.id.tv_guess_time, "投注时间：" + entity.chipInTime);
        }

        // An empty status, or any value outside "0" to "4", leaves the badge and the prize views
        // as they were.
        if (!TextUtils.isEmpty(entity.status)) {
            if (TextUtils.equals(entity.status, "0")) {
                holder.setText(R.id.tv_guess_state, "待开");
                holder.getView(R.id.tv_guess_state).setBackgroundResource(R.drawable.bg_shape_66acee);
                holder.getView(R.id.tv_guess_answer).setVisibility(View.GONE);
                holder.getView(R.id.iv_award_prize_already).setVisibility(View.GONE);
                holder.getView(R.id.tv_guess_achieve_gold_coin_count).setVisibility(View.GONE);
            } else if (TextUtils.equals(entity.status, "1")) {
                holder.setText(R.id.tv_guess_state, "退款");
                holder.getView(R.id.tv_guess_state).setBackgroundResource(R.drawable.bg_shape_ffc126);
                holder.getView(R.id.tv_guess_achieve_gold_coin_count).setVisibility(View.GONE);
                holder.getView(R.id.iv_award_prize_already).setVisibility(View.GONE);
                holder.getView(R.id.tv_guess_answer).setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(entity.answer)) {
                    holder.setText(R.id.tv_guess_answer, "答案：—");
                } else {
                    holder.setText(R.id.tv_guess_answer, "答案：" + entity.answer);
                }
            } else if (TextUtils.equals(entity.status, "2")) {
                holder.setText(R.id.tv_guess_state, "猜错");
                holder.getView(R.id.tv_guess_state).setBackgroundResource(R.drawable.bg_shape_606060);
                holder.getView(R.id.tv_guess_achieve_gold_coin_count).setVisibility(View.GONE);
                holder.getView(R.id.iv_award_prize_already).setVisibility(View.GONE);
                holder.getView(R.id.tv_guess_answer).setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(entity.answer)) {
                    holder.setText(R.id.tv_guess_answer, "答案：—");
                } else {
                    holder.setText(R.id.tv_guess_answer, "答案：" + entity.answer);
                }
            } else if (TextUtils.equals(entity.status, "3")) {
                // Status "3" shows the same badge as "4" but hides the answer line and coin count
                // and uses the guess_prize_ing image.
                holder.setText(R.id.tv_guess_state, "猜对");
                holder.getView(R.id.tv_guess_state).setBackgroundResource(R.drawable.bg_shape_fd4440);
                holder.getView(R.id.tv_guess_answer).setVisibility(View.GONE);
                holder.getView(R.id.tv_guess_achieve_gold_coin_count).setVisibility(View.GONE);
                holder.getView(R.id.iv_award_prize_already).setVisibility(View.VISIBLE);
                ((ImageView) holder.getView(R.id.iv_award_prize_already)).setImageResource(R.drawable.guess_prize_ing);
            } else if (TextUtils.equals(entity.status, "4")) {
                holder.setText(R.id.tv_guess_state, "猜对");
                holder.getView(R.id.tv_guess_state).setBackgroundResource(R.drawable.bg_shape_fd4440);
                // For status "4", the answer view is reused as a label, and the coin count sits
                // beside it: winGold "120" shows 120金币, while an empty winGold leaves the earlier
                // text.
                holder.setText(R.id.tv_guess_answer, "获得：");
                holder.getView(R.id.tv_guess_answer).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_guess_achieve_gold_coin_count).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(entity.winGold)) {
                    holder.setText(R.id.tv_guess_achieve_gold_coin_count, entity.winGold + "金币");
                }
                holder.getView(R.id.iv_award_prize_already).setVisibility(View.VISIBLE);
                ((ImageView) holder.getView(R.id.iv_award_prize_already)).setImageResource(R.drawable.guess_prize_already);
            }
        }
    }
}
