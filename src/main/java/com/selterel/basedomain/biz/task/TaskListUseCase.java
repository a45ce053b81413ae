package com.selterel.basedomain.biz.task;

/**
 * TaskListUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class TaskListUseCase {
}
