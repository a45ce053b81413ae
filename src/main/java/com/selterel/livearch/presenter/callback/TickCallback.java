/*
 * Callback that TimerPresenter invokes with each value its timer emits.
 */
package com.selterel.livearch.presenter.callback;

import com.selterel.livearch.presenter3.Marker;

/**
 *
 * 计时器
 *
 */

public interface TickCallback extends Marker{
    void onTick(long num);
}
