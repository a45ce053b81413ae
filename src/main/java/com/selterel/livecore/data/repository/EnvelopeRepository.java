/*
 * Draws gift and money red envelopes and reads envelope details over the network for the
 * EnvelopeService contract. The constructor builds one EnvelopeApi through createService, and all
 * three methods share that instance. The two draw methods unwrap the BaseRiskBean wrapper into its
 * data bean and copy the wrapper's code into the bean's result, so subscribers read the outcome
 * and the payload from one object. getBaseUrl overrides the host with a fixed address.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.presenter2.BasePresenter2;
import com.selterel.livecore.data.net.api.EnvelopeApi;
import com.selterel.livecore.domain.entity.gift.DrawEnvelopeDetailBean;
import com.selterel.livecore.domain.entity.gift.GiftEnvelopeBean;
import com.selterel.livecore.domain.entity.gift.MoneyEnvelopeBean;
import com.selterel.livecore.domain.repository.EnvelopeService;
import com.selterel.tga.data.entity.BaseRiskBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class EnvelopeRepository extends BasePresenter2 implements EnvelopeService {

    private EnvelopeApi api;

    public EnvelopeRepository() {
        api = createService(EnvelopeApi.class);
    }

    @Override
    public Observable<GiftEnvelopeBean> getGiftEnvelope(int envelopId) {

        return api.drawGeeEnvelope(envelopId)
                .map(new Function<BaseRiskBean<GiftEnvelopeBean>, GiftEnvelopeBean>() {
                    @Override
                    public GiftEnvelopeBean apply(BaseRiskBean<GiftEnvelopeBean> riskBean)
                            throws Exception {
                        GiftEnvelopeBean giftEnvelopeBean;
                        // A null wrapper, or a wrapper without data, yields a fresh empty bean, so
                        // subscribers never receive null. The server code is not copied in that
                        // case, so the result keeps the bean's default.
                        if (riskBean == null || riskBean.getData() == null) {
                            giftEnvelopeBean = new GiftEnvelopeBean();
                        } else {
                            giftEnvelopeBean = riskBean.getData();
                            // The wrapper's code is stored on the data bean so subscribers can
                            // branch on the server outcome without the wrapper.
                            giftEnvelopeBean.setResult(riskBean.getCode());
                        }
                        return giftEnvelopeBean;
                    }
                });
    }

    @Override
    public Observable<MoneyEnvelopeBean> getMoneyEnvelope(int envelopId, String token) {
        return api.drawMoneyEnvelope(envelopId, token)
                .map(new Function<BaseRiskBean<MoneyEnvelopeBean>, MoneyEnvelopeBean>() {
                    @Override
                    public MoneyEnvelopeBean apply(BaseRiskBean<MoneyEnvelopeBean> riskBean)
                            throws Exception {
                        MoneyEnvelopeBean moneyEnvelopeBean;
                        // Same unwrapping as the gift draw: an empty bean without a result code
                        // when there is no data, otherwise the data bean carrying the wrapper's
                        // code.
                        if (riskBean == null || riskBean.getData() == null) {
                            moneyEnvelopeBean = new MoneyEnvelopeBean();
                        } else {
                            moneyEnvelopeBean = riskBean.getData();
                            moneyEnvelopeBean.setResult(riskBean.getCode());
                        }
                        return moneyEnvelopeBean;
                    }
                });
    }

    @Override
    protected String getBaseUrl() {
        return "http://eventapi.example/";
    }

    @Override
    public Observable<DrawEnvelopeDetailBean> getDrawEnvelopeDetail(int envelopId) {
        // Passed straight through; this stream is not unwrapped or mapped.
        return api.getEnvelopeDetail(envelopId);
    }
}
