/*
 * Loads one page of activity-center entries of a given type and passes the outcome to the list
 * handling inherited from ListPresenter. loadData asks dataHelper for the page index and size and
 * turns them into a starting offset. It runs the use case, then forwards success or failure only
 * while the view is still attached.
 */
package com.selterel.tga.clean.personal.activitcenter;

import com.selterel.basedomain.biz.ActivityCenterUseCase;
import com.selterel.basedomain.entity.ActivityCenterEntity;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.base.presenter.ListView2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.utils.log.Logger2;

import java.util.List;

import javax.inject.Inject;

public class ActivityCenterPresenter extends ListPresenter<ActivityCenterEntity, ListView2<ActivityCenterEntity>> {
    private ActivityCenterUseCase useCase;

    @Inject
    public ActivityCenterPresenter(ActivityDeps service, ActivityCenterUseCase useCase) {
        super(service, useCase);
        this.useCase = useCase;
    }

    public void loadData(final boolean isRefresh, int type) {
        // Without a data helper or an attached view, it returns before showing loading or sending
        // any request.
        if (dataHelper == null || !isViewAttached()) {
            return;
        }

        // The list view ignores the flag and shows the loading status from its own state.
        getView().showLoadingState(isRefresh);

        final int pageIndex = dataHelper.getPageIndex(isRefresh);
        int pageSize = dataHelper.getPageSize();
        // The request carries an item offset, not a page number: for example, index 2 with size 20
        // asks for items starting at 40.
        ActivityCenterUseCase.Req params = new ActivityCenterUseCase.Req(type, pageIndex * pageSize, pageSize);
        useCase.execute(params, new ActivityCenterUseCase.ActivityCenterCallback() {
            @Override
            public void onSuccess(List<ActivityCenterEntity> data) {
                Logger2.debug("成功获取到了活动中心数据");
                // The view can detach while the request is in flight, so attachment is checked
                // again before results are delivered.
                if (isViewAttached()) {
                    onLoadSuccess(isRefresh, data);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger2.debug("获取活动中心数据失败");
                // Errors are dropped silently, apart from the log line, once the view has gone.
                if (isViewAttached()) {
                    onLoadError(e, isRefresh);
                }
            }
        });
    }
}
