/*
 * Settings for binding a player, built through PlayerConfigBuilder: a container, an overlay view,
 * an int player type, an optional retry controller and a mode. DefaultPlayerProxy reads the view
 * and player type, and PlayerController reads the controller.
 */
package com.selterel.playproxy.data;

import android.view.View;
import android.view.ViewGroup;

import com.selterel.playproxy.retry.RetryController;

public class PlayerConfig {
    private ViewGroup container;
    private View view;
    private int playerType;
    private RetryController controller;
    private int mode;

    /**
     * Copies each builder field, so changing the builder afterwards does not alter a config
     * already built.
     */
    public PlayerConfig(PlayerConfigBuilder builder) {
        container = builder.container;
        playerType = builder.playerType;
        controller = builder.controller;
        view = builder.view;
        mode = builder.mode;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public View getView() {
        return view;
    }

    public int getPlayerType() {
        return playerType;
    }

    public RetryController getController() {
        return controller;
    }

    public static class PlayerConfigBuilder {
        private ViewGroup container;
        private View view;
        private int playerType;
        private RetryController controller;
        /**
         * Starts at 1, and each built config copies this value.
         */
        private int mode = 1;

        public PlayerConfigBuilder setPlayerType(int playerType) {
            this.playerType = playerType;
            return this;
        }

        public PlayerConfigBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PlayerConfigBuilder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
