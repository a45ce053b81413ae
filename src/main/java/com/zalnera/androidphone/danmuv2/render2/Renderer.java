/*
 * A drawing contract: implementations paint onto the canvas using the supplied timer.
 */
package com.zalnera.androidphone.danmuv2.render2;

import android.graphics.Canvas;

import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;

public interface Renderer {
	void draw(Canvas canvas, DanmuTimer timer);
}
