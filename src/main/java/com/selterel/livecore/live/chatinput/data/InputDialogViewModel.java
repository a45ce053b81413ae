/*
 * A view model that publishes InputDialogState values, null included, through the inherited
 * liveData.
 */
package com.selterel.livecore.live.chatinput.data;

import android.support.annotation.Nullable;

import com.selterel.livearch.viewmodel.BaseViewModel;

public class InputDialogViewModel extends BaseViewModel<InputDialogState> {
    @Override
    public void setValue(@Nullable InputDialogState data) {
        liveData.setValue(data);
    }
}
