package com.selterel.basedomain.biz.im;

/**
 * ImReportUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class ImReportUseCase {
}
