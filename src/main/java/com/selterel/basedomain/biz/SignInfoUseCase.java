package com.selterel.basedomain.biz;

/**
 * SignInfoUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class SignInfoUseCase {
}
