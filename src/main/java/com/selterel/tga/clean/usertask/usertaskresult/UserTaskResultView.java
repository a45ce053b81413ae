/*
 * Lets the presenter display a mission result as true or false.
 */
package com.selterel.tga.clean.usertask.usertaskresult;

import com.selterel.tga.clean.base.presenter.BaseView2;

public interface UserTaskResultView extends BaseView2 {

    void showResult(boolean result);

}
