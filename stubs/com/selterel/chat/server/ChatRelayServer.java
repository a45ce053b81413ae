// Stand-in for the chat server, which can't be had: a small WebSocket server on this machine's
// loopback that relays every text frame a client sends to all connected clients.
package com.selterel.chat.server;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ChatRelayServer implements Closeable {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final ServerSocket serverSocket;
    private final List<OutputStream> clients = new CopyOnWriteArrayList<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "chat-relay");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile boolean closed;

    /**
     * Listens on 127.0.0.1 at a free port.
     */
    public ChatRelayServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        });
    }

    public String getHost() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public int getClientCount() {
        return clients.size();
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                final Socket socket = serverSocket.accept();
                sockets.add(socket);
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        OutputStream out = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
            String key = readHandshake(in);
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(UTF8));
                return;
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept(key) + "\r\n\r\n").getBytes(UTF8));
            out.flush();
            clients.add(out);
            while (!closed) {
                int b0 = in.read();
                if (b0 < 0) {
                    break;
                }
                int opcode = b0 & 0x0f;
                byte[] payload = readPayload(in);
                if (opcode == 0x1) {
                    String text = new String(payload, UTF8);
                    for (OutputStream client : clients) {
                        send(client, 0x1, text.getBytes(UTF8));
                    }
                } else if (opcode == 0x8) {
                    send(out, 0x8, payload);
                    break;
                } else if (opcode == 0x9) {
                    send(out, 0xA, payload);
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (out != null) {
                clients.remove(out);
            }
            sockets.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reads the request headers up to the blank line; returns the Sec-WebSocket-Key or null.
     */
    private static String readHandshake(InputStream in) throws IOException {
        String key = null;
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        boolean first = true;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                String text = new String(line.toByteArray(), UTF8).trim();
                line.reset();
                if (text.isEmpty()) {
                    return first ? null : key;
                }
                first = false;
                int colon = text.indexOf(':');
                if (colon > 0 && text.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = text.substring(colon + 1).trim();
                }
            } else {
                line.write(c);
            }
        }
        return null;
    }

    private static String accept(String key) throws IOException {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(UTF8));
            return java.util.Base64.getEncoder().encodeToString(sha1);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static byte[] readPayload(DataInputStream in) throws IOException {
        int b1 = in.readUnsignedByte();
        boolean masked = (b1 & 0x80) != 0;
        long len = b1 & 0x7f;
        if (len == 126) {
            len = in.readUnsignedShort();
        } else if (len == 127) {
            len = in.readLong();
        }
        byte[] mask = new byte[4];
        if (masked) {
            in.readFully(mask);
        }
        byte[] payload = new byte[(int) len];
        in.readFully(payload);
        if (masked) {
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
        }
        return payload;
    }

    private static void send(OutputStream out, int opcode, byte[] payload) {
        synchronized (out) {
            try {
                out.write(0x80 | opcode);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else if (payload.length < 65536) {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length & 0xff);
                } else {
                    out.write(127);
                    for (int i = 7; i >= 0; i--) {
                        out.write((int) (((long) payload.length >> (8 * i)) & 0xff));
                    }
                }
                out.write(payload);
                out.flush();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Closes every client connection, as a server restart would; the server keeps listening.
     */
    public void dropClients() {
        for (Socket socket : sockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void close() {
        closed = true;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : sockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        pool.shutdownNow();
    }
}
