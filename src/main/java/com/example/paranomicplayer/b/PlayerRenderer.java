/*
 * Contract for rendering a player's output Surface: attach or detach the surface, then start or
 * stop rendering.
 */
package com.example.paranomicplayer.b;

import android.view.Surface;

public interface PlayerRenderer {

    void attachRenderSurface(Surface playerSurface);

    void detachRenderSuface();

    void startRenderPlayer();

    void stopRenderPlayer();
}
