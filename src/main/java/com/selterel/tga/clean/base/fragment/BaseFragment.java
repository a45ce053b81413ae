/*
 * Base fragment whose view is built in onCreateView by onBaseCreateView: it inflates either the
 * view from getInflateView or the getLayout resource, binds ButterKnife, registers with EventBus,
 * finds the title bar and calls initView. After onActivityCreated marks the fragment attached,
 * initData and then initListener run, so both can rely on the views that initView found.
 * setUserVisibleHint reports each visible page and, once attached, calls onUiVisible with a
 * first-time flag. onDestroyView undoes the EventBus registration, closes toasts and clears the
 * image caches kept under getKey.
 */
package com.selterel.tga.clean.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.R;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.event.ResetEvent;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.log.Logger2;
import com.selterel.views.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class BaseFragment extends RxFragment implements TitleBarView.TitleBarListener {

    /**
     * Null when the layout has no view with id titleBar; setTitle and setRightTitle use it
     * directly, so they need a layout that has one.
     */
    public TitleBarView titleBar;
    protected Activity activity;
    protected String tagName = null;
    protected String lrTag = null;
    private View contentView;
    /**
     * Stays true until the first onUiVisible call made through setUserVisibleHint.
     */
    private boolean firstVisible = true;//可见性
    /**
     * -1 means not computed yet; getKey fills it lazily from hashCode.
     */
    private int key = -1;//fragment的唯一id
    /**
     * Set in onActivityCreated and not cleared in this class; it gates onUiVisible.
     */
    private boolean attached;//是否已经启用了
    protected boolean systemBarEnabled = false;

    /**
     * Returns the child fragment already registered under tag, or else a new instance of tClass;
     * args reach only a new instance, and the new one is not added to any manager here.
     */
    protected <T extends Fragment> T findFragment(Class<T> tClass, String tag, Bundle args) {
        T fragment = (T) getChildFragmentManager().findFragmentByTag(tag);
        return fragment == null ? (T) Fragment.instantiate(getActivity(), tClass.getName(), args) : fragment;
    }

    @LayoutRes
    protected abstract int getLayout();

    public View getInflateView() {
        return null;
    }

    /**
     * 获取当前Fragment的标识
     */
    public int getKey() {
        if (key == -1) {
            key = this.hashCode();
        }
        return key;
    }

    public String getLRTag() {
        if (lrTag == null) {
            lrTag = this.getClass().getSimpleName();
        }
        return lrTag;
    }

    protected TitleBarView getTitleBarView() {
        return titleBar;
    }

    protected boolean hasAttachView() {
        return attached;
    }

    @Override
    public void onClickLeft() {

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

    @Override
    public void onMoreViewClick(View view) {

    }

    /**
     * Does nothing when no child has this tag; commitAllowingStateLoss lets it run after state is
     * saved, but the hide may then be lost on restore.
     */
    protected void hideFragment(String tag) {

        FragmentManager manager = getChildFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    protected abstract void initData();

    /**
     * The listener is set only when the layout provided a title bar.
     */
    protected void initListener() {
        if (titleBar != null) {
            titleBar.setTitleBarListener(this);
        }
    }

    /**
     * 初始化View
     */
    protected void initView(View view) {

    }

    /**
     * 是否需要启动系统工具条功能
     */
    public boolean isOpenSystemBar() {
        return false;
    }

    @Subscribe
    public void noTing(ResetEvent event) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // attached is set before initData runs, so a visibility hint that arrives during initData
        // already counts as attached.
        attached = true;
        onBaseOnActivityCreated();
    }

    public boolean onBack() {
        return false;
    }

    /**
     * Order matters: ButterKnife binds before initView so bound fields are ready, and titleBar is
     * looked up before initView so subclasses can use it there.
     */
    public View onBaseCreateView(View view) {
        tagName = this.getClass().getSimpleName();
        getLRTag();
        this.activity = getActivity();
        View contentView = getInflateView();
        if (contentView == null) {
            // Inflated with a null root, so layout params on the layout's root element are not
            // applied.
            contentView = View.inflate(getContext(), getLayout(), null);
        }
        ButterKnife.bind(this, contentView);//绑定view
        // The isRegistered check avoids the error EventBus raises when the same object is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {//注册事件
            EventBus.getDefault().register(this);
        }
        titleBar = (TitleBarView) contentView.findViewById(R.id.titleBar);
        initView(contentView);//初始化view
        return contentView;
    }

    public void onBaseOnActivityCreated() {
        initData();//初始化数据
        initListener();//初始化监听
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onBaseCreateView(contentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onBaseCreateView.
        EventBus.getDefault().unregister(this);
        ToastUtil2.dismissAll();
        // Observable.empty completes at once, and observeOn moves that completion to an IO thread,
        // so the cache clearing runs off the main thread; keying by getKey limits it to this
        // fragment's entries.
        Observable.empty().observeOn(Schedulers.io()).subscribe(new SafeSubscriber<Object>() {
            @Override
            public void onSafeComplete() {
                super.onSafeComplete();
                Logger2.debug("销毁图片缓存");
                ImageLoader2.clearCache(getKey());
                BitmapUtil2.getInstance().clearCache(getKey());
            }
        });
        Logger2.debug("销毁Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void removeFragment(String tag) {

        FragmentManager manager = getChildFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void setRightTitle(int resId) {
        titleBar.setRightText(resId);
    }

    public void setRightTitle(CharSequence text) {
        titleBar.setRightText(text);
    }

    public void setSystemBarColor(int color) {

    }

    public void setTitle(CharSequence title) {
        titleBar.setTitleText(title);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible page is reported on every true hint, even before attachment.
        if (isVisibleToUser) {
            EventReporter.onPageVisible(getLRTag());
        }
        // Hints that arrive before onActivityCreated skip onUiVisible and keep firstVisible true:
        // a true hint before attach reports the page only, the next true hint after attach calls
        // onUiVisible(true), and later ones call onUiVisible(false).
        if (isVisibleToUser && attached) {
            onUiVisible(firstVisible);
            firstVisible = false;
        }
    }

    /**
     * 界面对用户可见时回调
     *
     * @param isFirst 是否第一次可见
     */
    public void onUiVisible(boolean isFirst) {

    }

    public int getSystemBarColor() {
        return -1;
    }
}
