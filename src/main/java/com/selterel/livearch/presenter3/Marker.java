package com.selterel.livearch.presenter3;

/**
 * Marker type for the callbacks passed to {@link BasePresenter2#bind(BaseParams, Marker)}.
 */

public interface Marker {

}
