/*
 * Declares one call that emits a list of anchor earning entities for a user id string.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.clean.AnchorEarningIsLiveEntity;

import java.util.List;

import rx.Observable;

public interface AnchorEarningService extends ServiceContext {
    Observable<List<AnchorEarningIsLiveEntity>> getAnchorEarnings(String userId);
}
