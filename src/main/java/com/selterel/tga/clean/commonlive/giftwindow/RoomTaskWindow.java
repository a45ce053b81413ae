/*
 * Frame layout that hosts a RoomTaskView panel and connects it to RoomTaskPresenter, handling
 * login checks, dismissal by back key or outside tap, orientation changes and color style. The
 * constructor runs initView, which reads the orientation, wires the listeners, sizes the task view
 * and applies style 1. refreshTaskData either starts login or shows the panel and loads tasks.
 * Presenter results come back through showTaskList, and a LoginEvent of type 0 triggers another
 * load.
 */
package com.selterel.tga.clean.commonlive.giftwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.ui.R;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.livecore.gift.window.GiftWindowManager;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.view.roomtaskview.RoomTaskView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomTaskWindow extends DaggerFrameLayout<ViewInjector, RoomTaskPresenter.RoomTaskWindowView, RoomTaskPresenter>
    implements RoomTaskPresenter.RoomTaskWindowView {
    private boolean isPortrait = true;// 是否是竖屏
    @BindView(R.id.key_g)
    RoomTaskView mRoomTaskView;
    @Inject
    RoomTaskPresenter presenter;
    @Inject
    AppNavigator loginHelper;
    /**
     * Background area found in initView; a touch-down on it dismisses a visible task view.
     */
    private RelativeLayout fullPanel;

    public RoomTaskWindow(Context context) {
        this(context, null);
    }

    public RoomTaskWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomTaskWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initListeners dereferences mRoomTaskView and fullPanel without null checks, so both must
        // exist by the time the superclass constructor returns.
        initView();
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_task_window_view;
    }

    private void initView() {
        setSelfRelease(true);
        // This configuration-based value is replaced right away by updateLayoutParams, which
        // compares display width and height, so the later value wins.
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        fullPanel = (RelativeLayout) findViewById(com.selterel.tga.R.id.fullPanel);
        initListeners();
        updateLayoutParams();
        // Style code 1 is applied at construction; callers can change it later through setFrom.
        setFrom(1);
    }

    private void updateLayoutParams() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Portrait means the display is narrower than it is tall, and a square display counts as
        // landscape; for example, 1080x1920 is portrait and 1920x1080 is not.
        isPortrait = metrics.widthPixels < metrics.heightPixels;
        if(mRoomTaskView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRoomTaskView.getLayoutParams();
            // The task view computes the new params; a null result leaves the current params in
            // place.
            RelativeLayout.LayoutParams newLp = mRoomTaskView.layoutParamsFor(lp, isPortrait);
            if(newLp != null) {
                mRoomTaskView.setLayoutParams(newLp);
            }
        }
    }

    @Override
    @NonNull
    public ViewInjector createComponent(@NonNull LayoutComponent component) {
        // Injection happens here and fills presenter and loginHelper; until then both are null,
        // which is why other methods check them.
        ViewInjector viewInjector = createTaskComponent(component);
        return viewInjector;
    }

    @Override
    public void showTaskList(boolean isLogin, UserTaskDataList userTaskDataList) {
        if (mRoomTaskView != null) {
            mRoomTaskView.setTaskData(isLogin, userTaskDataList);
        }
    }

    /**
     * handle back key for windows
     */
    public boolean handleBackKey(KeyEvent event) {
        // Only a back key-down counts, and it returns true only when a visible task view was
        // dismissed; key-up events and other keys return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return dismissIfShowing();
        }
        return false;
    }

    @NonNull
    public ViewInjector createTaskComponent(@NonNull LayoutComponent component) {
        ViewInjector viewInjector = component.viewInjector();
        viewInjector.inject(this);
        return viewInjector;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key-down is consumed only when it closes a visible task view.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN && dismissIfShowing()) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public RoomTaskPresenter init() {
        // Hands the injected presenter to the base class as this view's presenter.
        return getTaskPresenter();
    }

    public RoomTaskPresenter getTaskPresenter() {
        return presenter;
    }

    protected void initListeners() {

        // Retry requests from the task view reload with refresh set to true; onWindowStatus is
        // left empty.
        mRoomTaskView.setOnGiftListViewCallback(new RoomTaskView.RoomTaskCallback() {
            @Override
            public void loadTaskData() {
                if (presenter != null) {
                    presenter.loadTasks(true);
                }
            }

            @Override
            public void onWindowStatus(boolean isVisible) {

            }
        });

        // A touch-down is consumed only when it dismissed something; otherwise the touch passes on
        // to the views below.
        fullPanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    return dismissIfShowing();
                }
                return false;
            }
        });

    }

    /**
     * 刷新任务数据
     */
    public void refreshTaskData(){
        if (!AccountFacade.isLoggedIn()){//如果为未登录用户
            startLogin();
        }else {
            // Layout params are recomputed before showing, so an orientation change since the last
            // show is taken into account.
            updateLayoutParams();
            if(mRoomTaskView != null) {
                mRoomTaskView.show();
            }
            presenter.loadTasks(true);
        }
    }

    /**
     * 隐藏任务view
     */
    public void hideTaskView() {
        if (mRoomTaskView != null) {
            mRoomTaskView.setWindowVisible(true);
        }
    }

    public boolean isTaskViewShowing() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both count as hidden.
        return mRoomTaskView != null && mRoomTaskView.getVisibility() == VISIBLE;
    }

    /**
     * Shared by back-key handling and outside taps; the return value tells the caller whether the
     * event was consumed.
     */
    private boolean dismissIfShowing() {
        boolean dismiss = false;
        if (isTaskViewShowing()) {
            hideTaskView();
            dismiss = true;
        }
        return dismiss;
    }

    /**
     * 跳转到登录页面
     */
    public void startLogin() {
        if(loginHelper != null) {
            loginHelper.gotoLogin(getContext(), true);
        }
    }

    /**
     * 布局切换
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the error layout is switched here; the panel's layout params are recomputed later,
        // in refreshTaskData.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if(null != mRoomTaskView){
            mRoomTaskView.switchErrorView(isPortrait);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops LoginEvents from reaching a window that is no longer
        // attached.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 监听登录状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Only events of type 0 reload tasks, on the main thread and with refresh set to true.
        if (event.getType() == 0) {
            if (presenter != null) {
                presenter.loadTasks(true);
            }
        }
    }

    public void setFrom(int from) {
        //设置代表当前页面的style code
        new GiftWindowManager().setStyle(from);
        // The colors are reapplied right after the style code is set, so the task view picks up
        // the new style at once.
        if(mRoomTaskView != null) {
            mRoomTaskView.setFrom(from);
            mRoomTaskView.applyColors();
        }
    }

    /**
     * 设置Sportclubid；
     * @param sportclubid
     */
    public void setSportClubId(String sportclubid){
        // If the task view is not bound, the id is ignored.
        if(mRoomTaskView!=null){
            mRoomTaskView.setSportClubId(sportclubid);
        }

    }
}
