/*
 * Base popup that builds its content in the constructor. It casts the context to Activity, passes
 * an SDK-built component to bindPresenter, then uses createContentView or, when that returns null,
 * inflates getLayoutId. When content exists it records display size, calls initView, sets the
 * content, makes the popup focusable and closable by an outside touch, and on dismiss resets
 * window alpha to 1 before onDismissed. Subclass hooks run inside this superclass constructor,
 * before subclass field initializers have run.
 */
package com.selterel.tga.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.selterel.tga.clean.component.PopupInjector;
import com.selterel.tga.clean.di.component.ActivityHostModule;
import com.selterel.tga.sdk.SelteRelSdk;

public abstract class BasePopupWindow extends PopupWindow implements PopupContract {
    private LayoutInflater inflater;
    protected int screenWidth;
    protected int screenHeight;
    private int layoutId = -1;

    private String className = getClass().getName();
    protected Activity activity;

    protected Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {

        // A context that is not an Activity throws ClassCastException here.
        this.activity = (Activity) context;

        // inject presenter
        bindPresenter(createPresenter());

        View view = createContentView();

        if (view == null) {
            inflater = LayoutInflater.from(context);

            int layoutId = getLayoutId();
            // A layout id of 0 means no layout; with neither a view nor a layout the popup has no
            // content and none of the setup below runs.
            if (layoutId != 0) {
                view = inflater.inflate(layoutId, null);
            }
        }

        if (view != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();

            screenWidth = display.getWidth();
            screenHeight = display.getHeight();

            initView(view);
            setContentView(view);

            view.post(new Runnable() {
                @Override
                public void run() {
                    setBackgroundDrawable(new BitmapDrawable(null, ""));
                }
            });

            setFocusable(true);
            setOutsideTouchable(true);
            update();
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full window opacity, undoing any alpha a subclass set on the
                    // activity window while showing.
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                    onDismissed();
                }
            });
        }
    }

    private PopupInjector createPresenter() {
        // Builds an activity-scoped component from the SDK component, with this activity as host.
        return SelteRelSdk.getInstance().getLzSdkMgrComponent().plus(new ActivityHostModule(activity));
    }

    /**
     * 绑定师徒逻辑
     * */
    protected void bindPresenter(PopupInjector injector) {

    }

    /**
     * view初始化完成
     * */
    public void onContentReady(View contentView) {

    }

    /**
     * 关闭popup窗口
     * */
    public void close() {
        dismiss();
    }

    /**
     * 显示popup窗口: subclasses place the popup after this call
     * */
    public void show(View anchorView) {

    }

    /**
     * popup窗口已关闭
     * */
    public void onDismissed() {

    }

    /**
     * 销毁popup窗口: subclasses release their own parts after this call
     * */
    public void destroy() {
        dismiss();
    }
}
