/*
 * View contract for editing a profile: callers push the user info, the nickname and single field
 * values, and show or hide a saving state.
 */
package com.selterel.tga.clean.personal.edit.view;

import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.data.entity.UserInfoBean;

public interface EditInfoActions extends BaseView2 {

    public void showUserInfo(UserInfoBean infoBean);

    public void setNickname(String nickname);

    public void setInfoField(int fieldType, String value);

    public void showSaving();

    public void hideSaving();

}
