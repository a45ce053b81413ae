package com.mivaro.sports.chat.adapter;

import android.content.Context;

import com.mivaro.sports.chat.adapter.guess.BoxGuessDelegate;
import com.mivaro.sports.chat.adapter.guess.GuessTwoChoiceDelegate;
import com.mivaro.sports.chat.entity.BoxGuessEntity;

import java.util.List;

/**
 * Description：奖箱
 */
public class GuessBoxAdapter extends BaseChatAdapter<BoxGuessEntity> {
    public GuessBoxAdapter(Context context, List<BoxGuessEntity> list, GuessTwoChoiceDelegate.GuessChoiceListener listener) {
        super(context, list);
        // Delegates are registered in this order; the superclass decides which one matches each
        // item.
        addItemViewDelegate(new GuessTwoChoiceDelegate(listener));
        addItemViewDelegate(new BoxGuessDelegate());
    }

    /**
     * Both return false: isEnabled switches off the item clicks of the superclass; b is no hook of
     * the superclass and changes nothing.
     */
    @Override
    protected boolean isEnabled(int viewType) {
        return false;
    }

    protected boolean b() {
        return false;
    }
}
