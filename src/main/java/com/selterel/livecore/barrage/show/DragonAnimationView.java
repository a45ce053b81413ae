/*
 * Renders a barrage message as an LWF animation in a GL surface, with a DragonAnimationPresenter
 * doing the loading. bind() validates the config, hands its BarrageMessage to the presenter's
 * loadAnimation and attaches this view to the config's container. playAnimation is part of the
 * control interface passed to that presenter, and it loads the given configs into the surface. The
 * surface callback installed in onSetup dismisses the view on completion or error. dismiss
 * disposes the surface, reports state 6 to the item and detaches the view, while the paused flag
 * makes binds dismiss at once until resetAnimation clears it.
 */
package com.selterel.livecore.barrage.show;

import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.livearch.layout.frame.MvpFrameLayout;
import com.selterel.livearch.presenter.Presenter;
import com.selterel.livecore.R;
import com.selterel.livecore.barrage.BarrageMessage;
import com.selterel.livecore.barrage.BarrageRenderer;
import com.selterel.livecore.barrage.BarrageViewConfig;
import com.selterel.utils.log.Logger2;
import com.mivaro.animation.Arg;
import com.mivaro.animation.LwfConfigs;
import com.mivaro.animation.LwfGLSurface;
import com.mivaro.animation.SurfaceCallback;

public class DragonAnimationView extends MvpFrameLayout implements DragonAnimationControl, BarrageRenderer {

    /**
     * Looked up from the inflated layout in inflateLayout; the null checks in the lifecycle
     * methods cover the case where that lookup found nothing.
     */
    LwfGLSurface surface;

    private ViewGroup frame;

    /**
     * Holds the last non-null config passed to bind; playAnimation, dismiss and both click paths
     * read it, so none of them may run before a bind.
     */
    private BarrageViewConfig item;

    /**
     * Set by stopAnimation and cleared by resetAnimation; while it is true, every bind dismisses
     * instead of loading.
     */
    private boolean paused;


    public DragonAnimationView(Context context) {
        this(context, null);
    }

    public DragonAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragonAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.live_core_dragonanimation;
    }

    @Override
    protected Presenter createPresenter(LifecycleRegistry lifecycle) {
        return newPresenter(lifecycle);
    }

    @Override
    public void bind(BarrageViewConfig config) {
        if (config == null) {
            return;
        }
        // Stored before any check so that dismiss on each failure path below has an item to report
        // to and a container to detach from.
        this.item = config;
        if (paused){
            dismiss();
            return;
        }

        if (item.getContainer() == null || config.getData() == null) {
            dismiss();
            return;
        }

        Object object = config.getData();
        if (object == null || !(object instanceof BarrageMessage)) {
            dismiss();
            return;
        }
        BarrageMessage message = (BarrageMessage) object;
        ((DragonAnimationPresenter) presenter).loadAnimation(message);
        // Only lane-1 messages make the whole view clickable, and those clicks reach the item
        // through onClick.
        if (message != null && message.getLane() == 1) {
            setOnClickListener(this);
        }

        // The view joins the container only after loading has been requested; WRAP_CONTENT in both
        // directions is used when the config supplies no layout params.
        if (config.getContainer() != null) {
            ViewGroup.LayoutParams params = config.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            config.getContainer().addView(this, params);
        }
    }

    public int getTextColor() {
        return Color.WHITE;
    }

    public void setTextColor(int textColor) {
    }

    @Override
    public float getTextSize() {
        return 0;
    }

    public void setTextSize(float textSize) {

    }

    @Override
    public void playAnimation(LwfConfigs configs, boolean needTrans) {
        // Reports state 5 to the item before loading, the same value DragonView reports when its
        // scroll starts.
        item.onStateChanged(5);
        surface.loadLwf(configs, needTrans);
    }

    protected DragonAnimationPresenter newPresenter(LifecycleRegistry lifecycle) {
        return new DragonAnimationPresenter(lifecycle, this);
    }

    @Override
    protected void onSetup() {
        super.onSetup();
        // Completion and error both end in dismiss, so the view removes itself whichever way the
        // animation stops; the other callbacks only log, apart from onClick.
        surface.setSurfaceCallback(new SurfaceCallback() {
            @Override
            public void onComplete(Arg arg) {
                dismiss();
                Logger2.debug("initDragonView onAnimComplete");
            }

            @Override
            public void onError(Arg arg, int i) {
                dismiss();
                Logger2.debug("initDragonView onanimError" + i);

            }

            @Override
            public void onRequest(Arg arg, ResultListener resultListener) {
                Logger2.debug("initDragonView onAnimHold");

            }

            @Override
            public void onStats(String s, String s1, String s2) {
                Logger2.debug("initDragonView onAnimStatus|" + s + "|" + s1 + "|" + s2);
            }

            @Override
            public void onClick(Arg arg) {
                Logger2.debug("initDragonView onAnimClick");
                // Clicks on the animation reach the item with the surface as the clicked view.
                if (item != null) {
                    item.onClick(surface);
                }
            }
        });
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        frame = (ViewGroup) findViewById(R.id.mFrame);
        surface = (LwfGLSurface) findViewById(R.id.lwfGlsurfaceView);
    }

    @Override
    public void init() {
        if (surface != null) {
            surface.pause();
        }
    }

    @Override
    public void stopAnimation() {
        // Besides clearing the surface's current content, the flag makes later binds dismiss until
        // resetAnimation runs.
        paused = true;
        if (surface != null) {
            surface.removeObjectAsync(null);
        }
    }

    @Override
    public void resetAnimation() {
        paused = false;
    }

    @Override
    public void pauseAnimation() {
        if (surface != null) {
            surface.resume();
        }
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch event delivered to this listener.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            item.onClick(v);
        }
    }

    /**
     * Needs a bound item; the view is removed only when the item's container is non-null. Both the
     * surface callbacks and close() end up here.
     */
    void dismiss() {
        // The surface is disposed before state 6 is reported, on every dismiss path.
        if (surface != null) {
            surface.dispose();
        }
        item.onStateChanged(6);
        if (item.getContainer() != null) {
            item.getContainer().removeView(this);
        }
    }
}
