/*
 * Holds a single type string.
 */
package com.mivaro.live2.entity.model;

public class VIPPresence {
    public String type;
}
