/*
 * Connection for the thread-safe manager that records send timings in the entry reached through
 * operator.connManager.getEntry(). Writing the request header stamps sendStart before and sendEnd
 * after. When a body follows, sendRequestEntity replaces sendEnd with the time the body finished
 * writing. Each time sendEnd is stamped, firstPkgStart receives the identical value.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.tools.StatLog;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.impl.conn.DefaultClientConnection;

final class ThreadSafeClientConnection extends DefaultClientConnection {

    /**
     * a reference back to the connection operator (package visibility)
     */
    final SNThreadSafeConnOperator operator;

    ThreadSafeClientConnection(SNThreadSafeConnOperator operator) {
        super();
        this.operator = operator;
    }

    @Override
    public final void sendRequestEntity(HttpEntityEnclosingRequest request)
            throws HttpException, IOException {
        StatLog.logDebugLine("--TSCC--发送请求实体----开始");
        super.sendRequestEntity(request);
        StatLog.logDebugLine("--TSCC--发送请求实体----结束，向流写完数据 ");

        // 发送结束时间同时作为等待首包的起点
        operator.connManager.getEntry().sendEnd = System.currentTimeMillis();
        // Assigned from sendEnd instead of a fresh clock read, so both fields hold the same
        // millisecond.
        operator.connManager.getEntry().firstPkgStart = operator.connManager.getEntry().sendEnd;
    }

    @Override
    public final void sendRequestHeader(HttpRequest request)
            throws HttpException, IOException {
        // Stamped before the header write so the measured span includes super.sendRequestHeader;
        // an exception there leaves the end fields untouched.
        operator.connManager.getEntry().sendStart = System.currentTimeMillis();

        StatLog.logDebugLine("--TSCC--发送请求头----" + request.getRequestLine());
        super.sendRequestHeader(request);

        operator.connManager.getEntry().sendEnd = System.currentTimeMillis();
        operator.connManager.getEntry().firstPkgStart = operator.connManager.getEntry().sendEnd;
    }
}
