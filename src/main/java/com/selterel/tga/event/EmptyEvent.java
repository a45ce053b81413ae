/*
 * Event with no payload; its type alone is the signal subscribers react to.
 */
package com.selterel.tga.event;

public class EmptyEvent {
}
