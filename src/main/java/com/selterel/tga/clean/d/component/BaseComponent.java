/*
 * Empty marker interface extended by most component interfaces here as a common supertype.
 */
package com.selterel.tga.clean.d.component;

public interface BaseComponent {
}
