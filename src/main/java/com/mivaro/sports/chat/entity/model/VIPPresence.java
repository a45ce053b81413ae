/*
 * Carries only a presence type string.
 */
package com.mivaro.sports.chat.entity.model;

public class VIPPresence {
    public String type;
}
