/*
 * Top-level reply holding the server's retCode and retMsg, the LiveDetialEntity payload and an
 * exception text.
 */
package com.mivaro.sport.player.bean;

import java.io.Serializable;

public class Response implements Serializable {

    public String retCode;
    public String retMsg;
    public LiveDetialEntity data;
    public String exception;
}
