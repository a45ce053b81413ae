package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * An answer of a call that the servers' risk check guards: its result code (0 is success, else
 * the check or the call refused it), its message and its data.
 */
public class BaseRiskRecord<T> extends BaseRecord {
    /**
     * Left at 0, the success value, when the answer carries no code; a refusal brings its reason
     * in message.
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
