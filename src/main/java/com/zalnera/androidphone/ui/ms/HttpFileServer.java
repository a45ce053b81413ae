/*
 * Runs a small blocking HTTP server. The constructor binds the port and starts a daemon accept
 * thread, and each connection gets its own thread running serve. stop closes the listening socket,
 * which ends the accept loop. Callers add request paths to sharedPaths, and serve answers only
 * those: it maps the decoded path under root and streams the file from the requested start offset.
 */
package com.zalnera.androidphone.ui.ms;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the files under a root folder that were shared for casting over HTTP (GET, with
 * "Range: bytes=N-"), so that a cast device on the network can fetch a downloaded video of this phone.
 */
public class HttpFileServer {

    private final ServerSocket serverSocket;
    private final File root;
    /**
     * Read by the accept thread and cleared by stop, hence volatile.
     */
    private volatile boolean running = true;
    /** The request paths (as handed out, still URL-encoded) that may be served; others get 404. */
    final Set<String> sharedPaths = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public HttpFileServer(int port, File root) throws IOException {
        this.root = root;
        // The port is bound here, so an IOException reaches the caller at once; port 0 picks a
        // free port, which getPort then reports.
        this.serverSocket = new ServerSocket(port);
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }).start();
                    } catch (IOException e) {
                        // After stop, accept fails because the socket was closed; running is then
                        // false, so that expected error is not logged and the loop ends.
                        if (running) {
                            LogUtils.error(e.toString(), e);
                        }
                    }
                }
            }
        }, "HttpFileServer");
        // Daemon, so the accept thread alone does not keep the process alive.
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException e) {
            LogUtils.error(e.toString(), e);
        }
    }

    private void serve(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String requestLine = reader.readLine();
            long start = 0;
            String line;
            // Headers are read up to the blank line. Only Range is used, matched
            // case-insensitively, and start stays 0 without it.
            while ((line = reader.readLine()) != null && line.length() > 0) {
                if (line.toLowerCase().startsWith("range: bytes=")) {
                    // Only the first number is kept: "Range: bytes=100-199" gives start 100, and
                    // the reply still runs to the end of the file.
                    String from = line.substring("range: bytes=".length()).split("-")[0].trim();
                    start = ParseUtil.parseLong(from);
                }
            }
            OutputStream out = socket.getOutputStream();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            // parts[1] is checked raw against sharedPaths and only then decoded to find the file,
            // so "/a%20b.mp4" must be shared in that encoded form and maps to root/a b.mp4.
            File file = parts.length > 1 && sharedPaths.contains(parts[1]) ? new File(root, URLDecoder.decode(parts[1], "UTF-8")) : null;
            if (file == null || !file.isFile() || start >= file.length() && file.length() > 0) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
            } else {
                // For a 1000-byte file and start 100 this gives 206, Content-Length 900 and
                // Content-Range bytes 100-999/1000; with no Range it gives 200 and the whole
                // length.
                long length = file.length() - start;
                String status = start > 0 ? "206 Partial Content" : "200 OK";
                String header = "HTTP/1.1 " + status + "\r\nContent-Length: " + length + "\r\nAccept-Ranges: bytes\r\n"
                        + (start > 0 ? "Content-Range: bytes " + start + "-" + (file.length() - 1) + "/" + file.length() + "\r\n" : "")
                        + "Connection: close\r\n\r\n";
                out.write(header.getBytes("UTF-8"));
                // A HEAD request gets the headers only; any other method gets the body too.
                if (!"HEAD".equals(parts[0])) {
                    RandomAccessFile in = new RandomAccessFile(file, "r");
                    try {
                        // Seeking to the requested offset makes the body match the Content-Length
                        // sent.
                        in.seek(start);
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                }
            }
            out.flush();
        } catch (IOException e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                // Each reply says Connection: close, so the socket is closed after one request,
                // whether it succeeded or failed.
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
