/*
 * Points a CacheMsgRepository at a loopback ServerSocket on a free port through showUserInfo. The
 * server accepts and closes the first connection, and the test then checks that a later start
 * opens a new one. start is called again on every turn because the reconnect may lag the close.
 * Each accept waits 100 ms, so the test gives up after about 5 s.
 */
package com.selterel.basedata.repository.msg.cache;

import static org.junit.Assert.assertTrue;

import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.tga.data.AccountCacheImpl;
import com.selterel.tga.data.entity.UserType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

/** The room's chat socket on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CacheMsgRepositoryTest {

    /** The chat server closes the socket: the next start connects again. */
    @Test
    public void startConnectsAgainAfterTheServerClosedTheSocket() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            CacheMsgRepository source = new CacheMsgRepository(new PollMsgEnricher(null, null),
                    new AccountCacheImpl(RuntimeEnvironment.getApplication()));
            // Host and port are passed as strings. Port 0 when the server was opened let the
            // system pick a free port, which is read back here.
            source.showUserInfo(100, "127.0.0.1", String.valueOf(server.getLocalPort()), UserType.COMMON);
            source.start();
            server.accept().close();
            // The timeout is set only after the first accept, so the first accept waits as long as
            // it takes for the initial connection.
            server.setSoTimeout(100);
            boolean again = false;
            for (int i = 0; i < 50 && !again; i++) {
                source.start();
                try {
                    server.accept().close();
                    again = true;
                } catch (SocketTimeoutException e) {
                    // not yet
                }
            }
            // stop runs before the assert, so the repository's socket is shut whether or not the
            // reconnect was seen.
            source.stop();
            assertTrue(again);
        }
    }
}
