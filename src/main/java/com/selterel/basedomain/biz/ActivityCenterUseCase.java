/*
 * Loads a page of activity-center items from HomeService and turns them into one list of
 * ActivityCenterEntity. queryActivityCenter settles the source id in the Req, sometimes from the
 * shared store, and then requests the page. getActivityEntities splits the returned bean into its
 * items, wraps each item, and gathers them back into one list. The subscriber from
 * createActivitySubscriber hands that list, or any error, to the ActivityCenterCallback. The build
 * overrides cast the generic request and callback to Req and ActivityCenterCallback, so any other
 * type fails with ClassCastException.
 */
package com.selterel.basedomain.biz;

import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.entity.ActivityCenterBean;
import com.selterel.basedomain.entity.ActivityCenterEntity;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.NumberUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 功能: 活动Items
 */

public class ActivityCenterUseCase extends BaseUseCase {

    @Inject
    public ActivityCenterUseCase(HomeService homeService) {
        super(homeService);
    }

    /**
     * Settles the source id before the request. The id is written back into req with setFrom, so a
     * reused Req keeps the stored id and later calls skip the store lookup.
     */
    private Observable<ActivityCenterBean> queryActivityCenter(Req req) {
        // -10010 means the id has to be read from the stored "suipai_ids" value
        if (req.getFrom() == -10010) {
            String sfidStr = (String) ((HomeService) dataRepository).getSharedStore().get("suipai_ids");
            // A missing or empty stored value falls back to "119", and the same number is passed
            // to NumberUtil.parseInt as its default.
            if (TextUtils.isEmpty(sfidStr)) {
                sfidStr = "119";
            }
            req.setFrom(NumberUtil.parseInt(sfidStr, 119));
        }
        return ((HomeService) dataRepository).getActivityCenter(req.getFrom(), req.getStartIndex(), req.getMaxResult());
    }

    public Observable<List<ActivityCenterEntity>> getActivityEntities(Req req, ActivityCenterCallback callback) {
        // The bean is flattened into its items and then gathered again by toList, which emits one
        // list once the request completes; for example, a bean with three items yields one list of
        // three entities.
        return queryActivityCenter(req).flatMap(new Func1<ActivityCenterBean,
                Observable<ActivityCenterBean.ItemsBean>>() {
            @Override
            public Observable<ActivityCenterBean.ItemsBean> call(ActivityCenterBean activityCenterBean) {
                // A null bean or a null item list becomes an empty stream, so the caller receives
                // an empty list rather than an error.
                return activityCenterBean == null || activityCenterBean.getItems() == null ?
                        Observable.from(new ArrayList<ActivityCenterBean.ItemsBean>()) : Observable.from(activityCenterBean.getItems());
            }
        }).map(new Func1<ActivityCenterBean.ItemsBean, ActivityCenterEntity>() {
            @Override
            public ActivityCenterEntity call(ActivityCenterBean.ItemsBean itemsBean) {
                return new ActivityCenterEntity(itemsBean);
            }
        }).toList();
    }

    public Subscriber<List<ActivityCenterEntity>> createActivitySubscriber(final Req req, final ActivityCenterCallback callback) {
        // Both paths run the SafeSubscriber superclass method first and then notify the callback
        // only when it is non-null.
        return new SafeSubscriber<List<ActivityCenterEntity>>() {
            @Override
            public void onNext(List<ActivityCenterEntity> activityCenterEntities) {
                super.onNext(activityCenterEntities);
                if (callback != null) {
                    callback.onSuccess(activityCenterEntities);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return getActivityEntities((Req) reqParameter, (ActivityCenterCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createActivitySubscriber((Req) reqParameter, (ActivityCenterCallback) callback);
    }

    /**
     * Holds the values passed to getActivityCenter; from is mutable because queryActivityCenter
     * may replace it.
     */
    public static class Req extends BaseReqParameter{

        private int from;

        private int startIndex;

        private int maxResult;

        public Req(int _from, int _startIndex, int _maxResult) {
            this.from = _from;
            this.startIndex = _startIndex;
            this.maxResult = _maxResult;
        }

        public int getFrom() {
            return from;
        }

        public int getMaxResult() {
            return maxResult;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public void setMaxResult(int maxResult) {
            this.maxResult = maxResult;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }
    }

    public interface ActivityCenterCallback extends BaseCallback {

        void onSuccess(List<ActivityCenterEntity> result);

        void onError(Throwable e);
    }
}
