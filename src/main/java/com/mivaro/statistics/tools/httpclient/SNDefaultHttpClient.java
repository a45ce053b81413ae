/*
 * Subclass of Apache DefaultHttpClient that installs recording collaborators only while a request
 * is being tracked. AbstractHttpClient calls createClientConnectionManager and
 * createRedirectHandler when no manager or handler was supplied. Each checks
 * RequestTracker.hasNoCurrent() and falls back to the library defaults if no tracker is current.
 * Otherwise it builds a SNSingleClientConnManager, whose operator writes send timings into the
 * HttpInformationEntry from RequestTracker.getCurrent(), and an SNRedirectHandler bound to this
 * client. The static init overloads mirror the three constructors and return the instance typed as
 * DefaultHttpClient.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.http.RequestTracker;

import org.apache.http.client.RedirectHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionManagerFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * 本类用于拦截记录数据。 DefaultHttpClient的子类
 *
 */
public class SNDefaultHttpClient extends DefaultHttpClient {
    /**
     * Creates a new HttpClient with default settings.
     */
    public SNDefaultHttpClient() {
        // Passing null for both leaves the manager and parameters to the base class, so
        // createClientConnectionManager below decides which manager is used.
        super(null, null);
    }

    /**
     * Creates a new HttpClient.
     *
     * @param conman the connection manager
     * @param params the parameters
     */
    public SNDefaultHttpClient(
            final ClientConnectionManager conman,
            final HttpParams params) {
        // A non-null conman means createClientConnectionManager is not used for the manager, so no
        // recording manager is installed through this path unless conman already is one.
        super(conman, params);
    }

    /**
     * Creates a new HttpClient.
     *
     * @param params the parameters
     */
    public SNDefaultHttpClient(final HttpParams params) {
        // Equivalent to the two-argument form with no manager, so the manager still comes from
        // createClientConnectionManager.
        super(params);
    }

    /**
     * Static factory matching the no-argument constructor; the DefaultHttpClient return type
     * spares callers any reference to this subclass.
     */
    @TraceConstructor
    public static DefaultHttpClient init() {
        return new SNDefaultHttpClient();
    }

    @TraceConstructor
    public static DefaultHttpClient init(
            final ClientConnectionManager conman,
            final HttpParams params) {
        return new SNDefaultHttpClient(conman, params);
    }

    @TraceConstructor
    public static DefaultHttpClient init(final HttpParams params) {
        return new SNDefaultHttpClient(params);
    }

    /**
     * AbstractHttpClient类用此方法创建"默认的"连接管理器。 <br>
     * 本类在本方法嵌入自己的连接管理器对象SNSingleClientConnManager（拦截记录请求发送时间）
     *
     * @return 连接管理器
     */
    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        ClientConnectionManager clientConnectionManager = null;
        // With no current tracked request there is no entry to receive timings, so the library's
        // default manager is used and the event is logged.
        if (RequestTracker.hasNoCurrent()) {
            StatLog.logInfo("not init ...createClientConnectionManager");
            clientConnectionManager = super.createClientConnectionManager();
        } else {
            // Registers plain http on port 80 and https on 443 with the library's default socket
            // factories; this registry is handed to whichever manager is built below.
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(
                    new Scheme("http", PlainSocketFactory.getSocketFactory(),
                            80));
            registry.register(
                    new Scheme("https", SSLSocketFactory.getSocketFactory(),
                            443));

            HttpParams params = getParams();

            ClientConnectionManagerFactory factory = null;

            // Same precedence as the base class: a factory object in the parameters wins, then a
            // factory class name, instantiated reflectively through its no-argument constructor.
            Object cmParam = params.getParameter("http.connection-manager.factory-object");
            if (cmParam != null) {
                factory = (ClientConnectionManagerFactory) cmParam;
            } else {
                String className = (String) params.getParameter("http.connection-manager.factory-class-name");
                if (className != null) {
                    try {
                        factory = (ClientConnectionManagerFactory) Class.forName(className).newInstance();
                    } catch (ClassNotFoundException e) {
                        // This override declares no checked exceptions, so reflection failures are
                        // rethrown as unchecked exceptions or errors.
                        throw new IllegalStateException("Invalid class name: " + className);
                    } catch (IllegalAccessException e) {
                        throw new IllegalAccessError(e.getMessage());
                    } catch (InstantiationException e) {
                        throw new InstantiationError(e.getMessage());
                    }
                }
            }

            // The recording manager is used only when neither factory parameter is set; a
            // configured factory builds its own manager from the same params and registry.
            if (factory != null) {
                clientConnectionManager = factory.newInstance(params, registry);
            } else {
                clientConnectionManager = new SNSingleClientConnManager(getParams(), registry);
            }
        }
        return clientConnectionManager;
    }

    @Override
    protected RedirectHandler createRedirectHandler() {
        RedirectHandler redirectHandler = null;
        // Same tracker check as the connection manager; a tracked request gets a redirect handler
        // that holds this client.
        if (RequestTracker.hasNoCurrent()) {
            StatLog.logInfo("not init ...createRedirectHandler");
            redirectHandler = super.createRedirectHandler();
        } else {
            redirectHandler = new SNRedirectHandler(this);
        }
        return redirectHandler;
    }

    /**
     * Resolves the entry through RequestTracker on every call instead of caching it, so the result
     * follows whichever request is current at that moment.
     */
    public HttpInformationEntry getEntry() {
        return RequestTracker.getCurrent().getEntry();
    }
}
