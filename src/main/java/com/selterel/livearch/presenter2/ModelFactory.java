package com.selterel.livearch.presenter2;

import android.support.annotation.Nullable;

import com.selterel.livearch.presenter.Presenter;

/**
 * Gives the model (service) that implements a requested Presenter type, or null when this factory
 * has none; ServiceLocator asks its factories in turn.
 */
public interface ModelFactory {

    @Nullable
    Presenter getModel(Class<? extends Presenter> type);
}
