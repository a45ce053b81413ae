/*
 * Presenter that runs a TimerPresenter once playback is prepared and forwards each tick to the
 * view's onProgress while the view is ready, disposing the timer on destroy. It also declares the
 * view contract, including a listener type for duration and position updates.
 */
package com.selterel.lzroom.game.playcontrol;

import android.arch.lifecycle.LifecycleRegistry;

import com.selterel.livearch.presenter.BasePresenter;
import com.selterel.livearch.presenter3.TimerPresenter;
import com.selterel.livearch.presenter.callback.TickCallback;
import com.selterel.livearch.presenter.params.TimerParams;
import com.selterel.livearch.view.ContextProvider;

public class GamePlayerPresenter extends BasePresenter<GamePlayerPresenter.GamePlayerView> {

    TimerPresenter progressTimer;

    public GamePlayerPresenter(LifecycleRegistry lifecycle, GamePlayerView view) {
        super(lifecycle, view);
    }

    /**
     * The first call creates the timer; later calls dispose the existing one and bind it again
     * instead of creating a second timer.
     */
    public void startProgress() {
        if (progressTimer == null) {
            progressTimer = new TimerPresenter();
        } else {
            progressTimer.dispose();
        }
        if (progressTimer != null) {
            progressTimer.bind(new TimerParams(), new TickCallback() {
                @Override
                public void onTick(long progress) {
                    // Ticks that arrive after the view is gone are dropped.
                    if (isViewReady()) {
                        getView().onProgress(progress);
                    }
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressTimer != null) {
            progressTimer.dispose();
        }
    }

    public interface GamePlayerView extends ContextProvider {
        void onProgress(long progress);

        interface PlayProgressListener {
            void onProgressChanged(long duration, long currentPosition);
        }
    }
}
