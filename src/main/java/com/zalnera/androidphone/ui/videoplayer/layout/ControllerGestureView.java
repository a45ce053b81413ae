/*
 * Turns touches on a clickable overlay into player commands sent through GestureCallback: a single
 * tap toggles the controls, a double tap toggles play/pause, a horizontal drag builds a seek
 * target committed on lift, a quick flick seeks by a fixed offset, and a vertical drag changes
 * brightness near the left edge or volume near the right. onTouchEvent feeds each event to a
 * GestureDetector whose listener updates the shared state fields, then handles the lift itself.
 * setGestureCallback must be called first; with no callback every event is refused.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ControllerGestureView extends View {

    public ControllerGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * getCurrentPosition and getDuration must share one unit, which seekBy treats as milliseconds;
     * brightness and volume are exchanged on a 0–100 scale.
     */
    public interface GestureCallback {

        public void togglePlayPause();

        public void toggleControls();

        public int getCurrentPosition();

        public int getDuration();

        public boolean isInTouchArea(int x, int y);

        public void seekByOffset(int offset);

        public boolean canSeek();

        public void setSeeking(boolean seeking);

        public void showSeekProgress(int startPosition, int delta);

        public void setBrightness(int brightness);

        public void setVolume(int volume);

        public int getVolume();

        public boolean isLocked();

        public boolean isGestureEnabled();

        public void scheduleHide();

        public void cancelAutoHide();

        public void commitSeek(int position, boolean fastseek);

        public boolean canAdjustBrightness();

        public void setVolumeAdjusting(boolean seeking);
    }

    /**
     * onDown returns true, and onTouchEvent passes that back for ACTION_DOWN, so the view keeps
     * receiving the rest of each gesture.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(),
        new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                if (!callback.isGestureEnabled())
                    return true;

                // Each gesture restarts the seek target from the player's position and clears
                // flinging, which also cancels a pending delayed hide from endGesture.
                startPosition = callback.getCurrentPosition();
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                    float distanceX, float distanceY) {
                if (!callback.isGestureEnabled()) {
                    return true;
                }

                if (!callback.canSeek()) {
                    return false;
                }

                // 防止onDown后立即触发onScroll
                if (e2.getEventTime() - e1.getDownTime() < 150) {
                    return false;
                }

                float distanceXActual = distanceX;
                float distanceYActual = distanceY;
                distanceX = Math.abs(distanceX);
                distanceY = Math.abs(distanceY);

                int width = getWidth();
                float xRatio1 = e1.getX() / width;
                float xRatio2 = e2.getX() / width;

                // distanceX is the previous x minus the new x, so a 20 px move right gives
                // distanceX -20 and a step of +5 s. Once a vertical adjustment has begun,
                // adjustingVolume blocks seeking for the rest of the gesture.
                if (distanceX > distanceY && !adjustingVolume) {
                    // 滑动方向
                    // 左滑动为负，右滑动为正
                    double seekStep =  -distanceXActual / 4;

                    // A drag that starts in the middle 40% of the width and stays in the middle
                    // 60% has each step capped at ±5 s with its sign kept, e.g. -12 becomes -5;
                    // drags nearer the edges are not capped.
                    if (xRatio1 > 0.3 && xRatio1 < 0.7 && xRatio2 > 0.2 && xRatio2 < 0.8) {
                        double seekStepAbs = Math.abs(seekStep);
                        if (seekStepAbs > 5) {
                            seekStep = seekStepAbs / seekStep * 5;
                        }
                    }

                    seekBy(seekStep);
                } else if (distanceY > distanceX && !seeking) {
                    // 减半并限制在±5以内
                    distanceYActual /= 2;
                    if (Math.abs(distanceYActual) > 5) {
                        if (distanceYActual > 0) {
                            distanceYActual = 5;
                        } else {
                            distanceYActual = -5;
                        }
                    }

                    // Only drags kept in the left 30% change brightness and only those in the
                    // right 30% change volume; moving up gives a positive distanceY and so raises
                    // the value, e.g. 8 px up adds 4.
                    if (xRatio1 > 0 && xRatio1 < 0.3 && xRatio2 > 0 && xRatio2 < 0.3) {
                        adjustBrightness(distanceYActual);
                    } else if (xRatio1 > 0.7 && xRatio1 < 1 && xRatio2 > 0.7 && xRatio2 < 1) {
                        adjustVolume(distanceYActual);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY) {
                if (!callback.isGestureEnabled())
                    return true;

                if (!callback.canSeek()) {
                    return false;
                }

                // 判断是否是快速滑动
                final long t = 150;
                // A fling counts only if the gesture lasted under 150 ms since down, the same
                // window in which onScroll ignores moves, so no drag seek precedes it. The move
                // must exceed an eighth of the shorter side, e.g. 135 px on a 1080×1920 view.
                if (e2.getEventTime() - e1.getEventTime() < t) {
                    float distanceX = e2.getX() - e1.getX();
                    int min = Math.min(getWidth(), getHeight());
                    int delta = 0;
                    if (distanceX < 0 && Math.abs(distanceX) > min / 8) {
                        delta = -15;
                    } else if(distanceX > min / 8){
                        delta = 15;
                    }

                    if (delta != 0) {
                        flinging = true;
                        callback.seekByOffset(delta);
                    }
                }

                // super.onFling returns false, so onTouchEvent still runs its lift handling after
                // a fling.
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                callback.toggleControls();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!callback.isGestureEnabled()) {
                    return true;
                }

                callback.togglePlayPause();
                return true;
            }
        });

    /**
     * Seek target: taken from the player on down, moved by each seekBy step and committed on lift.
     */
    private int startPosition;
    /**
     * Zero means the brightness has not yet been read in this gesture.
     */
    private float startBrightness;
    private float startVolume;
    private GestureCallback callback;
    private boolean touching;
    private boolean seeking;
    private boolean adjustingVolume;
    private boolean flinging;

    private void seekBy(double delta) {
        seeking = true;
        callback.setSeeking(seeking);

        final int nowPosition = startPosition;
        int duration = callback.getDuration();

        // The step is scaled from seconds, e.g. 5 becomes 5000; the result is clamped to [0,
        // duration] and becomes the new start, so steps add up, while showSeekProgress gets the
        // new target and only this step's change.
        final int delta2 = (int) (1000 * delta);

        int newPosition = nowPosition + delta2;

        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition < 0) {
            newPosition = 0;
        }

        startPosition = newPosition;

        callback.showSeekProgress(newPosition, delta2);
    }

    private void adjustVolume(float delta){
        adjustingVolume = true;
        callback.setVolumeAdjusting(adjustingVolume);
        // The volume is re-read on every step and the sum truncated, so small steps can vanish: 50
        // + 0.5 stays 50, while 50 − 0.5 becomes 49.
        startVolume = callback.getVolume();
        startVolume += delta;
        if (startVolume > 100) {
            startVolume = 100;
        } else if (startVolume < 0) {
            startVolume = 0;
        }
        int newVolume = (int) startVolume;
        callback.setVolume(newVolume);
    }

    private void resetGestureState() {
        touching = false;
        startBrightness = 0;
        startPosition = 0;
        startVolume = 0;
        seeking = false;
        adjustingVolume = false;
        callback.setSeeking(false);
        callback.setVolumeAdjusting(false);
    }

    private void adjustBrightness(float delta) {
        // Set even when the player is locked, which still blocks seeking until the gesture ends.
        adjustingVolume = true;

        if (callback.isLocked()) {
            return;
        }

        if (callback.canAdjustBrightness()) {
            Window window = ((Activity) getContext()).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // The context must be an Activity. The first step of a gesture reads the window's own
            // brightness when positive, otherwise the system setting scaled from 0–255 to 0–1, or
            // 0.5 if that read fails.
            if (startBrightness == 0) {
                if (layoutParams.screenBrightness > 0) {
                    startBrightness = layoutParams.screenBrightness;
                } else {
                    try {
                        startBrightness = Settings.System.getInt(getContext()
                                .getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS) / 255f;
                    } catch (Exception e) {
                        startBrightness = 0.5f;
                    }
                }
            }

            // A step of ±5 moves brightness by ±0.05; the floor of 0.01 keeps startBrightness
            // non-zero so later steps skip the re-read, and e.g. 0.42 is reported as 42.
            float brightness = startBrightness + delta / 100;
            if (brightness > 1) {
                brightness = 1;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }

            startBrightness = brightness;

            layoutParams.screenBrightness = brightness;
            window.setAttributes(layoutParams);

            int bvalue = (int) (brightness * 100);
            callback.setBrightness(bvalue);
        }
    }

    void endGesture() {
        // After a fling the hide waits 500 ms and is skipped if a new touch has cleared flinging
        // meanwhile.
        if (flinging) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (flinging)
                        callback.scheduleHide();
                }
            }, 500);
        } else {
            callback.scheduleHide();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == callback) {
            return false;
        }
        // Touches inside the callback's reserved area pass through to other views, except the lift
        // that ends a gesture begun outside it.
        if (MotionEvent.ACTION_UP != event.getAction()
                && callback.isInTouchArea((int) event.getRawX(), (int) event.getRawY())) {
            return false;
        }
        callback.cancelAutoHide();
        touching = true;

        // A true result, which includes every ACTION_DOWN through onDown, ends handling here.
        boolean handled = gestureDetector.onTouchEvent(event);
        if (handled) {
            return true;
        }

        int action = event.getAction();

        if (callback.canSeek() && callback.isGestureEnabled()) {
            // The commit must run before resetGestureState, which zeroes startPosition and clears
            // seeking.
            if (MotionEvent.ACTION_UP == action) {
                if (seeking) {
                    callback.commitSeek(startPosition, true);
                }
                resetGestureState();
                endGesture();
                return true;
            }
        } else {
            // When seeking or gestures are not allowed, state is reset on each event reaching
            // here, and a lift still schedules the hide.
            if (touching) {
                resetGestureState();
            }
            if (MotionEvent.ACTION_UP == action) {
                endGesture();
            }
        }

        return false;
    }

    public void setGestureCallback(GestureCallback callback) {
        this.callback = callback;
    }
}
