/*
 * Callback that delivers follow relations as a list of RelationBean objects, or the Throwable when
 * fetching them fails.
 */
package com.selterel.tga.sdk.callback;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.entity.clean.RelationBean;

import java.util.List;

public interface GetPPFollowListCallback extends BaseCallback {
    void onGetFollowList(List<RelationBean> list);

    void onFailure(Throwable e);
}
