/*
 * A FrameLayout that shows an error layout with a back control and an action button, and reports
 * taps to an ErrorListener. Calling show stores the listener, clears the frame and re-adds the
 * layout, which is inflated once and then reused. The action button first navigates to the live
 * page deep link and then notifies the listener.
 */
package com.zalnera.androidphone.ui.selterel.detail.player;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ErrorView extends FrameLayout {
    private ErrorListener listener;
    private View contentView;
    private int errorType;

    public ErrorView(@NonNull Context context) {
        super(context);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showError() {
        if (contentView == null) {
            // The layout is inflated lazily and only once, with attachToRoot false, so later show
            // calls re-add the same cached view.
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.selterel_layout_error_not_begin, this, false);
            contentView.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBack();
                    }
                }
            });
            contentView.findViewById(R.id.error_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a native deep link to the live page and navigates to it before
                    // calling the listener's onClick.
                    Module.DlinkItem dlink = new Module.DlinkItem();
                    dlink.target = "native";
                    dlink.link = "videoapp://page/isliving";
                    CategoryNavigator.navigate(getContext(), dlink, 0);
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        }
        makeRetryVisible();
        // show removes all children first, so re-adding the cached view never hits the exception
        // Android throws for a view that already has a parent.
        addView(contentView);
    }

    private void makeRetryVisible() {
        if (contentView != null) {
            contentView.findViewById(R.id.error_btn).setVisibility(VISIBLE);
        }
    }

    /**
     * Before the first show there is no content view yet, so this call does nothing.
     */
    public void showRetryButton() {
        makeRetryVisible();
    }

    public void show(ErrorListener listener) {
        this.listener = listener;
        setErrorType(1);
        removeAllViews();
        showError();
    }

    public void setErrorType(@ErrorType int errorType) {
        this.errorType = errorType;
    }

    public interface ErrorListener {
        void onBack();
        void onClick();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorType {
    }
}
