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
        a(new GuessTwoChoiceDelegate(listener));
        a(new BoxGuessDelegate());
    }

    /**
     * Both overrides return false, switching off whatever behaviour the superclass attaches to a
     * and b.
     */
    @Override
    protected boolean a(int viewType) {
        return false;
    }

    @Override
    protected boolean b() {
        return false;
    }
}
