package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedomain.event.AccountEventHandler;

/**
 * Starts the host's login; the screen it opens is the host's ({@link #login()}), and the account
 * events that follow reach the observers added here.
 */
public abstract class LoginLauncher {
    private AccountEventHandler handler;

    /**
     * The handler is used directly by addObserver and removeObserver, so it must not be null.
     */
    public LoginLauncher(AccountEventHandler handler) {
        this.handler = handler;
    }

    public abstract void login();

    /**
     * Observers are held by the handler; each one added must be removed by its caller.
     */
    public void addObserver(AccountEventHandler.AccountUpdateObserver observer) {
        handler.addObserver(observer);
    }

    public void removeObserver(AccountEventHandler.AccountUpdateObserver observer) {
        handler.removeObserver(observer);
    }
}
