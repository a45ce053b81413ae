/*
 * Callback with two separate paths: onSignHostInfo receives a SignHostInfoBean, and onError
 * receives a Throwable.
 */
package com.selterel.livecore.domain.usecase.callback;

import com.selterel.livearch.presenter3.Marker;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;

public interface SignHostInfoCallback extends Marker {


    void onError(Throwable e);

    void onSignHostInfo(SignHostInfoBean data);
}
