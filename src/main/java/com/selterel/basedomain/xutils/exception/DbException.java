package com.selterel.basedomain.xutils.exception;

/**
 * A checked exception, so callers must catch or declare it.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
