/*
 * Error report record. BaseBipLog writes the annotated fields here together with the common ones,
 * skipping those left at 0 or empty, and sendLog sends them to this class's endpoint. Callers fill
 * the fields through the setters before sending.
 */
package com.zalnera.android.ad.vast.bip;

public class AdErrorLog extends BaseBipLog {

    private static final long serialVersionUID = 5034214521909979L;

    /**
     * 错误类型
     */
    @BipLogField(key = ("et"))
    private int errorType;

    /**
     * 广告ID
     */
    @BipLogField(key = ("aid"))
    private String throwCode;

    /**
     * 本地播放1或者在线播放0
     */
    @BipLogField(key = ("lc"))
    private int isLocalPlay;

    /**
     * 第几个监播
     */
    @BipLogField(key = ("cnt"))
    private int cnt;

    /**
     * 监播服务器请求地址
     */
    @BipLogField(key = ("mul"))
    private String mtrUrl;

    /**
     * 监播地址状态码
     */
    @BipLogField(key = ("rqcd"))
    private String rspCode;

    /**
     *	除vast请求外，其他请求ip或域名
     */
    @BipLogField(key = ("rqul"))
    private String reqUrl;


    /**
     * 其他错误信息
     */
    @BipLogField(key = ("errmsg"))
    private String otherErrorMsg;

    /**
     * 播放错误信息
     */
    @BipLogField(key = ("rsn"))
    private String playErrorMsg;


    /**
     * 监播服务器返回数据类型
     */
    @BipLogField(key = ("mtp"))
    private String mtrType;


    @Override
    public String getBaseLogUrl() {
        // buildUrl appends the encoded query directly after this prefix, so it ends with the query
        // separator.
        return "http://ads.data.example/err/1.html?";
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    /**
     * Because buildUrl skips int fields equal to 0, an online play (0) sends no lc parameter; only
     * 1 appears in the report.
     */
    public void setIsLocalPlay(int isLocalPlay) {
        this.isLocalPlay = isLocalPlay;
    }

    public void setMtrType(String mtrType) {
        this.mtrType = mtrType;
    }

    public void setMtrUrl(String mtrUrl) {
        this.mtrUrl = mtrUrl;
    }

    public void setOtherErrorMsg(String otherErrorMsg) {
        this.otherErrorMsg = otherErrorMsg;
    }

    public void setPlayErrorMsg(String playErrorMsg) {
        this.playErrorMsg = playErrorMsg;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public void setThrowCode(String throwCode) {
        this.throwCode = throwCode;
    }




}
