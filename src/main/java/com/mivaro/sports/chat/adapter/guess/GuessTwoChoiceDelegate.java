/*
 * Binds a two-option guessing question to a list row and reports taps on either option. convert
 * reads the entity's status and picks one of two layouts. In the open layout both options are
 * clickable, and the stored selectedId highlights one of them. In the closed layout everything is
 * grayed and a status image is shown. A tap writes selectedId into the entity itself, so a later
 * rebind shows the same highlight, and then forwards that option's value and text to the
 * GuessChoiceListener passed to the constructor. isForViewType admits only items with exactly two
 * choices and a question ID, which convert relies on when it reads choiceList indexes 0 and 1.
 */
package com.mivaro.sports.chat.adapter.guess;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.BoxGuessEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GuessTwoChoiceDelegate implements ItemViewDelegate<BoxGuessEntity> {

    /**
     * Receives option taps; while it is null, tapping an option changes neither the entity nor the
     * view.
     */
    private GuessChoiceListener listener;

    public GuessTwoChoiceDelegate(GuessChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.new_guess_two_choice_layout;

    }

    @Override
    public void convert(ViewHolder holder, final BoxGuessEntity entity, final int position) {

        // Dark text color for an open question; the selected option uses white (0xffffffff) on the
        // live_quiz_bg background instead.
        final int green = Color.parseColor("#FF303030");
        final int gray = Color.parseColor("#FFAEAEAE");

        final TextView title = (TextView) holder.getView(R.id.title);
        final TextView yesTv = (TextView) holder.getView(R.id.yes_tv);
        final TextView noTv = (TextView) holder.getView(R.id.no_tv);
        TextView leftCoin = (TextView) holder.getView(R.id.left_coin);
        TextView rightCoin = (TextView) holder.getView(R.id.right_coin);
        ImageView guessStatus = (ImageView) holder.getView(R.id.guess_status);

        title.setText(entity.title);

        //竞猜下注
        if (TextUtils.equals("1", entity.status)) {
            // Only status "1" enables the options; any other value, including null, falls to the
            // closed branch below.
            yesTv.setClickable(true);
            noTv.setClickable(true);
            guessStatus.setVisibility(View.GONE);
            title.setTextColor(green);
            guessStatus.setVisibility(View.GONE);

            // selectedId 1 highlights the first choice and 2 the second; anything else, such as 0,
            // leaves both plain. Each case styles both views because a recycled row still carries
            // the previous item's backgrounds and colors.
            if (entity.selectedId == 1) {
                yesTv.setBackgroundResource(R.drawable.live_quiz_bg);
                yesTv.setTextColor(0xffffffff);
                noTv.setBackgroundResource(R.drawable.live_speeker_bg);
                noTv.setTextColor(green);
            } else if (entity.selectedId == 2) {
                noTv.setBackgroundResource(R.drawable.live_quiz_bg);
                noTv.setTextColor(0xffffffff);
                yesTv.setBackgroundResource(R.drawable.live_speeker_bg);
                yesTv.setTextColor(green);
            } else {
                yesTv.setTextColor(green);
                noTv.setTextColor(green);
                noTv.setBackgroundResource(R.drawable.live_speeker_bg);
                yesTv.setBackgroundResource(R.drawable.live_speeker_bg);
            }

            // The listeners are rebuilt on every bind, so they capture this row's entity and
            // position. A tap highlights only the tapped view and passes choice 0 (yes) or choice
            // 1 (no), together with the tapped TextView.
            yesTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        entity.selectedId = 1;
                        yesTv.setBackgroundResource(R.drawable.live_quiz_bg);
                        yesTv.setTextColor(0xffffffff);
                        listener.onChoiceClick(entity.choiceList.get(0).choiceVal, entity.choiceList.get(0).text, entity.questionId, entity.title, position, entity, yesTv);
                    }
                }
            });
            noTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        entity.selectedId = 2;
                        noTv.setBackgroundResource(R.drawable.live_quiz_bg);
                        noTv.setTextColor(0xffffffff);
                        listener.onChoiceClick(entity.choiceList.get(1).choiceVal, entity.choiceList.get(1).text, entity.questionId, entity.title, position, entity, noTv);
                    }
                }
            });

        } else {
            // Closed state: the row is grayed, the guess_fengpan image is shown and both options
            // stop taking clicks.
            yesTv.setBackgroundResource(R.drawable.live_speeker_bg);
            noTv.setBackgroundResource(R.drawable.live_speeker_bg);
            title.setTextColor(gray);
            yesTv.setTextColor(gray);
            noTv.setTextColor(gray);
            guessStatus.setVisibility(View.VISIBLE);
            guessStatus.setImageResource(R.drawable.guess_fengpan);

            yesTv.setClickable(false);
            noTv.setClickable(false);
        }

        // Labels and coin totals are set in both states; an empty or null chipInGold shows as 0,
        // while "150" shows as 已累计150金币.
        BoxGuessEntity.ChoiceDetail left = entity.choiceList.get(0);
        BoxGuessEntity.ChoiceDetail right = entity.choiceList.get(1);
        yesTv.setText(left.text);
        if (!TextUtils.isEmpty(left.chipInGold)) {
            leftCoin.setText("已累计" + left.chipInGold + "金币");
        } else {
            leftCoin.setText("已累计0金币");
        }

        noTv.setText(right.text);
        if (!TextUtils.isEmpty(right.chipInGold)) {
            rightCoin.setText("已累计" + right.chipInGold + "金币");
        } else {
            rightCoin.setText("已累计0金币");
        }

    }

    @Override
    public boolean isForViewType(BoxGuessEntity item, int position) {
        // Requires exactly two choices and a non-empty questionId; an item with three choices, or
        // with an empty questionId, returns false.
        if (item != null && item.choiceList != null && item.choiceList.size() == 2 && !TextUtils.isEmpty(item.questionId)) {
            return true;
        }
        return false;
    }

    /**
     * Arguments: the choice's choiceVal and text, the question's ID and title, the adapter
     * position, the entity itself and the tapped TextView.
     */
    public interface GuessChoiceListener {
        void onChoiceClick(String choice, String text, String questionId, String title, int position, BoxGuessEntity entity, TextView tv);
    }
}
