/*
 * Abstract activity that runs a fixed setup sequence in onCreate and routes clicks and server
 * errors to subclass hooks. preLoadView builds a BaseOnClickListener and an Event whose callbacks
 * forward to onClick(View, String) and handleServerErrorEvent. Subclasses then fill initArgs,
 * initView, initEvents and loadDatas, which run in that order. On KitKat and later it makes the
 * status bar translucent and tints it through SystemBarTintManager. The Event is released in
 * onDestroy.
 */
package com.selviren.liveroom.base.ui;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseActivity extends FragmentActivity {
    private BaseOnClickListener mClickListener;
    /**
     * Created only on KitKat and later; while it is null the tint setters do nothing.
     */
    private SystemBarTintManager mSystemBarTintManager;
    // 状态栏的颜色
    private int statusBarTintColor = 0;
    protected boolean isLandscape = false; // 横竖屏标志
    /**
     * Applied once, to the first child of the content frame during onCreate; a later change only
     * stores the value.
     */
    private boolean fitsSystemWindows = true;
    private Event mEvent;

    /**
     * Tags the fragment with its simple class name; commit() throws IllegalStateException if
     * called after the activity has saved its state.
     */
    protected void addFragment(Fragment fragment, @IdRes int container, boolean pushToBackStack){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(container, fragment, fragment.getClass().getSimpleName());
        if(pushToBackStack){
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * mClickListener is created by preLoadView in onCreate, so calling this before then throws
     * NullPointerException.
     */
    protected void addOnClickListener(View view, String action){
        mClickListener.addOnClickListener(view, action);
    }


    protected abstract void handleServerErrorEvent(ServerErrorEvent event);

    // 初始化参数
    protected abstract void initArgs();

    //初始化事件
    protected abstract void initEvents();

    //初始化view
    protected abstract void initView(Bundle savedInstanceState);

    public boolean isLandscape() {
        return isLandscape;
    }

    //加载数据
    protected abstract void loadDatas();

    /**
     * Needs the Event built by preLoadView, so it works from initView onward, not before onCreate.
     */
    public void mapEvent(String type, Event.EventCallback callback) {
        mEvent.mapEvent(type, callback);
    }

    protected abstract void onClick(View view, String action);

    /**
     * Reached only when the activity handles configuration changes itself; otherwise the activity
     * is recreated and onCreate sets the flag again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLandscape();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener and Event must exist before initView and initEvents, which register clicks
        // and event mappings.
        preLoadView();
        initArgs();
        // Runs before initView so the layout can depend on isLandscape.
        setLandscape();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mSystemBarTintManager = new SystemBarTintManager(this);
            mSystemBarTintManager.setStatusBarTintEnabled(true);
            // Applies whatever color was stored before this point, for example by calling
            // setStatusBarTintColor from initArgs.
            mSystemBarTintManager.setStatusBarTintColor(statusBarTintColor);
        }
        initView(savedInstanceState);
        // The content frame's first child is the layout set by setContentView in initView; if none
        // was set, the fitsSystemWindows step is skipped.
        ViewGroup rootViewGroup = (ViewGroup)findViewById(android.R.id.content);
        View contentView = rootViewGroup.getChildAt(0);
        if (contentView != null)
            contentView.setFitsSystemWindows(fitsSystemWindows);
        initEvents();
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        unRegisterEvents();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void preLoadView(){
        mClickListener = new BaseOnClickListener() {
            @Override
            protected void onClick(View view, String action) {
                BaseActivity.this.onClick(view, action);
            }
        };
        mEvent = new Event() {
            @Override
            public void handleErrorEvent(ServerErrorEvent event) {
                BaseActivity.this.handleServerErrorEvent(event);
            }
        };
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows){
        this.fitsSystemWindows = fitsSystemWindows;
    }

    protected void setFragmentVisible(Fragment fragment, boolean visible){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (visible) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    /**
     * Orientations other than landscape and portrait, such as undefined, leave the previous value.
     */
    public void setLandscape() {
       int ori = getResources().getConfiguration().orientation; //获取屏幕方向
       if(ori == Configuration.ORIENTATION_LANDSCAPE)
       {
          isLandscape = true;
       }
       else if(ori == Configuration.ORIENTATION_PORTRAIT)
       {
          isLandscape = false;
       }
    }

    /**
     * Stores the color even before the tint manager exists so onCreate can apply it; after that it
     * also updates the bar directly.
     */
    public void setStatusBarTintColor(@ColorInt int color) {
        statusBarTintColor = color;
        if(mSystemBarTintManager != null){
            mSystemBarTintManager.setStatusBarTintColor(color);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled){
        if(mSystemBarTintManager != null){
            mSystemBarTintManager.setStatusBarTintEnabled(enabled);
        }
    }

    public void setStatusBarTintResource(@DrawableRes int resId){
        if(mSystemBarTintManager != null){
            mSystemBarTintManager.setStatusBarTintResource(resId);
        }
    }

    public void unRegisterEvents(){
        if(mEvent != null){
            mEvent.onDestroy();
        }
    }

    /**
     * Like mapEvent, this needs the Event created in onCreate.
     */
    public void unmapEvent(String type){
        mEvent.unmapEvent(type);
    }
}
