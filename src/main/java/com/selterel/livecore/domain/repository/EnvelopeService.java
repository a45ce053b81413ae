/*
 * Declares red envelope operations as RxJava Observables. It fetches a gift envelope by id, a
 * money envelope by id with a token, and draw details by a fromType code.
 */
package com.selterel.livecore.domain.repository;

import com.selterel.livecore.domain.entity.gift.DrawEnvelopeDetailBean;
import com.selterel.livecore.domain.entity.gift.GiftEnvelopeBean;
import com.selterel.livecore.domain.entity.gift.MoneyEnvelopeBean;
import com.selterel.livearch.presenter.Presenter;

import io.reactivex.Observable;

public interface EnvelopeService extends Presenter {
    Observable<GiftEnvelopeBean> getGiftEnvelope(int envelopeId);
    Observable<MoneyEnvelopeBean> getMoneyEnvelope(int envelopeId,String token);
    Observable<DrawEnvelopeDetailBean> getDrawEnvelopeDetail(int fromType);
}
