package com.selterel.basedomain.biz.userlogin;

/**
 * AutoLoginUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class AutoLoginUseCase {
}
