/*
 * Marker subtype of TabWidthProvider: adapters implementing it get tabs showing both page title
 * and icon.
 */
package cn.calvavel.customtablayout;

public interface FixedWidthProvider extends TabWidthProvider {
}
