package com.selterel.coreviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The status container of the live-room lists, whose listener hears a tap on the error view as a
 * retry.
 */
public class CommonContainer extends com.selterel.views.CommonContainer {

    public interface ContainerListener {
        void onRetryClick(View view);
    }

    public CommonContainer(Context context) {
        super(context);
    }

    public CommonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCommonView(final ContainerListener listener) {
        // Maps the base container's error-view tap onto onRetryClick, passing the same view.
        setCommonView(new com.selterel.views.CommonContainer.ContainerListener() {
            @Override
            public void onErrorClick(View v) {
                listener.onRetryClick(v);
            }
        });
    }

    public void showLoading() {
        setStatus(Status.LOADING);
    }
}
