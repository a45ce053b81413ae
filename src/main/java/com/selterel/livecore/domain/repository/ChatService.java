/*
 * Declares an interface that extends Presenter and adds no methods of its own.
 */
package com.selterel.livecore.domain.repository;

import com.selterel.livearch.presenter.Presenter;

public interface ChatService extends Presenter {
}
