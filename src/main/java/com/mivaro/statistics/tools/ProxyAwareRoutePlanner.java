/*
 * Plans Apache HttpClient routes and, when the global MAA proxy switch is on, sends eligible plain
 * HTTP requests through the proxy host and port held in MAAGlobal. determineRoute checks in order:
 * a forced route, then the request's default proxy parameter, then resolveProxy, which may put in
 * the MAA proxy. Only when no proxy has been chosen does it fall back to the superclass proxy
 * selector. The HttpInformationEntry given at construction is shared with the caller and gets a
 * fast or not-fast mark whenever a request passes the whitelist check.
 */
package com.mivaro.statistics.tools;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.http.HttpOptimizer;
import com.mivaro.statistics.beans.HttpInformationEntry;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.protocol.HttpContext;

/** Extends ProxySelectorRoutePlanner to route HTTP requests through the MAA proxy when enabled. */
public final class ProxyAwareRoutePlanner extends ProxySelectorRoutePlanner {

  /**
   * Trace record for the request being routed; when it is null, no MAA mark is written.
   */
  private HttpInformationEntry entry;
  private HttpRequest request;
  private String tag = "SNProxySelectorRoutePlanner";
  /**
   * Creates a new instance.
   *
   * @param schreg scheme registry for choosing an adapter for the target host
   */
  public ProxyAwareRoutePlanner(
      SchemeRegistry schreg, HttpInformationEntry entry, HttpRequest request) {
    // A null ProxySelector makes the superclass use the system default selector when
    // determineProxy is called.
    super(schreg, null);

    this.entry = entry;
    this.request = request;
  }

  /** Resolves the proxy to use with a given host and request. */
  private HttpHost resolveProxy(HttpHost target, HttpRequest request, HttpHost proxy) {
    // 如果没有指定代理执行判断，用户没有指定代理的情况下才进行判断是否使用我们的代理进行访问
    if ((proxy == null || proxy.equals(ConnRouteParams.NO_HOST))
        // MAA连接仅支持HTTP协议
        && "http".equals(target.getSchemeName())
        // 开启代理功能后
        && MAAGlobal.isMAA_START_PROXY
        && target != null
        && request != null) {
      URL url = null;
      try {
        String targetUri = target.toURI();
        String requestUri = request.getRequestLine().getUri();
        URL targetUrl = new URL(targetUri);
        URI requestUrl = new URI(requestUri);
        String full = targetUrl.getProtocol() + "://" + targetUrl.getAuthority() + requestUrl.getPath();
        url = new URL(full);
      } catch (MalformedURLException e) {
        // do nothing
      } catch (URISyntaxException e) {
        // do nothing
      }

      // A malformed target or request URI leaves url null, and the proxy passed in is returned
      // unchanged.
      if (url != null) {
        String host = target.getHostName();

        // MAA未关闭，且URL或Host在白名单中，或未开启MAAFilter
        if (MAAGlobal.MAA_STATUS != MAAGlobal.maa_status.CLOSE
            && (MAAGlobal.whiteList.contains(url.toString())
                || !MAAGlobal.isMAAFilter
                || MAAGlobal.whiteList.contains(host))) {
          // Fastest DNS check
          boolean status = HttpOptimizer.isFastestDNSOpen(url);
          if (status) {
            proxy = new HttpHost(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT);
          }
          // The mark is written whenever the whitelist branch is entered, even when the
          // fastest-DNS check fails and no proxy is set.
          if (this.entry != null) {
            if (status) {
              this.entry.setMaaFast(MAAGlobal.WHITE_FAST);
            } else {
              this.entry.setMaaFast(MAAGlobal.WHITE_NFAST);
            }
          }
        }
      }
    }
    return proxy;
  }

  // non-javadoc, see interface HttpRoutePlanner
  public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context)
      throws HttpException {

    if (request == null) {
      throw new IllegalStateException("Request must not be null.");
    }

    // If we have a forced route, we can do without a target.
    HttpRoute route = ConnRouteParams.getForcedRoute(request.getParams());
    // A forced route is returned as is, skipping every proxy decision including the MAA one.
    if (route != null) return route;

    if (target == null) {
      throw new IllegalStateException("Target host must not be null.");
    }

    final InetAddress local = ConnRouteParams.getLocalAddress(request.getParams());
    HttpHost proxy = (HttpHost) request.getParams().getParameter(ConnRouteParams.DEFAULT_PROXY);

    proxy = resolveProxy(target, request, proxy);

    // With no proxy from the parameters or MAA, the proxy selector is asked; an explicit NO_HOST
    // means a direct connection and is turned into null.
    if (proxy == null) {
      proxy = determineProxy(target, request, context);
    } else if (ConnRouteParams.NO_HOST.equals(proxy)) {
      proxy = null;
    }

    // Whether the target's registered scheme is layered decides if the route is marked secure.
    final boolean secure = schemeRegistry.getScheme(target.getSchemeName()).isLayered();
    if (proxy == null) {
      route = new HttpRoute(target, local, secure);
    } else {
      route = new HttpRoute(target, local, proxy, secure);
    }

    return route;
  }
}
