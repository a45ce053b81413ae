/*
 * Base screen for the app's activities, tying Android lifecycle steps to shared services. onCreate
 * hides the window title, stores the activity and intent, passes the saved-state bundle to
 * handleBundle and registers with EventBus. onDestroy undoes this by cancelling the Retrofit calls
 * in calls, unsubscribing Rx work and unregistering. Between onResume and onPause, a network
 * listener shows toasts, keeps the static flag AppConfig.DevConfig.netConnected and posts IntEvent
 * codes. setContentView(int) wraps the screen's layout in a frame with a header, and setupTitleBar
 * only works after that call, because it fills that header.
 */
package com.selterel.tga.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.playproxy.util.NetReceiver;

import com.selterel.tga.R;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.event.ResetEvent;
import com.selterel.tga.utils.RxUtils;
import com.selterel.tga.event.IntEvent;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends RxFragmentActivity implements View.OnClickListener, BundleCallback {
    protected FrameLayout contentLayout;
    protected View rootLayout;
    protected RelativeLayout headerLayout;
    protected Activity activity;
    protected Intent intent;
    /**
     * Retrofit calls that subclasses add here; onDestroy cancels every one and empties the list.
     */
    protected List<Call> calls;
    private ViewStub errorStub;
    private ViewStub noDataStub;
    private ViewStub loadingStub;
    private View titleBarLeft;
    private TextView titleBarLeftText;
    private ImageView titleBarLeftImg;
    private TextView titleBarTitle;
    private View titleBarRight;
    private TextView titleBarRightText;
    private ImageView titleBarRightImg;
    private ImageView littlePoint;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private NetReceiver netReceiver = NetReceiver.getInstance();

    public final String simpleUserInfoAction = "get_simple_userinfo";

    protected String pageTag = null;

    private boolean destroyed = false;

    /**
     * 对于页面的统计，请于页面单独定义 tag
     */
    public String getPageTag() {
        // Filled lazily with the class's simple name, so a subclass named LoginActivity reports
        // "LoginActivity"; setPageTag writes pageTag, which this getter does not read.
        if (defaultPageTag == null) {
            defaultPageTag = this.getClass().getSimpleName();
        }
        return defaultPageTag;
    }

    public interface OnTitleBarClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    protected String defaultPageTag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the list already exists while the rest of creation
        // runs.
        calls = new ArrayList<>();
        super.onCreate(savedInstanceState);
        getPageTag();
        // Must run before any content is set; subclasses call setContentView after super.onCreate
        // returns, so the order holds.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        activity = this;
        intent = getIntent();

        //处理ubnle，不需要处理的不用重载该方法
        handleBundle(savedInstanceState);
        // Reset on every creation and set to true again in onDestroy.
        destroyed = false;

        Logger2.debug(this.hashCode() + "======================= ");

        //注册默认事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending network calls before Rx work is unsubscribed, so no callback reaches a
        // destroyed screen.
        cancelCalls();
        RxUtils.unsubscribe(subscriptions);
        ToastUtil2.cancelToast();
        destroyed = true;
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver and listener are attached only while the screen is resumed, so only the
        // front screen reacts to network changes.
        if (netReceiver != null) {
            netReceiver.unregister(getApplicationContext());
            netReceiver.removeListener(netStateListener);
        }
        //销毁未处理的toast
        ToastUtil2.cancelToast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on each resume, not only on the first display.
        EventReporter.reportPage(getPageTag());
        if (netReceiver != null) {
            netReceiver.register(getApplicationContext());
            netReceiver.addListener(netStateListener);
        }
    }

    private NetReceiver.NetStateListener netStateListener = new NetReceiver.NetStateListener() {
        @Override
        public void onNetStateChanged(final NetReceiver.NetState netState) {
            Logger2.debug("on net state changed (base): ----- " + netState);
            if (netState == NetReceiver.NetState.NET_NO) {
                // A loss of network always shows the error toast; the connected toast below
                // depends on RxNetUtil also reporting no connection.
                ToastUtil2.showToastText(getApplicationContext(), getString(R.string.net_error));
            } else {
                if (!RxNetUtil.with(activity).isConnected()) {
                    ToastUtil2.showToastText(getApplicationContext(), getString(R.string.net_connect));
                }
            }
            // The flag is static and shared by all screens, so only the first connected state
            // after a loss posts an event. For example, after NET_NO, a NET_WIFI change posts
            // IntEvent(4); a later NET_4G posts nothing because the flag is already true.
            switch (netState) {
                case NET_NO:
                    AppConfig.DevConfig.netConnected = false;
                    EventBus.getDefault().post(new IntEvent(0));
                    break;
                case NET_2G:
                    if (!AppConfig.DevConfig.netConnected) {
                        EventBus.getDefault().post(new IntEvent(1));
                    }
                    AppConfig.DevConfig.netConnected = true;
                    break;
                case NET_3G:
                    if (!AppConfig.DevConfig.netConnected) {
                        EventBus.getDefault().post(new IntEvent(2));
                    }
                    AppConfig.DevConfig.netConnected = true;
                    break;
                case NET_4G:
                    if (!AppConfig.DevConfig.netConnected) {
                        EventBus.getDefault().post(new IntEvent(3));
                    }
                    AppConfig.DevConfig.netConnected = true;
                    break;
                case NET_WIFI:
                    if (!AppConfig.DevConfig.netConnected) {
                        EventBus.getDefault().post(new IntEvent(4));
                    }
                    AppConfig.DevConfig.netConnected = true;
                    Logger2.debug("---net wifi");
                    break;
                // Unknown state leaves the flag unchanged and posts no event.
                case NET_UNKNOWN:
                    Logger2.debug("---net unkonw");
                    break;
            }
        }
    };

    /**
     * Governs both dispatchTouchEvent and onTouchEvent.
     */
    private boolean hideKeyboardOnTouch = true;


    /**
     * 判断触摸事件是否在给定的视图以外
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window bounds. For an EditText at left 0, top 100, 200 wide and 50 high, only points
        // with x in (0, 200) and y in (100, 150) count as inside. A point exactly on an edge
        // counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭输入法
     */
    protected void hideKeyboard(IBinder windowToken) {
        Log.d("base", "hidekeyboard");
        if (windowToken != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_UP, so a drag that ends inside the field keeps the keyboard. With
        // no focused view, isTouchOutside returns false, so getWindowToken is never called on
        // null.
        if (hideKeyboardOnTouch && ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        // The event is always passed on, so hiding the keyboard never stops the tap from reaching
        // its target.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 生成title_bar
     *
     * @param titleText 标题内容
     */
    protected void setupTitleBar(String titleText) {
        setupTitleBarFull(titleText, null, null, 0, null);
    }

    protected void setupTitleBarFull(String titleText,
                                     String leftText,
                                     String rightText,
                                     int rightImgResId,
                                     final OnTitleBarClickListener listener) {
        // headerLayout is set only by initLayout, so calling this before setContentView(int)
        // silently adds no bar.
        if (headerLayout == null) {
            return;
        }

        // Attached directly to the header; each call inflates another bar into it.
        View titleBarView = LayoutInflater.from(activity).inflate(R.layout.title_bar, headerLayout,
                true);

        final GestureDetector gestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        //标题双击手势：网络不可用时提示
                        if (!RxNetUtil.with(activity).isConnected()) {
                            // Double-tapping the bar shows a toast only when there is no
                            // connection.
                            ToastUtil2.showToastText(getApplicationContext(), getString(R.string.net_error));
                        }
                        return true;
                    }
                });

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };

        // Being clickable lets the bar keep receiving the events of a gesture even when the
        // detector returns false for ACTION_DOWN.
        titleBarView.setClickable(true);
        titleBarView.setOnTouchListener(touchListener);

        headerLayout.setVisibility(View.VISIBLE);
        titleBarLeft = headerLayout.findViewById(R.id.title_bar_left);
        titleBarLeftText = (TextView) headerLayout.findViewById(R.id.title_bar_left_text);
        titleBarLeftImg = (ImageView) headerLayout.findViewById(R.id.title_bar_left_img);
        titleBarTitle = (TextView) headerLayout.findViewById(R.id.title_bar_tv);
        titleBarRight = headerLayout.findViewById(R.id.title_bar_right);
        titleBarRightText = (TextView) headerLayout.findViewById(R.id.title_bar_right_text);
        titleBarRightImg = (ImageView) headerLayout.findViewById(R.id.title_bar_right_img);

        littlePoint = (ImageView) headerLayout.findViewById(R.id.img_little_point);

        titleBarTitle.setText(titleText);

        // Left side shows either the given text or the default image, never both.
        if (!TextUtils.isEmpty(leftText)) {
            titleBarLeftText.setText(leftText);
            titleBarLeftText.setVisibility(View.VISIBLE);
            titleBarLeftImg.setVisibility(View.GONE);
        } else {
            titleBarLeftImg.setVisibility(View.VISIBLE);
            titleBarLeftText.setVisibility(View.GONE);
        }
        titleBarLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(v);
                } else {
                    // With no listener, the left button closes the screen like a back action.
                    finish();
                }
            }
        });

        // Text wins over the image; a resource id of 0 or less shows no image.
        if (!TextUtils.isEmpty(rightText)) {
            titleBarRightText.setText(rightText);
        } else if (rightImgResId > 0) {
            titleBarRightImg.setImageResource(rightImgResId);
            titleBarRightImg.setVisibility(View.VISIBLE);
        }
        titleBarRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener the right button does nothing.
                if (listener != null) {
                    listener.onRightClick(v);

                }

            }
        });
    }

    protected void initLayout() {
        // Calls super to avoid looping back into the overridden setContentView(int), which calls
        // this method.
        super.setContentView(R.layout.base_activity_layout);
        rootLayout = findViewById(R.id.root_layout);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        contentLayout = (FrameLayout) findViewById(R.id.content_layout);
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        // The content frame always fills its parent, whatever the base layout declares.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentLayout.setLayoutParams(params);

        // The stubs are only looked up here, not inflated.
        errorStub = (ViewStub) findViewById(R.id.viewStub_error);
        noDataStub = (ViewStub) findViewById(R.id.viewStub_no_data);
        loadingStub = (ViewStub) findViewById(R.id.viewStub_loading);
    }

    protected void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * Default does nothing; subclasses that register this activity as a click listener override
     * it.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView(int layoutResId) {
        initLayout();

        // attachToRoot is false so the layout's own size attributes are resolved against the
        // frame, then it is added explicitly. The activity field is used, so this must run after
        // onCreate has set it.
        View v = LayoutInflater.from(activity).inflate(layoutResId, contentLayout, false);

        contentLayout.addView(v);
    }

    @Override
    public void setContentView(View view) {
        // Bypasses the base frame, so no header is created and setupTitleBar does nothing
        // afterward.
        super.setContentView(view);
    }

    /**
     * Gives the class a subscriber method, which EventBus needs before register in onCreate will
     * accept it.
     */
    @Subscribe
    public void doNothing(ResetEvent event) {

    }

    /**
     * Subclasses may call this early to drop pending requests; the list stays usable afterward.
     */
    protected void cancelCalls() {
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only when no view consumed the touch; while a view has focus, it returns the
        // keyboard-hide result and skips super.
        if (hideKeyboardOnTouch && getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started by a fragment are delivered by super to that fragment.
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        // Forwards other results only to visible fragments; the entries may be null, which is checked.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    // Every visible fragment gets the same result, so each must check the request
                    // code itself.
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
