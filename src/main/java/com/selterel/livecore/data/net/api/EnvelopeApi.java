package com.selterel.livecore.data.net.api;

import com.selterel.livecore.domain.entity.gift.DrawEnvelopeDetailBean;
import com.selterel.livecore.domain.entity.gift.GiftEnvelopeBean;
import com.selterel.livecore.domain.entity.gift.MoneyEnvelopeBean;
import com.selterel.tga.data.entity.BaseRiskBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 红包接口
 *
 */

public interface EnvelopeApi {

    /**
     * 红包换优币
     *
     * @param redenvelopeid 红包id
     */
    @GET("redenvelope/moneydrawV2")
    Observable<BaseRiskBean<MoneyEnvelopeBean>> drawMoneyEnvelope(
            @Query("id") Object redenvelopeid,
            @Query("roomid") Object roomid
    );

    /**
     * 红包换礼物
     *
     * @param redenvelopeid 红包id
     */
    @GET("redenvelope/geedrawV2")
    Observable<BaseRiskBean<GiftEnvelopeBean>> drawGeeEnvelope(
            @Query("id") Object redenvelopeid
    );

    /**
     * 获取红包详情
     *
     * @param redenvelopeid 红包id
     */
    @GET("redenvelope/detail")
    Observable<DrawEnvelopeDetailBean> getEnvelopeDetail(
            @Query("id") Object redenvelopeid
    );
}
