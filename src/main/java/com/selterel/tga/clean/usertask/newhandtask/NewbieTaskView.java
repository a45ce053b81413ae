package com.selterel.tga.clean.usertask.newhandtask;

import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.tga.clean.base.presenter.ListView2;

/**
 * The list view of ListView2, with the empty view shown when no task is left.
 */
public interface NewbieTaskView extends ListView2<UserTaskBean.MissionViewModelListBean> {
    void showEmpty(boolean isEmpty);
}
