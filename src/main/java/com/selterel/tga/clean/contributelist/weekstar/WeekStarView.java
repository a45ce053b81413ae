/*
 * Lets the presenter hand the week-star view either a loaded ranking list or a load failure.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import com.selterel.basedomain.entity.clean.WeekStarBean;
import com.selterel.tga.clean.base.presenter.BaseView2;

import java.util.List;

public interface WeekStarView extends BaseView2 {

    void showWeekStars(List<WeekStarBean> weekStars);

    void showLoadError();
}
