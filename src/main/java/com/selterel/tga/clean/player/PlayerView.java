/*
 * Contract a player offers to screens and helpers: lifecycle and playback control, orientation
 * queries used by OrientationController, and a callback interface. PlayerViewAdapter supplies
 * empty callbacks so a caller overrides only the events it needs.
 */
package com.selterel.tga.clean.player;

import android.view.View;

import com.selterel.basedomain.entity.SuipaiSwitchRoomEntity;

public interface PlayerView {


    void attachView(View parentView);

    void setRoomInfo(SuipaiSwitchRoomEntity roomInfo);

    void setListener(PlayerViewListener listener);

    /**
     * LiveUrlLoader calls this with the URL of the chosen definition.
     */
    void play(String url);

    void setHalfWindow(boolean halfWindow);

    void pause();

    void setFullScreen(boolean fullScreen);

    void stop();

    void release();

    boolean isPlaying();

    boolean isLandscape();

    String getCurrentUrl();

    void resume();

    int getPlayerType();

    /**
     * Values are display rotations in degrees, as OrientationController compares them: 0, 90, 180
     * or 270.
     */
    int getOrientation();

    void setOrientation(int orientation);

    void reload();

    /**
     * In PlayerPresenter, onRetry follows any player error or a fourth finish in a row, and
     * onError carries URL-loading failures.
     */
    interface PlayerViewListener {
        void onPlayStart();

        void onVideoSizeChanged(int width, int height);

        void onError(Throwable throwable);

        void onLoading(boolean loading);

        void onRetry();
    }

    /**
     * Every callback is empty, so a subclass can override just the ones it uses.
     */
    class PlayerViewAdapter implements PlayerViewListener {
        @Override
        public void onPlayStart() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onLoading(boolean loading) {

        }

        @Override
        public void onRetry() {

        }
    }


}
