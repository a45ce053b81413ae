package com.selterel.basedomain.biz.device;

/**
 * DeviceInfoUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class DeviceInfoUseCase {
}
