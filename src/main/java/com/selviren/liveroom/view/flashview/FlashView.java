package com.selviren.liveroom.view.flashview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in of the flash animation engine (a renderer of exported flash animations, not rebuilt
 * here): it plays an animation of FRAME_COUNT frames at FPS frames a second and draws nothing,
 * reporting each frame, each loop's end and the stop through the callback, as the engine does.
 */
public class FlashView extends View {
    private static final int FRAME_COUNT = 90;
    /**
     * The tick delay is 1000 / 30 = 33 ms, so a 90-frame loop takes about 3 s.
     */
    private static final int FPS = 30;

    private final String mAnimName;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FlashDataParser.IFlashViewEventCallback mCallback;
    private int mFrom;
    private int mTo;
    private int mLoopTimes;
    private int mLoopsDone;
    private int mFrame;
    private boolean mPlaying;
    /**
     * Counts the plays, so a tick sees whether its callback started another play.
     */
    private int mGeneration;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Read before the callback, which may start another play.
            int generation = mGeneration;
            if (!mPlaying) {
                return;
            }
            fire(FlashDataParser.FlashViewEvent.FRAME, mFrame);
            // Ends here when the callback stopped or started a new play; a new play has posted its
            // own tick.
            if (!mPlaying || generation != mGeneration) {
                return;
            }
            // The last frame, mTo, is reported before the loop end.
            if (mFrame < mTo) {
                mFrame++;
            } else {
                mLoopsDone++;
                fire(FlashDataParser.FlashViewEvent.ONELOOPEND, mFrame);
                if (!mPlaying || generation != mGeneration) {
                    return;
                }
                // loopTimes of 0 or less never ends by count, only by stop or another play.
                if (mLoopTimes > 0 && mLoopsDone >= mLoopTimes) {
                    stop();
                    return;
                }
                // Each pass restarts at mFrom.
                mFrame = mFrom;
            }
            // Runs on the main looper, so the callback is always on the main thread.
            mHandler.postDelayed(this, 1000 / FPS);
        }
    };

    /**
     * @param animName the animation's name (its files' folder for the engine)
     */
    public FlashView(Context context, String animName) {
        super(context);
        mAnimName = animName;
    }

    public String getDefaultAnimName() {
        return mAnimName;
    }

    public void setEventCallback(FlashDataParser.IFlashViewEventCallback callback) {
        mCallback = callback;
    }

    /**
     * Plays the whole default animation once.
     */
    public void play() {
        play(mAnimName, 1, 0, FRAME_COUNT - 1);
    }

    /**
     * Plays from the frame to the end.
     */
    public void play(String animName, int loopTimes, int fromIndex) {
        play(animName, loopTimes, fromIndex, FRAME_COUNT - 1);
    }

    /**
     * Plays frames fromIndex to toIndex loopTimes times; 0 loops until another play or a stop.
     */
    public void play(String animName, int loopTimes, int fromIndex, int toIndex) {
        // Drops any pending tick so two ticks never run at once.
        mHandler.removeCallbacks(mTick);
        mGeneration++;
        // Clamped to the frames: from 100 becomes 89; mTo is never below mFrom.
        mFrom = Math.max(0, Math.min(fromIndex, FRAME_COUNT - 1));
        mTo = Math.max(mFrom, Math.min(toIndex, FRAME_COUNT - 1));
        mLoopTimes = loopTimes;
        mLoopsDone = 0;
        mFrame = mFrom;
        // A new play during a play does not fire START again.
        boolean starting = !mPlaying;
        mPlaying = true;
        if (starting) {
            fire(FlashDataParser.FlashViewEvent.START, mFrame);
        }
        // The first frame is reported on a later pass of the looper, not inside play.
        mHandler.post(mTick);
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
        // STOP fires once per play.
        if (mPlaying) {
            mPlaying = false;
            fire(FlashDataParser.FlashViewEvent.STOP, mFrame);
        }
    }

    /**
     * Frees the frames' images; the stand-in holds none, so it only stops.
     */
    public void clearBitmap() {
        // Unlike stop, no STOP event is fired.
        mHandler.removeCallbacks(mTick);
        mPlaying = false;
    }

    private void fire(FlashDataParser.FlashViewEvent event, int frame) {
        if (mCallback != null) {
            mCallback.onEvent(event, new FlashDataParser.FlashViewEventData(frame));
        }
    }
}
