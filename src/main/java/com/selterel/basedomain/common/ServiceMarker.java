/*
 * Adds no methods beyond the ServiceContext stores it inherits.
 */
package com.selterel.basedomain.common;

public interface ServiceMarker extends ServiceContext {
}
