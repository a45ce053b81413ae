package com.zalnera.videoplayer.Vast;

/**
 * The ad error log: error type, request url and response code of a failed ad request.
 */
public class AdErrorLog extends BaseBipLog {

    /**
     * Serialized with the log, so keep this value when the fields change.
     */
    private static final long serialVersionUID = 5034214521909979L;

    @BipLogField("et")
    private int errorType;
    /**
     * BaseBipLog leaves out zero ints and empty strings, so a count of 0 and an unset code are
     * never sent.
     */
    @BipLogField("cnt")
    private int cnt;
    @BipLogField("rqcd")
    private String rspCode;
    @BipLogField("rqul")
    private String reqUrl;

    @Override
    public String getBaseLogUrl() {
        return "http://ads.data.example/err/1.html?";
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }
}
