package com.calvavel.im.callback;

import static org.junit.Assert.assertEquals;

import com.calvavel.im.data.IMPack;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CallbackDispatcherTest {

    /**
     * Keeps every callback it hears, in order.
     */
    private static class Recorder implements IMCallback {
        final List<String> events = new ArrayList<>();
        public void onConnected() { events.add("connected"); }
        public void onError(int opcode, Exception e) { events.add("error " + opcode); }
        public void onPack(IMPack pack) { events.add("pack " + pack.getOpCode()); }
        public void onDisconnected() { events.add("disconnected"); }
    }

    @Test
    public void aThrowingListenerDoesNotStopTheOthers() {
        CallbackDispatcher dispatcher = new CallbackDispatcher();
        // Throws from onPack and onConnected; the second listener must still receive both of them.
        Recorder thrower = new Recorder() {
            @Override public void onPack(IMPack pack) { throw new IllegalStateException("bad listener"); }
            @Override public void onConnected() { throw new IllegalStateException("bad listener"); }
        };
        Recorder second = new Recorder();
        dispatcher.addListener(thrower);
        // A null listener is accepted and skipped on every dispatch.
        dispatcher.addListener(null);
        dispatcher.addListener(second);

        dispatcher.onConnected();
        dispatcher.onPack(new IMPack().setOp(4));
        dispatcher.onError(3, new Exception());
        dispatcher.onDisconnected();
        // After clearing, the final onConnected reaches nobody, so the recorder holds only four
        // events.
        dispatcher.clearListeners();
        dispatcher.onConnected();

        assertEquals("[connected, pack 4, error 3, disconnected]", second.events.toString());
    }
}
