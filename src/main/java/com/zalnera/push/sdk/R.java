package com.zalnera.push.sdk;

public final class R {
	public static final class string
	{
		public static final int app = 2131296437;  
	}
}
