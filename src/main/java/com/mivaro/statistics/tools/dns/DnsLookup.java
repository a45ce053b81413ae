/*
 * Runs dnsjava lookups for a host and renders the answers as text. resolveAll calls lookupRecords
 * for CNAME, A and NS in that order and joins the trimmed results with newlines. A-record
 * addresses from any of the three are also appended to the caller's list. Only the NS call adds
 * the addresses of the default resolver's servers.
 */
package com.mivaro.statistics.tools.dns;

import java.net.InetAddress;
import java.util.List;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

/**
 * Dns 查询工具类: 查询
 */
public final class DnsLookup {

    /**
     * 单例实例
     */
    private static DnsLookup instance;

    /**
     * 获取DnsLookup 工具类
     */
    public static DnsLookup getInstance() {
        if (null == instance) {
            instance = new DnsLookup();
        }
        return instance;
    }

    /**
     * Yields either one error line naming the host, the record type and dnsjava's error string, or
     * one line per answer record, optionally followed by the resolver list. Any exception replaces
     * the whole block with a single error line, though addresses already added to ips remain
     * there.
     */
    private static String lookupRecords(String host, int type,
                                        List<InetAddress> ips,
                                        boolean isDnsNeeded) {
        String result;
        StringBuilder sb = new StringBuilder();
        try {
            Lookup lookup = new Lookup(host, type);
            lookup.run();
            if (lookup.getResult() != Lookup.SUCCESSFUL) {
                sb.append(host).append(" ").append(Type.string(type))
                        .append("  error: ").append(lookup.getErrorString())
                        .append("\n");

            } else {
                Record[] records = lookup.getAnswers();
                for (Record record : records) {
                    sb.append(record.toString()).append("\n");
                    if (record instanceof ARecord) {
                        ips.add(((ARecord) record).getAddress());
                    }
                }
            }
            if (isDnsNeeded) {
                Resolver res = Lookup.getDefaultResolver();
                // If the default resolver is not an ExtendedResolver made of SimpleResolvers, the
                // failed cast lands in the Throwable handler and the records collected so far are
                // replaced by an error line.
                Resolver[] allResolvers = ((ExtendedResolver) res).getResolvers();
                sb.append("DNS IP:");
                final int length = allResolvers.length;

                for (int i = 0; i < length; i++) {
                    Resolver r = allResolvers[i];
                    sb.append('\n').append(((SimpleResolver) r).getAddress().
                            toString());
                }
            }
            lookup.setCache(null);
            result = sb.toString();
        } catch (TextParseException e) {
            result = host + " " + Type.string(type) + "  error: "
                    + e.getMessage();
        } catch (Throwable e) {
            result = host + " " + Type.string(type) + "  error: "
                    + e.getMessage();
        }
        return result;
    }

    /**
     * CNAME A NS 查询
     */
    public static String resolveAll(String host, List<InetAddress> ips) {
        return lookupRecords(host, Type.CNAME, ips, false).trim() + "\n"
                + lookupRecords(host, Type.A, ips, false).trim() + "\n"
                + lookupRecords(host, Type.NS, ips, true).trim();
    }
}
