package com.selterel.tga.clean.base.layout;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selterel.tga.clean.event.ResetEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * LinearLayout base that reads its attributes, inflates getLayout() into itself, binds its views and
 * then calls initViews and bindListeners; EventBus registration follows attach and detach.
 */
public abstract class BaseLinearLayout extends LinearLayout {
    protected Context context;

    protected View layoutView;

    private boolean selfRelease;

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = getContext();
        // Attributes come first: getLayout() may return a layout read from them.
        readAttributes(context, attrs, defStyleAttr);
        inflateLayout();
        initViews();
        bindListeners();
    }

    @LayoutRes
    protected abstract int getLayout();

    protected void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    protected void initViews() {
    }

    protected void bindListeners() {
    }

    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * An exact LinearLayout root is flattened into this layout; any other root is added as one child.
     */
    protected void inflateLayout() {
        if (getLayout() != 0) {
            layoutView = LayoutInflater.from(context).inflate(getLayout(), this, false);
        }
        if (layoutView != null && layoutView.getClass() == LinearLayout.class) {
            LinearLayout linearLayout = (LinearLayout) layoutView;
            List<View> views = new ArrayList<>();
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                views.add(linearLayout.getChildAt(i));
            }
            linearLayout.removeAllViews();
            for (View view : views) {
                addView(view);
            }
        } else if (layoutView != null) {
            addView(layoutView);
        }
        ButterKnife.bind(this);
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void doNothing(ResetEvent resetEvent) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on detach; subclasses free what they hold and call super.
     */
    protected void onRelease() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!selfRelease) {
            onRelease();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Set, the owner calls onRelease itself; detaching does not.
     */
    public void setSelfRelease(boolean selfRelease) {
        this.selfRelease = selfRelease;
    }
}
