package com.mivaro.statistics.tools.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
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

public class DnsLookupTest {

    @Test
    public void resolveAllGivesTheARecordsAndTheDnsServer() throws Exception {
        final DatagramSocket dns = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread server = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        byte[] buf = new byte[512];
                        DatagramPacket packet = new DatagramPacket(buf, buf.length);
                        dns.receive(packet);
                        Message query = new Message(Arrays.copyOf(buf, packet.getLength()));
                        Record question = query.getQuestion();
                        Message answer = new Message(query.getHeader().getID());
                        answer.getHeader().setFlag(Flags.QR);
                        answer.addRecord(question, Section.QUESTION);
                        if (question.getType() == Type.A) {
                            answer.addRecord(new ARecord(question.getName(), DClass.IN, 60,
                                    InetAddress.getByName("10.1.2.3")), Section.ANSWER);
                        }
                        byte[] out = answer.toWire();
                        dns.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
                    }
                } catch (Exception closed) {
                    // socket closed at the end of the test
                }
            }
        });
        server.start();
        try {
            SimpleResolver local = new SimpleResolver("127.0.0.1");
            local.setPort(dns.getLocalPort());
            Lookup.setDefaultResolver(new ExtendedResolver(new Resolver[]{local}));

            List<InetAddress> ips = new ArrayList<InetAddress>();
            String result = DnsLookup.resolveAll("cdn.example.test.", ips);

            assertEquals(1, ips.size());
            assertEquals("10.1.2.3", ips.get(0).getHostAddress());
            assertTrue(result.contains("DNS IP:\n/127.0.0.1:" + dns.getLocalPort()));
        } finally {
            dns.close();
        }
    }
}
