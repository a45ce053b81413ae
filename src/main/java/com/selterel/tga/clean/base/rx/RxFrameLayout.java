package com.selterel.tga.clean.base.rx;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selterel.tga.clean.rx.lifecycle.LayoutEvent;
import com.selterel.tga.clean.rx.lifecycle.LayoutLifecycle;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.subjects.BehaviorSubject;

/**
 * FrameLayout that publishes its attach and detach, so a stream can end at one of them.
 */
public abstract class RxFrameLayout extends FrameLayout implements LayoutLifecycle {

    private final BehaviorSubject<LayoutEvent> lifecycleSubject = BehaviorSubject.create();

    public RxFrameLayout(Context context) {
        super(context);
    }

    public RxFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RxFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilLayoutEvent(@NonNull LayoutEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        lifecycleSubject.onNext(LayoutEvent.ONATTACHEDTOWINDOW);
    }

    @Override
    protected void onDetachedFromWindow() {
        lifecycleSubject.onNext(LayoutEvent.ONDETACHEDFROMWINDOW);
        super.onDetachedFromWindow();
    }
}
