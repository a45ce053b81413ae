/*
 * Contract for a presenter that emits list data for a load status and reports an index, the user
 * favor state and positions within today; it can be subscribed and serialized.
 */
package com.mivaro.live.logic.presenter;

import com.zalnera.androidphone.sport.base.Subscribable;
import com.zalnera.androidphone.sport.common.LoadDataStatus;
import com.mivaro.live.logic.model.base.ListItemData;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

public interface LiveListPresenter extends Subscribable, Serializable {

    Observable<List<ListItemData>> loadData(@LoadDataStatus.Status int loadStatus);

    int getPrevIndex();

    boolean isUserFavor();

    int getFirstItemPositionInToday();

    int getTodayPosition();

    int getLastItemPositionInToday();

}
