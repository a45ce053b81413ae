package com.selterel.livecore.domain.repository;

import com.selterel.livecore.domain.entity.gift.DrawEnvelopeDetailBean;
import com.selterel.livecore.domain.entity.gift.GiftEnvelopeBean;
import com.selterel.livecore.domain.entity.gift.MoneyEnvelopeBean;
import com.selterel.livearch.presenter2.Presenter;

import io.reactivex.k;

/**
 * Gift and money envelope fetches. The money envelope fetch also needs a token.
 */
public interface EnvelopeService extends Presenter {
    k<GiftEnvelopeBean> getGiftEnvelope(int envelopeId);
    k<MoneyEnvelopeBean> getMoneyEnvelope(int envelopeId,String token);
    k<DrawEnvelopeDetailBean> getDrawEnvelopeDetail(int fromType);
}
