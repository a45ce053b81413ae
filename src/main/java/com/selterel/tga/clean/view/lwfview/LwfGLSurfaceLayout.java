/*
 * Shows LWF gift animations on a GL surface and serves as the presenter's view. Gift objects
 * passed to sendEvent go to the presenter's queue. The surface callback reports each finished or
 * failed animation back, so the presenter starts the next one, keyed by the callback's value or
 * "lwf_next". Fire box events reach the host through FireBoxListener: a countdown start pauses the
 * presenter, and a box opens only after the listener approves and the presenter runs openBox. The
 * hidden flag from setAnimVisible blocks loading and queuing. The lifecycle methods pause, resume,
 * stop and dispose the surface.
 */
package com.selterel.tga.clean.view.lwfview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.commonlive.fireboxview.FireBoxBean;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.util.ClickUtils;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.tga.R;
import com.mivaro.animation.Arg;
import com.mivaro.animation.LwfConfigs;
import com.mivaro.animation.LwfGLSurface;
import com.mivaro.animation.SurfaceCallback;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc   :lwf动画展示
 */
public class LwfGLSurfaceLayout extends DaggerFrameLayout<ViewInjector, LwfGiftPresenter.LwfView, LwfGiftPresenter>
        implements LwfGiftPresenter.LwfView {

    @Nullable
    @BindView(R.id.keyboard_number_row_three)
    LwfGLSurface lwfGLSurface;
    /**
     * True after setAnimVisible(false); while set, showLwf and sendEvent do nothing.
     */
    private boolean hidden = false;

    @Inject
    LwfGiftPresenter presenter;

    /**
     * Host callback for fire box events; may be null, and every use checks it, so with no listener
     * these events are dropped and box requests are never approved.
     */
    private FireBoxListener animPlayListener;

    public interface FireBoxListener {

        void onFireBoxQueueEnd();

        void onFireBoxCountDownStart(int level, int count);

        void onFireBoxOpen(RewardWithIndexBean reward);

        boolean onFireBoxOpenCheck(String boxName, SurfaceCallback.ResultListener resultListener);
    }

    public LwfGLSurfaceLayout(Context context) {
        super(context);
        setupCallbacks();
    }


    public LwfGLSurfaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupCallbacks();
    }

    public LwfGLSurfaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupCallbacks();
    }

    private void setupCallbacks() {
        // The callback is registered only if the surface field is already set when the constructor
        // runs; otherwise no surface callback is installed at all.
        if (lwfGLSurface == null) return;
        lwfGLSurface.setStatsEnabled(false);
        lwfGLSurface.setSurfaceCallback(new SurfaceCallback() {
            @Override
            public void onComplete(Arg arg) {
                if (presenter == null || lwfGLSurface == null) return;
                // Falls back to "lwf_next" when arg is null or its value is empty; an arg with
                // value "both" gives runNextAnim("both", paused) instead.
                String key = "lwf_next";
                if (arg != null && !TextUtils.isEmpty(arg.getValue())) {
                    key = arg.getValue();
                }
                Logger2.log(">>>-startNextLwf---onAnimComplete:" + key + "---00");
                presenter.runNextAnim(key, lwfGLSurface.isScenePaused());
            }

            @Override
            public void onError(final Arg arg, int errorNo) {
                Logger2.log("errorType：" + errorNo);
                if (presenter == null || lwfGLSurface == null) return;
                // Uses the same key rule as onComplete, so a failed animation still moves the
                // queue on.
                presenter.runNextAnim((arg != null && !TextUtils.isEmpty(arg.getValue())) ? arg.getValue() : "lwf_next", lwfGLSurface.isScenePaused());
            }

            @Override
            public void onRequest(Arg arg, final ResultListener listener) {
                if (presenter == null) return;
                // A box opens only with a non-empty key, a listener, no fast click and the
                // listener's approval; only then is the ResultListener handed to
                // presenter.openBox, and otherwise it is never called here.
                if (arg != null && !TextUtils.isEmpty(arg.getKey()) && animPlayListener != null
                        && !ClickUtils.isFastClick() && animPlayListener.onFireBoxOpenCheck(arg.getKey(), listener)) {
                    startAnimation(arg.getKey(), listener);
                }
            }

            @Override
            public void onStats(String fps, String objects, String textures) {
                Logger2.log("onAnimStatus---fps:" + fps + "; objects:" + objects + "; textures:" + textures);
            }

            @Override
            public void onClick(Arg arg) {
                Logger2.log("onAnimClick：" + arg);
            }
        });
    }

    @NonNull
    @Override
    public ViewInjector createComponent(@NonNull LayoutComponent component) {
        // Injecting this view fills the presenter field that the other methods check for null.
        return buildPresenter(component);
    }

    @Override
    public void showReward(RewardWithIndexBean reward) {
        if (animPlayListener != null) {
            animPlayListener.onFireBoxOpen(reward);
        }
    }

    @Override
    public void showFireBox(FireBoxBean bean) {
        if (ConnectivityUtils.isNull(lwfGLSurface, presenter)) return;
        // The presenter's animation is paused before the host is told that the countdown started.
        presenter.pauseAnim();
        if (animPlayListener != null) {
            animPlayListener.onFireBoxCountDownStart(bean.level, bean.count);
        }
    }

    @Override
    public void showLwf(LwfConfigs configs, boolean isFireLwf) {
        // Configs arriving while the scene is paused or the view is hidden are discarded, not kept
        // for later.
        if (lwfGLSurface != null && !lwfGLSurface.isScenePaused() && !hidden) {
            lwfGLSurface.loadLwf(configs, isFireLwf);
        }
    }

    /**
     * 传入需要轮播的对象
     */
    public synchronized void sendEvent(Object obj) {
        // Objects are dropped when hidden or before the surface and presenter exist; the pause
        // state is passed on to the presenter with each object.
        if (lwfGLSurface == null || presenter == null || hidden) return;
        if(obj==null)return;
        presenter.addLwfGift(obj, lwfGLSurface.isScenePaused());
    }

    public void startAnimation(String animName, SurfaceCallback.ResultListener resultListener) {
        if (presenter != null) {
            presenter.openBox(animName, resultListener);
        }
    }

    @NonNull
    public ViewInjector buildPresenter(@NonNull LayoutComponent component) {
        ViewInjector injector = component.viewInjector();
        injector.inject(this);
        return injector;
    }

    @Override
    public LwfGiftPresenter init() {
        // Returns the injected presenter, so this is null until injection has run.
        return getPresenter();
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_lwf_view;
    }

    public LwfGiftPresenter getPresenter() {
        return presenter;
    }

    public void restartAnimation() {
        if (lwfGLSurface != null) {
            lwfGLSurface.resume();
            if (presenter != null) {
                // A busy presenter has its object removed from the surface and its current gift
                // and fire box state cleared before the restart.
                if (presenter.isBusy()) {
                    lwfGLSurface.removeObjectAsync(null);
                    presenter.clearCurrentGift();
                    presenter.resetFireBox();
                }
                // After 400 ms on the io scheduler, the result switches to the main thread and the
                // presenter is asked to run the "both" key.
                Observable.timer(400L, TimeUnit.MILLISECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeSubscriber() {
                            @Override
                            public void onSafeNext(Object o) {
                                // Observable.timer emits a Long, so the cast holds.
                                playBoth((Long) o);
                            }

                            public void playBoth(Long aLong) {
                                super.onSafeNext(aLong);
                                // Passes true as the paused flag when the surface field has been
                                // cleared during the delay.
                                presenter.runNextAnim("both", lwfGLSurface == null || lwfGLSurface.isScenePaused());
                            }
                        });
            }
        }
    }

    public void pauseAnimation() {
        if (lwfGLSurface != null) {
            lwfGLSurface.pause();
        }
    }

    public void releaseAnimation() {
        // The surface is disposed before the presenter is released; neither field is cleared, so
        // later calls still reach them.
        if (lwfGLSurface != null) {
            lwfGLSurface.dispose();
        }
        if (presenter != null) {
            presenter.release();
        }
    }

    public void stopAnimation() {
        if (presenter != null) {
            // Removing the surface object and clearing the queues both require a presenter.
            if (lwfGLSurface != null) {
                lwfGLSurface.removeObjectAsync(null);
            }
            presenter.clearQueues();
        }
    }

    @Override
    public void hideFireBox() {
        if (animPlayListener != null) {
            animPlayListener.onFireBoxQueueEnd();
        }
    }

    public synchronized void resumePresenter() {
        // The fire box queue runs only while the scene is not paused.
        if (lwfGLSurface == null || presenter == null || lwfGLSurface.isScenePaused()) return;
        presenter.runFireBoxQueue();
    }

    public synchronized void setAnimPlayListener(FireBoxListener animPlayListener) {
        this.animPlayListener = animPlayListener;
    }

    public void setAnimVisible(boolean visible) {
        // Becoming hidden stops playback and clears the queues; becoming visible only clears the
        // flag and restarts nothing.
        hidden = !visible;
        if (hidden) {
            stopAnimation();
        }
    }
}
