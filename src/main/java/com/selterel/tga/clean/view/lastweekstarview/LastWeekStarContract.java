/*
 * View callbacks the week-star presenter drives: one receives a lucky gift, the other the list of
 * last week's stars.
 */
package com.selterel.tga.clean.view.lastweekstarview;

import com.selterel.basedomain.entity.clean.LuckyGiftBean;
import com.selterel.basedomain.entity.clean.WeekStarBean;
import com.selterel.tga.clean.base.presenter.BaseView2;

import java.util.List;

public interface LastWeekStarContract extends BaseView2 {
    void showLuckyGift(LuckyGiftBean luckyGiftItem);

    void showWeekStars(List<WeekStarBean> weekStars);
}
