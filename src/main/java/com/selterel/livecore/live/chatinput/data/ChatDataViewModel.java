/*
 * A view model that publishes the latest ChatMessage2, null included, through the inherited
 * liveData.
 */
package com.selterel.livecore.live.chatinput.data;

import android.support.annotation.Nullable;

import com.selterel.livearch.viewmodel.BaseViewModel;

public class ChatDataViewModel extends BaseViewModel<ChatMessage2> {

    @Override
    public void setValue(@Nullable ChatMessage2 data) {
        liveData.setValue(data);
    }
}
