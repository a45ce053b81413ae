/*
 * Asks the task-result use case for the outcome of one mission and forwards the boolean answer to
 * the attached view. The use case goes both to the base presenter and into a field for direct use
 * here.
 */
package com.selterel.tga.clean.usertask.usertaskresult;

import com.selterel.basedomain.biz.usertask.UserTaskGetResultUseCase;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class UserTaskResultPresenter extends BasePresenter2<UserTaskResultView> {

    private final UserTaskGetResultUseCase useCase;
    @Inject
    public UserTaskResultPresenter(ActivityDeps activityDeps, UserTaskGetResultUseCase getResultUseCase) {
        super(activityDeps, getResultUseCase);
        useCase = getResultUseCase;
    }

    public void loadTaskResult(int missionId){
        UserTaskGetResultUseCase.UserTaskGetResultReq req = new UserTaskGetResultUseCase.UserTaskGetResultReq();
        req.setMissionId(missionId);
        // The callback may arrive after the view has gone, so it checks attachment and a non-null
        // view before calling showResult; if either check fails, the result is dropped.
        useCase.execute(req, new UserTaskGetResultUseCase.Callback() {
            @Override
            public void onResult(boolean result) {
                if(isViewAttached()){
                    // Both branches pass along the same boolean the use case reported.
                    if(result){
                        if(null != getView()){
                            getView().showResult(true);
                        }
                    }else {
                        if(null != getView()){
                            getView().showResult(false);
                        }
                    }
                }
            }
        });
    }
}
