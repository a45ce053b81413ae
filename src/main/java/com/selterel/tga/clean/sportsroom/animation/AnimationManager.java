/*
 * Passes start and stop on to every animation layer it holds, in array order; the layer array
 * starts out empty.
 */
package com.selterel.tga.clean.sportsroom.animation;

/**
 * 动画层管理
 */

public class AnimationManager {

    private AnimatedLayer[] layers = new AnimatedLayer[0];


    public void start() {
        //开启各层动画
        for (AnimatedLayer layer : layers) {
            layer.start();
        }
    }

    public void stop() {
        //结束各层动画
        for (AnimatedLayer layer : layers) {
            layer.stop();
        }
    }


}
