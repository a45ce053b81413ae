/*
 * Unscoped Dagger subcomponent, reached through ActivityComponent.activityInjector(). Each of its
 * methods fills the @Inject fields and methods of one activity type. A caller passes an activity
 * instance to the method for its type. Bindings come from this component and its ancestors, so
 * activity-scoped objects are shared with every other child of the same ActivityComponent
 * instance.
 */
package com.selterel.tga.clean.component;

import com.selterel.tga.activity.WebViewActivity;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.hometab.tabSub.TabSubActivity;
import com.selterel.tga.clean.liveroom.LiveActivity;
import com.selterel.tga.clean.personal.PersonalActivity;
import com.selterel.tga.clean.personal.edit.EditUserInfoActivity;
import com.selterel.tga.clean.personal.edit.area.ChooseAreaActivity;
import com.selterel.tga.clean.personal.edit.bindmobile.BindPhoneNumActivity;
import com.selterel.tga.clean.personal.edit.nickname.EditNickNameActivity;
import com.selterel.tga.clean.personal.mypackage.MyPackageActivity;
import com.selterel.tga.clean.personal.mypackage.MyPackageDetailActivity;
import com.selterel.tga.clean.picpicker.PicCropActivity;
import com.selterel.tga.clean.react.ReactNativeActivity;
import com.selterel.tga.clean.search.SearchActivity;
import com.selterel.tga.clean.search.searchresult.SearchResultActivity;
import com.selterel.tga.clean.userspace.UserSpaceActivity;
import com.selterel.tga.clean.userspace.relation.RelationshipActivity;
import com.selterel.tga.clean.usertask.newhandtask.NewbieTaskActivity;
import com.selterel.tga.recharge.RechargeExchangeActivity;
import com.selterel.tga.recharge.ResetExchangeXCoinPwdActivity;

import dagger.Subcomponent;

/**
 * Members injection works on the declared parameter type. A subclass of a listed activity gets
 * only the members of that listed class and its supertypes, unless the subclass has its own method
 * here.
 */
@Subcomponent
public interface ActivityInjector extends BaseComponent {

    void inject(WebViewActivity activity);//app相关页面

    void inject(TabSubActivity activity);

    void inject(LiveActivity activity);//直播间相关页面

    void inject(PersonalActivity activity);//个人中心相关页面

    void inject(EditUserInfoActivity activity);

    void inject(ChooseAreaActivity activity);

    void inject(BindPhoneNumActivity activity);

    void inject(EditNickNameActivity activity);

    void inject(MyPackageActivity activity);

    void inject(MyPackageDetailActivity activity);

    void inject(PicCropActivity activity);

    void inject(ReactNativeActivity activity);

    void inject(SearchActivity activity);

    void inject(SearchResultActivity activity);

    void inject(UserSpaceActivity activity);

    void inject(RelationshipActivity activity);

    void inject(NewbieTaskActivity activity);

    void inject(RechargeExchangeActivity activity);

    void inject(ResetExchangeXCoinPwdActivity activity);

    /**
     * Written fully qualified because the simple name WebViewActivity already refers to the
     * imported com.selterel.tga.activity class. The two overloads are told apart only by parameter
     * type.
     */
    void inject(com.selterel.tga.recharge.WebViewActivity activity);
}
