package com.selterel.basedomain.biz.playerconfig;

/**
 * GetCurDefinitionUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class GetCurDefinitionUseCase {
}
