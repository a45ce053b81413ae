/*
 * Passes money envelopes from a shared MoneyEnvelopeViewModel to the attached view. The
 * constructor looks the view model up by the view's context and observes it on that context, and
 * each non-null model goes to addEnvelope.
 */
package com.selterel.livecore.gift.envelope.moneyenvelope;

import android.arch.lifecycle.LifecycleRegistry;

import com.selterel.livearch.presenter.BasePresenter;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.livecore.domain.entity.gift.EnvelopeModel;

import org.jetbrains.annotations.NotNull;

public class EnvelopePresenter extends BasePresenter<EnvelopeView> {

    public EnvelopePresenter(@NotNull LifecycleRegistry lifecycleRegistry, @NotNull EnvelopeView view) {
        super(lifecycleRegistry, view);

        ViewModelHelper.getViewModel(view.getContext(), MoneyEnvelopeViewModel.class).observe(view.getContext(), new ResultCallback<EnvelopeModel>() {
            @Override
            public void run(EnvelopeModel bean) {
                onResult(bean);
            }

            public void onResult(EnvelopeModel model) {
                if (model != null) {
                    showEnvelope(model);
                }
            }
        });
    }

    private void showEnvelope(EnvelopeModel model) {
        // Models that arrive while the view is not ready are dropped, not kept for later.
        if (!isViewReady() || model == null) {
            return;
        }

        getView().addEnvelope(model);
    }
}
