/*
 * Lets the presenter push each incoming money envelope model to the view that displays it.
 */
package com.selterel.livecore.gift.envelope.moneyenvelope;

import com.selterel.livearch.view.MvpView;
import com.selterel.livecore.domain.entity.gift.EnvelopeModel;

public interface EnvelopeView extends MvpView {

    void addEnvelope(EnvelopeModel model);
}
