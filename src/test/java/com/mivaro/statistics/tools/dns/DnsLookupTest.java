package com.mivaro.statistics.tools.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DnsLookupTest {

    @Test
    public void resolveAllGivesTheARecordsAndTheDnsServer() throws Exception {
        try (LocalDnsServer dns = new LocalDnsServer("10.1.2.3").start()) {
            List<InetAddress> ips = new ArrayList<InetAddress>();
            String result = DnsLookup.resolveAll("cdn.example.test.", ips);

            assertEquals(1, ips.size());
            assertEquals("10.1.2.3", ips.get(0).getHostAddress());
            assertTrue(result.contains("DNS IP:\n/127.0.0.1:" + dns.port()));
        }
    }
}
