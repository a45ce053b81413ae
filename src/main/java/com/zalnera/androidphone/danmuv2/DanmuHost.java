/*
 * Contract for a view that displays danmu: it draws frames handed to it with a Renderer and timer,
 * clears itself, exposes its controller and passes click listeners on to it.
 */
package com.zalnera.androidphone.danmuv2;

import android.content.Context;

import com.zalnera.androidphone.danmuv2.controller.DanmuClickListener;
import com.zalnera.androidphone.danmuv2.controller.DanmuPlayer;
import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.render2.Renderer;

public interface DanmuHost {

    public void onReady();

    public void drawFrame(Renderer renderer, DanmuTimer frame);

    public void drawBackground();

    public void release();

    public Context getContext();

    public DanmuPlayer getController();

    public void setOnDanmuClickedListener(DanmuClickListener listener);
}
