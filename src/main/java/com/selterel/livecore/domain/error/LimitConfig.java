/*
 * Holds one mutable static int, starting at 16, that any code can reassign.
 */
package com.selterel.livecore.domain.error;

public class LimitConfig {
    public static int limit = 16;
}
