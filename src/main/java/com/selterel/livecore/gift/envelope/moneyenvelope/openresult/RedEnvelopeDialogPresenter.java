/*
 * Sends the open request for one envelope through MoneyEnvelopeUseCase and maps the reply onto the
 * dialog view. An error becomes onLoadFailed, status 0 passes the amount to onAmountReceived, and
 * any other status becomes onNoLuck. Replies that arrive when the view is not ready are dropped.
 */
package com.selterel.livecore.gift.envelope.moneyenvelope.openresult;

import android.arch.lifecycle.LifecycleRegistry;

import com.selterel.livearch.presenter.BasePresenter;
import com.selterel.livearch.view.MvpView;
import com.selterel.livecore.domain.usecase.envelope.MoneyEnvelopeUseCase;

public class RedEnvelopeDialogPresenter extends BasePresenter<RedEnvelopeDialogPresenter.RedEnvelopeDialogView> {

    /**
     * One use case per presenter, so a refresh calls bind on the same instance again.
     */
    private MoneyEnvelopeUseCase openUseCase = new MoneyEnvelopeUseCase();

    public interface RedEnvelopeDialogView extends MvpView {
        void onAmountReceived(double amount);

        void onNoLuck();

        void onLoadFailed();
    }

    public RedEnvelopeDialogPresenter(LifecycleRegistry lifecycleRegistry, RedEnvelopeDialogView view) {
        super(lifecycleRegistry, view);
    }


    public void openEnvelope(String roomId, int reId) {
        // An id of 0 sends nothing and produces no callback, so the view keeps whatever state it
        // shows.
        if (reId == 0)
            return;
        openUseCase.bind(new MoneyEnvelopeUseCase.MoneyEnvelopeRequest(reId, roomId)
                , new MoneyEnvelopeUseCase.MoneyEnvelopeCallback() {
                    @Override
                    public void onError() {
                        if (isViewReady())
                            getView().onLoadFailed();
                    }

                    @Override
                    public void onSuccess(int status, double amount) {
                        if (!isViewReady())
                            return;
                        switch (status) {
                            case 0: //领取成功
                                getView().onAmountReceived(amount);
                                break;
                            default:
                                getView().onNoLuck();
                                break;
                        }

                    }
                });
    }

}
