/*
 * Empty marker event; only its type carries information.
 */
package com.selterel.tga.clean.event;

public class ResetEvent {
}
