package com.zalnera.videoplayer.utils;

import java.net.InetAddress;

/**
 * 用于检测 DNS 解析是否可用
 */
public class DnsTest {
	/**
	 * Tests whether the given host name can be resolved within one second.
	 * 
	 * 
	 * @return true if DNS is known to work
	 */
	public boolean testDNS(String testIp) {
		try {
			HostResolver resolver = new HostResolver(testIp);
			// The lookup runs on its own thread so a slow resolver cannot hold the caller past the
			// fixed wait.
			new Thread(resolver).start();

			// Always waits a full second even if resolution finishes sooner; a lookup finishing
			// after that counts as failure.
			Thread.sleep(1000);
			if (resolver.getAddress() == null) {
				return false;
			}

			return true;

		} catch (Exception e) {

			return false;

		}
	}

	/**
	 * Performs the DNS lookup on its own thread so that a slow query does not
	 * block the test beyond its waiting time.
	 * 
	 */
	private final class HostResolver implements Runnable {

		// Holds the result of the inetaddress method executed
		private InetAddress address;

		private String host;

		public HostResolver(String host) {
			this.host = host;
		}

		/**
		 * Sets the value of address.
		 * 
		 * @param address
		 *            The value to assign address.
		 */
		private synchronized void setAddress(InetAddress address) {
			this.address = address;
		}

		/**
		 * Access method for this object's address private data member.
		 * 
		 * @return InetAddress value of address
		 */
		public final synchronized InetAddress getAddress() {
			// Synchronized so the value written by the resolver thread is visible to the thread
			// reading it.
			return address;
		}

		/**
		 * Exectutes the DNS lookup on the host specified in the constructor.
		 * 
		 */
		@Override
		public final void run() {

			try {

				// Any exception, including an unknown host, leaves address null, which the caller
				// reads as DNS not working.
				InetAddress addr = InetAddress.getByName(host);

				setAddress(addr);

			} catch (Exception e) {
				
			}

		}

	}

}
