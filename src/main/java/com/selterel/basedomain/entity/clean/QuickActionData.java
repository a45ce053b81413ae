/*
 * Read-only contract for a quick action, giving link target, link type, id, secret and title, all
 * as strings.
 */
package com.selterel.basedomain.entity.clean;

public interface QuickActionData {
    String getHrefTarget();

    String getHrefType();

    String getId();

    String getSecret();

    String getTitle();
}
