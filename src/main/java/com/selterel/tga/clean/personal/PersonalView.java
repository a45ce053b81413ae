/*
 * Callback contract, built on BaseView2, through which loaded data is pushed to a personal page:
 * each show method takes one kind of result (user info, stealth state, relations, messages grouped
 * by an integer key, missions), and showEmpty takes no data.
 */
package com.selterel.tga.clean.personal;

import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.basedomain.entity.clean.UserMsg;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserStealthly;

import java.util.List;
import java.util.Map;

public interface PersonalView extends BaseView2 {
    void showUserInfo(UserInfoBean userInfo);

    void showStealthly(UserStealthly userStealthly);

    void showRelations(List<RelationBean> relations);

    void showMessages(Map<Integer, List<UserMsg>> map);

    void showMissions(boolean baseSuc,List<UserTaskBean.MissionViewModelListBean> dailyTask, List<UserTaskBean.MissionViewModelListBean> upgrade);

    void showEmpty();

}
