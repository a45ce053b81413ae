package com.mivaro.fpinterface;

public final class R {
    public static final class drawable {
        public static final int f1001p_0011=0x7f02055f;
    }
}
