package com.selterel.tga.clean.usertask.newhandtask;

import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.tga.clean.base.presenter.ListView2;

/**
 * Marker view type; everything comes from ListView2.
 */
public interface NewbieTaskView extends ListView2<UserTaskBean.MissionViewModelListBean> {
}
