package com.selterel.basedata.net.api;

/**
 * 占位service
 */

public interface PlaceholderService {
}
