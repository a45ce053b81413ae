/*
 * Declares an interface with no methods, so it defines no requests.
 */
package com.selterel.basedata.net.api;

public interface EmptyMarkerService {
}
