package com.zalnera.pushsdk;

public final class R {
	public static final class style {
		
	}

	public static final class layout {
		
	}
}
