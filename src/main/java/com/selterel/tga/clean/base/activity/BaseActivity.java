/*
 * Base screen for the activity classes that follow. onCreate adds the activity to ActivityStack,
 * sets up the status bar, calls initView, binds views with ButterKnife, registers with EventBus,
 * wires the title bar, and then runs initData and afterInit. onDestroy undoes these steps: it
 * removes the activity from the stack, unregisters from EventBus and clears the image caches keyed
 * by getInstanceId on an io thread. A release outside a focused EditText hides the soft keyboard,
 * and page timing goes to EventReporter on resume and pause. isTranslucentEnabled returns false
 * here, so all status-bar code is skipped unless a subclass overrides it.
 */
package com.selterel.tga.clean.base.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.R;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.clean.base.Checkable;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.event.ResetEvent;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ActivityUtils;
import com.selterel.utils.log.Logger2;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.selterel.views.TitleBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class BaseActivity extends RxAppCompatActivity implements TitleBarView.TitleBarListener {

	/**
	 * Read only in onBackPressed: when it is set and reports checked, back presses are swallowed.
	 */
	private Checkable interceptor;

	/**
	 * Holds a value only on API 19 to 20 with translucency enabled, and only there is it used to
	 * colour the bar.
	 */
	private SystemBarTintManager tintManager;
	protected Activity activity;

	protected abstract void initView();

	/**
	 * 真正的数据初始化操作
	 */
	protected abstract void initData(Bundle savedInstanceState);

	/**
	 * 设置window状态栏的主色调
	 */
	public void setStatusBarColor(int color) {
		// Either early return makes the call a no-op. Because -1 is the int value of opaque white
		// (0xFFFFFFFF), that colour cannot be applied through this method.
		if(!isTranslucentEnabled()){
			return;
		}
		if(color == -1){
			return;
		}
		// On API 21 and above the window colours the bar itself, and on 19 to 20 the tint manager
		// does it. Below 19 nothing changes, and on 19 to 20 nothing changes either if no manager
		// was created.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// android 5.0
			getWindow().setStatusBarColor(color);
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && tintManager != null) {
			tintManager.setTintColor(color);
		}
	}

	@TargetApi(19)
	protected void setTranslucentFlag(boolean flag){
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		if (flag) {
			// Only the translucent-status bit is set or cleared, so other window flags are kept.
			// setAttributes below is what applies the change.
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		else {
			winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super is not called. The result goes to each visible fragment, so hidden fragments and
		// null list entries never receive it.
		List<Fragment> fragmentList = this.getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment f : fragmentList) {
				if (f != null && f.isVisible()) {
					f.onActivityResult(requestCode, resultCode, data);
				}
			}
		}

	}

	public int getTransparentColor(){
		// This goes through the overridden getResources, so the font-scale reset may run before
		// the colour is read.
		int color = getResources().getColor(R.color.transparent);
		return color;
	}

	/**
	 * Returns a tint manager only on API 19 to 20. On 21 and above the window draws the bar
	 * itself, so null is returned and setStatusBarColor uses the window path.
	 */
	public SystemBarTintManager setupTintManager() {
		SystemBarTintManager statusBarTintManager = null;
		if(!isTranslucentEnabled()){
			return statusBarTintManager;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// android 5.0
			Window window = getWindow();
			// On 21 and above, translucency is removed and the window is told to draw the bar
			// backgrounds itself, which lets setStatusBarColor colour it directly.
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(0x00000400 | 0x00000200 | 0x00000100);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
			// On 19 to 20 the status bar is made translucent and the tint manager colours both the
			// status and navigation bars.
			setTranslucentFlag(true);
			statusBarTintManager = new SystemBarTintManager(this);
			statusBarTintManager.setStatusBarTintEnabled(true);
			statusBarTintManager.setNavigationBarTintEnabled(true);
		}
		return statusBarTintManager;
	}

	/**
	 * 界面是否允许透明状态栏，默认false
	 */
	public boolean isTranslucentEnabled(){
		return false;
	}

	/**
	 * Order matters: the tint is set up before the color is applied, initView must set the content
	 * view before ButterKnife binds and before initTitleBar looks up R.id.titleBar, and initData
	 * runs only after all of them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Paired with ActivityStack.removeActivity in onDestroy.
		ActivityStack.pushActivity(this);
		activity = this;
		// Set to the simple class name and only logged here.
		umengTag = getClass().getSimpleName();
		Logger2.debug("mUmengTag----" + umengTag);
		tintManager = setupTintManager();
		setStatusBarColor(getTransparentColor());
		initView();
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initTitleBar();
		initData(savedInstanceState);
		afterInit();
	}

	protected void afterInit() {
	}

	@Override
	public void setTitle(CharSequence title) {
		// Throws a NullPointerException if the layout has no R.id.titleBar, or if called before
		// initTitleBar has run in onCreate.
		titleBar.setTitleText(title);
	}

	/**
	 * 设置右侧按钮文字
	 */
	public void setRightText(CharSequence text) {
		titleBar.setRightText(text);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// Runs only while fontScale differs from 1. With a scale of 1.15, the first call pushes a
		// default configuration, so fontScale becomes 1 and later calls return res unchanged.
		// setToDefaults resets every field of the new Configuration, so more than fontScale is
		// replaced.
		if (res.getConfiguration().fontScale != 1) {
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();//过时但这里有效，相当于fontscale = 1 ,来避免系统字体大小的影响
			res.updateConfiguration(newConfig, res.getDisplayMetrics());
			Logger2.info("getResources 被调用===");
		}
		return res;
	}

	@Override
	public void onMoreViewClick(View view){}

	@Override
	public void onClickLeft() {
		// The keyboard is hidden before finishing, so it does not linger over the screen that is
		// revealed.
		ActivityUtils.hideSoftInput(this);
		finish();
	}

	@Override
	public void onClickRight() {
	}

	@Override
	public void onClickTitle() {
	}

	@Override
	public void onDoubleClickTitle() {
	}

	private TitleBarView titleBar;

	protected void initTitleBar(){
		// The title bar is optional: without it the field stays null and getTitleBar returns null.
		titleBar = (TitleBarView) findViewById(R.id.titleBar);
		if (titleBar != null) {
			titleBar.setTitleBarListener(this);
		}
	}

	protected TitleBarView getTitleBar() {
		return titleBar;
	}

	protected void hideKeyboardIfEditing() {
		View focus = getCurrentFocus();
		if (focus != null && focus instanceof EditText) {
			hideKeyboard(focus.getWindowToken());
		}
	}

	/**
	 * 点击输入框以外区域时隐藏键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Only a release is checked. The event always goes on to super, so the tap still reaches
		// the views.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			View v = getCurrentFocus();
			if (shouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}

		}
		return super.dispatchTouchEvent(ev);
	}

	protected boolean shouldHideKeyboard(View view, MotionEvent event){
		if (view != null && (view instanceof EditText)) {
			// The edit text's window position gives its bounds. For example, at (40,200) with size
			// 300x60 the inside is 40<x<340 and 200<y<260: a tap at (100,230) keeps the keyboard,
			// while one at (100,300) hides it. The comparisons are strict, so a tap exactly on an
			// edge counts as outside.
			int[] leftTop = {0, 0};
			// 获取输入框当前的location位置
			view.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if ((event.getX() > left) && (event.getX() < right)
					&& (event.getY() > top) && (event.getY() < bottom)) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			}
			else {
				return true;
			}
		}
		return false;
	}

	protected void hideKeyboard(IBinder token) {
		Log.d("base","hidekeyboard");
		// A null token means there is no window, so nothing is hidden.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 原生的统计名称
	 */
	protected String umengTag = null;

	/**
	 * 统计基础页面命名
	 */
	protected String pageName = null;

	public String getPageName(){
		// The name is computed lazily. A subclass may assign pageName first to report under a
		// different name.
		if(pageName == null){
			pageName = getClass().getSimpleName();
		}
		return pageName;
	}

	/**
	 * -1 marks an empty cache. If hashCode itself returns -1, it is simply recomputed each time
	 * with the same result.
	 */
	private int hashCodeCache = -1;
	public int getInstanceId(){
		if(hashCodeCache == -1){
			hashCodeCache = hashCode();
		}
		return hashCodeCache;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visible period is reported under the same page
		// name.
		EventReporter.onPageStart(getPageName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventReporter.onPageEnd(getPageName());
	}

	@Override
	protected void onDestroy() {
		// Toasts are dismissed before super runs. The global image cache is cleared right away,
		// while the per-instance caches are cleared on an io thread.
		ToastUtil2.dismissAll();
		super.onDestroy();
		ActivityStack.removeActivity(this);
		ImageLoader2.clearCache();
		EventBus.getDefault().unregister(this);
		// Observable.empty emits no items and only completes, so onSafeComplete is the single
		// callback that runs.
		Observable.empty().observeOn(Schedulers.io()).subscribe(new SafeSubscriber<Object>(){
			@Override
			public void onSafeComplete() {
				super.onSafeComplete();
				Logger2.info("销毁图片缓存");
				ImageLoader2.clearCache(getInstanceId());
				BitmapUtil2.getInstance().clearCache(getInstanceId());
			}
		});
		Logger2.info("销毁Activity");
	}

	/**
	 * 空的订阅方法，保证register时至少有一个订阅方法
	 */
	@Subscribe
	public void noThing(ResetEvent e){

	}

	@Override
	public void onBackPressed() {
		// A checked interceptor blocks the default back handling entirely.
		if(interceptor != null && interceptor.isChecked()){
			return;
		}
		super.onBackPressed();
	}

}
