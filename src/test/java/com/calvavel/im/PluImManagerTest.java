package com.calvavel.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvavel.im.data.AuthBody;
import com.calvavel.im.data.IMData;
import com.calvavel.im.data.IMPack;
import com.calvavel.im.data.IMPackSource;
import com.calvavel.im.listener.ImConnectionListener;

import org.junit.After;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The IM socket against a server on 127.0.0.1 that speaks the pack form IMPack reads. */
public class PluImManagerTest {

    @After
    public void tearDown() {
        // PluImManager is a singleton, so the connection, listener, provider and uid are reset for
        // the next test.
        PluImManager.getInstance().stop();
        PluImManager.getInstance().setListener(null).setDataProvider(null);
        PluImManager.getInstance().setCurrentUid(0);
    }

    @Test
    public void authenticatesThenAcknowledgesSavesAndDeliversAMessage() throws Exception {
        // Port 0 picks any free port; a backlog of 1 is enough for the single client.
        final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        final List<String> seenByServer = new ArrayList<>();
        final CountDownLatch acked = new CountDownLatch(1);
        // Exceptions are swallowed here; a failure shows up as a latch timeout on the test thread.
        Thread serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    // The first pack the client sends is its auth pack.
                    IMPack auth = IMPack.create(in);
                    seenByServer.add(auth.getOpCode() + ":" + auth.getMsg());
                    byte[] body = "hello".getBytes("UTF-8");
                    // A message written by hand: protoId 1025, a length counting what follows
                    // (BASE_SIZE plus 5 body bytes), op 3, sender 42, seq 7, body "hello".
                    out.writeInt(1025);
                    out.writeInt(IMPack.BASE_SIZE + body.length);
                    out.writeInt(3);
                    out.writeLong(42L);
                    out.writeLong(7L);
                    out.write(body);
                    out.flush();
                    // The client must answer with an ack carrying op 5 and the message's sender
                    // and seq, read back as "5:42:7".
                    IMPack ack = IMPack.create(in);
                    seenByServer.add(ack.getOpCode() + ":" + ack.getSenderId() + ":" + ack.getSeqId());
                    acked.countDown();
                    // Keeps the socket open so the client does not see a disconnect before the
                    // assertions run.
                    Thread.sleep(2000);
                } catch (Exception ignore) {
                }
            }
        });
        serverThread.start();

        final List<IMPack> saved = new ArrayList<>();
        final List<IMPack> delivered = new ArrayList<>();
        final CountDownLatch gotMessage = new CountDownLatch(1);
        PluImManager.getInstance()
                .setDataProvider(new IMPackSource() {
                    @Override
                    public IMPack getPack(int seqid) {
                        return new IMPack();
                    }

                    @Override
                    public void clearCache() {
                    }

                    @Override
                    public void savePack(IMPack pack) {
                        saved.add(pack);
                    }

                    @Override
                    public void release() {
                    }
                })
                .setListener(new ImConnectionListener() {
                    @Override
                    public void onConnected() {
                    }

                    @Override
                    public void onMessage(IMPack pack) {
                        delivered.add(pack);
                        gotMessage.countDown();
                    }

                    @Override
                    public void onDisconnected() {
                    }

                    @Override
                    public void onError(int opcode, Exception e) {
                    }
                });
        // The open chat is 99 and the served message comes from 42, which is why it is delivered
        // as unread.
        PluImManager.getInstance().setCurrentUid(99);

        IMData data = new IMData();
        data.host = "127.0.0.1";
        data.port = server.getLocalPort();
        data.authBody = new AuthBody();
        data.authBody.uid = 1234;
        // The device is a string and the token is left unset; the auth JSON then carries
        // "device":"4" and an empty token.
        data.authBody.device = "4";
        PluImManager.getInstance().start(data);

        assertTrue(gotMessage.await(5, TimeUnit.SECONDS));
        assertTrue(acked.await(5, TimeUnit.SECONDS));
        assertEquals("0:{\"uid\":1234,\"device\":\"4\",\"token\":\"\"}", seenByServer.get(0));
        assertEquals("5:42:7", seenByServer.get(1));
        // The provider saved the message exactly once.
        assertEquals(1, saved.size());
        assertEquals("hello", delivered.get(0).getMsg());
        // From someone other than the open chat: unread.
        assertTrue(delivered.get(0).isUnread());
        server.close();
    }

    @Test
    public void invalidDataStartsNothing() {
        IMData data = new IMData();
        data.host = "";
        // An empty host is refused without throwing, and no connection is started.
        PluImManager.getInstance().start(data);
        assertFalse(PluImManager.getInstance().isStarted());
    }
}
