package com.mivaro.statistics;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A statistics server on this machine for the tests: answers each path with a set reply (200 and
 * an empty body by default) and keeps the requests it got.
 */
public class LocalHttpServer implements AutoCloseable {
    /** A request the server got: path with query, headers' content type, body bytes. */
    public static final class Received {
        public final String path;
        public final String contentType;
        public final byte[] body;

        Received(String path, String contentType, byte[] body) {
            this.path = path;
            this.contentType = contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    private final Map<String, Object[]> replies = new ConcurrentHashMap<String, Object[]>();
    private final BlockingQueue<Received> received = new LinkedBlockingQueue<Received>();

    public LocalHttpServer() throws IOException {
        // Port 0 asks the OS for a free port, and hostPort() reads back the one chosen. A backlog
        // of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) body.write(buf, 0, n);
        String path = exchange.getRequestURI().toString();
        // Replies are keyed by path alone, with no query, while Received keeps the full request
        // URI with its query.
        Object[] reply = replies.get(exchange.getRequestURI().getPath());
        // The request is queued before the reply is written, so a test waiting in take can see it.
        received.add(new Received(path, exchange.getRequestHeaders().getFirst("Content-Type"), body.toByteArray()));
        // A path with no reply set answers 200 with no body.
        int code = reply == null ? 200 : (Integer) reply[0];
        byte[] out = (reply == null ? "" : (String) reply[1]).getBytes("UTF-8");
        // -1 tells HttpServer there is no body. A length of 0 would instead mean a chunked body of
        // unknown length.
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    public void reply(String path, int code, String body) {
        replies.put(path, new Object[]{code, body});
    }

    /** host:port */
    public String hostPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://" + hostPort() + path;
    }

    /**
     * The next request whose path (or, for a request through the proxy, its full URL or the URL's
     * path) starts with prefix, waiting up to 15 s; null if none came.
     */
    public Received take(String prefix) throws InterruptedException {
        return take(prefix, 15000);
    }

    /** As take(prefix), waiting up to millis. */
    public Received take(String prefix, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Polling in 200 ms steps keeps the deadline checked. Requests that do not match are
            // dropped from the queue, not put back.
            Received r = received.poll(200, TimeUnit.MILLISECONDS);
            if (r != null && (r.path.startsWith(prefix) || r.path.replaceFirst("^\\w+://[^/]*", "").startsWith(prefix))) return r;
        }
        return null;
    }

    /** The paths of the requests received so far and not yet taken, without waiting. */
    public java.util.List<String> paths() {
        java.util.List<String> paths = new java.util.ArrayList<String>();
        // Iterating the queue leaves every request in it for a later take.
        for (Received r : received) paths.add(r.path);
        return paths;
    }

    @Override
    public void close() {
        // stop(0) closes at once, without waiting for exchanges still running.
        server.stop(0);
    }
}
