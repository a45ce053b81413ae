/*
 * Checks whether a host name resolves within about one second. testDNS starts the lookup on a new
 * thread, sleeps one second, and then reads whatever address the worker has stored. The
 * synchronized get and set pass that address safely between the two threads.
 */
package com.zalnera.android.util;

import java.net.InetAddress;

public class DnsTest {
	public boolean testDNS(String host) {
		boolean ret = false;
		try {
			DNSResolver dns = new DNSResolver(host);
			Thread t=new Thread(dns);
            t.start();
            // A lookup that finishes after this sleep counts as a failure. The worker thread is
            // not joined and keeps running.
            Thread.sleep(1000);
            InetAddress get = dns.get();
            if(get!=null) ret = true;
		} catch (Exception e) {
			
		}
		return ret;
	}
	
	private class DNSResolver implements Runnable {
		
		public DNSResolver(String host) {
			this.host = host;
		}
		
	    private String host;
        private InetAddress address;

        public synchronized InetAddress get() {
            return address;
        }

        public void run() {
            try {
                InetAddress addr = InetAddress.getByName(host);
                set(addr);
            } catch (Exception e) {
               
            }
        }

        public synchronized void set(InetAddress address) {
            this.address = address;
        }
	}
	
	
}
