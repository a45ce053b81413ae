/*
 * Result status codes held as strings. getText returns the code that PayTask stores under
 * "resultStatus"; for example, REQ_CANCEL_CODE gives "1003".
 */
package com.renbenix.sdk.app;

public enum PayResultStatus {

    REQ_SUCCESS_CODE("1001"), 
    REQ_FAIL_CODE("1002"), 
    REQ_CANCEL_CODE("1003"), 
    REQ_WAP_CODE("1004"), 
    REQ_CONNECT_TIMEOUT("1101"), 
    REQ_PAY_TIMEOUT("1102");
    
    private String status;    

    PayResultStatus(String strCode) {
        this.status = strCode;
    }

    public String getText(){
        return this.status;
    }
}
