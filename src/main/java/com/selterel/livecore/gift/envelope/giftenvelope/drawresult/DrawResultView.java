/*
 * Callbacks the draw-result presenter uses to drive its screen, on top of ContextProvider from the
 * base view layer.
 */
package com.selterel.livecore.gift.envelope.giftenvelope.drawresult;

import com.selterel.livearch.view.ContextProvider;
import com.selterel.livecore.domain.entity.gift.DrawEnvelopeDetailBean;
import com.selterel.livecore.domain.entity.gift.GiftEnvelopeBean;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;

import java.util.List;

public interface DrawResultView extends ContextProvider {
    void showResult(GiftEnvelopeBean giftEnvelope);
    void sendGift(RoomItemReq itemReq);
    void showDrawList(List<DrawEnvelopeDetailBean.DrawContent> drawContents);
    /**
     * isEmpty true hides the status panel; the presenter passes true once a non-null draw result
     * arrives.
     */
    void showLoading(boolean loading, boolean isEmpty);
    void showNoResult();
}
