// Stand-in for the pure2D engine (GL renderer with LWF playback), which no registry serves: only the members this program calls.
package com.funzio.pure2D.lwf;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One playing LWF movie: keeps the root's scale and position and the event handlers by name;
 * fireEvent calls the handlers of an event as the movie would.
 */
public class LWF {

    public static abstract class Handler {
        public abstract void call();
    }

    private final PointF size = new PointF(100, 100);
    private final Map<String, List<Handler>> handlers = new HashMap<>();
    private final PointF position = new PointF();
    private final PointF scale = new PointF(1, 1);
    private boolean playing;
    private String label;

    LWF(LWFData data) {
    }

    public static boolean loadLibrary() {
        return true;
    }

    public PointF getSize() {
        return size;
    }

    public void scale(String movie, float x, float y) {
        scale.set(x, y);
    }

    public void moveTo(String movie, float x, float y) {
        position.set(x, y);
    }

    public PointF getPosition() {
        return position;
    }

    public PointF getScale() {
        return scale;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void addEventHandler(String event, Handler handler) {
        List<Handler> list = handlers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(event, list);
        }
        list.add(handler);
    }

    public void fireEvent(String event) {
        List<Handler> list = handlers.get(event);
        if (list != null) {
            for (Handler handler : new ArrayList<>(list)) {
                handler.call();
            }
        }
    }

    public void gotoAndPlay(String movie, String label) {
        this.label = label;
        playing = true;
    }

    public void gotoAndPlay(String movie, int frame) {
        this.label = null;
        playing = true;
    }

    public String getLabel() {
        return label;
    }
}
