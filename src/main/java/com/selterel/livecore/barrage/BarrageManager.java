/*
 * Front end that filters barrage items by the container's excluded types and forwards every call
 * to a dispatcher attached to that container. When no dispatcher is given, a DefaultDispatchView
 * built from the container's context is created and attached. All public methods are synchronized
 * on the manager, and destroy nulls both references, so later calls do nothing.
 */
package com.selterel.livecore.barrage;

import com.selterel.livecore.barrage.impl.DefaultDispatchView;

/**
 * Barrage Manager Facade ,this is a configurable utility class to help visting dispatcher dispatch BarrageItem
 * <pre>
 *   See dispatcher for more info
 * </pre>
 */
public final class BarrageManager {


    private BarrageContainer container;
    private BarrageDispatcher dispatcher;


    public BarrageManager() {
        this(null);
    }

    public BarrageManager(BarrageContainer container) {
        this(container, null);
    }

    public BarrageManager(BarrageContainer container, BarrageDispatcher dispatcher) {
        // A container is required, since it supplies the context for the default dispatcher and
        // the ViewGroup the dispatcher attaches to.
        if (container == null) throw new IllegalArgumentException("Barrage init err : resView can not be null");
        this.container = container;
        this.dispatcher = dispatcher;
        if (this.dispatcher == null)
            this.dispatcher = new DefaultDispatchView(container.getContext());
        this.dispatcher.attach(container);
    }


    public synchronized void pause() {
        if (dispatcher != null) dispatcher.pause();
    }

    public synchronized void addBarrage(BarrageItem data) {
        // Null items and items with no payload are dropped before any filtering.
        if (data == null || data.getPayload() == null || dispatcher == null) return;
        // types configured by the container are filtered out
        String[] types = container.getFilterTypes();
        // Drops the item when its type equals any non-null entry: with filter types {"FJFP_TYPE"},
        // an FJFP_TYPE item never reaches the dispatcher.
        if (types != null && types.length > 0) {
            for (String type : types) {
                if (type != null && type.equals(data.getType())) return;
            }
        }
        dispatcher.addBarrage(data);
    }

    public synchronized void resume() {

        if (dispatcher != null) dispatcher.resume();
    }

    public synchronized void hide() {
        if (dispatcher != null) dispatcher.hide();
    }

    public synchronized void show() {
        if (dispatcher != null) dispatcher.show();
    }

    public synchronized void clear() {
        if (dispatcher != null) dispatcher.clear();
    }

    public synchronized void destroy() {
        // The container is destroyed before the dispatcher detaches, and nulling both turns every
        // later call into a no-op.
        if (container != null) {
            container.destroy();
            container = null;
        }
        if (this.dispatcher != null) {
            this.dispatcher.detach();
            this.dispatcher = null;
        }
    }
}
