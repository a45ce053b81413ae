/*
 * Process-wide singleton that builds PlayerProxy instances by reflection from a settable class,
 * DefaultPlayerProxy unless setProxyClass changes it; setProxyClass returns the factory for
 * chaining.
 */
package com.selterel.playproxy;

import android.content.Context;

import com.selterel.playproxy.impl.DefaultPlayerProxy;

public class PlayerProxyFactory {

    private static PlayerProxyFactory instance;
    public static synchronized PlayerProxyFactory getInstance() {
        if (instance == null) {
            instance = new PlayerProxyFactory();
        }
        return instance;
    }

    private Class<? extends PlayerProxy> proxyClass = DefaultPlayerProxy.class;

    private Class<? extends PlayerProxy> getProxyClass() {
        return proxyClass;
    }

    public PlayerProxyFactory setProxyClass(Class<? extends PlayerProxy> proxyClass) {
        this.proxyClass = proxyClass;
        return this;
    }

    /**
     * newInstance needs a public no-argument constructor; any failure, including one from attach,
     * prints the stack trace and ends in NoSuchMethodError, so this never returns null.
     */
    public PlayerProxy createProxy(Context context) {
        Class<? extends PlayerProxy> proxyClass = PlayerProxyFactory.getInstance().getProxyClass();
        try {
            PlayerProxy proxy = proxyClass.newInstance();
            proxy.attach(context);
            return proxy;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new NoSuchMethodError("create playerProxy fail");
    }
}
