/*
 * Callbacks the area presenter needs beyond the list itself: reveal the chosen province and report
 * a picked area.
 */
package com.selterel.tga.clean.personal.edit.area;

import com.selterel.tga.clean.base.presenter.ListView2;

public interface ChooseAreaView extends ListView2<String> {
    void showSelectedCity();
    void onAreaSelected(int code, String province, String area);
}
