package com.selterel.basedomain.biz.mypackage;

import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.BackpackService;
import com.selterel.basedomain.entity.clean.MyPackageEntity;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the user's package (all its entries in one answer) and hands it to the callback with the
 * request's reload flag.
 */
public class MyPackageUseCase extends BaseUseCase<BackpackService, MyPackageRequestParam, MyPackageCallback, List<MyPackageEntity>> {

    @Inject
    public MyPackageUseCase(BackpackService backpackService) {
        super(backpackService);
    }

    @Override
    public Observable<List<MyPackageEntity>> buildObservable(MyPackageRequestParam req, MyPackageCallback callback) {
        // The whole list comes from one call with no paging arguments, so pageIndex and pageSize
        // do not shape this answer.
        return dataRepository.getPackageList();
    }

    @Override
    public Subscriber<List<MyPackageEntity>> buildSubscriber(final MyPackageRequestParam req, final MyPackageCallback callback) {
        return new SafeSubscriber<List<MyPackageEntity>>(callback) {
            @Override
            public void onSafeNext(List<MyPackageEntity> entities) {
                if (callback != null) {
                    // The list goes on unchecked, so a null answer from the service arrives in
                    // onSuccess as null.
                    callback.onSuccess(entities, req.isReload);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // Failures keep the request's reload flag too, matching what onSuccess receives.
                if (callback != null) {
                    callback.onError(e, req.isReload);
                }
            }
        };
    }
}
