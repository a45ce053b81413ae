/*
 * Contract for a pay option that builds its own URL string.
 */
package com.mivaro.live.entity.livedetial;

public interface PayType {
    String generateUrl();
}
