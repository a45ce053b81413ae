/*
 * Base RelativeLayout that inflates a subclass layout, binds ButterKnife views and manages
 * EventBus registration across attach and detach. Construction calls initAttrs, then
 * inflateLayout, initViews, initListener and afterInit. When the inflated root is a plain
 * RelativeLayout, its children are moved directly into this view so no extra nesting level is
 * added; any other root is added as a single child. Detaching calls release, which unregisters
 * from EventBus, unless shouldReleaseOnDetach is overridden or setSelfRelease(true) was set.
 */
package com.selterel.tga.clean.base.layout;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selterel.tga.clean.base.rx.RxRelativeLayout;
import com.selterel.tga.clean.event.ResetEvent;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseRelativeLayout extends RxRelativeLayout {
    protected Context context;

    protected View layoutView;

    private boolean selfRelease;

    /**
     * True when ButterKnife was bound to this view rather than to layoutView.
     */
    private boolean boundToSelf;

    /**
     * The value -1 marks the key as not yet computed by getKey.
     */
    private int key = -1;

    public BaseRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        context = getContext();
        inflateLayout();
        initViews();
        initListener();
        afterInit();
    }



    /**
     * 子类在这里绑定监听
     */
    protected void initListener() {

    }

    /**
     * 子类需要在这里初始化数据
     */
    protected  void afterInit() {

    }

    protected void initAttrs(Context context, AttributeSet attributeSet, int defStyleAttr) {

    }

    /**
     * 子类初始化
     */
    protected void initViews(){

    }

    /**
     * 释放资源
     */
    public void release() {
        Logger2.log("释放了" + this.getClass().getSimpleName());
        if (isEventBusEnabled()) {
            Logger2.log("调用EventBus 释放了" + this.getClass().getSimpleName());
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void doNothing(ResetEvent resetEvent) {

    }

    /**
     * 是否开启EventBus
     */
    protected boolean isEventBusEnabled() {
        return true;
    }

    public int getKey(){
        // Lazily caches hashCode; if the hash itself is -1 it is simply recomputed on each call,
        // giving the same value.
        if (key == -1){
            key = hashCode();
        }
        return key;
    }
    @LayoutRes
    protected abstract int getLayout();

    /**
     * 加载布局
     *
     */
    protected void inflateLayout() {
        if (getLayout() != 0){
            // attachToRoot is false, so layoutView is the inflated root and still has no parent;
            // it stays null when getLayout returns 0.
            layoutView = LayoutInflater.from(context).inflate(getLayout(), this, false);
        }

        if (layoutView == null) {
            boundToSelf = true;
            ButterKnife.bind(this);
        } else {
            // This is an exact class match, so subclasses of RelativeLayout take the else branch
            // and are added whole.
            if (layoutView.getClass() == RelativeLayout.class) {
                // Children are copied out first because removeAllViews empties the wrapper and
                // addView rejects a view that still has a parent. For example, three children end
                // up as children 0 to 2 of this view in the same order, and the wrapper's own
                // attributes are dropped.
                List<View> mViews = new ArrayList<>();
                RelativeLayout relativeLayout = (RelativeLayout) layoutView;
                for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                    mViews.add(relativeLayout.getChildAt(i));
                }
                ((RelativeLayout) layoutView).removeAllViews();
                int size = mViews.size();
                for (int i = 0; i < size; ++i) {
                    addView(mViews.get(i));
                }
                boundToSelf = true;
                ButterKnife.bind(this);
            } else {
                addView(layoutView);
                ButterKnife.bind(this, layoutView);
            }
        }
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (shouldReleaseOnDetach()) {
            release();
        }
        super.onDetachedFromWindow();
    }

    protected boolean shouldReleaseOnDetach() {
        return !selfRelease;
    }

    public void setSelfRelease(boolean selfRelease) {
        this.selfRelease = selfRelease;
    }
}
