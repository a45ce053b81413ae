/*
 * Mutable record of one batch of per-device counters, plus name, username and device code.
 * buildPostJson turns each record into one JSON object and leaves out every counter that is zero
 * or negative.
 */
package com.zalnera.android.data.way;

public class WayPostData {

	public String name;

	public String username;

	public String deviceCode;

	public int mtime;

	public int dtime;

	public int ctime;

	public int stime;

	public int matime;

	public int datime;

	public int catime;

	public int satime;

	public int mvv;

	public int dvv;

	public int cvv;

	public int svv;

	public int nightvv;

	public int holidayvv;

	public int sharenum;

	public int feedbacknum;

	public int maxlivetime;

	public int livebacknum;

	public int seeknum;

	@Override
	public String toString() {
		return "WAYPost [mtime=" + mtime + ", dtime=" + dtime + ", ctime="
				+ ctime + ", stime=" + stime + ", matime=" + matime
				+ ", datime=" + datime + ", catime=" + catime + ", satime="
				+ satime + ", mvv=" + mvv + ", dvv=" + dvv + ", cvv=" + cvv
				+ ", svv=" + svv + ", nightvv=" + nightvv + ", holidayvv="
				+ holidayvv + ", sharenum=" + sharenum + ", feedbacknum="
				+ feedbacknum + ", maxlivetime=" + maxlivetime
				+ ", livebacknum=" + livebacknum + ", seeknum=" + seeknum + "]";
	}

}
