package com.mivaro.statistics.tools.dns;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Message;
import org.xbill.DNS.Record;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.Section;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Type;

/**
 * A DNS server on this machine for the tests: every A query gets one answer, other queries none.
 * start() makes it dnsjava's default resolver.
 */
final class LocalDnsServer implements AutoCloseable {
    private final DatagramSocket socket;
    private final InetAddress answer;

    LocalDnsServer(String answer) throws Exception {
        this.socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        this.answer = InetAddress.getByName(answer);
    }

    int port() {
        return socket.getLocalPort();
    }

    LocalDnsServer start() throws Exception {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // close() makes receive throw, which ends this loop through the catch.
                try {
                    while (true) {
                        // 512 bytes is the classic limit for a DNS message over UDP. A fresh
                        // buffer is used for each query.
                        byte[] buf = new byte[512];
                        DatagramPacket packet = new DatagramPacket(buf, buf.length);
                        socket.receive(packet);
                        Message query = new Message(Arrays.copyOf(buf, packet.getLength()));
                        Record question = query.getQuestion();
                        // The reply reuses the query's ID and sets QR, so the resolver takes it as
                        // the answer to its query.
                        Message reply = new Message(query.getHeader().getID());
                        reply.getHeader().setFlag(Flags.QR);
                        reply.addRecord(question, Section.QUESTION);
                        if (question.getType() == Type.A) {
                            // A-queries get one record with a TTL of 60 s. Other types get only
                            // the echoed question.
                            reply.addRecord(new ARecord(question.getName(), DClass.IN, 60, answer), Section.ANSWER);
                        }
                        byte[] out = reply.toWire();
                        socket.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
                    }
                } catch (Exception closed) {
                    // socket closed
                }
            }
        });
        // Daemon, so a server left running does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        SimpleResolver local = new SimpleResolver("127.0.0.1");
        local.setPort(port());
        // The default resolver is global and stays set after close(). Each test that starts a
        // server replaces it.
        Lookup.setDefaultResolver(new ExtendedResolver(new Resolver[]{local}));
        return this;
    }

    @Override
    public void close() {
        socket.close();
    }
}
