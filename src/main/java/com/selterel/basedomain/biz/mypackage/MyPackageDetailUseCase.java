package com.selterel.basedomain.biz.mypackage;

import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.BackpackService;
import com.selterel.basedomain.entity.clean.MyPackageDetailEntity;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads one page of the package's items (the request's page index and size) and hands the items to
 * the callback with the request's reload flag.
 */
public class MyPackageDetailUseCase extends BaseUseCase<BackpackService, MyPackageRequestParam, MyPackageDetailCallback, MyPackageDetailEntity> {

    @Inject
    public MyPackageDetailUseCase(BackpackService backpackService) {
        super(backpackService);
    }

    @Override
    public Observable<MyPackageDetailEntity> buildObservable(MyPackageRequestParam req, MyPackageDetailCallback callback) {
        // Only pageIndex and pageSize reach the service. isReload is read just for the callbacks,
        // so a reload does not reset the page by itself; the caller sets pageIndex.
        return dataRepository.getPackageDetail(req.pageIndex, req.pageSize);
    }

    @Override
    public Subscriber<MyPackageDetailEntity> buildSubscriber(final MyPackageRequestParam req, final MyPackageDetailCallback callback) {
        return new SafeSubscriber<MyPackageDetailEntity>(callback) {
            @Override
            public void onSafeNext(MyPackageDetailEntity entity) {
                if (callback != null) {
                    // A null entity still reaches onSuccess, with a null list, rather than being
                    // dropped or reported as an error.
                    List<MyPackageDetailEntity.DetailItem> items = entity == null ? null : entity.getItems();
                    callback.onSuccess(items, req.isReload);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // Errors carry the same reload flag as successes, so the caller can tell a
                    // failed refresh from a failed further page.
                    callback.onError(e, req.isReload);
                }
            }
        };
    }
}
