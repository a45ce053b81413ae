package com.selterel.tga.clean.userspace.relation;

import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.tga.clean.base.presenter.ListView2;

public interface RelationView extends ListView2<RelationBean> {

    /**
     * pos is the row to refresh; bean holds its updated state.
     */
    void onFollowResult(int pos, boolean focus, RelationBean bean);

    void onError(String msg);

    /** A load begins: the first page or the next one. */
    void onStartLoad(boolean first);

    void setHasMore(boolean hasMore);
}
