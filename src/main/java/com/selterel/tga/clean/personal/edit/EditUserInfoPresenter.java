/*
 * Drives the edit-profile view. It loads the signed-in user's info, turns a city id into a label
 * from the area table, and checks password status. Each outcome goes to the view only while the
 * view is attached. Use-case results arrive through callbacks, so every view update here checks
 * attachment again at that moment.
 */
package com.selterel.tga.clean.personal.edit;

import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.personal.edit.area.AreaTable;
import com.selterel.tga.clean.personal.edit.view.EditInfoActions;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.utils.common.ConnectivityUtils;

import javax.inject.Inject;

public class EditUserInfoPresenter extends BasePresenter2<EditInfoActions> implements PersonalUseCase.UserInfoCallback {

    private PersonalUseCase personalUseCase;
    private GetPasswordStatusUseCase passwordStatusUseCase;
    private AreaTable areaSource;
    /**
     * True while a password-status request is in flight. checkPasswordStatus drops calls while it
     * is set, and each of the three callbacks clears it.
     */
    private boolean loading;

    @Inject
    public EditUserInfoPresenter(ActivityDeps activityDeps, PersonalUseCase personalUseCase,

                                 GetPasswordStatusUseCase passwordStatusUseCase) {
        super(activityDeps, personalUseCase);
        this.personalUseCase = personalUseCase;
        this.passwordStatusUseCase = passwordStatusUseCase;
        areaSource = new AreaTable();
    }

    public void loadUserInfo() {
        // When the user is not logged in, no request is made, so the view keeps whatever it
        // already shows.
        if (!mAccountCache.isLogin()) {
            return;
        }
        // Results come back through onUserInfo, because this presenter is passed as the callback.
        personalUseCase.execute(new PersonalUseCase.PersonalReq(256, true), this);
    }

    public void showAreaName(int cityId) {
        if (isViewAttached())
            getView().setNickname(areaSource.labelOf(cityId));
    }

    @Override
    public void onUserInfo(UserInfoBean userInfoBean) {
        // Skips the update when isNull reports the bean as null.
        if (isViewAttached() && !ConnectivityUtils.isNull(userInfoBean))
            getView().showUserInfo(userInfoBean);
    }

    public void checkPasswordStatus(int type) {
        if(loading)
            return;
        loading = true;
        GetPasswordStatusUseCase.GetPasswordStatusParam param = new GetPasswordStatusUseCase.GetPasswordStatusParam(type);
        passwordStatusUseCase.execute(param,new GetPasswordStatusUseCase.GetPasswordStatusCallback() {
            @Override
            public void onSuccess(BaseBean<Object> result, boolean isFinish) {
                // Cleared before the attachment check, so a detached view still frees the guard
                // for the next call.
                loading = false;
                if(isViewAttached()){
                    getView().showSaving();
                }
            }

            @Override
            public void onError(Throwable e, boolean isFinish) {
                loading = false;
                if(isViewAttached())
                    getView().hideSaving();
            }

            @Override
            public void onFailure(boolean isFinish, int code, String msg) {
                loading = false;
                if(isViewAttached())
                    getView().setInfoField(code, msg);
            }
        });
    }
}
