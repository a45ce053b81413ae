/*
 * Base FrameLayout that inflates a subclass layout into itself, binds ButterKnife views and ties
 * EventBus registration to its lifecycle. The constructor runs initAttrs, then initLayout,
 * initViews, initListener and afterInit in that order, so subclass hooks run before subclass field
 * initializers. Registration happens in initLayout and again on attach if it is missing. Detaching
 * unregisters through release unless setSelfRelease(true) was called, in which case the owner must
 * call release itself.
 */
package com.selterel.tga.clean.base.layout;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.selterel.tga.clean.base.rx.RxFrameLayout;
import com.selterel.tga.clean.event.ResetEvent;
import com.selterel.utils.log.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFrameLayout extends RxFrameLayout {

    protected Context context;
    protected View layoutView;

    protected boolean selfRelease;

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
        // Any exception from layout setup or a hook is printed and swallowed, so later hooks are
        // skipped but the view is still constructed.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(){
        context = getContext();
        initLayout();
        initViews();
        initListener();
        afterInit();
    }

    /**
     * 子类初始化
     */
    protected void initViews(){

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

    protected void initLayout(){
        if (getLayout() != 0) {
            // With attachToRoot true, inflate returns the root, so layoutView ends up as this in
            // both branches.
            layoutView = LayoutInflater.from(context).inflate(getLayout(), this, true);
        } else {
            layoutView = this;
        }

        ButterKnife.bind(this, layoutView);

        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void release(){
        Logger2.log("释放了");
        if (isEventBusEnabled()){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void doNothing(ResetEvent resetEvent){

    }

    protected boolean isEventBusEnabled() {
        return true;
    }


    @LayoutRes
    protected abstract int getLayout();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check avoids a second registration, since initLayout already registered
        // once during construction.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!selfRelease) {
            release();
        }
        super.onDetachedFromWindow();
    }

    public void setSelfRelease(boolean selfRelease) {
        this.selfRelease = selfRelease;
    }
}
