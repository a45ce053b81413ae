package com.calvavel.im;

import android.content.Context;

import com.calvavel.im.callback.CallbackDispatcher;
import com.calvavel.im.callback.IMCallback;
import com.calvavel.im.data.IMData;
import com.calvavel.im.data.IMPack;
import com.calvavel.im.data.IMPackSource;
import com.calvavel.im.error.IMException;
import com.calvavel.im.listener.ImConnectionListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * The private-message socket: start(IMData) opens a TCP connection to the IM host, sends the auth
 * pack, keeps the line alive with heartbeat packs and reads message packs until stop(). Each
 * message pack is acknowledged to the server, marked unread unless it comes from the user being
 * chatted with, saved in the data provider and handed to the listener. A dropped connection is
 * opened again after a pause for as long as the manager is started.
 * <p>
 * Wire form of a pack: protoId (int), remaining (int), and, when remaining is above 0, opCode
 * (int), senderId (long), seqId (long) and the body bytes; IMPack reads the same form.
 * IMException type codes: 1 connect failed, 2 write failed, 3 read failed, 5 bad pack.
 */
public class PluImManager {

    public static final int ERR_CONNECT = 1;
    /**
     * Read failures use 3 and bad packs 5, with no constants.
     */
    public static final int ERR_WRITE = 2;

    /** Op codes the socket uses for itself: the auth exchange and acknowledgements. */
    private static final int OP_AUTH = 0;
    /**
     * Protocol replies, not messages: they are not acknowledged, saved or passed on.
     */
    private static final int OP_ACK = 5;

    private static final int CONNECT_TIMEOUT_MS = 15 * 1000;
    /**
     * Also the socket read timeout: 30 s without input sends a heartbeat.
     */
    private static final long HEARTBEAT_MS = 30 * 1000;
    /**
     * Also follows a failed connect, so attempts come at most every 5 s plus the connect time.
     */
    private static final long RECONNECT_MS = 5 * 1000;

    private static final PluImManager INSTANCE = new PluImManager();

    private final CallbackDispatcher dispatcher = new CallbackDispatcher();
    private Context context;
    private IMPackSource dataProvider;
    /**
     * Written by the caller's thread and read on the connection thread.
     */
    private volatile long currentUid;

    private IMData imData;
    private Connection connection;

    public static PluImManager getInstance() {
        return INSTANCE;
    }

    public PluImManager init(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    public PluImManager setDataProvider(IMPackSource dataProvider) {
        this.dataProvider = dataProvider;
        return this;
    }

    /**
     * Replaces the listeners with this one; a null listener leaves none.
     */
    public PluImManager setListener(final ImConnectionListener listener) {
        dispatcher.clearListeners();
        if (listener != null) {
            dispatcher.addListener(new IMCallback() {
                @Override
                public void onConnected() {
                    listener.onConnected();
                }

                @Override
                public void onError(int opcode, Exception e) {
                    listener.onError(opcode, e);
                }

                @Override
                public void onPack(IMPack pack) {
                    listener.onMessage(pack);
                }

                @Override
                public void onDisconnected() {
                    listener.onDisconnected();
                }
            });
        }
        return this;
    }

    /**
     * The user whose chat is open; their messages arrive read. 0 when no chat is open.
     */
    public void setCurrentUid(long uid) {
        currentUid = uid;
    }

    public long getCurrentUid() {
        return currentUid;
    }

    /**
     * True from start until stop, also while the connection is reconnecting.
     */
    public synchronized boolean isStarted() {
        return connection != null;
    }

    /**
     * Connects with this data. An invalid data does nothing; the same data as the running
     * connection keeps it; other data replaces it.
     */
    public synchronized void start(IMData data) {
        // Invalid data leaves a running connection as it is.
        if (data == null || !data.isValid()) {
            return;
        }
        if (connection != null) {
            // Sameness is IMData.equals; equal data keeps the running connection.
            if (data.equals(imData)) {
                return;
            }
            // The old thread may still report onDisconnected to the same listeners after this.
            connection.close();
        }
        imData = data;
        connection = new Connection(data);
        connection.start();
    }

    public synchronized void stop() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
        // Cleared so the same data can start a new connection.
        imData = null;
    }

    /**
     * Runs on the connection thread, so the data provider and listener are called there.
     */
    private void onPack(Connection owner, IMPack pack) {
        if (pack.isHeartPack() || pack.isHeartReply() || !pack.hasPack()) {
            return;
        }
        int op = pack.getOpCode();
        if (op == OP_AUTH || op == OP_ACK) {
            return;
        }
        // Acknowledged on the connection the pack came on, before saving; a failed ack is reported
        // as an error and the pack is still processed.
        owner.send(IMPack.createAckPack(pack));
        // With no chat open currentUid is 0, so every pack from a nonzero sender is unread.
        pack.setUnread(pack.getSenderId() != currentUid);
        // Read once so the check and the call use the same provider.
        IMPackSource source = dataProvider;
        if (source != null) {
            source.savePack(pack);
        }
        dispatcher.onPack(pack);
    }

    /** One connection's life: connects, reads until closed, and connects again after a pause. */
    private class Connection extends Thread {
        private final IMData data;
        private volatile boolean closed;
        private Socket socket;
        private DataOutputStream out;

        Connection(IMData data) {
            super("PluIm-" + data.host);
            this.data = data;
            // Daemon, so this thread alone does not keep the process alive.
            setDaemon(true);
        }

        @Override
        public void run() {
            while (!closed) {
                boolean connected = false;
                try {
                    open();
                    connected = true;
                    // Reported only after the auth pack was written.
                    dispatcher.onConnected();
                    readLoop();
                } catch (IMException e) {
                    // Errors after close come from closing the socket and are not reported.
                    if (!closed) {
                        dispatcher.onError(e.getErrCode(), e);
                    }
                } finally {
                    closeSocket();
                    // onDisconnected only follows an onConnected of this round.
                    if (connected) {
                        dispatcher.onDisconnected();
                    }
                }
                pause(RECONNECT_MS);
            }
        }

        private void open() throws IMException {
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(data.host, data.port), CONNECT_TIMEOUT_MS);
                // The read timeout equals the heartbeat period, so a quiet line wakes readLoop to
                // send a heartbeat.
                s.setSoTimeout((int) HEARTBEAT_MS);
                // Checked under the lock close() takes: a close during connect drops the new
                // socket rather than leaving it open.
                synchronized (this) {
                    if (closed) {
                        s.close();
                        throw new IMException(ERR_CONNECT, "closed");
                    }
                    socket = s;
                    out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                }
            } catch (IOException e) {
                try {
                    s.close();
                } catch (IOException ignore) {
                }
                throw new IMException(ERR_CONNECT, e);
            }
            // Auth is the first pack on every socket, including after a reconnect.
            if (!send(IMPack.createAuthPack(data.authBody))) {
                throw new IMException(ERR_WRITE, "auth not sent");
            }
        }

        private void readLoop() throws IMException {
            DataInputStream in;
            Socket s;
            // Read under the lock because closeSocket clears it.
            synchronized (this) {
                s = socket;
            }
            if (s == null) {
                throw new IMException(3, "closed");
            }
            try {
                in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            } catch (IOException e) {
                throw new IMException(3, e);
            }
            while (!closed) {
                IMPack pack;
                try {
                    pack = IMPack.create(in);
                } catch (IMException e) {
                    // Only a read timeout is survived; any other read error ends this round and
                    // leads to a reconnect.
                    if (e.getCause() instanceof SocketTimeoutException) {
                        // Nothing came within a heartbeat period: keep the line alive.
                        if (!send(IMPack.createHeartPack())) {
                            throw new IMException(ERR_WRITE, "heartbeat not sent");
                        }
                        continue;
                    }
                    throw e;
                }
                onPack(this, pack);
            }
        }

        /**
         * Shares the lock with closeSocket, so out is not cleared during a write.
         */
        synchronized boolean send(IMPack pack) {
            // False when no socket is open.
            if (pack == null || out == null) {
                return false;
            }
            try {
                out.writeInt(pack.getProtoId());
                out.writeInt(pack.getRemaining());
                // remaining 0 is a header-only pack of 8 bytes; otherwise 20 bytes of opCode,
                // senderId and seqId come before the body.
                if (pack.getRemaining() > 0) {
                    out.writeInt(pack.getOpCode());
                    out.writeLong(pack.getSenderId());
                    out.writeLong(pack.getSeqId());
                    if (pack.isBodyValid()) {
                        out.write(pack.getBody());
                    }
                }
                // Needed: the stream is buffered, so nothing goes out until flushed.
                out.flush();
                return true;
            } catch (IOException e) {
                // Write errors are reported here and returned as false, never thrown.
                dispatcher.onError(ERR_WRITE, e);
                return false;
            }
        }

        private synchronized void closeSocket() {
            if (socket == null) {
                return;
            }
            try {
                socket.close();
            } catch (IOException ignore) {
            }
            socket = null;
            // Later sends then return false instead of writing to a closed socket.
            out = null;
        }

        private void pause(long ms) {
            synchronized (this) {
                if (closed) {
                    return;
                }
                try {
                    // wait rather than sleep, so close()'s notifyAll ends the pause at once.
                    wait(ms);
                } catch (InterruptedException e) {
                    // An interrupt ends the connection like close().
                    closed = true;
                }
            }
        }

        void close() {
            synchronized (this) {
                // Set under the lock that open() and pause() check it with; notifyAll wakes a
                // pause.
                closed = true;
                notifyAll();
            }
            // Closing the socket makes a blocked read fail, so the thread leaves readLoop without
            // waiting for the read timeout.
            closeSocket();
        }
    }
}
