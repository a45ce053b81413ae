/*
 * Callback that receives a field type, a result code and the new value after an edit.
 */
package com.selterel.tga.clean.personal.edit.view;

import com.selterel.tga.clean.base.presenter.BaseView2;

public interface EditResultView extends BaseView2 {

    public void onFieldUpdated(int fieldType, int result, String value);

}
