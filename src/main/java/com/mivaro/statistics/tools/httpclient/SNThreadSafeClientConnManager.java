/*
 * Thread-safe pooled manager that supplies SNThreadSafeConnOperator as its connection operator, so
 * pooled connections can record send times. getEntry gives them the entry of the request that
 * RequestTracker currently reports; it is resolved per call rather than stored, so each lookup
 * reflects the tracker's current request.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.http.RequestTracker;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * A thread-safe connection manager.<br>
 * 拦截记录数据
 *
 */
public class SNThreadSafeClientConnManager extends ThreadSafeClientConnManager {

    public SNThreadSafeClientConnManager(HttpParams params, SchemeRegistry schreg) {
        super(params, schreg);
    }

    @TraceConstructor
    public static ThreadSafeClientConnManager init(HttpParams params, SchemeRegistry schreg) {
        return new SNThreadSafeClientConnManager(params, schreg);
    }

    /**
     * 返回可记录请求发送时间的连接操作器
     */
    @Override
    protected ClientConnectionOperator createConnectionOperator(
            SchemeRegistry schreg) {
        // The base class requests its operator during its own setup; handing over this manager
        // gives the operator's connections a path to getEntry.
        return new SNThreadSafeConnOperator(this, schreg);
    }

    public HttpInformationEntry getEntry() {
        return RequestTracker.getCurrent().getEntry();
    }
}
