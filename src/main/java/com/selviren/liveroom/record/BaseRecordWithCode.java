package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * An answer with its result code (0 is success), its message and its data.
 */
public class BaseRecordWithCode<T> extends BaseRecord {
    /**
     * An int, so an answer that carries no code reads as 0, which is success.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
