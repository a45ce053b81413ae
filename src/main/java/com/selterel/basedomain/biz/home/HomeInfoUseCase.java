package com.selterel.basedomain.biz.home;

/**
 * HomeInfoUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class HomeInfoUseCase {
}
