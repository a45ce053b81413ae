/*
 * Runs the two requests behind DrawResultDialog: drawing an envelope and loading the list of who
 * drew what. It turns their callbacks into view calls, each guarded by isViewReady, so replies
 * arriving after the view is gone are dropped. It also builds the gift request that the dialog
 * passes on to its listener.
 */
package com.selterel.livecore.gift.envelope.giftenvelope.drawresult;

import android.arch.lifecycle.LifecycleRegistry;

import com.selterel.livearch.presenter.BasePresenter;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.DrawEnvelopeDetailBean;
import com.selterel.livecore.domain.entity.gift.GiftEnvelopeBean;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.usecase.envelope.DrawEnvelopeDetailUseCase;
import com.selterel.livecore.domain.usecase.envelope.GiftEnvelopeUseCase;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;

public class DrawResultPresenter extends BasePresenter<DrawResultView> {
    private GiftEnvelopeUseCase drawUseCase = new GiftEnvelopeUseCase();
    private DrawEnvelopeDetailUseCase detailUseCase = new DrawEnvelopeDetailUseCase();

    public DrawResultPresenter(LifecycleRegistry lifecycle, DrawResultView view) {
        super(lifecycle, view);
    }

    /**
     * Shows the spinner first. An error then shows the error status and hides both panels. A null
     * success shows the error status only, and a non-null success hides the status and shows the
     * result.
     */
    public void drawEnvelope(int id) {
        if (isViewReady()) {
            getView().showLoading(true, false);
        }
        drawUseCase.bind(new GiftEnvelopeUseCase.GiftEnvelopeRequest(id), new GiftEnvelopeUseCase.GiftEnvelopeCallback() {
            @Override
            public void onError() {
                if (isViewReady()) {
                    getView().showLoading(false, false);
                    getView().showNoResult();
                }
            }

            @Override
            public void onSuccess(GiftEnvelopeBean giftEnvelopeBean) {
                if (isViewReady()) {
                    if (giftEnvelopeBean == null) {
                        getView().showLoading(false, false);
                    } else {
                        getView().showLoading(false, true);
                        if (giftEnvelopeBean.getContent() != null) {
                            // Copies the cached image URL into the content so the dialog can show
                            // the gift; an uncached item leaves the URL unset.
                            Gifts gift = GiftCache.getInstance().getGift(giftEnvelopeBean.getContent().getItemId());
                            if (gift != null) {
                                giftEnvelopeBean.getContent().setGiftUrl(gift.getImageUrl());
                            }
                        }
                        getView().showResult(giftEnvelopeBean);
                    }
                }
            }
        });
    }

    /**
     * Room id 0 stops the call, and so does a view that is not ready. Otherwise the request
     * carries the room id as text, the gift name and the count, with the remaining flags false,
     * the other fields null and code 0, and it goes back through the view to the listener.
     */
    public void requestSendGift(int roomId, String name, int count) {
        if (roomId == 0 || !isViewReady()) return;
        RoomItemReq req = new RoomItemReq(String.valueOf(roomId), name, count, false, false, false, null, null, null, null);
        req.setCode(0);
        getView().sendGift(req);
    }

    /**
     * No spinner is shown for the detail load. On error it calls showResult(null), which the
     * dialog ignores, so the current panel stays as it is.
     */
    public void loadDetail(int envelopeId) {
        detailUseCase.bind(new DrawEnvelopeDetailUseCase.DrawEnvelopeDetailRequest(envelopeId), new DrawEnvelopeDetailUseCase.DrawEnvelopeDetailCallback() {
            @Override
            public void onSuccess(DrawEnvelopeDetailBean detailBean) {
                if (isViewReady() && detailBean != null) {
                    getView().showDrawList(detailBean.getContent());
                }
            }

            @Override
            public void onError() {
                if (isViewReady()) {
                    getView().showResult(null);
                }
            }
        });
    }
}
