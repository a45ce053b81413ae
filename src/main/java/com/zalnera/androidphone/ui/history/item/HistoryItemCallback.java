/*
 * Declares a MarkerService implementation with no members of its own.
 */
package com.zalnera.androidphone.ui.history.item;

import com.mivaro.service.registry.api.MarkerService;

public class HistoryItemCallback implements MarkerService {
}
