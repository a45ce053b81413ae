/*
 * Connection that stamps request send timings into the entry reached through
 * operator.connManager.getEntry(). sendRequestHeader records sendStart before the header is
 * written and sendEnd afterwards. For requests with a body, sendRequestEntity then overwrites
 * sendEnd once the body has been written. In both methods firstPkgStart is set to the same value
 * as sendEnd.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.tools.StatLog;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.impl.conn.DefaultClientConnection;

/**
 * 此类用于拦截记录http请求的发送时间
 */
final class SingleConnClientConnection extends DefaultClientConnection {

    /**
     * 所属的连接操作器（包内可见）
     */
    final SNSingleConnOperator operator;

    SingleConnClientConnection(SNSingleConnOperator operator) {
        super();
        this.operator = operator;
    }

    @Override
    public final void sendRequestEntity(HttpEntityEnclosingRequest request)
            throws HttpException, IOException {
        StatLog.logDebugLine("--SCC--发送请求实体----开始");
        super.sendRequestEntity(request);
        StatLog.logDebugLine("--SCC--发送请求实体----结束，向流写完数据 ");
        // 发送结束时间同时作为等待首包的起点
        operator.connManager.getEntry().sendEnd = System.currentTimeMillis();
        // Copies the stored sendEnd rather than reading the clock again, so the two fields are
        // exactly equal.
        operator.connManager.getEntry().firstPkgStart = operator.connManager.getEntry().sendEnd;
    }

    @Override
    public final void sendRequestHeader(HttpRequest request)
            throws HttpException, IOException {
        // Taken before the write, so the span covers the time spent inside
        // super.sendRequestHeader; if the write throws, sendEnd and firstPkgStart are not updated.
        operator.connManager.getEntry().sendStart = System.currentTimeMillis();

        StatLog.logDebugLine("--SCC--发送请求头----" + request.getRequestLine());
        super.sendRequestHeader(request);

        operator.connManager.getEntry().sendEnd = System.currentTimeMillis();
        operator.connManager.getEntry().firstPkgStart = operator.connManager.getEntry().sendEnd;
    }
}
