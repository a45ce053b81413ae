/*
 * Holds the ad-slot ID strings that the ad code compares with an ad parameter's ID. The fields are
 * static but not final, so reassigning one changes every comparison that reads it.
 */
package com.zalnera.videoplayer.Vast;

public class VendorAdUtil
{
	public static class Vast
	{
		public static String VAST_PREROLL_AD = "300001";
		public static String VAST_PAUSE_AD = "300003";
		public static String VAST_PLAY_LOGO_AD = "300104";

		public static String START_AD = "500011";
		public static String FLOAT_AD = "500066";
		public static String EXIT_AD = "500067";
		public static String SEARCH_AD = "500070";

		public static String VAST_MIDROLL_AD = "300008";
		public static String VAST_ENDROLL_AD = "300002";
	}
}
