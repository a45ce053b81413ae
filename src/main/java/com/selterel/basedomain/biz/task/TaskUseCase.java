package com.selterel.basedomain.biz.task;

/**
 * TaskUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class TaskUseCase {
}
