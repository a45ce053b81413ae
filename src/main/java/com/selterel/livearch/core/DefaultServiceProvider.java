/*
 * Model factory that ServiceLocator registers first; it builds only the Ticker model.
 */
package com.selterel.livearch.core;

import android.support.annotation.Nullable;

import com.selterel.livearch.presenter2.ModelFactory;
import com.selterel.livearch.presenter.Presenter;
import com.selterel.livearch.presenter2.Ticker;
import com.selterel.livearch.presenter2.TickerPresenter;

public class DefaultServiceProvider implements ModelFactory {


    @Nullable
    @Override
    public Presenter getModel(Class<? extends Presenter> type) {
        // True for Ticker or any of its supertypes; each match gets a fresh TickerPresenter, and
        // any other type gets null.
        if (type.isAssignableFrom(Ticker.class)){
            return new TickerPresenter();
        }
        return null;
    }
}
