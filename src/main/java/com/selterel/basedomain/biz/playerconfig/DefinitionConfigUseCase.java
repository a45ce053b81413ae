package com.selterel.basedomain.biz.playerconfig;

/**
 * DefinitionConfigUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class DefinitionConfigUseCase {
}
