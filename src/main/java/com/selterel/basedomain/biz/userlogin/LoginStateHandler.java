package com.selterel.basedomain.biz.userlogin;

/**
 * LoginStateHandler: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class LoginStateHandler {
}
