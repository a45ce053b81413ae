/*
 * Buffers local messages and hands them to registered listeners on whatever thread the
 * MsgDispatcher uses to run tasks. enqueue appends under the object's lock and asks the dispatcher
 * to run the single shared DispatchTask; each run takes one message from the head and offers it to
 * the listeners in the order they were added, stopping once one accepts it. A message that no
 * listener accepts is dropped, not put back.
 */
package com.selterel.basedomain.biz.msg;

import com.selterel.basedomain.entity.clean.LocalMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgQueue {

    /**
     * The listener list is copy-on-write; a dispatch iterates a snapshot, so adding or removing
     * from another thread does not disturb it.
     */
    private List<LocalMessageListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by the MsgQueue's own monitor; enqueue and pollMessage are the only places that
     * touch it.
     */
    private LinkedList<LocalMessage> pending = new LinkedList<>();
    private MsgDispatcher presenter;
    /**
     * One task object is reused for every schedule call, so each run removes at most one message,
     * never the whole backlog.
     */
    private DispatchTask dispatchTask = new DispatchTask() {
        @Override
        void perform() {
            LocalMessage message = pollMessage();
            if (message != null) {
                // stops at the first listener that handles the message
                for (LocalMessageListener listener : listeners) {
                    if (listener.handle(message)) {
                        break;
                    }
                }
            }
        }
    };

    public MsgQueue(MsgDispatcher presenter) {
        this.presenter = presenter;
    }

    private LocalMessage pollMessage() {
        LocalMessage message = null;
        synchronized (this) {
            message = pending.pollFirst();
        }
        return message;
    }

    public void addListener(LocalMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * One schedule call per enqueued message keeps runs and messages matched; a run that finds the
     * queue empty gets null from pollMessage and does nothing.
     */
    public void enqueue(LocalMessage pollMsgBean) {
        synchronized (this) {
            pending.add(pollMsgBean);
        }
        presenter.schedule(dispatchTask);
    }

    public void removeListener(LocalMessageListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public interface LocalMessageListener {
        boolean handle(LocalMessage message);
    }

    public interface MsgDispatcher {
        void schedule(DispatchTask task);
    }

    /**
     * perform is package-private and abstract, so only code in this package can supply the work
     * that run calls.
     */
    public static abstract class DispatchTask implements Runnable {

        abstract void perform();

        @Override
        public void run() {
            perform();
        }
    }

}
