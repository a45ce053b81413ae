/*
 * Loads the current user's task data through the user-task use case and passes the newbie missions
 * to NewbieTaskView. loadTasks shows the loading state and runs one request. Its callback then
 * shows the missions, or an empty list with the empty view, or the list error view.
 */
package com.selterel.tga.clean.usertask.newhandtask;

import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import java.util.ArrayList;

import javax.inject.Inject;

public class NewbieTaskPresenter extends ListPresenter<UserTaskBean.MissionViewModelListBean, NewbieTaskView> {
    private final UserTaskDotUPluUserCase userTaskUseCase;
    @Inject
    public NewbieTaskPresenter(ActivityDeps deps, UserTaskDotUPluUserCase userTaskUseCase) {
        super(deps, userTaskUseCase);
        this.userTaskUseCase = userTaskUseCase;
    }

    /**
     * Called from the activity's initData and from its error-view click; each call starts a new
     * request.
     */
    public void loadTasks(){
        // The list view ignores the flag and shows the loading status from its own state.
        if (isViewAttached()) {
            getView().showLoadingState(false);
        }
        UserTaskDotUPluUserCase.UserTaskDotUPluReq req = new UserTaskDotUPluUserCase.UserTaskDotUPluReq(false,0);
        userTaskUseCase.execute(req, new UserTaskDotUPluUserCase.UserTaskCallback() {
            @Override
            public void onResult(boolean code, UserTaskDataList data) {
                // The callback may arrive after the view has detached, so every view call is
                // guarded here and a late result is dropped.
                if (isViewAttached()) {
                    if (code){
                        if(data != null && data.newbieTask != null) {
                            UserTaskDataList.UserTaskData userNewbieTaskData = data.newbieTask;
                            // An empty or missing list is shown as an empty list, so the
                            // empty view appears.
                            if (userNewbieTaskData.getMissionViewModel() != null && userNewbieTaskData.getMissionViewModel().size() > 0) {
                                getView().showList(userNewbieTaskData.getMissionViewModel(),false);
                                return;
                            }
                        }
                        getView().showList(new ArrayList<>(), false);
                        getView().showEmpty(true);
                    } else {
                        // A failed request (code false) shows the list error view, and the
                        // activity's onErrorClick retries it through loadTasks.
                        getView().showListError(null,null,true);
                    }
                }
            }
        });

    }

}
