/*
 * Single-connection manager that supplies SNSingleConnOperator as its connection operator, so the
 * connections it opens can report send times. Those connections reach their timing record through
 * getEntry, which returns the entry of the request RequestTracker currently reports, looked up on
 * every call.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.http.RequestTracker;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * A connection manager for a single connection.<br>
 * 拦截记录数据
 *
 */
public class SNSingleClientConnManager extends SingleClientConnManager {

    public SNSingleClientConnManager(HttpParams params, SchemeRegistry schreg) {
        super(params, schreg);
    }

    @TraceConstructor
    public static SingleClientConnManager init(HttpParams params, SchemeRegistry schreg) {
        return new SNSingleClientConnManager(params, schreg);
    }

    /**
     * 返回可记录请求发送时间的连接操作器
     */
    @Override
    protected ClientConnectionOperator createConnectionOperator(SchemeRegistry schreg) {
        // The base class asks for its operator while it is being built; passing this manager lets
        // the operator's connections call getEntry.
        return new SNSingleConnOperator(this, schreg);
    }

    public HttpInformationEntry getEntry() {
        return RequestTracker.getCurrent().getEntry();
    }
}
