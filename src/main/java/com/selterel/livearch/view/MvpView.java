package com.selterel.livearch.view;

/**
 * The view side of an MVP pair: what its presenter shows things on.
 */
public interface MvpView extends ContextProvider {
}
