/*
 * Callbacks the nickname presenter uses to push the price and remaining free changes to the
 * screen.
 */
package com.selterel.tga.clean.personal.edit.nickname;

import com.selterel.tga.clean.personal.edit.view.EditResultView;

public interface EditNickNameView extends EditResultView {
    void setPrice(int price);

    void setFreeChangeTimes(int freeChangeTimes);
}
