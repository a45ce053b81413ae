/*
 * View model whose transform passes each envelope model through unchanged, so observers receive
 * exactly the object that was posted.
 */
package com.selterel.livecore.gift.envelope.moneyenvelope;

import android.support.annotation.Nullable;

import com.selterel.livearch.viewmodel.MapViewModel;
import com.selterel.livecore.domain.entity.gift.EnvelopeModel;

public class MoneyEnvelopeViewModel extends MapViewModel<EnvelopeModel, EnvelopeModel> {

    @Nullable
    @Override
    protected EnvelopeModel transform(EnvelopeModel model) {
        return model;
    }
}
