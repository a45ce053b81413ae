/*
 * Unchecked exception carrying an integer status code, -1 when none is given; MagicGiftLoader
 * reports getCode to its error callback instead of -99.
 */
package com.selterel.livecore.animload.service;

public class LoadException extends RuntimeException{

    private static final long serialVersionUID = 6769829250639411880L;

    private int code = -1;
    private Object o;

    public LoadException() {
    }

    public LoadException(int code) {
        this();
        this.code = code;
    }

    public LoadException(int code, Object o) {
        this();
        this.code = code;
        this.o = o;
    }

    public int getCode() {
        return code;
    }
}
